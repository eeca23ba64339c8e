// Stand-in for EaseUI: the contact list's initial letter of a user.
package com.easeui.utils;

import com.easeui.domain.EaseUser;

public class EaseCommonUtils {

    // the first letter A-Z of the nick, upper case, else "#"
    public static void setUserInitialLetter(EaseUser user) {
        String nick = user.getNick();
        String letter = "#";
        if (nick != null && nick.length() > 0) {
            char first = Character.toUpperCase(nick.charAt(0));
            if (first >= 'A' && first <= 'Z') {
                letter = String.valueOf(first);
            }
        }
        user.setInitialLetter(letter);
    }
}
