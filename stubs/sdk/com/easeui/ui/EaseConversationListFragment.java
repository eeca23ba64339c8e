// Stand-in for EaseUI: the conversation list (newest first; each row the nick, the last message and the unread count).
package com.easeui.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easeui.R;
import com.easeui.domain.EaseUser;
import com.easeui.utils.EaseUserUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EaseConversationListFragment extends EaseBaseFragment {
    private final List<EMConversation> conversationList = new ArrayList<>();
    private final ConversationAdapter adapter = new ConversationAdapter();
    private ListView conversationListView;
    private EaseConversationListItemClickListener listItemClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_conversation_list, container, false);
    }

    @Override
    protected void initView() {
        conversationListView = (ListView) getView().findViewById(R.id.list);
    }

    @Override
    protected void setUpView() {
        conversationListView.setAdapter(adapter);
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listItemClickListener != null) {
                    listItemClickListener.onListItemClicked(conversationList.get(position));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    // the conversations that hold messages, the latest message first
    public void refresh() {
        conversationList.clear();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getAllMessages().size() != 0) {
                conversationList.add(conversation);
            }
        }
        Collections.sort(conversationList, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        adapter.notifyDataSetChanged();
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listItemClickListener) {
        this.listItemClickListener = listItemClickListener;
    }

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return conversationList.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ease_row_chat_history, parent, false);
            }
            EMConversation conversation = getItem(position);
            EaseUser user = EaseUserUtils.getUserInfo(conversation.conversationId());
            EMMessage last = conversation.getLastMessage();
            ((TextView) convertView.findViewById(R.id.name)).setText(user != null ? user.getNick() : conversation.conversationId());
            ((TextView) convertView.findViewById(R.id.message)).setText(last.getType() == EMMessage.Type.LOCATION
                    ? ((EMLocationMessageBody) last.getBody()).getAddress()
                    : last.getType() == EMMessage.Type.TXT ? ((EMTextMessageBody) last.getBody()).getMessage() : "");
            TextView unread = (TextView) convertView.findViewById(R.id.unread_msg_number);
            unread.setText(String.valueOf(conversation.getUnreadMsgCount()));
            unread.setVisibility(conversation.getUnreadMsgCount() > 0 ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }
    }
}
