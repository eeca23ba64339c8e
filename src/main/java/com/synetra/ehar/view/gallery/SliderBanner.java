/*
 * Auto-advancing banner that wires a pager and a dot indicator found among its own children, so
 * setAdapter must run after those children exist. startPlay then posts a task every 3 seconds that
 * moves to the next page and wraps to the first. A press pauses the timer, and a release or cancel
 * restarts a full interval. A single tap becomes the view's own click, and detaching cancels the
 * pending advance.
 */
package com.synetra.ehar.view.gallery;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.synetra.ehar.R;

/**
 * 轮播图: 包含ViewPager(vp_home_banner_pager)和IndicatorContainer(dc_home_banner_indicator),
 * 自动翻页,触摸时暂停,单击触发自身的点击监听
 */
public class SliderBanner extends RelativeLayout {
    private static final int PLAY_INTERVAL = 3000;

    private final Handler handler = new Handler();
    private ViewPager pager;
    private IndicatorContainer indicator;
    private BannerAdapter adapter;
    private boolean playing;
    private final GestureDetector tapDetector;

    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 1) {
                // On page 3 of 4, (3 + 1) % 4 gives page 0; with 0 or 1 pages the task skips the
                // move but still reposts itself, so it keeps polling until the adapter has more
                // pages.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
            }
            handler.postDelayed(this, PLAY_INTERVAL);
        }
    };

    public SliderBanner(Context context) {
        this(context, null);
    }

    public SliderBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Each touch passes through this detector before normal dispatch, so a tap
                // anywhere, even over the pager, fires the banner's click listener.
                return performClick();
            }
        });
    }

    public void setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        pager = (ViewPager) findViewById(R.id.vp_home_banner_pager);
        indicator = (IndicatorContainer) findViewById(R.id.dc_home_banner_indicator);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // setAdapter looks views up by id, so a layout without the indicator leaves it
                // null, which this check tolerates.
                if (indicator != null) {
                    indicator.setCurrent(SliderBanner.this.adapter.getRealPosition(position));
                }
            }
        });
    }

    public void startPlay() {
        playing = true;
        // Removing the callback first stops repeated calls from stacking several advancing tasks.
        handler.removeCallbacks(playNext);
        handler.postDelayed(playNext, PLAY_INTERVAL);
    }

    public void setCurrentPage(int page) {
        pager.setCurrentItem(page, false);
        if (indicator != null) {
            indicator.setCurrent(page);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        if (playing) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    handler.removeCallbacks(playNext);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    handler.removeCallbacks(playNext);
                    handler.postDelayed(playNext, PLAY_INTERVAL);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(playNext);
        super.onDetachedFromWindow();
    }
}
