/*
 * Lists the groups the user has joined in a pull-to-refresh, single-column recycler view.
 * onDelayedInit builds the list and immediately calls onLoadEmpty, which asks TeamPresenter for a
 * page under request code 38. onRequestSuccess hands that data to the ListController. Pulling down
 * resets the page index and runs the same request, and tapping an item's check control opens page
 * 53 with that group's id.
 */
package com.synetra.ehar.im;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.jump.PageJumper;
import com.frame.base.mvp.view.BaseView;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.util.bitmap.BitmapUtil;
import com.frame.base.util.display.DensityUtil;
import com.frame.base.view.layout.PtrMaterialFrameLayout;
import com.frame.base.view.list.ListDivider;
import com.frame.base.view.list.ListConfig;
import com.frame.base.view.list.ListController;
import com.frame.base.view.list.ListViewHelper;
import com.synetra.ehar.R;
import com.synetra.ehar.team.adapter.TeamListAdapter;
import com.synetra.ehar.team.entity.TeamDo;
import com.synetra.ehar.team.presenter.TeamPresenter;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OldTeamListActivity extends BaseTitleActivity implements BaseView, ListController.OnRefreshListener,
        ListController.OnLoadMoreListener, TeamListAdapter.OnCheckClickListener {

    @Bind(R.id.tr_team_list)
    TRecyclerView trTeamList;

    private ListController listController;
    private final int firstPage = 1;
    /**
     * Sent as the "page" parameter, with pageSize as "size"; onRefresh resets it to 0, so each
     * request asks for page "0" with size "20".
     */
    private int pageIndex = 0;
    private int pageSize = 20;

    @Bind(R.id.ptr_material_style_ptr_frame)
    PtrMaterialFrameLayout ptrMaterialStylePtrFrame;

    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public Object getHostPresenter() {
        return createPresenter();
    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    public TeamPresenter createPresenter() {
        return new TeamPresenter(this);
    }

    /**
     * setBackground needs API 16, which the annotation declares. The background is decoded from an
     * asset file and applied to the refresh frame.
     */
    @TargetApi(16)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_team_list);
        Bitmap bg = BitmapUtil.loadAssetBitmap(getApplicationContext(), "bg_current_group_check.webp", 1);
        ptrMaterialStylePtrFrame.setBackground(new BitmapDrawable(bg));
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        setHeaderTitle(getResString(R.string.text_im_tour_mates));
    }

    @Override
    public void onDelayedInit() {
        initList();
    }

    /**
     * A single-column vertical staggered grid behaves like a plain list. The ListController
     * receives this activity's refresh and load-more callbacks and a config that ties together the
     * adapter, recycler view, layout manager, view helper and refresh frame.
     */
    private void initList() {
        ptrMaterialStylePtrFrame.setRefreshEnabled(true);
        View headerView = new View(this);
        trTeamList.addHeaderView(headerView);
        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

        trTeamList.addItemDecoration(new ListDivider(OldTeamListActivity.this, StaggeredGridLayoutManager.VERTICAL,
                getResources().getDrawable(R.drawable.list_divider_h10_tran)));

        TeamListAdapter adapter = new TeamListAdapter(OldTeamListActivity.this);
        adapter.setOnCheckClickListener(this);
        listController = new ListController();
        listController.setOnRefreshListener(this);
        listController.setOnLoadMoreListener(this);
        ListViewHelper viewHelper = new ListViewHelper();

        ListConfig viewConfigs = new ListConfig.Builder<>()
                .setAdapter(adapter)
                .setRecyclerView(trTeamList)
                .setLayoutManager(staggeredGridLayoutManager)
                .setViewHelper(viewHelper)
                .setPtrFrame(ptrMaterialStylePtrFrame)
                .build();
        listController.setConfig(viewConfigs);
        // Sets the refresh start threshold on the frame to 80dp.
        ptrMaterialStylePtrFrame.setStartRefresh(DensityUtil.dp2px(80.0F));
        // Requests the first page directly, so data loads without waiting for a pull.
        onLoadEmpty();
    }

    public void onRequestStart(int requestCode) {

    }

    @Override
    public void onRequestFinish(int requestCode) {
        // Ends the pull indicator when a request finishes; the null check covers a call that
        // arrives while the frame is not bound.
        if (ptrMaterialStylePtrFrame != null) {
            ptrMaterialStylePtrFrame.refreshComplete();
        }
    }

    @Override
    public void onRequestSuccess(Object resultData, int requestCode) {
        switch (requestCode) {
            // 38 is the code that onLoadEmpty passes to getGroupJoinLists, so this cast matches
            // that call's result.
            case 38:
                List<TeamDo> entities = (List<TeamDo>) resultData;
                listController.setData(entities);
                break;
        }
    }

    @Override
    public void onCheckClick(View v, int position) {
        // Reads the tapped TeamDo from the adapter's items by position and passes its id to page
        // 53, started for result with request code 1.
        TeamDo item = (TeamDo) listController.getAdapter().getItems().get(position);
        Bundle data = new Bundle();
        data.putString("id", item.getId());
        PageJumper.getInstance().jumpForResult(this, 53, data, 1);
    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onRefresh() {
        // Resetting to the first index before calling onLoadEmpty makes a pull-to-refresh send the
        // same request as the initial load.
        pageIndex = 0;
        onLoadEmpty();
    }

    @Override
    public void onLoadMore() {

    }


    @Override
    public void onLoadEmpty() {
        // Runs the base class handling first, then sends the current page index and size to
        // getGroupJoinLists with code 38.
        super.onLoadEmpty();
        Map<String, String> parameter = new HashMap<>();
        parameter.put("page", String.valueOf(this.pageIndex));
        parameter.put("size", String.valueOf(this.pageSize));
        ((TeamPresenter) ensurePresenter()).getGroupJoinLists(parameter, 38);
    }
}
