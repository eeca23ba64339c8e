/*
 * Hosts one chat conversation in a ChatFragment, which receives the launching intent's extras, and
 * keeps the live instance in a static field so other screens can reach it. When an intent carries
 * requstType 0, it also sends a location message. For the first intent the send waits one second;
 * when a new intent arrives for the same user, the send happens at once.
 */
package com.synetra.ehar.im;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.easeui.utils.EaseUserUtils;
import com.easeui.ui.EaseChatFragment;
import com.frame.base.activity.BaseTitleActivity;
import com.hyphenate.util.EasyUtils;
import com.synetra.ehar.R;
import com.synetra.ehar.im.fragment.ChatFragment;
import com.synetra.ehar.im.permission.PermissionsManager;

public class ChatActivity extends BaseTitleActivity {

    public String userId;

    private EaseChatFragment chatFragment;

    /**
     * Set in onCreate and cleared in onDestroy; ContactListActivity reads it to close the chat
     * with a contact who has been removed.
     */
    public static ChatActivity current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        userId = getIntent().getStringExtra("userId");
        chatFragment = new ChatFragment();
        //pass parameters to chat fragment
        chatFragment.setArguments(getIntent().getExtras());
        setContentView(R.layout.em_activity_chat);
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();

        // send a shared location once the chat fragment is ready
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only requstType 0 triggers the send; a missing extra reads as -1 and does
                // nothing, and missing coordinates read as 0.
                if (getIntent().getIntExtra("requstType", -1) == 0) {
                    chatFragment.sendLocationMessage(getIntent().getDoubleExtra("latitude", 0),
                            getIntent().getDoubleExtra("longitude", 0),
                            getIntent().getStringExtra("address"));
                }
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the field only while it still points here, since a newer ChatActivity may already
        // have replaced it.
        if (current == this) current = null;
    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        if (EaseUserUtils.getUserInfo(userId) != null) {
            setHeaderTitle(EaseUserUtils.getUserInfo(userId).getNick());
        }
    }

    @Override
    public void onDelayedInit() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        // same conversation: stay here, otherwise reopen for the new user
        String username = intent.getStringExtra("userId");
        if (userId.equals(username)) {
            if (intent.getIntExtra("requstType", -1) == 0) {
                chatFragment.sendLocationMessage(intent.getDoubleExtra("latitude", 0),
                        intent.getDoubleExtra("longitude", 0),
                        intent.getStringExtra("address"));
            }
            super.onNewIntent(intent);
        } else {//jump to chat directly
            // Finishing first and then relaunching with the same intent rebuilds the screen and
            // its fragment for the other user.
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The back press goes to the fragment instead of super; if this is the only activity in
        // the task, IMActivity is started so there is a screen to return to.
        chatFragment.onBackPressed();
        if (EasyUtils.isSingleActivity(this)) {
            Intent intent = new Intent(this, IMActivity.class);
            startActivity(intent);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key is routed to onBackPressed and consumed, so super never sees it.
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public String getChatName() {
        return userId;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Forwards the grant results to PermissionsManager for whichever request is waiting on
        // them.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
