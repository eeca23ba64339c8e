/*
 * Shows one footprint item, taken from the launching intent, as a list header above its comments.
 * The user can like, collect, comment, reply to another user's comment, delete comments and open
 * images. Comment requests go to a new FootprintPresenter from getPresenter (codes 23 load, 21
 * add, 22 delete). Like and collect go to a lazily created FootprintHisPresenter (codes 3/17 and
 * 1/16). All replies arrive in onRequestSuccess, which either edits footprintItem's counters and
 * rebinds the header, or reloads the comment list after an add or delete. replyCommentId carries
 * the reply target from a comment tap to the next send.
 */
package com.synetra.ehar.footprint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.jump.PageJumper;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.frame.base.util.other.ToastUtil;
import com.frame.base.view.list.ListController;
import com.frame.base.view.list.ListDivider;
import com.frame.base.view.list.ListItemAnimator;
import com.frame.base.view.list.ListConfig;
import com.frame.base.view.layout.PtrMaterialFrameLayout;
import com.synetra.ehar.R;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.footprint.adapter.CommentListAdapter;
import com.synetra.ehar.footprint.entity.CommentItemDo;
import com.synetra.ehar.footprint.entity.FootprintItemDo;
import com.synetra.ehar.footprint.presenter.FootprintHisPresenter;
import com.synetra.ehar.footprint.presenter.FootprintPresenter;
import com.synetra.ehar.footprint.view.FootPrintDtlHeaderView;
import com.synetra.ehar.other.BigImageContainerActivity;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 足迹详情activity
 */

public class FootprintDtlActivity extends BaseTitleActivity implements
        BaseView, ListController.OnLoadMoreListener,
        ListController.OnRefreshListener, CommentListAdapter.CommentClickListener,
        FootPrintDtlHeaderView.OnFootprintActionListener {


    /**
     * Built in onDelayedInit. The comment callbacks and onRequestSuccess use it after that point.
     */
    private ListController commentListController;

    @Bind(R.id.tr_foot_comment_list)
    TRecyclerView trFootCommentList;

    @Bind(R.id.ptr_home_material_style_ptr_frame)
    PtrMaterialFrameLayout ptrHomeMaterialStylePtrFrame;

    @Bind(R.id.edit_content)
    EditText editContent;

    @Bind(R.id.btn_reply)
    TextView btnReply;

    /**
     * Read from the "key_foot_print_item" extra in onCreate. Its like, collect and comment
     * counters are edited in place after each successful action, then rebound to the header.
     */
    private FootprintItemDo footprintItem;
    /**
     * The "key_action" extra; bindHeader compares it against "key_dtl" and "key_comment".
     */
    private String action;
    private FootPrintDtlHeaderView headerView;
    /**
     * Created on first use by getHisPresenter and then reused for every like and collect request.
     */
    private FootprintHisPresenter hisPresenter;

    /**
     * Id of the comment being replied to, or null for a top-level comment. It is set by
     * onItemClick and cleared after each send and by onClickComment.
     */
    private String replyCommentId;
    private String replyUserName;

    /**
     * Each call builds a new FootprintPresenter. Comment requests are cast to that type through
     * ensurePresenter.
     */
    @Override
    public BasePresenter getPresenter() {
        return newCommentPresenter();
    }

    @Override
    public Object getHostPresenter() {
        return newCommentPresenter();
    }

    public FootprintHisPresenter getHisPresenter() {
        // Lazy creation, so like and collect share one FootprintHisPresenter for the activity's
        // lifetime.
        if (null == hisPresenter)
            hisPresenter = new FootprintHisPresenter(this);
        return hisPresenter;
    }


    public FootprintPresenter newCommentPresenter() {
        return new FootprintPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footprint_dtl);

        footprintItem = (FootprintItemDo) getIntent().getSerializableExtra("key_foot_print_item");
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
        setHeaderTitle(getResString(R.string.text_foot_print_personal_step));
    }

    @Override
    public void onDelayedInit() {
        // Adds the item header to the comment list and binds footprintItem to it before the list
        // is configured.
        setupHeader();
        ptrHomeMaterialStylePtrFrame.setRefreshEnabled(true);

        // 布局管理器
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL);

        // list分割线
        ListDivider divider = new ListDivider(this, StaggeredGridLayoutManager.VERTICAL, getResources().getDrawable(R.drawable.list_divider_h10_f8));
        trFootCommentList.addItemDecoration(divider);

        // list 适配器
        CommentListAdapter commentAdapter = new CommentListAdapter(this);
        commentAdapter.setOnCommentClickListener(this);

        commentListController = new ListController();
        commentListController.setOnLoadMoreListener(this);
        commentListController.setOnRefreshListener(this);
        ListItemAnimator itemAnimator = new ListItemAnimator();

        ListConfig config = new ListConfig.Builder<>()
                .setAdapter(commentAdapter)
                .setRecyclerView(trFootCommentList)
                .setLayoutManager(layoutManager)
                .setItemAnimator(itemAnimator)
                .setPtrFrame(ptrHomeMaterialStylePtrFrame)
                .build();

        commentListController.setConfig(config);
        // Fetches the first comments once the list is configured.
        loadComments();
    }

    @Override
    public void onRequestFinish(int requestCode) {

    }

    @Override
    public void onRequestFailure(int requestCode) {

    }

    @Override
    public void onRequestSuccess(Object data, int requestCode) {
        // 23 is a comment list, 21 and 22 are comment added and deleted, and 3/17 and 1/16 are
        // like and collect added/removed.
        switch (requestCode) {
            case 23:
                List dataList = (List) data;
                // Each comment response replaces the shown data as a refresh and keeps hasMore
                // set.
                commentListController.setHasMore(true);
                commentListController.setRefresh(true);
                commentListController.setData(dataList);
                break;
            case 3:
                ToastUtil.show(getResString(R.string.text_foot_print_thumb_up_success));
                try {
                    // Counters are adjusted locally and the header redrawn; any exception is
                    // caught and ignored after the toast.
                    footprintItem.setLike_count(footprintItem.getLike_count() + 1);
                    footprintItem.setHas_like(1);
                    headerView.bindData(footprintItem);
                } catch (Exception e) {
                }
                break;
            case 1:
                ToastUtil.show(getResString(R.string.text_foot_print_collect_success));
                try {
                    footprintItem.setCollect_count(footprintItem.getCollect_count() + 1);
                    footprintItem.setHas_collect(1);
                    headerView.bindData(footprintItem);
                } catch (Exception e) {
                }
                break;
            case 16:
                ToastUtil.show(getResString(R.string.text_foot_print_cancel_collect_success));
                try {
                    footprintItem.setHas_collect(0);
                    footprintItem.setCollect_count(footprintItem.getCollect_count() - 1);
                    headerView.bindData(footprintItem);
                } catch (Exception e) {
                }
                break;
            case 17:
                ToastUtil.show(getResString(R.string.text_foot_print_cancel_thumb_up_success));
                try {
                    footprintItem.setLike_count(footprintItem.getLike_count() - 1);
                    footprintItem.setHas_like(0);
                    headerView.bindData(footprintItem);
                } catch (Exception e) {
                }
                break;
            case 21:
                // After a comment is added, the list is reloaded from page 0 and the header count
                // goes up by one, e.g. 4 becomes 5.
                commentListController.setHasMore(true);
                loadComments();
                footprintItem.setComment_count(footprintItem.getComment_count()+1);
                headerView.bindData(footprintItem);
                break;
            case 22:
                // After a delete, the list is reloaded and the header count goes down by one.
                commentListController.setHasMore(true);
                loadComments();
                footprintItem.setComment_count(footprintItem.getComment_count()-1);
                headerView.bindData(footprintItem);
                break;
            case 2:
                commentListController.getAdapter().getItems().remove(Integer.valueOf(data.toString()));
                commentListController.getAdapter().notifyDataSetChanged();
                break;
        }
    }

    /**
     * Always asks for page 0 with size 20. onLoadMore does nothing, so no later page is requested.
     */
    private void loadComments(){
        Map<String,String> params = new HashMap<>();
        params.put("id", "" + footprintItem.getId());
        params.put("size","20");
        params.put("page", "0");
        ((FootprintPresenter)ensurePresenter()).loadCommentList(params, 23);
    }


    /**
     * reply_comment_id is sent only when replying; a null id makes a top-level comment. The reply
     * uses code 21, which triggers the reload in onRequestSuccess.
     */
    private void sendComment(String content, String replyCommentId) {
        Map<String,String> params = new HashMap<>();
        params.put("id", "" +footprintItem.getId());
        if(replyCommentId != null){
            params.put("reply_comment_id",replyCommentId);
        }
        params.put("content",content);
        ((FootprintPresenter)ensurePresenter()).addComment(params,21);
    }

    private void setupHeader() {
        headerView = new FootPrintDtlHeaderView(this);
        // The header is set as not deletable, and onClickDelete has no body.
        headerView.setDeletable(false);
        headerView.setOnFootprintActionListener(this);
        trFootCommentList.addHeaderView(headerView);
        bindHeader(headerView);
    }


    @Override
    public void onLoadMore() {

    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onRefresh() {
        // The indicator is stopped at once rather than when the reload returns, since
        // onRequestFailure and case 23 do not stop it.
        if (null != ptrHomeMaterialStylePtrFrame) {
            ptrHomeMaterialStylePtrFrame.refreshComplete();
        }
        loadComments();
    }

    @Override
    public void onRefreshComplete() {

    }

    /**
     * 绑定头部
     *
     * @param headerView header
     */
    private void bindHeader(FootPrintDtlHeaderView headerView) {
        // Only the data binding has an effect. Neither branch on action has a body.
        headerView.bindData(footprintItem);
        if ("key_dtl".equals(action)) {
        } else if ("key_comment".equals(action)) {
        }
    }


    @Override
    @OnClick(R.id.btn_reply)
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.btn_reply:
                // Empty input only shows a hint toast and nothing is sent.
                if (getInputLength(editContent) == 0) {
                    ToastUtil.show(getResString(R.string.text_foot_print_enter_comment_hint));
                    break;
                }

                // Sends the trimmed text, then clears the reply target so the next send is
                // top-level unless another comment is tapped. It then hides the keyboard and
                // resets the field and hint.
                sendComment(editContent.getText().toString().trim(), replyCommentId);
                replyCommentId = null;
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                editContent.setText("");
                editContent.setHint(getResString(R.string.text_foot_print_say_something));

                break;
            default:
                break;
        }
    }


    @Override
    public void onDeleteClick(final View view, final int position) {
        // Deletes by the comment's own id. The code 22 reply reloads the list and lowers the
        // header count.
        Map<String,String> params = new HashMap<>();
        params.put("id", "" + ((CommentItemDo) commentListController.getAdapter().getItems().get(position)).getId());
        ((FootprintPresenter)ensurePresenter()).deleteComment(params,22);
    }

    @Override
    public void onItemClick(View view, int position) {
        CommentItemDo comment = (CommentItemDo) commentListController.getAdapter().getItems().get(position);
        // Tapping your own comment does nothing. The comparison uses the "uid" preference, with -1
        // when it is unset. Tapping any other comment makes it the reply target and puts its
        // author's name in the hint.
        if (comment.getUid() != EHAApplication.prefs.getInt("uid", -1)) {
            replyCommentId = "" + comment.getId();
            replyUserName = comment.getDisplay_name();
            if (null != replyUserName) {
                editContent.setHint(getResString(R.string.text_foot_print_send) + " " + replyUserName);
            }
            focusInput(editContent);
        }
    }


    @Override
    public void onImageClick(ArrayList<String> imagePaths, int position) {
        // Opens the image viewer with the whole path list and the tapped index as the starting
        // page.
        Intent intent = new Intent();
        intent.setClass(FootprintDtlActivity.this, BigImageContainerActivity.class);
        intent.putExtra("key_image_list", imagePaths);
        intent.putExtra("key_current_page", position);
        FootprintDtlActivity.this.startActivity(intent);
    }

    @Override
    public void onClickDelete(View view) {

    }

    @Override
    public void onClickLike(View view) {
        // Position 0 is passed because this screen has a single item; the like and collect cases
        // in onRequestSuccess do not read data. has_like 0 adds with code 3, otherwise it deletes
        // with code 17.
        Map<String,String> params = new HashMap<>();
        params.put("type","2");
        params.put("id","" + footprintItem.getId());
        if(footprintItem.getHas_like() == 0){
            getHisPresenter().addFootprintAction(params,3, 0);
        }else{
            getHisPresenter().deleteFootprintAction(params,17, 0);
        }
    }

    @Override
    public void onClickComment(View view) {
        // Starts a top-level comment: resets the hint, forces the keyboard up and drops any reply
        // target chosen earlier.
        editContent.setHint(getResString(R.string.text_foot_print_say_something));
        editContent.requestFocus();

        // 显示输入法
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editContent,
                InputMethodManager.SHOW_FORCED);
        replyCommentId = null;
    }

    @Override
    public void onClickCollect(View view) {
        // Same toggle as onClickLike, using type "1" and codes 1 for add and 16 for delete.
        Map<String,String> params = new HashMap<>();
        params.put("type","1");
        params.put("id","" + footprintItem.getId());
        if(footprintItem.getHas_collect() == 0){
            getHisPresenter().addFootprintAction(params,1, 0);
        }else{
            getHisPresenter().deleteFootprintAction(params,16, 0);
        }
    }

    @Override
    public void onClickFootprint(View view) {
        try{
            // Jumps to page id 48 with the item owner's uid and action "value_show_location". Any
            // exception while building or jumping is ignored.
            Bundle params = new Bundle();
            params.putString("key_action", "value_show_location");
            params.putString("uid", "" + footprintItem.getUid());
            PageJumper.getInstance().jump(48, params, null);
        }catch (Exception e){

        }
    }
}
