/*
 * Shows a list of comments in a RecyclerView, giving every row the same inflated layout and
 * handing each comment to a view holder to fill in. The delete text and the whole row are wired to
 * click handlers only if a listener has already been set when the row binds. A listener set later
 * reaches only rows bound after that. The handlers pass the clicked view and the row's position to
 * the listener.
 */
package com.synetra.ehar.footprint.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.frame.base.adapter.BaseListAdapter;
import com.synetra.ehar.R;
import com.synetra.ehar.footprint.entity.CommentItemDo;
import com.synetra.ehar.footprint.viewholder.FootprintCommentListItemViewHolder;

/**
 * Only the row type cast in onBindViewHolder is ever created, so that cast always succeeds.
 */
public class CommentListAdapter extends BaseListAdapter<CommentItemDo> {

    private Context context;
    private CommentClickListener commentClickListener;

    public CommentListAdapter(Activity context){
        super(context);
        this.context = context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FootprintCommentListItemViewHolder holder;
        holder = new FootprintCommentListItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot_comment_item, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FootprintCommentListItemViewHolder commentListItemViewHolder = (FootprintCommentListItemViewHolder) holder;
        // The position comes from RecyclerView and indexes straight into the base adapter's item
        // list.
        commentListItemViewHolder.bindComment(getItems().get(position));
        // The check runs at bind time. With no listener, the row keeps whatever handlers it had
        // the last time it was bound.
        if (commentClickListener != null){
            commentListItemViewHolder.txtDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured when the row was bound; it is not read
                    // again when the click happens.
                    commentClickListener.onDeleteClick(v, position);
                }
            });

            commentListItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentClickListener.onItemClick(v, position);
                }
            });
        }
    }

    public void setOnCommentClickListener(CommentClickListener listener){
        this.commentClickListener = listener;
    }

    /**
     * Both callbacks receive the clicked view and the adapter position from the last bind of that
     * row.
     */
    public interface CommentClickListener{
        void onDeleteClick(View v, int position);
        void onItemClick(View v, int position);
    }
}
