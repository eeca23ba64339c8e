/*
 * Shows the incoming friend requests and lets the user accept them or clear them all.
 * onDelayedInit sets up the list and asks AddFriendPresenter to load the requests with code 6. An
 * agree tap sends code 5, and the header's right button sends code 37. Each request shows a
 * progress indicator that onRequestFinish hides, and results reach onRequestSuccess, which
 * branches on the same codes. An agree tap stores the row's views and item in fields, so the
 * success branch updates the most recently tapped row.
 */
package com.synetra.ehar.im;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.easeui.domain.EaseUser;
import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.jump.PageJumper;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.frame.base.util.other.ToastUtil;
import com.frame.base.view.list.ListConfig;
import com.frame.base.view.list.ListController;
import com.frame.base.view.list.ListDivider;
import com.synetra.ehar.R;
import com.synetra.ehar.im.adapter.FriendApplyAdapter;
import com.synetra.ehar.im.base.ImSession;
import com.synetra.ehar.im.db.InviteMessgeDao;
import com.synetra.ehar.im.db.UserDao;
import com.synetra.ehar.im.domain.InviteMessage;
import com.synetra.ehar.im.entity.FriendApplyItemDo;
import com.synetra.ehar.im.friendpresenter.AddFriendPresenter;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyContactListActivity extends BaseTitleActivity
        implements BaseView {
    /**
     * 列表
     */

    @Bind(R.id.trv_apply_friend_list)
    TRecyclerView trvApplyFriendList;

    /**
     * Built in onDelayedInit, and onRequestSuccess dereferences it, so a reply must not arrive
     * before the load there has been started.
     */
    private ListController listController;

    private InviteMessgeDao inviteMessageDao;

    private List<InviteMessage> inviteMessages;

    /**
     * statusView, actionView and applyItem are captured by the last agree tap and read back when
     * code 5 succeeds; a second tap before the first reply replaces all three.
     */
    private TextView statusView;

    private TextView actionView;

    private FriendApplyItemDo applyItem;

    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public Object getHostPresenter() {
        return createPresenter();
    }

    /**
     * Each call builds a new AddFriendPresenter; getPresenter and getHostPresenter both route
     * through here.
     */
    public AddFriendPresenter createPresenter() {
        return new AddFriendPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_contact_list);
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
        setHeaderTitle(getResString(R.string.text_im_friend_request));
        setHeaderRightTitle(getResString(R.string.text_im_clear));
        setHeaderRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AddFriendPresenter) ensurePresenter()).clearFriendApplies(null, 37);
                // Code 37, sent just above with no params, lands in the case 37 branch of
                // onRequestSuccess, which empties the adapter; this progress is hidden in
                // onRequestFinish.
                showProgress();
            }
        });
    }

    @Override
    public void onDelayedInit() {
        //设置布局管理器
        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

        //添加分隔符
        trvApplyFriendList.addItemDecoration(new ListDivider(this, StaggeredGridLayoutManager.VERTICAL, getResources().getDrawable(R.drawable.list_divider_h1)));
        FriendApplyAdapter hotWishListAdapter = new FriendApplyAdapter(this);

        listController = new ListController();
        ListConfig listUnit =
                new ListConfig.Builder<>().setAdapter(hotWishListAdapter).setRecyclerView(trvApplyFriendList)
                        .setLayoutManager(staggeredGridLayoutManager).build();
        listController.setConfig(listUnit);

        hotWishListAdapter.setOnApplyItemClickListener(new FriendApplyAdapter.OnApplyItemClickListener() {

            @Override
            public void onRefuseClicked() {

            }

            @Override
            public void onAgreeClicked(TextView mActionView, FriendApplyItemDo item, TextView mStatusView) {
                actionView = mActionView;
                statusView = mStatusView;
                applyItem = item;
                // Only the request's id is sent; the rest of the item stays in applyItem until the
                // reply comes back.
                Map<String,String> params = new HashMap<>();
                params.put("id",applyItem.getId());
                ((AddFriendPresenter) ensurePresenter()).agreeFriendApply(params,5);
                showProgress();
            }
        });


        trvApplyFriendList.setOnItemClickListener(new TRecyclerView.OnItemClickListener() {

            @Override
            public void onItemClick(TRecyclerView tRecyclerView, View view, int i, long l) {
                // Reads the tapped row from the adapter and opens page 38 with its uid; any
                // failure, such as a stale index or an item of another type, is swallowed so the
                // tap does nothing.
                try {
                    FriendApplyItemDo friendApplyItemDo = (FriendApplyItemDo) listController.getAdapter().getItems().get(i);
                    Bundle params = new Bundle();
                    params.putString("uid",friendApplyItemDo.getUid());
                    PageJumper.getInstance().jump(38, params,null);

                } catch (Exception e) {
                    ;
                }

            }
        });
        // A single load asks for page 0 with size 1000, so at most that many requests are fetched;
        // the reply is handled in the case 6 branch.
        Map<String, String> params = new HashMap<>();
        params.put("page", "0");
        params.put("size", "1000");
        ((AddFriendPresenter) ensurePresenter()).loadFriendApplies(params, 6);
    }

    public void onTaskStart(final int resId) {

    }

    @Override
    public void onRequestFinish(final int requestCode) {

        // Runs for every request code, so the progress shown by the clear, agree and load calls is
        // hidden here.
        dismissProgress();

    }

    @Override
    public void onRequestSuccess(Object data, int requestCode) {

        switch (requestCode) {
            case 6:
                // Unchecked cast that relies on the presenter delivering a List of
                // FriendApplyItemDo for code 6.
                List<FriendApplyItemDo> items = (List<FriendApplyItemDo>) data;
                listController.setRefresh(true);
                listController.setData(items);
                break;
            case 5:
                try {
                    // Builds a local contact keyed by the item's chat id; setUserInfo stores the
                    // whole item as JSON, which ContactListActivity later parses for its uid.
                    EaseUser easeUser = new EaseUser(applyItem.getChat_id());
                    easeUser.setAvatar(applyItem.getAvatar());
                    easeUser.setNick(applyItem.getDisplay_name());
                    easeUser.setUserInfo(JSONObject.toJSONString(applyItem));
                    // The contact is registered both in ImSession's in-memory contact map and in
                    // the UserDao database.
                    ImSession.getInstance().getContactList().put(easeUser.getUsername(), easeUser);
                    UserDao dao = new UserDao(this);
                    dao.saveContact(easeUser);
                    InviteMessage msg = new InviteMessage();
                    msg.setFrom(applyItem.getChat_id());
                    msg.setReason(getResString(R.string.text_im_request_add));
                    msg.setTime(System.currentTimeMillis());
                    msg.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
                    // Shows the status label and disables and hides the agree button on the row
                    // captured at tap time.
                    statusView.setVisibility(View.VISIBLE);
                    actionView.setEnabled(false);
                    actionView.setVisibility(View.GONE);
                    msg.setStatus(InviteMessage.InviteMesageStatus.AGREED);
                    ContentValues values = new ContentValues();
                    // The status is stored as the enum's ordinal, so reordering InviteMesageStatus
                    // changes what saved rows mean.
                    values.put("status", msg.getStatus().ordinal());
                    InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(this);
                    inviteMessgeDao.updateMessage(msg.getId(), values);
                    Bundle params = new Bundle();
                    params.putSerializable("uid", applyItem.getUid());
                    PageJumper.getInstance().jump(38, params, null);
                } catch (Exception e) {
                    // Any exception in the steps above shows a failure toast; steps that finished
                    // before the throw are not undone.
                    ToastUtil.show(getResString(R.string.text_im_add_buddy_failure));
                }
                break;
            case 37:
                // Clearing alone leaves the old rows on screen; the notify makes the list redraw
                // empty.
                listController.getAdapter().clear();
                listController.getAdapter().notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
