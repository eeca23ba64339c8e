/*
 * Lets the user search for map places by typed text and returns the chosen place to the caller.
 * Text changes are debounced through a main-thread Handler. A Runnable then builds the query
 * parameters and hands them to a MapSearchPresenter. The success callback swaps the history list
 * for the results list and loads the results into searchHelper. Tapping a result that has
 * coordinates packs it into a JFWLoaction, returns it as the RESULT_OK extra "jfw_location" and
 * finishes. Both list controllers are built in onDelayedInit, so they must exist before any result
 * or item click arrives.
 */
package com.synetra.ehar.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnTextChanged;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.frame.base.util.other.ToastUtil;
import com.frame.base.view.list.ListConfig;
import com.frame.base.view.list.ListController;
import com.frame.base.view.list.ListDivider;
import com.frame.base.view.list.ListItemAnimator;
import com.synetra.ehar.R;
import com.synetra.ehar.map.adapter.MapAddrListAdapter;
import com.synetra.ehar.map.entity.BaiduAddressDo;
import com.synetra.ehar.map.entity.JFWLoaction;
import com.synetra.ehar.map.presenter.MapSearchPresenter;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapSearchActivity extends BaseTitleActivity implements TextWatcher, BaseView {

    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public Object getHostPresenter() {
        return createPresenter();
    }

    public MapSearchPresenter createPresenter() {
        return new MapSearchPresenter(this);
    }

    @Bind(R.id.edit_search_country)
    EditText editSearchCountry;

    @Bind(R.id.tr_map_addr_history_list)
    TRecyclerView trMapAddrHistoryList;

    @Bind(R.id.tr_map_addr_search_list)
    TRecyclerView trMapAddrSearchList;

    @Bind(R.id.txt_tag)
    TextView txtTag;

    private ListController historyHelper;

    private ListController searchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search);
    }

    @Override
    protected void onDestroy() {
        // Drops any search still queued by afterTextChanged so it cannot run after the activity is
        // destroyed.
        handler.removeCallbacks(searchRunnable);
        super.onDestroy();
    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        setHeaderTitle(getResString(R.string.text_search));
    }

    @Override
    public int getBackgroundColor() {
        return getResources().getColor(R.color.app_main_bg_color);
    }

    @Override
    public void onDelayedInit() {
        setupHistoryList();
        setupSearchList();
    }

    private void setupHistoryList() {
        View footerView = getLayoutInflater().inflate(R.layout.layout_map_search_history_reclerview_footer, null);
        trMapAddrHistoryList.addFooterView(footerView);
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        trMapAddrHistoryList.addItemDecoration(new ListDivider(this, StaggeredGridLayoutManager.VERTICAL,getResources().getDrawable(R.drawable.list_divider_h1)));
        MapAddrListAdapter listAdapter = new MapAddrListAdapter(this);
        historyHelper = new ListController();
        ListItemAnimator itemAnimator = new ListItemAnimator();
        ListConfig listConfig = new ListConfig
                .Builder<MapAddrListAdapter>()
                .setAdapter(listAdapter)
                .setRecyclerView(trMapAddrHistoryList)
                .setLayoutManager(layoutManager)
                .setItemAnimator(itemAnimator)
                .build();
        historyHelper.setConfig(listConfig);

        trMapAddrHistoryList.setOnItemClickListener(new TRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(TRecyclerView parent, View view, int position, long id) {
            }
        });
    }

    private void setupSearchList() {
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        trMapAddrSearchList.addItemDecoration(new ListDivider(this, StaggeredGridLayoutManager.VERTICAL,getResources().getDrawable(R.drawable.list_divider_h1)));
        MapAddrListAdapter listAdapter = new MapAddrListAdapter(this);
        searchHelper = new ListController();
        ListConfig listConfig = new ListConfig
                .Builder<MapAddrListAdapter>()
                .setAdapter(listAdapter)
                .setRecyclerView(trMapAddrSearchList)
                .setLayoutManager(layoutManager)
                .build();
        searchHelper.setConfig(listConfig);
        trMapAddrSearchList.setOnItemClickListener(new TRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(TRecyclerView parent, View view, int position, long id) {
                // The search list has no header or footer, so the click position indexes the
                // adapter items directly. Those items are the ResultsBean objects passed in by
                // onRequestSuccess.
                BaiduAddressDo.ResultsBean bean= (BaiduAddressDo.ResultsBean) searchHelper.getAdapter().getItems().get(position);
                // A result without a location gives no coordinates, so the user gets a toast and
                // the screen stays open.
                if(bean.getLocation()==null){
                    ToastUtil.show("获取不到该地址信息");
                }else{
                    // Reuses the launching intent as the result, so any extras it arrived with are
                    // returned alongside jfw_location.
                    Intent intent=getIntent();
                    JFWLoaction loaction=new JFWLoaction();
                    // Parts are joined with no separator: city "X", district "Y" and name "Z" give
                    // "XYZ".
                    loaction.setAddress(bean.getCity()+bean.getDistrict()+bean.getName());
                    loaction.setPlaceName(bean.getName());
                    loaction.setLatitude(bean.getLocation().getLat());
                    loaction.setLongitude(bean.getLocation().getLng());
                    intent.putExtra("jfw_location",loaction);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
            }
        });
    }

    /**
     * Created while the activity is constructed on the main thread, so posted searches run on the
     * main looper.
     */
    protected Handler handler = new Handler();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    // debounce: only search once typing pauses for 200 ms
    @OnTextChanged(R.id.edit_search_country)
    @Override
    public void afterTextChanged(Editable s) {
        // Cancelling the pending run before reposting means only the last keystroke's timer
        // survives. Typing three characters 100 ms apart fires one search, 200 ms after the third.
        handler.removeCallbacks(searchRunnable);
        handler.postDelayed(searchRunnable, 200);
    }

    /**
     * Reads the field when it runs, not when it was posted, so the query is whatever the field
     * holds once typing has paused.
     */
    protected Runnable searchRunnable = new Runnable() {

        @Override
        public void run() {
            // Builds the suggestion-request parameters: the API key from resources, a fixed
            // region, the typed text and JSON output. The presenter is then called with request
            // code 1.
            Map<String, String> params = new HashMap<>();
            params.put("ak", getResString(R.string.baidu_ak));
            params.put("region", "全国");
            params.put("query", getInputText(editSearchCountry));
            params.put("output", "json");
            ((MapSearchPresenter) ensurePresenter()).search(params, 1);
        }
    };

    public void showLoading(int mask) {

    }

    @Override
    public void onRequestFinish(int requestCode) {

    }

    @Override
    public void onRequestSuccess(Object data, int requestCode) {
        // Casts the payload to the ResultsBean list. View updates go through runOnUiThread because
        // the result may arrive on a network thread.
        final List<BaiduAddressDo.ResultsBean> list= (List<BaiduAddressDo.ResultsBean>) data;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty result shows the tag text and the history list and hides the
                // results list. A non-empty result does the reverse.
                if(list!=null && list.size()>0){
                    txtTag.setVisibility(View.GONE);
                    trMapAddrHistoryList.setVisibility(View.GONE);
                    trMapAddrSearchList.setVisibility(View.VISIBLE);
                }else{
                    txtTag.setVisibility(View.VISIBLE);
                    trMapAddrHistoryList.setVisibility(View.VISIBLE);
                    trMapAddrSearchList.setVisibility(View.GONE);
                }
                // Runs in both branches, so the search controller receives the new list even when
                // it is null or empty.
                searchHelper.setRefresh(true);
                searchHelper.setData(list);
            }
        });
    }
}
