package com.synetra.ehar.common;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;

// Builds and sends the app's Easemob command messages.
public class EaseMessageHelper {
    private static EaseMessageHelper instance;

    public static EaseMessageHelper getInstance() {
        if (instance == null) {
            instance = new EaseMessageHelper();
        }
        return instance;
    }

    // tells the other side that it was removed from my contacts
    public void sendFriendDelete(String toUser, EMCallBack callback) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        message.addBody(new EMCmdMessageBody("friend_delete"));
        message.setReceipt(toUser);
        message.setMessageStatusCallback(callback);
        EMClient.getInstance().chatManager().sendMessage(message);
    }
}
