// Stand-in for EaseUI: looks a user up through the app's user profile provider.
package com.easeui.utils;

import com.easeui.controller.EaseUI;
import com.easeui.domain.EaseUser;

public class EaseUserUtils {

    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        return provider == null ? null : provider.getUser(username);
    }
}
