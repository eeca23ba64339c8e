// Stand-in for EaseUI: the list of a conversation's messages (text or location address; sent ones on the right).
package com.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easeui.widget.chatrow.EaseChatRow;
import com.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageList extends LinearLayout {
    private final ListView listView;
    private EMConversation conversation;
    private EaseCustomChatRowProvider rowProvider;
    private final List<EMMessage> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // chatType 2 is a group chat, anything else a single chat
    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider rowProvider) {
        this.rowProvider = rowProvider;
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                chatType == 2 ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
        listView.setAdapter(adapter);
        refresh();
    }

    // shows the conversation's messages again; what is shown is read
    public void refresh() {
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        conversation.markAllMessagesAsRead();
        adapter.notifyDataSetChanged();
        listView.setSelection(messages.size() - 1);
    }

    public ListView getListView() {
        return listView;
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 1 + (rowProvider == null ? 0 : rowProvider.getCustomChatRowTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            return rowProvider == null ? 0 : rowProvider.getCustomChatRowType(getItem(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            if (getItemViewType(position) > 0) {
                EaseChatRow row = convertView instanceof EaseChatRow ? (EaseChatRow) convertView
                        : rowProvider.getCustomChatRow(message, position, this);
                row.setUpView(message, position);
                return row;
            }
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            row.setGravity(message.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START);
            if (message.getType() == EMMessage.Type.LOCATION) {
                row.setText(((EMLocationMessageBody) message.getBody()).getAddress());
            } else if (message.getType() == EMMessage.Type.TXT) {
                row.setText(((EMTextMessageBody) message.getBody()).getMessage());
            } else {
                row.setText("");
            }
            return row;
        }
    }
}
