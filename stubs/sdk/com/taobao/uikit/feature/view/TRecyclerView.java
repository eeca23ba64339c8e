// Stand-in for Taobao uikit: a RecyclerView that wraps its adapter with header and footer views and reports item clicks by data position.
package com.taobao.uikit.feature.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TRecyclerView extends RecyclerView {
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private List<View> headers;
    private List<View> footers;
    private HeaderFooterAdapter wrapper;
    private OnItemClickListener itemClickListener;

    public TRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public TRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        if (headers == null) {
            headers = new ArrayList<View>();
            footers = new ArrayList<View>();
        }
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = findChildViewUnder(e.getX(), e.getY());
                if (child == null || itemClickListener == null) {
                    return false;
                }
                int position = getChildAdapterPosition(child) - headers.size();
                if (position < 0 || position >= getItemCount()) {
                    return false;
                }
                itemClickListener.onItemClick(TRecyclerView.this, child, position, wrapper.inner.getItemId(position));
                return true;
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                detector.onTouchEvent(e);
                return false;
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapper = adapter == null ? null : new HeaderFooterAdapter(adapter);
        super.setAdapter(wrapper);
        useFullSpanLookup();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        useFullSpanLookup();
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        footers.add(view);
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    /** Rows in the adapter, headers and footers included. */
    public int getTotalCount() {
        return wrapper == null ? headers.size() + footers.size() : wrapper.getItemCount();
    }

    /** Data rows only. */
    public int getItemCount() {
        return wrapper == null ? 0 : wrapper.inner.getItemCount();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private boolean isHeaderOrFooter(int position) {
        return position < headers.size() || position >= headers.size() + getItemCount();
    }

    // Header and footer rows take the whole width of a grid.
    private void useFullSpanLookup() {
        if (getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) getLayoutManager();
            final GridLayoutManager.SpanSizeLookup source = manager.getSpanSizeLookup();
            if (source instanceof FullSpanLookup) {
                return;
            }
            manager.setSpanSizeLookup(new FullSpanLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeaderOrFooter(position)) {
                        return manager.getSpanCount();
                    }
                    return source.getSpanSize(position - headers.size());
                }
            });
        }
    }

    private abstract static class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
    }

    private View fullSpan(View view) {
        if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            StaggeredGridLayoutManager.LayoutParams full = params == null
                    ? new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new StaggeredGridLayoutManager.LayoutParams(params);
            full.setFullSpan(true);
            view.setLayoutParams(full);
        }
        return view;
    }

    private class HeaderFooterAdapter extends Adapter<ViewHolder> {
        final Adapter inner;

        HeaderFooterAdapter(Adapter adapter) {
            this.inner = adapter;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + headers.size(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition + headers.size(), toPosition + headers.size());
                }
            });
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                return TYPE_HEADER + position;
            }
            int dataPosition = position - headers.size();
            if (dataPosition >= inner.getItemCount()) {
                return TYPE_FOOTER + dataPosition - inner.getItemCount();
            }
            return inner.getItemViewType(dataPosition);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
                return new ViewHolder(fullSpan(headers.get(viewType - TYPE_HEADER))) {
                };
            }
            if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
                return new ViewHolder(fullSpan(footers.get(viewType - TYPE_FOOTER))) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isHeaderOrFooter(position)) {
                inner.onBindViewHolder(holder, position - headers.size());
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isHeaderOrFooter(position)) {
                inner.onBindViewHolder(holder, position - headers.size(), payloads);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(TRecyclerView parent, View view, int position, long id);
    }
}
