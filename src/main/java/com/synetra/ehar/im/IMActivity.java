/*
 * Runs the chat home screen: after delayed init it adds a ConversationListFragment and wires its
 * header buttons to a contacts page and a slide-in "more" menu. Chat SDK message, connection and
 * contact listeners and a local broadcast receiver all feed back into refreshing that fragment,
 * with SDK callbacks posted to the UI thread first. The message listener is added in onResume and
 * removed in onStop. The connection listener and the receiver live from onDelayedInit to
 * onDestroy. A scanned code from the menu is parsed in onActivityResult, looked up through
 * MineEditPresenter with request code 7, and opened as a friend page in onRequestSuccess. Contacts
 * are fetched on resume until a shared preference flag records one successful load.
 */
package com.synetra.ehar.im;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.Holder;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.adapter.MenuAdapter;
import com.frame.base.jump.PageJumper;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.frame.base.util.other.ToastUtil;
import com.frame.base.util.display.DensityUtil;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.NetUtils;
import com.synetra.ehar.R;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.common.ContactHelper;
import com.synetra.ehar.common.ShareHelper;
import com.synetra.ehar.im.base.ImSession;
import com.synetra.ehar.im.entity.FriendItemDo;
import com.synetra.ehar.im.fragment.ConversationListFragment;
import com.synetra.ehar.im.permission.PermissionCallback;
import com.synetra.ehar.im.permission.PermissionsManager;
import com.synetra.ehar.im.friendpresenter.AddFriendPresenter;
import com.synetra.ehar.mine.callback.MineDetailCallback;
import com.synetra.ehar.mine.entity.MineDtlInfoResultDo;
import com.synetra.ehar.mine.presenter.MineEditPresenter;
import com.synetra.ehar.server.BackgroundService;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMActivity extends BaseTitleActivity implements MineDetailCallback {
    /**
     * Built lazily on the first right-header tap and reused after that; onKeyDown also checks it
     * so that an open menu can be closed.
     */
    private DialogPlus moreMenu;
    private final int requestType = 1;
    /**
     * Stays null until onDelayedInit creates it, so every refresh path checks for null before
     * calling refresh.
     */
    private ConversationListFragment conversationFragment;
    /**
     * Only receives messages between onResume, which adds it, and onStop, which removes it.
     */
    EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // Chat room messages skip the notifier, matching getUnreadCount, which leaves chat
                // room unread counts out of the total.
                if (message.getChatType() != EMMessage.ChatType.ChatRoom) {
                    ImSession.getInstance().getNotifier().onNewMessage(message);
                }
            }
            // refreshConversations posts its work to the UI thread, so this callback can safely
            // run on whatever thread the SDK delivers it on.
            refreshConversations();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            // Command messages never reach the notifier; the list is still refreshed once after
            // the whole batch.
            for (EMMessage message : messages) {
                // The cast assumes every message delivered to this callback carries a command
                // body.
                EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();

                cmdMsgBody.action();
            }
            refreshConversations();
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    /**
     * Each call builds a new MineEditPresenter with this activity as its MineDetailCallback;
     * onActivityResult casts the result of ensurePresenter to this type.
     */
    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public Object getHostPresenter() {
        return createPresenter();
    }

    public MineEditPresenter createPresenter() {
        return new MineEditPresenter(this);
    }

    private AddFriendPresenter friendPresenter;
    /**
     * Created once and reused. On success it saves the contacts, clears the reload flag and
     * refreshes the fragment. Until a success arrives the flag stays true, so every onResume asks
     * again.
     */
    private AddFriendPresenter getFriendPresenter(){
        if(friendPresenter==null){
            friendPresenter = new AddFriendPresenter(new BaseView<List<FriendItemDo>>() {
                public void onRequestStart(int requestCode) {
                }

                @Override
                public void onRequestFinish(int requestCode) {
                }

                @Override
                public void onRequestSuccess(List<FriendItemDo> resultData, int requestCode) {
                    ContactHelper.getInstance().saveContacts(resultData);
                    // commit writes the flag synchronously; once it is false, onResume stops
                    // calling loadContacts.
                    EHAApplication.prefs.edit().putBoolean("isNeedLoadContactList",false).commit();
                    if(conversationFragment!=null){
                        conversationFragment.refresh();
                    }
                }
            });
        }
        return friendPresenter;
    }

    /**
     * Sends a single request for page 0 with up to 1000 entries under request code 18; the result
     * arrives in the friend presenter's onRequestSuccess.
     */
    private void loadContacts() {
        Map<String,String> data = new HashMap<String,String>();
        data.put("page","0");
        data.put("size","1000");
        getFriendPresenter().loadFriends(data,18);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Battery optimization exists only from API 23. The system prompt is launched on every
        // onCreate that finds the package not yet exempt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packageName = getPackageName();
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);
            }
        }
        setContentView(R.layout.activity_im);
        setHeaderVisible(false);
        // Permission results come back through onRequestPermissionsResult, which forwards them to
        // PermissionsManager.
        initPermissionHelper();

        startBackgroundService();
    }

    /**
     * Uses an explicit intent. On each later onCreate, the call delivers another start request to
     * the same service rather than creating a second one.
     */
    private void startBackgroundService(){
        Intent service = new Intent(this, BackgroundService.class);
        startService(service);
    }

    @Override
    public int getTitleMode() {
        return 0;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public int getBackgroundColor() {
        return getResources().getColor(R.color.app_main_bg_color);
    }

    @Override
    public void onContentReady() {
        super.onContentReady();

        setHeaderTitle(getResources().getString(R.string.home_tab_im));
        setHeaderLeftDrawable(getResources().getDrawable(R.mipmap.icon_chat_contact_list));
        setHeaderRightDrawable(getResources().getDrawable(R.mipmap.icon_chat_more));
        setHeaderLeftText(getResources().getString(R.string.text_im_contacts));
        setHeaderRightTitle(getResources().getString(R.string.text_more));
        // Opens page 31 with no extras and no result callback.
        setHeaderLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("requstCode",0);
                PageJumper.getInstance().jump(31, null,null);
            }
        });
        setHeaderRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap builds the menu from R.array.im_more and shows it; later taps
                // toggle that same dialog's visibility.
                if(moreMenu==null){
                    String[] more = getResources().getStringArray(R.array.im_more);
                    MenuAdapter adapter = new MenuAdapter(IMActivity.this,null,more);
                    Holder contentHolder = new ListHolder();
                    showMoreMenu(contentHolder,adapter,false);
                }else{
                    if(moreMenu.isShowing())
                        moreMenu.dismiss();
                    else
                        moreMenu.show();
                }
            }
        });
    }

    /**
     * registerChangeReceiver must run before onDestroy, because it creates the
     * localBroadcastManager and changeReceiver that unregisterChangeReceiver uses.
     */
    @Override
    public void onDelayedInit() {
        conversationFragment = new ConversationListFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, conversationFragment).commit();
        registerChangeReceiver();
        EMClient.getInstance().contactManager().setContactListener(new ContactListener());
        // The same final connectionListener instance is removed in onDestroy.
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    /**
     * Reports share outcomes as toasts. A result for the platform named WEIXIN_FAVORITE gets the
     * "saved" wording and any other platform gets the "shared" wording.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            com.umeng.socialize.utils.Log.d("plat","platform"+platform);
            if(platform.name().equals("WEIXIN_FAVORITE")){
                ToastUtil.show(platform + " 收藏成功啦");
            }else{
                ToastUtil.show(platform + " 分享成功啦");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.show(platform + " 分享失败啦");
            // The throwable may be null, so it is logged only when present.
            if(t!=null){
                com.umeng.socialize.utils.Log.d("throw","throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.show(platform + " 分享取消了");
        }
    };

    /**
     * Builds the dialog at the top right with a 48dp top margin, a fixed width from dimens and
     * wrap-content height. It slides in and out from the right and stores the result in moreMenu
     * before showing it.
     */
    private void showMoreMenu(Holder contentHolder, BaseAdapter adapter, boolean isDropDown) {
        moreMenu = DialogPlus.newDialog(this).setContentHolder(contentHolder).setMargin(0, DensityUtil.dp2px(48.0F), 0, 0)
                .setInAnimation(R.anim.app_slide_right_in)
                .setOutAnimation(R.anim.app_slide_right_out)
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialog) {

                    }
                }).setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus menu, Object item , View view, int position) {
                        // The menu is dismissed before navigating, so it is already closed when
                        // the user returns to this screen.
                        menu.dismiss();
                        // Positions follow the order of R.array.im_more: 0 opens page 36, 1 starts
                        // the scan page, 2 shares the invitation link and 3 opens page 39.
                        switch (position) {
                            case 0:

                                PageJumper.getInstance().jump(36, null,null);
                                break;
                            case 1:

                                // Request code 1 matches the branch in onActivityResult that
                                // parses the scanned string.
                                PageJumper.getInstance().jumpForResult(IMActivity.this,35, null,1);
                                break;
                            case 2:
                                // Shares a fixed title, text, image and link; the outcome is
                                // reported through shareListener.
                                ShareHelper.shareLink(IMActivity.this,
                                        "导游猫邀请有礼","导游猫邀请有礼我用导游猫,体验畅快的参团旅程,感受旅游团队的魅力。一起来感受吧！",
                                        "http://dev.umeng.com/images/tab2_1.png","www.share-host.example",shareListener);

                                break;
                            case 3:

                                PageJumper.getInstance().jump(39, null,null);
                                break;
                        }
                    }
                }).setGravity(Gravity.TOP | Gravity.RIGHT).setAdapter(adapter).setExpanded(isDropDown)
                .setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setContentWidth(getResources().getDimensionPixelSize(R.dimen.im_more_menu_width))
                .create();
        moreMenu.show();
    }

    public void onRequestStart(int requestCode) {
    }

    @Override
    public void onRequestFinish(int requestCode) {
        // Closes the progress indicator that onActivityResult shows before the detail lookup.
        dismissProgress();
    }

    @Override
    public void onRequestSuccess(Object resultData, int requestCode) {
        // Code 7 is the detail lookup sent from onActivityResult. Its result is copied into a
        // FriendItemDo with relation 1 and passed as the "friend" extra to page 37.
        switch (requestCode){
            case 7:
                MineDtlInfoResultDo info = (MineDtlInfoResultDo)resultData;
                Bundle data = new Bundle();
                FriendItemDo item = new FriendItemDo();
                // Concatenating with an empty string turns the uid into the String that
                // FriendItemDo expects.
                item.setUid(info.getUid()+"");
                item.setAvatar(info.getAvatar());
                item.setChat_id(info.getChat_id());
                item.setDisplay_name(info.getDisplay_name());
                item.setRelation(1);
                data.putSerializable("friend",item);
                PageJumper.getInstance().jump(37,data,null);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes onDelayedInit's registrations before the base class tears down.
        unregisterChangeReceiver();
        EMClient.getInstance().removeConnectionListener(connectionListener);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // an open menu is closed first
        boolean rtnVal = false;
        // Any key, not only back, closes an open menu. Because super is skipped in that case, the
        // same press does not also reach the activity's default key handling.
        if(moreMenu!=null&&moreMenu.isShowing()){
            moreMenu.dismiss();
        }else {

            rtnVal = super.onKeyDown(keyCode, event);
        }
        return rtnVal;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Defaults to true, so contacts load on the first resume; only a successful load in
        // getFriendPresenter sets it to false.
        if(EHAApplication.prefs.getBoolean("isNeedLoadContactList",true)){
            loadContacts();
        }
        // Pushes this activity to ImSession here, and onStop pops it and removes the message
        // listener.
        ImSession.getInstance().pushActivity(this);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void onStop() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        ImSession.getInstance().popActivity(this);
        super.onStop();
    }

    private void refreshConversations() {
        // Hops to the UI thread because the SDK listeners that call this method may run on other
        // threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshUnreadCount();
                if (conversationFragment != null) {
                    conversationFragment.refresh();
                }

            }
        });
    }

    public void refreshUnreadCount() {
        int count = getUnreadCount();
    }

    /**
     * Subtracts chat room unread counts from the SDK's overall total. For example, a total of 10
     * with two chat rooms holding 3 and 2 unread gives 10 - 5 = 5.
     */
    public int getUnreadCount() {
        int count = EMClient.getInstance().chatManager().getUnreadMsgsCount();

        // chat room messages are not counted as unread
        int chatRoomUnreadCount = 0;
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                chatRoomUnreadCount += conversation.getUnreadMsgCount();
            }
        }
        count = count - chatRoomUnreadCount;
        return count;
    }

    /**
     * Kept final so the instance added in onDelayedInit is the same one removed in onDestroy.
     */
    private final ConnectionListener connectionListener = new ConnectionListener();

    private class ConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int error) {
            // Dialogs are shown on the UI thread because the SDK reports disconnects through this
            // callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only error 207, which shows the removed dialog, and error 206, which shows
                    // the conflict dialog, lead to any UI; every other code does nothing, with or
                    // without a network.
                    if (error == 207 || error == 206 || !NetUtils.hasNetwork(IMActivity.this)) {
                        if (error == 207) showRemovedDialog(); else if (error == 206) showConflictDialog();
                    }
                }
            });
        }
    }

    /**
     * Both fields are assigned in registerChangeReceiver and are needed by
     * unregisterChangeReceiver.
     */
    private BroadcastReceiver changeReceiver;
    private LocalBroadcastManager localBroadcastManager;

    private void unregisterChangeReceiver() {
        localBroadcastManager.unregisterReceiver(changeReceiver);
    }

    private void registerChangeReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_contact_changed");
        intentFilter.addAction("action_group_changed");

        // Every broadcast that matches the filter refreshes the unread count and the fragment,
        // whichever of the two actions it carries.
        changeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshUnreadCount();

                if (conversationFragment != null) {
                    conversationFragment.refresh();
                }
                String action = intent.getAction();
                // The filter only admits intents with one of the two actions, so action is never
                // null here.
                if (action.equals("action_contact_changed")) {
                }
            }
        };
        localBroadcastManager.registerReceiver(changeReceiver, intentFilter);
    }

    /**
     * Only deletion changes the UI; added, invited, agreed and refused events are only logged.
     */
    public class ContactListener implements EMContactListener {

        @Override
        public void onContactAdded(String username) {
            Log.d("im_contact","onContactAdded  "+username);
        }

        @Override
        public void onContactDeleted(final String username){
            // The toast and finish run on the UI thread because this SDK callback may arrive on
            // another thread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    // Acts only when a chat screen is open and its userId equals the deleted
                    // contact; it then shows a toast with that chat's name and closes the chat.
                    if (ChatActivity.current != null && ChatActivity.current.userId != null
                            && username.equals(ChatActivity.current.userId)) {
                        String removedText = getResources().getString(R.string.have_you_removed);
                        Toast.makeText(IMActivity.this, ChatActivity.current.getChatName() + removedText, Toast.LENGTH_LONG)
                                .show();
                        ChatActivity.current.finish();

                    }
                }
            });
        }


        @Override
        public void onContactInvited(String username, String reason) {
            Log.d("im_contact","onContactInvited  "+username+":"+reason);
        }

        @Override
        public void onContactAgreed(String username) {
            Log.d("im_contact","onContactAgreed  "+username);
        }

        @Override
        public void onContactRefused(String username) {
            Log.d("im_contact","onContactRefused  "+username);
        }
    }

    @TargetApi(23)
    private void initPermissionHelper() {
        // Both callbacks are empty, so the screen works the same whether permissions are granted
        // or denied.
        PermissionsManager.getInstance().requestPermissions(this, new com.synetra.ehar.im.permission.PermissionCallback() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(String s) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1, the scan started from the menu, is handled; other
        // results are ignored.
        switch (resultCode){
            case RESULT_OK:
                switch (requestCode){
                    case 1:
                        if(data!=null){
                            String result = data.getStringExtra("result_string");
                            // A string that is not a JSON object becomes an empty object, so its
                            // type reads as null and the "not a user QR code" toast is shown.
                            JSONObject json = JSON.isValidObject(result) ? JSON.parseObject(result) : new JSONObject();
                            // Putting the constant first avoids a NullPointerException when the
                            // type key is absent. For example, {"type":"user","target":"abc"}
                            // sends open_id "abc" with uid "-1".
                            if("user".equals(json.getString("type"))){
                                Map<String,String> param = new HashMap<String,String>();
                                param.put("open_id",json.getString("target"));
                                param.put("uid","-1");
                                ((MineEditPresenter)ensurePresenter()).loadMineDetailView(param,7);
                                // The progress indicator stays up until onRequestFinish dismisses
                                // it; on success, code 7 opens the friend page.
                                showProgress();
                            }else{
                                ToastUtil.show("非用户信息二维码");
                            }
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes results to PermissionsManager so that the callback registered in
        // initPermissionHelper can be notified.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
}
