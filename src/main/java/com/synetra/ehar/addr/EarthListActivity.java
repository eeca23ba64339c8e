/*
 * Lets the user pick a country or district from two lists: a fixed list of common entries and a
 * server-fetched list of all top-level districts filtered by the search box. Every edit of the
 * search text refetches the full list with the current text as keyword, while the common list
 * never changes. A tap does one of two things. It can post the chosen district on the RxBus under
 * the caller's key_event tag and close the page. When key_state is positive, it instead jumps to
 * page id 10 carrying the district and the caller's extras.
 */
package com.synetra.ehar.addr;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.callback.response.ResponseCallback;
import com.frame.base.jump.PageJumper;
import com.frame.base.view.list.ListDivider;
import com.frame.base.view.list.ListConfig;
import com.frame.base.view.list.ListController;
import com.hwangjr.rxbus.RxBus;
import com.synetra.ehar.R;
import com.synetra.ehar.addr.adapter.AddressListAdapter;
import com.synetra.ehar.common.DistrictRepository;
import com.synetra.ehar.common.entity.District;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EarthListActivity extends BaseTitleActivity implements TextWatcher {

    /**
     * Values compared with the key_state extra; the click handlers only test keyState > 0, so
     * STATE_ALL and STATE_SEARCH behave alike and STATE_COMMON acts like the -1 default.
     */
    public static final int STATE_COMMON = 0;
    public static final int STATE_ALL = 1;
    public static final int STATE_SEARCH = 2;

    @Bind(R.id.edit_search_country) EditText editSearchCountry;
    @Bind(R.id.tr_common_country_list) TRecyclerView trCommonCountryList;
    @Bind(R.id.tr_all_country_list) TRecyclerView trAllCountryList;

    private ListController commonAdapter;
    private ListController allAdapter;
    /**
     * Read once in onCreate; it stays -1 when the caller sends no key_state.
     */
    private int keyState = -1;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earth_list);
        // getExtras() is dereferenced directly, so callers have to start this page with at least
        // one extra.
        keyState = getIntent().getExtras().getInt("key_state",-1);
    }

    @Override public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override public void onContentReady() {
        super.onContentReady();
        setHeaderTitle(getResString(R.string.text_nations_or_district));
    }

    @Override public int getBackgroundColor() {
        return getResources().getColor(R.color.app_main_bg_color);
    }


    /**
     * Both lists get the same setup: a single-column vertical staggered grid with a divider, plus
     * their own adapter and controller. The common list gets its data immediately; the full list
     * only gets data when the fetch in onLoadEmpty succeeds.
     */
    @Override public void onDelayedInit() {
        editSearchCountry.addTextChangedListener(this);
        StaggeredGridLayoutManager commonLM = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        trCommonCountryList.addItemDecoration(new ListDivider(this, StaggeredGridLayoutManager.VERTICAL,getResources().getDrawable(R.drawable.list_divider_h1)));
        final AddressListAdapter commonAddressAdapter = new AddressListAdapter(this);
        commonAdapter = new ListController();
        ListConfig listConfig = new ListConfig.Builder()
                .setAdapter(commonAddressAdapter)
                .setRecyclerView(trCommonCountryList)
                .setLayoutManager(commonLM)
                .build();
        commonAdapter.setConfig(listConfig);
        commonAdapter.setData(getCommonDistricts());

        StaggeredGridLayoutManager allLM = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        trAllCountryList.addItemDecoration(new ListDivider(this, StaggeredGridLayoutManager.VERTICAL,getResources().getDrawable(R.drawable.list_divider_h1)));
        final AddressListAdapter allAddressAdapter = new AddressListAdapter(this);
        allAdapter = new ListController();
        listConfig = new ListConfig.Builder()
                .setAdapter(allAddressAdapter)
                .setRecyclerView(trAllCountryList)
                .setLayoutManager(allLM)
                .build();
        allAdapter.setConfig(listConfig);
        trCommonCountryList.setOnItemClickListener(new TRecyclerView.OnItemClickListener() {
            @Override public void onItemClick(TRecyclerView parent, View view, int position, long id) {
                // A positive key_state forwards the chosen district, the caller's dstid (-1 if
                // absent) and key_event to page id 10 instead of returning a result here.
                if(keyState>0) {
                    Bundle arg = new Bundle();
                    arg.putInt("key_state", keyState);
                    arg.putInt("dstid", getIntent().getIntExtra("dstid", -1));
                    arg.putSerializable("dist", commonAddressAdapter.getItems().get(position));
                    arg.putString("key_event", getIntent().getExtras().getString("key_event", ""));
                    PageJumper.getInstance().jump(10, arg, null);
                } else {
                    // Posts the tapped district with the caller's key_event as the RxBus tag (an
                    // empty string if absent), then closes this page.
                    RxBus.get().post(getIntent().getExtras().getString("key_event",""), commonAddressAdapter.getItems().get(position));
                    goBack();
                }
            }
        });
        trAllCountryList.setOnItemClickListener(new TRecyclerView.OnItemClickListener() {
            @Override public void onItemClick(TRecyclerView parent, View view, int position, long id) {
                // Same branching as the common list, but the item is read from the full list's
                // adapter.
                if(keyState>0) {
                    Bundle arg = new Bundle();
                    arg.putInt("key_state", keyState);
                    arg.putInt("dstid", getIntent().getIntExtra("dstid", -1));
                    arg.putSerializable("dist", allAddressAdapter.getItems().get(position));
                    arg.putString("key_event", getIntent().getExtras().getString("key_event", ""));
                    PageJumper.getInstance().jump(10, arg, null);
                } else {
                    RxBus.get().post(getIntent().getExtras().getString("key_event",""), allAddressAdapter.getItems().get(position));
                    goBack();
                }
            }
        });

        onLoadEmpty();
    }

    /**
     * Fetches top-level districts (pid 0) matching the search text, asking for page 0 with up to
     * 1000 items so one request covers the whole list. Only a success touches the full list,
     * replacing its data, and onFinish hides the progress indicator whatever the outcome.
     */
    @Override public void onLoadEmpty() {
        super.onLoadEmpty();
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("pid", String.valueOf(0));
        params.put("keyword", getInputText(editSearchCountry));
        params.put("page", String.valueOf(0));
        params.put("size", String.valueOf(1000));
        DistrictRepository repository = new DistrictRepository();
        repository.fetchDistricts(params, new ResponseCallback<List<District>>() {
            @Override public void onSuccess(List<District> list) {
                super.onSuccess(list);
                allAdapter.setData(list);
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

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after every edit, so each keystroke starts a new fetch with the box's current text.
     */
    @Override public void afterTextChanged(Editable s) {
        onLoadEmpty();
    }


    /**
     * Builds a fresh two-item list on each call, China (id 336, prefix "86") then United States
     * (id 1, prefix "001"), with no network request.
     */
    public List<District> getCommonDistricts() {
        List<District> dist = new ArrayList<>();
        District dis1 = new District();
        dis1.setId(336);
        dis1.setMobile_prefix("86");
        dis1.setName_cn("中国");
        dis1.setName_en("China");

        District dis2 = new District();
        dis2.setId(1);
        dis2.setMobile_prefix("001");
        dis2.setName_cn("美国");
        dis2.setName_en("United States");
        dist.add(dis1);
        dist.add(dis2);
        return dist;
    }
}
