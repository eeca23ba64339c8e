// Stand-in for EaseUI: the new-message notifier.
package com.easeui.model;

import com.hyphenate.chat.EMMessage;

public class EaseNotifier {

    // EaseUI only vibrates or rings while the app is in the foreground, which is when the app calls this: nothing to show
    public void onNewMessage(EMMessage message) {
    }
}
