/*
 * Lists the user's contacts in a ContactListFragment and acts on a pick according to the
 * requstCode extra. Code 0 opens page 38 for the contact's uid. Code 2 asks for confirmation, then
 * opens page 32 to share the location carried in this activity's intent. The list is refreshed on
 * an update_contact_list RxBus event, and a Hyphenate contact listener closes an open chat when
 * that contact is removed.
 */
package com.synetra.ehar.im;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.easeui.domain.EaseUser;
import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.jump.PageJumper;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hyphenate.EMContactListener;
import com.hyphenate.chat.EMClient;
import com.synetra.ehar.R;
import com.synetra.ehar.im.fragment.ContactListFragment;
import com.synetra.ehar.view.CommonRemindView;

public class ContactListActivity extends BaseTitleActivity implements
        ContactListFragment.OnContactSelectedListener {
    private ContactListFragment contactFragment;
    private double latitude;
    private double longitude;
    private String address;
    private CommonRemindView remindView;
    private DialogPlus remindDialog;
    private String targetUserId;
    /**
     * Overwritten in onCreate; with no requstCode extra it becomes 0, not this initial 2.
     */
    private int requestCode = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
        // Pairs with the unregister in onDestroy, so reFresh receives events only while the
        // activity lives.
        RxBus.get().register(this);
        requestCode = getIntent().getIntExtra("requstCode", 0);
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override
    public int getBackgroundColor() {
        return getResources().getColor(R.color.app_main_bg_color);
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        setHeaderTitle(getResString(R.string.text_im_contacts));
        setHeaderRightTitle(getResString(R.string.text_im_tour_mates));
        setHeaderRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageJumper.getInstance().jump(52, null,
                        null);
            }
        });
    }

    @Override
    public void onDelayedInit() {
        contactFragment = new ContactListFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, contactFragment).commit();
        // Contact deletions reported by the Hyphenate client reach ContactEventListener below.
        EMClient.getInstance().contactManager().setContactListener(new ContactEventListener());
    }


    @Subscribe(
            tags = {
                    @Tag("update_contact_list")
            }
    )
    public void reFresh(String contactListener) {
        // The fragment is created only in onDelayedInit, so an event that arrives earlier is
        // ignored.
        if (contactFragment != null) {
            contactFragment.refresh();
        }
    }

    @Override
    public void onUserSelected(EaseUser user) {
        switch (requestCode) {
            case 0:
                JSONObject userInfo;
                try {
                    // userInfo holds the JSON stored when a friend request was accepted; if it
                    // fails to parse, the pick is dropped silently.
                    userInfo = JSONObject.parseObject(user.getUserInfo());
                } catch (Exception e) {
                    return;
                }
                Bundle params = new Bundle();
                params.putString("uid", userInfo.getString("uid"));
                PageJumper.getInstance().jump(38, params,
                        null);

                break;
            case 2:
                // The nick appears only in the prompt; the username is what the send button later
                // passes on as userId.
                showRemindDialog(getResString(R.string.text_im_send_location_to) + "  " + user.getNick(),
                        user.getUsername());
                break;
            default:
                break;
        }
    }

    public class ContactEventListener implements EMContactListener {

        @Override
        public void onContactAdded(String username) {
        }

        @Override
        public void onContactDeleted(final String username) {
            // Handled on the UI thread because it shows a Toast and finishes ChatActivity; only an
            // open chat with the deleted user is closed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ChatActivity.current != null
                            && ChatActivity.current.userId != null
                            && username.equals(ChatActivity.current.userId)) {
                        String removedText = getResources()
                                .getString(R.string.have_you_removed);
                        Toast.makeText(ContactListActivity.this,
                                ChatActivity.current.getChatName() + removedText,
                                Toast.LENGTH_LONG).show();
                        ChatActivity.current.finish();
                    }
                }
            });

        }

        @Override
        public void onContactInvited(String username, String reason) {

        }

        @Override
        public void onContactAgreed(String username) {

        }

        @Override
        public void onContactRefused(String username) {

        }
    }

    private void showRemindDialog(String remindText, String targetUserId) {
        // Kept in a field so the dialog's listener, built only once, sends to the latest picked
        // contact rather than the first.
        this.targetUserId = targetUserId;
        // The dialog and its view are built on the first call and then reused; later calls only
        // swap the text and show it.
        if (remindDialog == null) {
            remindView = new CommonRemindView(this);
            remindView.setRemindText(remindText).setCancelButtonText(getResString(R.string.text_cancel))
                    .setTrueButtonText(getResString(R.string.button_send));
            remindDialog = createDialog(new ViewHolder(remindView), 0, new OnClickListener() {
                @Override
                public void onClick(DialogPlus dialog, View v) {
                    switch (v.getId()) {
                        case R.id.btn_cancel:
                            remindDialog.dismiss();
                            break;
                        case R.id.btn_true:
                            remindDialog.dismiss();
                            // Location, address and forward_msg_id are taken from this activity's
                            // own intent and passed on with requstType 0, which ChatActivity
                            // treats as a request to send the location.
                            latitude = getIntent().getDoubleExtra("latitude", 0);
                            longitude = getIntent().getDoubleExtra("longitude", 0);
                            address = getIntent().getStringExtra("address");
                            Bundle params = new Bundle();
                            params.putString("userId", ContactListActivity.this.targetUserId);
                            params.putInt("requstType", 0);
                            params.putDouble("latitude", latitude);
                            params.putDouble("longitude", longitude);
                            params.putString("address", address);
                            params.putString("forward_msg_id", getIntent().getStringExtra("forward_msg_id"));
                            PageJumper.getInstance().jump(32,
                                    params, null);
                            break;

                    }
                }
            });
        } else {
            remindView.setRemindText(remindText);
            showDialog(remindDialog);
        }
    }
}
