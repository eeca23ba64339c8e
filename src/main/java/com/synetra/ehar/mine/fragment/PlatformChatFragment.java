/*
 * Customer-service chat screen built on the EaseUI chat fragment. It registers itself as the
 * fragment's helper, so the base class calls back into it for message attributes, bubble clicks
 * and custom rows. During view setup it marks a one-to-one chat as a robot chat when the peer is
 * in the session's robot user map, and that flag then tags messages passed to
 * onSetMessageAttributes. Long-pressing a bubble opens a context menu activity. Its copy or delete
 * choice comes back through onActivityResult, which also handles refresh and gallery image
 * results.
 */
package com.synetra.ehar.mine.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.easeui.ui.EaseChatFragment;
import com.easeui.widget.chatrow.EaseChatRow;
import com.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.easeui.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.synetra.ehar.R;
import com.synetra.ehar.common.EaseMessageHelper;
import com.synetra.ehar.im.ContextMenuActivity;
import com.synetra.ehar.im.base.ImSession;
import com.synetra.ehar.im.domain.EmojiconGroupData;
import com.synetra.ehar.im.domain.RobotUser;

import java.util.Map;

/**
 * 客服会话的fragment
 */
public class PlatformChatFragment extends EaseChatFragment  implements EaseChatFragment.EaseChatFragmentHelper {
    private final static int ITEM_CODE_FIRST = 11;
    private final static int ITEM_CODE_SECOND = 12;
    /**
     * Request code for the context menu activity; onActivityResult matches it to route the copy
     * and delete results.
     */
    public static final int REQUEST_CODE_CONTEXT_MENU = 14;

    private static final int MENU_ITEM_FIRST = Menu.FIRST;
    private static final int MENU_ITEM_SECOND = Menu.FIRST + 1;
    private static final int MENU_ITEM_THIRD = Menu.FIRST + 2;
    private static final int MENU_ITEM_FOURTH = Menu.FIRST + 3;
    private static final int MENU_ITEM_FIFTH = Menu.FIRST + 4;
    private static final int MENU_ITEM_SIXTH = Menu.FIRST + 5;
    private static final int MENU_ITEM_SEVENTH = Menu.FIRST + 6;
    private static final int MENU_ITEM_EIGHTH = Menu.FIRST + 7;

    private static final int REQUEST_CODE_SELECT_IMAGE = 11;
    public static final int REQUEST_CODE_REFRESH = 26;
    public static final int REQUEST_CODE_RESERVED = 27;
    protected String extraText;
    /**
     * Set only in setUpView and read in onSetMessageAttributes; it stays false for other chat
     * types and for peers absent from the robot map.
     */
    private boolean isRobot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_fragment_chat, container, false);
    }

    @Override
    protected void setUpView() {
        // The helper is registered and the robot check made before the base setup runs; the extra
        // emoji group is added only after super.setUpView() returns, using the base class's input
        // menu.
        setChatFragmentHelper(this);
        // 单聊时判断对方是否为机器人
        if (chatType == 1) {
            Map<String, RobotUser> robotUsers = ImSession.getInstance().getRobotUsers();
            if (robotUsers != null && robotUsers.containsKey(toChatUsername)) {
                isRobot = true;
            }
        }
        super.setUpView();
        //设置客服专属的表情
        ((EaseEmojiconMenu) inputMenu.getEmojiconMenu()).addEmojiconGroup(EmojiconGroupData.getData());
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    public void refreshMessages() {
        messageList.refresh();
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Context menu results are matched on resultCode alone, not on RESULT_OK, because the menu
        // activity reports its choice through the result code itself.
        if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
            switch (resultCode) {
                case ContextMenuActivity.RESULT_COPY: // 复制文本消息
                    // Copies the text of the long-pressed message held in the inherited
                    // contextMenuMessage; the body is read as a text message body.
                    clipboard.setPrimaryClip(ClipData.newPlainText(null,
                            ((EMTextMessageBody) contextMenuMessage.getBody()).getMessage()));
                    break;
                case ContextMenuActivity.RESULT_DELETE: // 删除消息
                    // Removes the message from the stored conversation by its id, then refreshes
                    // so the list drops the row.
                    conversation.removeMessage(contextMenuMessage.getMsgId());
                    messageList.refresh();
                    break;
                default:
                    break;
            }
        }
        // Refresh and gallery results act only on RESULT_OK, so a cancelled pick sends nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_REFRESH) {
                messageList.refresh();
            } else if (requestCode == REQUEST_CODE_SELECT_IMAGE) { // 图库选择图片返回
                // A missing intent or a null Uri is ignored rather than sending an image.
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        sendImageByUri(selectedImage);
                    }
                }
            }
        }
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // The robot flag is attached only when true, so other messages carry no such attribute;
        // user_info below is set on every message, built from an empty reason string.
        if (isRobot) {
            message.setAttribute("em_robot_message", isRobot);
        }
        /**
         *  构造发送消息的用户信息
         */
        message.setAttribute("user_info", EaseMessageHelper.getInstance().buildReasonJson(""));

    }

    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    public void onAvatarClick(String s) {

    }

    @Override
    public void onAvatarLongClick(String s) {

    }

    @Override
    public boolean onMessageBubbleClick(EMMessage emMessage) {
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        // The message itself travels as the extra "message", and the activity's result returns to
        // onActivityResult under REQUEST_CODE_CONTEXT_MENU.
        startActivityForResult(
                new Intent(getActivity(), ContextMenuActivity.class).putExtra("message",
                        message), REQUEST_CODE_CONTEXT_MENU);
    }


    @Override
    public boolean onExtendMenuItemClick(int i, View view) {
        return false;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return new ChatMenuProvider();
    }

    /**
     * Declares 8 custom row types but returns null and type 0 for every message, text or not, so
     * the TXT check leads to the same result as the fallback.
     */
    private final class ChatMenuProvider implements EaseCustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            return 8;
        }

        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int toAppearPosition, final BaseAdapter adapter) {
            if (message.getType() == EMMessage.Type.TXT) {
                return null;
            }
            return null;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            if (message.getType() == EMMessage.Type.TXT) {
                return 0;
            }
            return 0;
        }
    }
}
