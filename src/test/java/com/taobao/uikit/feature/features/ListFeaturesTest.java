package com.taobao.uikit.feature.features;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.synetra.ehar.MainActivity;
import com.synetra.ehar.Screens;
import com.taobao.uikit.feature.view.TListView;
import com.taobao.uikit.feature.view.TRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Robolectric supplies the Android framework on the JVM, so the activity and views below are built
 * without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class ListFeaturesTest {

    /**
     * Load-more requests the listener saw. JUnit makes a new instance for each test, so this
     * starts empty every time.
     */
    private final List<String> loads = new ArrayList<>();

    /**
     * Labels "row 0" up to "row count-1", one per entry.
     */
    private static String[] rows(int count) {
        String[] rows = new String[count];
        for (int i = 0; i < count; i++) {
            rows[i] = "row " + i;
        }
        return rows;
    }

    @Test
    public void scrollToBottomShowsTheLastRowAndLoadsNoMoreOnceAutoLoadIsOff() {
        // setup() takes the activity through create, start and resume, so it can hold the content
        // view.
        Activity page = Robolectric.buildActivity(MainActivity.class).setup().get();
        TRecyclerView list = new TRecyclerView(page);
        list.setLayoutManager(new LinearLayoutManager(page));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView row = new TextView(parent.getContext());
                // Each row is 100 px high, so the 40 rows stand far taller than the window and
                // reaching the last one needs a real scroll.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                // ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                // Index 39, checked at the end, is the last of these 40 rows.
                return 40;
            }
        });
        page.setContentView(list);
        RecyclerFeature feature = new RecyclerFeature(page, 0);
        feature.setHost(list);
        feature.setFooterVisible(true);
        feature.setRefreshListener(new RecyclerFeature.RefreshListener() {
            @Override
            public void onPullDownToRefresh() {
            }

            @Override
            public void onPullUpToRefresh() {
                loads.add("more");
            }
        });
        // On, then off: the test then shows that turning it off takes effect, not just that the
        // default is off.
        feature.setAutoLoadMore(true);
        feature.setAutoLoadMore(false);
        Screens.pass(100);

        feature.scrollToBottom();
        Screens.pass(100);
        LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
        // Row 39 is the last row, so the scroll reached the end.
        assertTrue(manager.findLastVisibleItemPosition() >= 39);
        // Reaching the end must not have asked for more rows.
        assertTrue(loads.isEmpty());
    }

    @Test
    public void thePageIndicatorCountsPagesWhenTheTotalIsUnknown() {
        Activity page = Robolectric.buildActivity(MainActivity.class).setup().get();
        TListView list = new TListView(page);
        list.setAdapter(new ArrayAdapter<>(page, android.R.layout.simple_list_item_1, rows(60)));
        page.setContentView(list);
        ListViewFeature feature = new ListViewFeature();
        feature.setHost(list);
        feature.setItemHeight(10);
        Screens.pass(100);

        list.setSelection(25);
        Screens.pass(100);
        // Example: last visible row 34 gives 34 / 10 + 1 = page 4; rows 0 to 9 are page 1.
        assertEquals(list.getLastVisiblePosition() / 10 + 1, feature.getCurrentPage());
    }
}
