/*
 * Shows a paged list of footprint items under a banner header, with pull-to-refresh and load-more,
 * and lets the user like, collect, comment on or open an item. Every request goes through
 * FootprintHisPresenter with an integer request code. onRequestSuccess switches on that code to
 * either feed a page into the list or adjust one item's counters in place. pageIndex is the shared
 * paging state: onLoadEmpty sends it, each successful page load increments it, and onRefresh and
 * the "update_foot_print_list" bus event reset it to 0. The activity registers on RxBus in
 * onCreate and unregisters in onDestroy.
 */
package com.synetra.ehar.footprint;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.jump.PageJumper;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.frame.base.util.bitmap.BitmapUtil;
import com.frame.base.util.display.DensityUtil;
import com.frame.base.util.other.ToastUtil;
import com.frame.base.view.list.ListController;
import com.frame.base.view.list.ListDivider;
import com.frame.base.view.list.ListItemAnimator;
import com.frame.base.view.list.ListConfig;
import com.frame.base.view.layout.PtrMaterialFrameLayout;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.synetra.ehar.R;
import com.synetra.ehar.footprint.adapter.FootprintListAdapter;
import com.synetra.ehar.footprint.entity.FootprintItemDo;
import com.synetra.ehar.footprint.presenter.FootprintHisPresenter;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 菜单足迹activity
 */

public class FootPrintActivity extends BaseTitleActivity implements
        BaseView, ListController.OnLoadMoreListener,
        ListController.OnRefreshListener, FootprintListAdapter.FootprintItemClickListener {

    /**
     * Null until onDelayedInit builds it, so onRequestSuccess and the item click callbacks rely on
     * that setup having run first.
     */
    private ListController listController;

    @Bind(R.id.tr_foot_list)
    TRecyclerView trFootList;

    @Bind(R.id.ptr_home_material_style_ptr_frame)
    PtrMaterialFrameLayout ptrHomeMaterialStylePtrFrame;

    /**
     * Zero-based page number sent as "page". It is only incremented after a successful list
     * response, and refresh or update puts it back to 0.
     */
    private int pageIndex = 0;
    /**
     * Sent as "size" with every page request.
     */
    private int pageSize = 20;

    /**
     * Each call builds a fresh FootprintHisPresenter bound to this view. getHostPresenter does the
     * same.
     */
    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public Object getHostPresenter() {
        return createPresenter();
    }

    public FootprintHisPresenter createPresenter() {
        return new FootprintHisPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foot_print);
        setHeaderVisible(false);
        // Registers so the @Subscribe methods receive the "reset_login" and
        // "update_foot_print_list" events. This is paired with the unregister in onDestroy.
        RxBus.get().register(this);
    }

    @Override
    public int getTitleMode() {
        return 0;
    }

    @Override
    protected boolean isNavigationPage() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Mirrors the register in onCreate so bus events stop reaching this activity once it is
        // destroyed.
        RxBus.get().unregister(this);
    }


    @Override
    public void onContentReady() {
        super.onContentReady();
        // The right header action opens the share screen. The left one asks PageJumper for page id
        // 58 with no arguments.
        setHeaderTitle(getResources().getString(R.string.home_tab_foot));
        setHeaderRightTitle(getResString(R.string.text_foot_print_share));
        setHeaderLeftText(getResString(R.string.text_foot_print_my_step));
        setHeaderRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FootPrintActivity.this, ShareFootPrintActivity.class);
                startActivity(intent);
            }
        });
        setHeaderLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageJumper.getInstance().jump(58, null, null);
            }
        });
    }

    @Override
    public void onDelayedInit() {
        // Inflated with no parent because it is attached as a list header by addHeaderView below,
        // not to a layout.
        View headerView = getLayoutInflater().inflate(R.layout.layout_footprint_header, null);
        // The banner image is decoded from a bundled asset file rather than from a resource.
        Bitmap bmp = BitmapUtil.loadAssetBitmap(getApplicationContext(), "bg_foot_banner.webp", 1);
        ((ImageView) headerView.findViewById(R.id.img)).setImageBitmap(bmp);
        trFootList.addHeaderView(headerView);

        ptrHomeMaterialStylePtrFrame.setRefreshEnabled(true);

        // 线性列表视图
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

        // list分割线
        ListDivider divider = new ListDivider(this, StaggeredGridLayoutManager.VERTICAL, getResources().getDrawable(R.drawable.list_divider_h10_f8));
        trFootList.addItemDecoration(divider);

        // list 适配器
        FootprintListAdapter adapter = new FootprintListAdapter(this, FootprintListAdapter.TYPE_ALL);
        adapter.setOnItemClickListener(this);

        // init runs before the listeners and config are set.
        listController = new ListController();
        listController.init();
        listController.setOnLoadMoreListener(this);
        listController.setOnRefreshListener(this);
        ListItemAnimator itemAnimator = new ListItemAnimator();
        ListConfig config = new ListConfig.Builder<>()
                .setAdapter(adapter)
                .setRecyclerView(trFootList)
                .setLayoutManager(layoutManager)
                .setItemAnimator(itemAnimator)
                .setPtrFrame(ptrHomeMaterialStylePtrFrame)
                .build();

        listController.setConfig(config);
        // Starts the pull-to-refresh indicator at 80dp converted to pixels. onLoadEmpty then
        // requests the first page with pageIndex still 0.
        ptrHomeMaterialStylePtrFrame.setStartRefresh(DensityUtil.dp2px(80.0F));
        onLoadEmpty();
    }

    /**
     * 更新帐号session
     */
    @Subscribe(
            tags = {
                    @Tag("reset_login")
            }
    )
    public void onAccountUpdate(String name) {
        // The event payload is ignored. onRefresh resets paging and reloads the list from page 0.
        onRefresh();
    }


    @Override
    public void onRequestFinish(int requestCode) {

    }

    @Override
    public void onLoadEmpty() {
        // Shared by the first load, onLoadMore, onRefresh and update. It sends the current
        // pageIndex, pageSize and a fixed uid of "-1" under request code 0, so the reply lands in
        // case 0 of onRequestSuccess.
        Map<String,String> params = new HashMap<>();
        params.put("page","" + pageIndex);
        params.put("size","" + pageSize);
        params.put("uid","-1");
        ((FootprintHisPresenter)ensurePresenter()).loadFootprints(params,0);
    }

    @Override
    public void onRequestFailure(int requestCode) {
        // Only the refresh indicator is stopped. pageIndex is unchanged, so the next load asks for
        // the same page again.
        if (null != ptrHomeMaterialStylePtrFrame) {
            ptrHomeMaterialStylePtrFrame.refreshComplete();
        }

    }

    @Override
    public void onRequestSuccess(Object data, int requestCode) {
        // Codes 3/17 are like added/removed and 1/16 are collect added/removed, matching what
        // onLikeClick and onCollectClick send. Code 0 is a page of items.
        switch (requestCode){
            case 0:
                // Data that is not a List is ignored, and neither pageIndex nor the refresh
                // indicator changes.
                if(data instanceof List){
                    List dataList = (List) data;
                    // Only the response for page 0 is flagged as a refresh. For example, after
                    // onRefresh pageIndex is 0, so this sets refresh true and pageIndex becomes 1.
                    // The next load-more then asks for page 1 with refresh false.
                    listController.setRefresh(pageIndex == 0);
                    listController.setData(dataList);
                    pageIndex++;
                    ptrHomeMaterialStylePtrFrame.refreshComplete();
                }
                break;
            case 3:
                ToastUtil.show(getResString(R.string.text_foot_print_thumb_up_success));
                try{
                    // data is read as the list position that onLikeClick passed to the presenter.
                    // Any failure is caught and ignored after the toast has already shown,
                    // including a non-numeric value, an out-of-range index or a wrong type.
                    FootprintItemDo footprintItemDo = (FootprintItemDo)listController.getAdapter().getItems().get(Integer.valueOf(data.toString()));
                    // The counter and flag are changed locally and the list is redrawn, without
                    // reloading from the server.
                    footprintItemDo.setLike_count(footprintItemDo.getLike_count() + 1);
                    footprintItemDo.setHas_like(1);
                    listController.getAdapter().notifyDataSetChanged();
                }catch (Exception e){
                }
                break;
            case 1:
                ToastUtil.show(getResString(R.string.text_foot_print_collect_success));
                try{
                    FootprintItemDo footprintItemDo = (FootprintItemDo)listController.getAdapter().getItems().get(Integer.valueOf(data.toString()));
                    footprintItemDo.setCollect_count(footprintItemDo.getCollect_count() + 1);
                    footprintItemDo.setHas_collect(1);
                    listController.getAdapter().notifyDataSetChanged();
                }catch (Exception e){
                }
                break;
            case 16:
                ToastUtil.show(getResString(R.string.text_foot_print_cancel_collect_success));
                try{
                    FootprintItemDo footprintItemDo = (FootprintItemDo)listController.getAdapter().getItems().get(Integer.valueOf(data.toString()));
                    footprintItemDo.setHas_collect(0);
                    // Collect removed: the flag is cleared and the count drops by one, the reverse
                    // of case 1.
                    footprintItemDo.setCollect_count(footprintItemDo.getCollect_count() - 1);
                    listController.getAdapter().notifyDataSetChanged();
                }catch (Exception e){
                }
                break;
            case 17:
                ToastUtil.show(getResString(R.string.text_foot_print_cancel_thumb_up_success));
                try{
                    FootprintItemDo footprintItemDo = (FootprintItemDo)listController.getAdapter().getItems().get(Integer.valueOf(data.toString()));
                    footprintItemDo.setLike_count(footprintItemDo.getLike_count() - 1);
                    footprintItemDo.setHas_like(0);
                    listController.getAdapter().notifyDataSetChanged();
                }catch (Exception e){
                }
                break;
            case 2:
                listController.getAdapter().getItems().remove(Integer.valueOf(data.toString()));
                listController.getAdapter().notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Uses the current pageIndex, so each load-more asks for the page after the last one
        // received.
        onLoadEmpty();
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onRefresh() {
        // Reset before loading so the response is treated as page 0 in onRequestSuccess.
        pageIndex = 0;
        onLoadEmpty();
    }

    @Override
    public void onRefreshComplete() {
        ptrHomeMaterialStylePtrFrame.refreshComplete();
    }

    @Subscribe(
            tags = {@Tag("update_foot_print_list")}
    )
    public void update(String payload) {
        // Same as onRefresh, but also shows the refresh indicator at 80dp before reloading page 0.
        pageIndex = 0;
        ptrHomeMaterialStylePtrFrame.setStartRefresh(DensityUtil.dp2px(80.0F));
        onLoadEmpty();
    }

    /**
     * Deleting is not handled from this list.
     */
    @Override
    public void onDeleteClick(final View view, final int position) {

    }

    @Override
    public void onCommentClick(View view, int position) {
        Bundle args = new Bundle();
        args.putString("key_action", "key_comment");
        // The item is passed with action "key_comment" under the same extra keys that
        // FootprintDtlActivity reads. The target is page id 40.
        args.putSerializable("key_foot_print_item", (FootprintItemDo) listController.getAdapter().getItems().get(position));
        PageJumper.getInstance().jump(40, args, null);
    }

    @Override
    public void onLikeClick(View view, int position) {
        // Toggles the like. has_like 0 sends an add with code 3, otherwise a delete with code 17.
        // The position goes with the request, and onRequestSuccess reads it back as data to find
        // the item to update.
        FootprintItemDo footprintItemDo = (FootprintItemDo)listController.getAdapter().getItems().get(position);
        Map<String,String> params = new HashMap<>();
        // type "2" marks a like here, while onCollectClick uses "1" for a collect.
        params.put("type","2");
        params.put("id","" + footprintItemDo.getId());
        if(footprintItemDo.getHas_like() == 0){
            ((FootprintHisPresenter)ensurePresenter()).addFootprintAction(params,3, position);
        }else{
            ((FootprintHisPresenter)ensurePresenter()).deleteFootprintAction(params,17, position);
        }
    }

    @Override
    public void onCollectClick(View view, int position) {
        // Same toggle pattern as onLikeClick. has_collect 0 sends an add with code 1, otherwise a
        // delete with code 16.
        FootprintItemDo footprintItemDo = (FootprintItemDo)listController.getAdapter().getItems().get(position);
        Map<String,String> params = new HashMap<>();
        params.put("type","1");
        params.put("id","" + footprintItemDo.getId());
        if(footprintItemDo.getHas_collect() == 0){
            ((FootprintHisPresenter)ensurePresenter()).addFootprintAction(params,1, position);
        }else{
            ((FootprintHisPresenter)ensurePresenter()).deleteFootprintAction(params,16, position);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle args = new Bundle();
        args.putString("key_action", "key_dtl");
        // Same jump as onCommentClick, but with action "key_dtl".
        args.putSerializable("key_foot_print_item", (FootprintItemDo) listController.getAdapter().getItems().get(position));
        PageJumper.getInstance().jump(40, args, null);
    }
}
