/*
 * Lets the user type a phone number and lists the matching FriendItemDo rows in a one-column list.
 * Pressing Enter sends the text as the "mobile" parameter through AddFriendPresenter with request
 * id 8, and the result comes back in onRequestSuccess, which either clears the list with a hint or
 * hands the rows to ListController. The "key_action" extra read in onCreate is kept in a field and
 * later drives both the header title and where a tapped row leads via PageJumper. Progress is
 * shown before the request and dismissed in onRequestFinish.
 */
package com.synetra.ehar.im;

import android.content.Context;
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
import com.synetra.ehar.im.adapter.FriendListAdapter;
import com.synetra.ehar.im.entity.FriendItemDo;
import com.synetra.ehar.im.friendpresenter.AddFriendPresenter;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据手机号码查找好友信息Activity
 */
public class SearchFriendByPhoneActivity extends BaseTitleActivity implements BaseView<List<FriendItemDo>> {

    @Bind(R.id.edit_phone)
    ClearEditText editPhone;
    @Bind(R.id.trv_friend_list)
    TRecyclerView trvFriendList;
    /**
     * Created in onDelayedInit, the same place the Enter listener is installed, so any search
     * result reaching onRequestSuccess finds it already set.
     */
    private ListController listController;
    /**
     * Value of the "key_action" extra; when it equals "key_do_join_by_guide" it switches the title
     * and sends every tapped row to page 37.
     */
    private String action;

    /**
     * Both presenter accessors build a new AddFriendPresenter on each call instead of returning a
     * stored one.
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
        setContentView(R.layout.activity_add_friend);
        action = getIntent().getStringExtra("key_action");
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        // The null check comes first because the extra may be missing, in which case the
        // add-friend title is used.
        setHeaderTitle((action != null && action.equals("key_do_join_by_guide")) ? getResources().getString(R.string.txt_add_client) : getResources().getString(R.string.txt_add_friend));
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
        setupEditPhone();
        // One span in a vertical staggered grid lays the rows out as a plain vertical list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        trvFriendList.addItemDecoration(new ListDivider(this, StaggeredGridLayoutManager.VERTICAL, getResources().getDrawable(R.drawable.list_divider_h1)));
        final FriendListAdapter friendAdapter = new FriendListAdapter(this);
        listController = new ListController();
        ListConfig config = new ListConfig.Builder<>().setAdapter(friendAdapter).setRecyclerView(trvFriendList).setLayoutManager(layoutManager).build();
        listController.setConfig(config);
        trvFriendList.setOnItemClickListener(new TRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(TRecyclerView parent, View view, int position, long id) {
                Bundle data = new Bundle();
                // The tapped item, the current action and its uid are bundled so the next page can
                // show the person and keep the same mode.
                data.putSerializable("friend", friendAdapter.getItems().get(position));
                data.putSerializable("key_action", action);
                data.putString("uid", friendAdapter.getItems().get(position).getUid());
                if ("key_do_join_by_guide".equals(action)) {
                    PageJumper.getInstance().jump(37, data, null);
                    return;
                }
                // Outside the guide mode, relation 0 opens page 37 and any other value, for
                // example 1, opens page 38.
                if (friendAdapter.getItems().get(position).getRelation() == 0) {
                    PageJumper.getInstance().jump(37, data, null);
                } else {
                    PageJumper.getInstance().jump(38, data, null);
                }
            }
        });
    }

    /**
     * A failed search leaves the current list as it is.
     */
    @Override
    public void onRequestFailure(int requestId) {
    }

    @Override
    public void onRequestFinish(int requestId) {
        dismissProgress();
    }

    @Override
    public void onRequestSuccess(List<FriendItemDo> result, int requestId) {
        // A non-null empty list shows the no-account hint and clears earlier rows so results of a
        // previous search do not stay visible; a null result takes the else branch and is passed
        // to setData as is.
        if ((result != null && result.size() == 0)) {
            ToastUtil.show(getResString(R.string.text_im_no_account_hint));
            listController.getAdapter().clear();
            listController.getAdapter().notifyDataSetChanged();
        } else {
            listController.setRefresh(true);
            listController.setData(result);
        }
    }

    private void setupEditPhone() {
        editPhone.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only react once per Enter press, not again on key release
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(SearchFriendByPhoneActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // A length below 1 means the field is empty, so only the hint is shown and no
                    // request is sent.
                    int resultKeyWord = getInputLength(editPhone);
                    if (resultKeyWord < 1) {
                        ToastUtil.show(getResString(R.string.text_im_enter_account_hint));
                    } else {
                        showProgress();
                        Map<String, String> map = new HashMap<>();
                        // The presenter gets a one-entry map from "mobile" to the typed text, and
                        // 8 comes back as requestId in the callbacks.
                        map.put("mobile", getInputText(editPhone));
                        ((AddFriendPresenter) ensurePresenter()).loadRecommendFriends(map, 8);
                    }
                }
                // Returning false leaves the Enter key unconsumed, so the edit field still handles
                // it after the search starts.
                return false;
            }
        });
    }
}
