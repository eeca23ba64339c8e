/*
 * Shows a paged list of footprint entries, either the user's own or another user's, under a header
 * that shows a banner, an avatar and a name. Delayed init builds the header, the adapter and the
 * ListController, then requests the first page. Initial load, load-more and refresh all go through
 * onLoadEmpty, which sends the current page to FootprintHisPresenter with request code 0. Answers
 * come back to onRequestSuccess keyed by request code: 0 delivers a page, while 1, 2, 3, 16 and 17
 * confirm the collect, delete, like, uncollect and unlike requests that the item click callbacks
 * send, and each of these patches the affected item in place. pageNum is shared state: it advances
 * only when a page arrives and is reset by refresh.
 */
package com.synetra.ehar.footprint;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.jump.PageJumper;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.frame.base.util.bitmap.BitmapUtil;
import com.frame.base.util.image.ImageLoader;
import com.frame.base.util.other.ToastUtil;
import com.frame.base.view.list.ListConfig;
import com.frame.base.view.list.ListDivider;
import com.frame.base.view.list.ListController;
import com.frame.base.view.list.ListState;
import com.frame.base.view.layout.PtrMaterialFrameLayout;
import com.frame.base.view.widget.RatioImageView;
import com.synetra.ehar.R;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.footprint.adapter.FootprintListAdapter;
import com.synetra.ehar.footprint.entity.FootprintItemDo;
import com.synetra.ehar.footprint.presenter.FootprintHisPresenter;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineFootPrintActivity extends BaseTitleActivity implements BaseView, ListController.OnLoadMoreListener, ListController.OnRefreshListener, FootprintListAdapter.FootprintItemClickListener {

    @Bind(R.id.ptr_home_material_style_ptr_frame)
    PtrMaterialFrameLayout ptrHomeMaterialStylePtrFrame;
    @Bind(R.id.tr_footprint_list)
    TRecyclerView trFootprintList;
    /**
     * Created in onDelayedInit; every click and result handler reads items through its adapter, so
     * they all assume delayed init has already run.
     */
    private ListController listController;
    /**
     * Zero-based page index sent as "page"; after two successful page loads it is 2, so the next
     * load-more asks for page 2.
     */
    private int pageNum = 0;
    /**
     * Fixed page size, sent as "size" with every page request.
     */
    private int pageSize = 20;
    /**
     * Index of the item most recently asked to be deleted, -1 before any delete; the delete result
     * (code 2) removes this index because that branch does not read the response.
     */
    private int clickedPosition = -1;
    /**
     * The header views are kept so that showOtherUserHeader can overwrite the stored profile with
     * the visited user's details.
     */
    private TextView nameView;
    private RatioImageView avatarView;

    /**
     * Each call returns a fresh FootprintHisPresenter bound to this activity as its view.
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
        setContentView(R.layout.activity_mine_foot_print);
    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        this.setHeaderTitle(getResString(R.string.text_foot_print_my_step));
    }

    @Override
    public void onDelayedInit() {
        /**
         * 添加header
         */
        View headerView = getLayoutInflater().inflate(R.layout.layout_mine_footprint_header, null);
        // The banner is decoded from the app's assets rather than from a drawable resource.
        Bitmap bitmap = BitmapUtil.loadAssetBitmap(getApplicationContext(), "bg_mine_foot_banner.webp", 1);
        ((ImageView) headerView.findViewById(R.id.img_header_bg)).setImageBitmap(bitmap);
        avatarView = (RatioImageView) headerView.findViewById(R.id.img_mine_avatar);
        // The avatar URL and name come from shared preferences; the avatar is null when none is
        // stored, and the name falls back to the default nick-name string.
        ImageLoader.load(EHAApplication.prefs.getString("avatar", null), avatarView);
        nameView = (TextView) headerView.findViewById(R.id.txt_mine_name);
        nameView
                .setText(EHAApplication.prefs.getString("name", getResString(R.string.text_nick_name)));
        // The header is added before the list config is set, so it sits above the entries.
        trFootprintList.addHeaderView(headerView);

        ptrHomeMaterialStylePtrFrame.setRefreshEnabled(true);
        StaggeredGridLayoutManager layout = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        trFootprintList.addItemDecoration(new ListDivider(this, StaggeredGridLayoutManager.VERTICAL, getResources().getDrawable(R.drawable.list_divider_h10_f8)));
        // TYPE_HIS is chosen only when the "key_action" extra equals "other"; any other value, or
        // no extra at all, gives TYPE_MINE.
        FootprintListAdapter adapter = new FootprintListAdapter(this, getIntent().getStringExtra("key_action") != null && "other".equals(getIntent().getStringExtra("key_action")) ? FootprintListAdapter.TYPE_HIS : FootprintListAdapter.TYPE_MINE);
        adapter.setOnItemClickListener(this);
        listController = new ListController();
        // init runs before the listeners and the config are attached.
        listController.init();
        listController.setOnLoadMoreListener(this);
        listController.setOnRefreshListener(this);
        ListState state = new ListState();
        ListConfig config = new ListConfig.Builder().setAdapter(adapter).setRecyclerView(trFootprintList).setLayoutManager(layout).setState(state).setPtrFrame(ptrHomeMaterialStylePtrFrame).build();
        listController.setConfig(config);

        // This runs after the header is built so that the visited user's values replace the stored
        // defaults; onLoadEmpty then fetches page 0.
        showOtherUserHeader();
        onLoadEmpty();
    }

    private void showOtherUserHeader() {
        // Uses the same "other" test as the adapter choice, so the header and the adapter mode
        // always agree.
        if (getIntent().getStringExtra("key_action") != null && "other".equals(getIntent().getStringExtra("key_action"))) {
            setHeaderTitle(getIntent().getStringExtra("display_name"));
            ImageLoader.load(getIntent().getStringExtra("avatar"), avatarView);
            nameView.setText(getIntent().getStringExtra("display_name") + "");
        }
    }

    @Override
    public void onLoadEmpty() {
        // Page and size go as strings; "uid" is added only when the intent carries one. Request
        // code 0 routes the answer to the page branch.
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", pageNum + "");
        map.put("size", pageSize + "");
        if (getIntent().getStringExtra("uid") != null) {
            map.put("uid", getIntent().getStringExtra("uid"));
        }
        ((FootprintHisPresenter) ensurePresenter()).loadFootprintPage(map, 0);
    }

    @Override
    public void onLoadMore() {
        // Load-more sends the same request; it reaches the next page because the last success
        // incremented pageNum.
        onLoadEmpty();
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onRefresh() {
        // Resets to the first page before reloading.
        pageNum = 0;
        onLoadEmpty();
    }

    @Override
    public void onRefreshComplete() {
        ptrHomeMaterialStylePtrFrame.refreshComplete();
    }

    @Override
    public void onRequestFinish(int requestCode) {
        dismissProgress();
    }

    @Override
    public void onRequestFailure(int requestCode) {
        // pageNum is left as it was, so a retry asks for the same page; the refresh indicator is
        // stopped here as well.
        if (ptrHomeMaterialStylePtrFrame != null)
            ptrHomeMaterialStylePtrFrame.refreshComplete();
        dismissProgress();
    }

    @Override
    public void onRequestSuccess(Object response, int requestCode) {
        // The request code picks the branch; any other code is ignored.
        switch (requestCode) {
            case 0:
                // Only a List response counts as a page, and only then does pageNum advance, for
                // example from 0 to 1 after the first page.
                if (response instanceof List) {
                    List<Object> list = (List<Object>) response;
                    listController.setData(list);
                    pageNum++;
                    ptrHomeMaterialStylePtrFrame.refreshComplete();
                }
                break;
            case 1:
                ToastUtil.show(getResString(R.string.text_foot_print_collect_success));
                try {
                    // For codes 1, 3, 16 and 17 the response's text is parsed as an index into the
                    // adapter items; any parse or index error is swallowed, so the toast still
                    // shows but the list is left unchanged.
                    FootprintItemDo footprintItemDo = (FootprintItemDo) listController.getAdapter().getItems().get(Integer.valueOf(response.toString()));
                    // For example, a collect count of 4 becomes 5, and has_collect set to 1 makes
                    // the next collect click send an uncollect.
                    footprintItemDo.setCollect_count(footprintItemDo.getCollect_count() + 1);
                    footprintItemDo.setHas_collect(1);
                    listController.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                }
                break;
            case 2:
                ToastUtil.show(getResString(R.string.text_foot_print_delete_success));
                try {
                    // Removes by position using the index saved in onDeleteClick.
                    listController.getAdapter().getItems().remove(clickedPosition);
                    listController.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                }
                break;
            case 3:
                ToastUtil.show(getResString(R.string.text_foot_print_thumb_up_success));
                try {
                    FootprintItemDo footprintItemDo = (FootprintItemDo) listController.getAdapter().getItems().get(Integer.valueOf(response.toString()));
                    footprintItemDo.setLike_count(footprintItemDo.getLike_count() + 1);
                    footprintItemDo.setHas_like(1);
                    listController.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                }
                break;
            case 16:
                ToastUtil.show(getResString(R.string.text_foot_print_cancel_collect_success));
                try {
                    FootprintItemDo footprintItemDo = (FootprintItemDo) listController.getAdapter().getItems().get(Integer.valueOf(response.toString()));
                    // Mirrors case 1: the flag goes back to 0 and the count drops by one.
                    footprintItemDo.setHas_collect(0);
                    footprintItemDo.setCollect_count(footprintItemDo.getCollect_count() - 1);
                    listController.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                }
                break;
            case 17:
                ToastUtil.show(getResString(R.string.text_foot_print_cancel_thumb_up_success));
                try {
                    FootprintItemDo footprintItemDo = (FootprintItemDo) listController.getAdapter().getItems().get(Integer.valueOf(response.toString()));
                    // Mirrors case 3, so the next like click sends a like again.
                    footprintItemDo.setLike_count(footprintItemDo.getLike_count() - 1);
                    footprintItemDo.setHas_like(0);
                    listController.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public void onDeleteClick(View itemView, int position) {
        // The position must be saved before the request because the delete result relies on it;
        // the progress shown here is dismissed in onRequestFinish or onRequestFailure.
        clickedPosition = position;
        Map<String, String> map = new HashMap<String, String>();
        FootprintItemDo footprintItemDo = (FootprintItemDo) listController.getAdapter().getItems().get(position);
        map.put("id", footprintItemDo.getId() + "");
        ((FootprintHisPresenter) ensurePresenter()).deleteFootprint(map, 2);
        this.showProgress();
    }

    @Override
    public void onCommentClick(View itemView, int position) {
        Bundle bundle = new Bundle();
        // Comment and item clicks both open page 40 with the serialized item, and differ only in
        // "key_action": "key_comment" here and "key_dtl" for an item click.
        bundle.putString("key_action", "key_comment");
        FootprintItemDo footprintItemDo = (FootprintItemDo) listController.getAdapter().getItems().get(position);
        bundle.putSerializable("key_foot_print_item", footprintItemDo);
        PageJumper.getInstance().jump(40, bundle, null);
    }

    @Override
    public void onLikeClick(View itemView, int position) {
        FootprintItemDo footprintItemDo = (FootprintItemDo) listController.getAdapter().getItems().get(position);
        Map<String, String> map = new HashMap<String, String>();
        // "type" 2 marks a like, where onCollectClick sends 1 for a collect.
        map.put("type", 2 + "");
        map.put("id", footprintItemDo.getId() + "");
        // Toggles: has_like 0 sends a like with code 3, otherwise an unlike with code 17, and the
        // position is passed along each time.
        if (footprintItemDo.getHas_like() == 0)
            ((FootprintHisPresenter) ensurePresenter()).addFootprintAction(map, 3, position);
        else
            ((FootprintHisPresenter) ensurePresenter()).deleteFootprintAction(map, 17, position);
    }

    @Override
    public void onCollectClick(View itemView, int position) {
        FootprintItemDo footprintItemDo = (FootprintItemDo) listController.getAdapter().getItems().get(position);
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", 1 + "");
        map.put("id", footprintItemDo.getId() + "");
        // Same toggle as likes: has_collect 0 sends code 1, otherwise code 16.
        if (footprintItemDo.getHas_collect() == 0)
            ((FootprintHisPresenter) ensurePresenter()).addFootprintAction(map, 1, position);
        else
            ((FootprintHisPresenter) ensurePresenter()).deleteFootprintAction(map, 16, position);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("key_action", "key_dtl");
        FootprintItemDo footprintItemDo = (FootprintItemDo) listController.getAdapter().getItems().get(position);
        bundle.putSerializable("key_foot_print_item", footprintItemDo);
        PageJumper.getInstance().jump(40, bundle, null);
    }
}
