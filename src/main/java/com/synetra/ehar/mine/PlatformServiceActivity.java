/*
 * Hosts the customer-service chat screen. onDelayedInit adds a PlatformChatFragment whose
 * arguments carry the service account and a chat type. A chat-SDK message listener, added in
 * onResume and removed in onDestroy, forwards incoming messages to the app notifier and asks the
 * fragment to redraw. The fragment reference is the state shared between that setup and the
 * listener callbacks.
 */
package com.synetra.ehar.mine;

import android.content.Intent;
import android.os.Bundle;

import com.frame.base.activity.BaseTitleActivity;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.synetra.ehar.R;
import com.synetra.ehar.im.base.ImSession;
import com.synetra.ehar.mine.fragment.PlatformChatFragment;

import java.util.List;

public class PlatformServiceActivity extends BaseTitleActivity{

    private PlatformChatFragment chatFragment;

    /**
     * Posts the refresh to the UI thread so the fragment is touched on the main thread whatever
     * thread the listener runs on. The null check covers messages that arrive before onDelayedInit
     * has created the fragment.
     */
    private void  refreshMessages(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (chatFragment!= null){
                    chatFragment.refreshMessages();
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform_service);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added on each resume but removed only in onDestroy, so the listener stays active while
        // the activity is paused.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();
    }

    @Override
    public int getBackgroundColor() {
        return getResources().getColor(R.color.app_main_bg_color);
    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        setHeaderTitle(getResString(R.string.text_customer_service));
    }

    @Override
    public void onDelayedInit() {
        Intent mIntent = getIntent();
        // The extras must be put on the intent before getExtras is read below, so that the
        // fragment's arguments include userId and chatType.
        mIntent.putExtra("userId", getResString(R.string.key_huanxin_account));
        mIntent.putExtra("chatType", 4);
        chatFragment = new PlatformChatFragment();
        chatFragment.setArguments(getIntent().getExtras());
        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // at the cost of it not being restored.
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commitAllowingStateLoss();
    }



    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            for (EMMessage message : messages) {
                // Chat-room messages are left out of the notifier, but the fragment is still
                // refreshed once for the whole batch.
                if (message.getChatType() != EMMessage.ChatType.ChatRoom) {
                    ImSession.getInstance().getNotifier().onNewMessage(message);
                }
            }
            refreshMessages();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
            for (EMMessage message : messages) {
                EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
                //获取消息body
            }
            refreshMessages();
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
            //收到已读回执
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> message) {
            //收到已送达回执
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
        }
    };
}
