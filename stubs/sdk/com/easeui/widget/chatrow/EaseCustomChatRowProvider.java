// Stand-in for EaseUI: lets a chat fragment supply its own rows for some messages.
package com.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

public interface EaseCustomChatRowProvider {
    // how many custom row types there are
    int getCustomChatRowTypeCount();

    // the custom row type of a message, 1..count; 0 for the default row
    int getCustomChatRowType(EMMessage message);

    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
