/*
 * Hosts a chat screen. onCreate builds a ChatFragment from the launching intent's extras, adds it
 * to the container, and schedules location messages to be sent through it one second later when
 * the intent asks for that. The static current field and the userId field expose the open
 * conversation to other code. onNewIntent compares the incoming userId with the stored one and
 * either reuses this screen or relaunches it. onContentReady picks the header title from the
 * key_action extra, and back presses go to the fragment first.
 */
package com.synetra.ehar.team;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.easeui.utils.EaseUserUtils;
import com.easeui.ui.EaseChatFragment;
import com.frame.base.activity.BaseTitleActivity;
import com.hyphenate.util.EasyUtils;
import com.synetra.ehar.R;
import com.synetra.ehar.im.IMActivity;
import com.synetra.ehar.im.fragment.ChatFragment;
import com.synetra.ehar.im.permission.PermissionsManager;
import com.synetra.ehar.map.entity.JFWLoaction;

public class NoticeActivity extends BaseTitleActivity  {
    /**
     * Points at the most recently created instance. onDestroy clears it only if it still points at
     * this one, so a newer instance created before the old one is destroyed stays registered.
     */
    public static NoticeActivity current;
    public String userId;

    private EaseChatFragment chatFragment;
    private JFWLoaction location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_chat);
        current=this;
        // Read once from the launching intent; onNewIntent compares later intents against it to
        // decide whether they belong to this conversation.
        userId=getIntent().getStringExtra("userId");
        chatFragment= new ChatFragment();
        // All launch extras, including userId and any location extras, are handed to the fragment
        // as its arguments.
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();

        // Forward a location passed with the intent once the chat fragment is ready
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // requstType 0 selects the coordinate-extras path; a missing requstType defaults
                // to -1, so nothing is sent, and missing latitude or longitude default to 0.
                if (getIntent().getIntExtra("requstType",-1)==0){
                    chatFragment.sendLocationMessage(getIntent().getDoubleExtra("latitude",0),getIntent().getDoubleExtra("longitude",0),getIntent().getStringExtra("address"));
                }
            }
        },1000);

        // A separate check from the requstType one: when action is "location", a serialized
        // location object is sent instead of the coordinate extras.
        if (getIntent().getStringExtra("action")!=null && "location".equals(getIntent().getStringExtra("action"))){
            location  = (JFWLoaction) getIntent().getSerializableExtra("location");
            // Without a location object nothing is scheduled.
            if (location!=null)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    chatFragment.sendLocationMessage(location.getLatitude(),location.getLongitude(),location.getAddress());
                }
            },1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (current==this) current=null;
    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        // A missing key_action counts as "notice", so only an explicit other value shows the
        // contact's nickname; if no user info exists for userId the title is left unchanged.
        if ("notice".equals(getIntent().getStringExtra("key_action")==null ?"notice": getIntent().getStringExtra("key_action"))){
            setHeaderTitle(getResString(R.string.text_notice));
        }
        else {
            if(EaseUserUtils.getUserInfo(userId) != null)
                setHeaderTitle(EaseUserUtils.getUserInfo(userId).getNick());
        }

    }

    @Override
    public void onDelayedInit() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        String username = intent.getStringExtra("userId");
        // Same conversation: only the requstType 0 coordinate path is handled, and it sends at
        // once because the fragment already exists; the action/location path from onCreate is not
        // repeated here.
        if (userId.equals(username)){
            if (intent.getIntExtra("requstType",-1)==0){
                chatFragment.sendLocationMessage(intent.getDoubleExtra("latitude",0),intent.getDoubleExtra("longitude",0),intent.getStringExtra("address"));
            }
            super.onNewIntent(intent);
        }
        else {
            // A different conversation: restart with the new intent
            finish();
            startActivity(intent);
        }
    };

    @Override
    public void onBackPressed() {
        // The fragment handles back first; when this activity is the only one in its task,
        // IMActivity is started as well.
        chatFragment.onBackPressed();
        if (EasyUtils.isSingleActivity(this)){
            startActivity(new Intent(this,IMActivity.class));
        }
    }

    public String getChatName() {
        return userId;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results go to the shared PermissionsManager rather than to the superclass.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

}
