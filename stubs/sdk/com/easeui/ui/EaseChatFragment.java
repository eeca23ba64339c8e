// Stand-in for EaseUI: the chat screen (the conversation's messages, an input that sends text; locations sent and
// messages forwarded on request).
package com.easeui.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.easeui.R;
import com.easeui.widget.EaseChatInputMenu;
import com.easeui.widget.EaseChatMessageList;
import com.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.List;

public class EaseChatFragment extends EaseBaseFragment implements EMMessageListener {
    // 1 single chat, 2 group chat
    protected int chatType;
    protected String toChatUsername;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected EMConversation conversation;
    protected ClipboardManager clipboard;
    protected EMMessage contextMenuMessage;
    private EaseChatFragmentHelper chatFragmentHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        chatType = getArguments().getInt("chatType", 1);
        toChatUsername = getArguments().getString("userId");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView() {
        messageList = (EaseChatMessageList) getView().findViewById(R.id.message_list);
        inputMenu = (EaseChatInputMenu) getView().findViewById(R.id.input_menu);
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    protected void setUpView() {
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                chatType == 2 ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
        messageList.init(toChatUsername, chatType, chatFragmentHelper == null ? null : chatFragmentHelper.onSetCustomChatRowProvider());
        messageList.getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                contextMenuMessage = (EMMessage) parent.getItemAtPosition(position);
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick(contextMenuMessage);
                }
                return true;
            }
        });
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
            }
        });
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    public void onBackPressed() {
        getActivity().finish();
    }

    public void sendLocationMessage(double latitude, double longitude, String locationAddress) {
        sendMessage(EMMessage.createLocationSendMessage(latitude, longitude, locationAddress, toChatUsername));
    }

    // sends this conversation a copy of a text or location message of another one
    protected void forwardMessage(String forwardMsgId) {
        EMMessage message = EMClient.getInstance().chatManager().getMessage(forwardMsgId);
        // Only text and location messages are copied and other types are dropped, while EaseUI's
        // forwardMessage also forwards images.
        if (message.getType() == EMMessage.Type.TXT) {
            sendMessage(EMMessage.createTxtSendMessage(((EMTextMessageBody) message.getBody()).getMessage(), toChatUsername));
        } else if (message.getType() == EMMessage.Type.LOCATION) {
            EMLocationMessageBody body = (EMLocationMessageBody) message.getBody();
            sendMessage(EMMessage.createLocationSendMessage(body.getLatitude(), body.getLongitude(), body.getAddress(),
                    toChatUsername));
        }
    }

    // images are not sent by the stand-in
    protected void sendImageByUri(Uri selectedImage) {
    }

    protected void sendMessage(EMMessage message) {
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refresh();
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            String username = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
            if (username.equals(toChatUsername)) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        messageList.refresh();
                    }
                });
                return;
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }

    public interface EaseChatFragmentHelper {
        // adds attributes to a message before it is sent
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }
}
