/*
 * Chat screen built on the EaseUI chat fragment, acting as its own helper. setUpView installs the
 * helper before the base setup runs. A long-pressed bubble opens ContextMenuActivity for a result,
 * and onActivityResult applies the returned copy, delete or forward code to the base fragment's
 * contextMenuMessage. Forwarding reuses the location-sending path: ContactListActivity is opened
 * with the message id. Later, sendLocationMessage sends that message instead of a location when
 * the hosting activity's intent carries the id.
 */
package com.synetra.ehar.im.fragment;

import android.content.ClipData;
import android.content.Intent;
import android.view.View;

import com.easeui.ui.EaseChatFragment;
import com.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.synetra.ehar.im.ContactListActivity;
import com.synetra.ehar.im.ContextMenuActivity;

/**
 * 聊天页面,长按消息弹出复制/删除/转发菜单
 */
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {
    /**
     * Ties the menu activity's result back to onActivityResult; results with other request codes
     * get only the base handling.
     */
    private static final int REQUEST_CODE_CONTEXT_MENU = 14;

    @Override
    protected void setUpView() {
        // Set before super.setUpView so the helper is already in place while the base setup runs.
        setChatFragmentHelper(this);
        super.setUpView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base handler sees every result first; the branch below only adds handling for the
        // menu request.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
            switch (resultCode) {
                case ContextMenuActivity.RESULT_COPY:
                    // The body is cast to a text body, so this branch expects the copied message
                    // to be a text message.
                    clipboard.setPrimaryClip(ClipData.newPlainText(null,
                            ((EMTextMessageBody) contextMenuMessage.getBody()).getMessage()));
                    break;
                case ContextMenuActivity.RESULT_DELETE:
                    // Removes the message from the local conversation by id, then refreshes the
                    // list so the row disappears.
                    conversation.removeMessage(contextMenuMessage.getMsgId());
                    messageList.refresh();
                    break;
                case ContextMenuActivity.RESULT_FORWARD:
                    // 像发送位置一样在联系人列表中选择转发对象;新开一页,不带回栈中已有的通讯录
                    startActivity(new Intent(getActivity(), ContactListActivity.class).putExtra("requstCode", 2)
                            .putExtra("forward_msg_id", contextMenuMessage.getMsgId()));
                    break;
                default:
                    break;
            }
        }
    }

    /** 转发借用发送位置的回调,本次跳转带有转发消息时改发该消息 */
    @Override
    public void sendLocationMessage(double latitude, double longitude, String locationAddress) {
        // Read from the hosting activity's launch intent, not from this fragment's arguments. The
        // forward branch therefore runs only when that activity was started with the
        // forward_msg_id extra.
        String forwardMsgId = getActivity().getIntent().getStringExtra("forward_msg_id");
        if (forwardMsgId == null) {
            super.sendLocationMessage(latitude, longitude, locationAddress);
        } else {
            forwardMessage(forwardMsgId);
        }
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
    }

    @Override
    public void onEnterToChatDetails() {
    }

    @Override
    public void onAvatarClick(String username) {
    }

    @Override
    public void onAvatarLongClick(String username) {
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        // The whole message travels as an Intent extra, and the chosen action returns as the
        // result code that onActivityResult switches on.
        startActivityForResult(new Intent(getActivity(), ContextMenuActivity.class).putExtra("message", message),
                REQUEST_CODE_CONTEXT_MENU);
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return null;
    }
}
