/*
 * Lists the child districts of the district passed in the dist extra. On a tap, it jumps to the
 * page id given by the dstid extra, passing both the parent and the chosen child. The children are
 * fetched when the delayed init runs, using the parent's id as pid.
 */
package com.synetra.ehar.addr;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.callback.response.ResponseCallback;
import com.frame.base.jump.PageJumper;
import com.frame.base.view.list.ListDivider;
import com.frame.base.view.list.ListConfig;
import com.frame.base.view.list.ListController;
import com.synetra.ehar.R;
import com.synetra.ehar.addr.adapter.AddressListAdapter;
import com.synetra.ehar.common.DistrictRepository;
import com.synetra.ehar.common.entity.District;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegionListActivity extends BaseTitleActivity {
    @Bind(R.id.tr_dist_list) TRecyclerView trDistList;
    private ListController regionAdapter;
    private District parentDistrict;
    private int keyState =-1;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_list);
        keyState = getIntent().getExtras().getInt("key_state",-1);
        // The cast expects the dist extra to hold a District, and parentDistrict must be non-null
        // before onLoadEmpty because the fetch reads its id.
        parentDistrict = (District) getIntent().getExtras().getSerializable("dist");
    }

    @Override public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override public int getBackgroundColor() {
        return getResources().getColor(R.color.app_main_bg_color);
    }

    @Override public void onContentReady() {
        super.onContentReady();
        setHeaderTitle(getResString(R.string.text_district));
    }

    @Override public void onDelayedInit() {
        // A one-column vertical staggered grid with a divider, the same setup as the country
        // lists.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        trDistList.addItemDecoration(new ListDivider(this, StaggeredGridLayoutManager.VERTICAL,getResources().getDrawable(R.drawable.list_divider_h1)));
        final AddressListAdapter addressAdapter = new AddressListAdapter(this);
        regionAdapter = new ListController();
        ListConfig listConfig = new ListConfig.Builder()
                .setAdapter(addressAdapter)
                .setRecyclerView(trDistList)
                .setLayoutManager(staggeredGridLayoutManager)
                .build();
        regionAdapter.setConfig(listConfig);
        trDistList.setOnItemClickListener(new TRecyclerView.OnItemClickListener() {
            @Override public void onItemClick(TRecyclerView parent, View view, int position, long id) {
                Bundle arg = new Bundle();
                // dist1 is the parent and dist2 the tapped child; the target page id comes from
                // the caller's dstid extra, or -1 when it was not given.
                arg.putSerializable("dist1", parentDistrict);
                arg.putSerializable("dist2", addressAdapter.getItems().get(position));
                PageJumper.getInstance().jump(getIntent().getIntExtra("dstid", -1), arg, null);
            }
        });
        // Loading starts only after the list controller is configured, because onSuccess writes
        // into regionAdapter.
        onLoadEmpty();
    }

    /**
     * Requests page 0 of up to 1000 children of the parent; for example, a parent with id 336
     * sends pid "336". Only a successful response updates the list, and onFinish dismisses the
     * progress indicator whatever the outcome.
     */
    @Override public void onLoadEmpty() {
        super.onLoadEmpty();
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("pid", "" + parentDistrict.getId());
        params.put("page", String.valueOf(0));
        params.put("size", String.valueOf(1000));
        DistrictRepository repository = new DistrictRepository();
        repository.fetchDistricts(params, new ResponseCallback<List<District>>() {
            @Override public void onSuccess(List<District> list) {
                super.onSuccess(list);
                regionAdapter.setData(list);
            }

            @Override public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }

            @Override public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });
    }
}
