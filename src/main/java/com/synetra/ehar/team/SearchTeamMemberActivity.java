/*
 * Searches for users by mobile number and lists the matches. onDelayedInit wires the Enter key of
 * the phone field and sets up a one-column list driven by a ListController. Pressing Enter hides
 * the keyboard, shows progress and asks an AddFriendPresenter to load matching users with request
 * code 8. Results arrive in onRequestSuccess, which fills the list or shows a toast when nothing
 * matched, and onRequestFinish hides the progress. Tapping a result opens page 51 with the id from
 * this activity's intent and the chosen entry, unless the entry is the signed-in user.
 */
package com.synetra.ehar.team;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.Bind;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.jump.PageJumper;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.frame.base.util.other.ToastUtil;
import com.frame.base.view.list.ListConfig;
import com.frame.base.view.list.ListController;
import com.frame.base.view.list.ListDivider;
import com.frame.base.view.widget.ClearEditText;
import com.synetra.ehar.R;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.im.adapter.FriendListAdapter;
import com.synetra.ehar.im.friendpresenter.AddFriendPresenter;
import com.synetra.ehar.im.entity.FriendItemDo;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchTeamMemberActivity extends BaseTitleActivity implements BaseView<List<FriendItemDo>> {

    @Bind(R.id.edit_phone)
    ClearEditText editPhone;
    @Bind(R.id.trv_friend_list)
    TRecyclerView trvFriendList;
    private ListController listController;


    /**
     * Both presenter hooks build a fresh AddFriendPresenter; bindPhoneListener casts
     * ensurePresenter() to AddFriendPresenter, so these hooks must keep returning that type.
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
        setContentView(R.layout.activity_search_team_member);

    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        setHeaderTitle(getResources().getString(R.string.txt_add_client));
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
    public void onDelayedInit() {
        // Bound before the list is configured, so a search can start as soon as delayed init runs.
        bindPhoneListener();

        // A staggered grid with a single vertical span lays items out as a plain vertical list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        trvFriendList.addItemDecoration(new ListDivider(this, StaggeredGridLayoutManager.VERTICAL, getResources().getDrawable(R.drawable.list_divider_h1)));

        final FriendListAdapter friendAdapter = new FriendListAdapter(this);
        listController = new ListController();

        // The config ties adapter, recycler view and layout manager together; search results are
        // later pushed through listController.setData rather than straight to the adapter.
        final ListConfig config = new ListConfig.Builder<>()
                .setAdapter(friendAdapter)
                .setRecyclerView(trvFriendList)
                .setLayoutManager(layoutManager)
                .build();

        listController.setConfig(config);

        trvFriendList.setOnItemClickListener(new TRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(TRecyclerView parent, View view, int position, long id) {
                // The current user cannot add themselves
                if (EHAApplication.prefs.getInt("uid", -1) == Integer.valueOf(friendAdapter.getItems().get(position).getUid())) {
                    ToastUtil.show("不能纳入自己");
                } else {
                    Bundle bundle = new Bundle();
                    // The id extra is passed through from this activity's own intent, and the
                    // tapped entry goes along under the key friend.
                    bundle.putString("id", getIntent().getStringExtra("id"));
                    bundle.putSerializable("friend", friendAdapter.getItems().get(position));
                    PageJumper.getInstance().jump(51, bundle, null);
                }

            }
        });
    }

    public void showLoading(int requestCode) {

    }

    @Override
    public void onRequestFinish(int requestCode) {
        dismissProgress();
    }

    public void onRequestSuccess(List<FriendItemDo> datas, int requestCode) {
        // Only a non-null empty list triggers the not-found toast; a null list falls to the else
        // branch and is handed to the controller as is.
        if (datas != null && datas.size() == 0) {
            ToastUtil.show("没有该用户");
        } else {
            listController.setRefresh(true);
            listController.setData(datas);
        }
    }


    private void bindPhoneListener() {
        editPhone.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on key release means one Enter press starts one search instead of
                // one for the down event and one for the up event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) { //修改回车键功能
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Empty input shows a prompt toast and sends no request.
                    if (getInputLength(editPhone) < 1) {
                        ToastUtil.show("请输入朋友账号");
                    } else {
                        showProgress();
                        Map<String, String> body = new HashMap<String, String>();
                        // The typed text is sent as the mobile field; request code 8 comes back to
                        // onRequestSuccess, which does not check it.
                        body.put("mobile", getInputText(editPhone));
                        ((AddFriendPresenter) ensurePresenter())
                                .loadRecommendFriends(body, 8);

                    }
                }
                // Returning false leaves the key event unconsumed, so the field's own Enter
                // handling still runs.
                return false;
            }
        });
    }
}
