package com.frame.base.view.list;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.frame.base.adapter.BaseListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ListControllerTest {

    private final ListController controller = new ListController();
    private RecyclerView list;
    private int loads;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        list = new RecyclerView(context);
        BaseListAdapter<String> adapter = new BaseListAdapter<String>(context) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(getItem(position));
            }
        };
        controller.init();
        controller.setConfig(new ListConfig.Builder<BaseListAdapter>().setAdapter(adapter).setRecyclerView(list)
                .setLayoutManager(new LinearLayoutManager(context)).build());
        controller.setOnLoadMoreListener(new ListController.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        controller.setData(Arrays.asList("a", "b", "c", "d", "e"));
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 300);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOnceAndAppendsIt() {
        list.scrollBy(0, 1000);
        list.scrollBy(0, 1000);
        assertEquals(1, loads);
        controller.setData(Arrays.asList("f", "g"));
        assertEquals(7, controller.getCount());

        controller.setRefresh(true);
        controller.setData(Arrays.asList("x"));
        assertEquals(1, controller.getCount());
    }

    @Test
    public void noMorePagesMeansNoLoad() {
        controller.setHasMore(false);
        list.scrollBy(0, 1000);
        assertEquals(0, loads);
    }
}
