/*
 * Shows one person passed in as the "friend" extra, with avatar and display name, and lets the
 * user send a friend request for them. The "key_action" extra picks both the header title and the
 * button text; with "key_do_join_by_guide" a click sends no request and only shows progress.
 * Otherwise the click puts the person's uid under "fuid" and calls AddFriendPresenter with request
 * id 9. Success shows a reminder toast and jumps to page 11, failure shows the failure toast, and
 * onRequestFinish hides the progress.
 */
package com.synetra.ehar.im;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.jump.PageJumper;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.frame.base.util.image.ImageLoader;
import com.frame.base.util.other.ToastUtil;
import com.frame.base.view.widget.RatioImageView;
import com.synetra.ehar.R;
import com.synetra.ehar.im.entity.FriendItemDo;
import com.synetra.ehar.im.friendpresenter.AddFriendPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索好友反馈的结果
 */
public class SearchFriendResultActivity extends BaseTitleActivity implements BaseView {

    /**
     * Filled from the "friend" extra in onDelayedInit and read again in onClick for its uid.
     */
    private FriendItemDo friend;
    @Bind(R.id.img_friend_view)
    RatioImageView imgFriendView;
    @Bind(R.id.txt_friend_name)
    TextView txtFriendName;
    @Bind(R.id.btn_add_friend)
    Button btnAddFriend;
    private String action;
    private String backupAction;

    /**
     * Both presenter accessors create a new AddFriendPresenter on each call.
     */
    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public Object getHostPresenter() {
        return createPresenter();
    }

    public AddFriendPresenter createPresenter() {
        return new AddFriendPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friend_result);
        action = getIntent().getStringExtra("key_action");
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
        setHeaderTitle((action != null && action.equals("key_do_join_by_guide")) ? getResources().getString(R.string.txt_group_add) : getResources().getString(R.string.txt_im_add));
    }

    private void setupButtonText() {
        String buttonText;
        // Uses the same test and the same two strings as the title, so button and header always
        // read alike.
        if ((action != null && action.equals("key_do_join_by_guide"))) {
            buttonText = getResources().getString(R.string.txt_group_add);
        } else {
            buttonText = getResources().getString(R.string.txt_im_add);
        }
        btnAddFriend.setText(buttonText);
    }

    @Override
    public void onDelayedInit() {
        setupButtonText();
        friend = (FriendItemDo) getIntent().getSerializableExtra("friend");
        // The "friend" extra is required here, since getAvatar is called on it without a null
        // check.
        ImageLoader.load(friend.getAvatar(), imgFriendView);
        txtFriendName.setText(friend.getDisplay_name());
    }

    @Override
    @OnClick({R.id.btn_add_friend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_friend:
                try {
                    // The test is negated: the apply request is sent for every action except the
                    // guide one.
                    if ((action == null || !action.equals("key_do_join_by_guide"))) {
                        Map<String, String> param = new HashMap<>();
                        // Concatenating with "" turns the uid into a String; a null uid would
                        // become the text "null".
                        param.put("fuid", "" + friend.getUid());
                        ((AddFriendPresenter) ensurePresenter()).sendFriendApply(param, 9);
                    }
                    // Progress is shown in both branches and is dismissed in onRequestFinish.
                    showProgress();
                } catch (Exception ex) {
                    // Any exception thrown while building or sending the request gives the same
                    // toast as onRequestFailure.
                    ToastUtil.show(getResString(R.string.Request_add_buddy_failure));
                }
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestId) {
        ToastUtil.show(getResString(R.string.Request_add_buddy_failure));
    }

    @Override
    public void onRequestFinish(int requestId) {
        dismissProgress();
    }

    @Override
    public void onRequestSuccess(Object result, int requestId) {
        Toast.makeText(getApplicationContext(), getResString(R.string.text_im_request_reminding), Toast.LENGTH_SHORT).show();
        // Jumps to page 11 with no data once the request is accepted.
        PageJumper.getInstance().jump(11, null, null);
    }
}
