/*
 * Conversation list that, once the base list is set up, opens the chat page through PageJumper
 * when a row is tapped.
 */
package com.synetra.ehar.im.fragment;

import android.os.Bundle;

import com.easeui.ui.EaseConversationListFragment;
import com.frame.base.jump.PageJumper;
import com.hyphenate.chat.EMConversation;

/**
 * 会话列表,点击进入聊天
 */
public class ConversationListFragment extends EaseConversationListFragment {

    @Override
    protected void setUpView() {
        super.setUpView();
        setConversationListItemClickListener(new EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {
                Bundle data = new Bundle();
                data.putString("userId", conversation.conversationId());
                // Group chats map to chatType 2, and every other conversation type, single chat
                // included, maps to 1.
                data.putInt("chatType", conversation.getType() == EMConversation.EMConversationType.GroupChat ? 2 : 1);
                // Page number 32 is resolved by PageJumper; the Bundle with userId and chatType is
                // the data that page receives.
                PageJumper.getInstance().jump(32, data, null);
            }
        });
    }
}
