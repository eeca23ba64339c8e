/*
 * Shows footprint entries in a RecyclerView, choosing one of three view types from how many
 * pictures an entry lists. Entries with several pictures get their own layout. Entries with no
 * picture or one picture share a layout. Every type uses the same holder class, and the holder is
 * given both the entry and the user type string passed to the constructor. Binding wires five
 * controls to one listener. The listener is checked only when a click happens, so a listener set
 * after binding still receives clicks on rows that are already shown.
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
import com.synetra.ehar.footprint.entity.FootprintItemDo;
import com.synetra.ehar.footprint.viewholder.MineFootprintListItemViewHolder;

public class FootprintListAdapter extends BaseListAdapter<FootprintItemDo> {

    /**
     * These are possible values for the constructor's type argument. This class never compares
     * against them; it passes the stored string on unchanged.
     */
    public static String TYPE_ALL = "all";
    public static String TYPE_MINE = "mine";
    public static String TYPE_HIS = "his";

    /**
     * Fixed at construction and sent unchanged to every bindFootprint call.
     */
    private String userType;
    private Context context;
    private FootprintItemClickListener itemClickListener;

    public FootprintListAdapter(Activity context, String type){
        super(context);
        this.context = context;
        this.userType = type;
    }

    /**
     * getItemViewType returns these codes and onCreateViewHolder switches on them; the values must
     * stay distinct.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_SINGLE_IMAGE = 1;
    private final int VIEW_TYPE_MULTI_IMAGE = 2;

    // The view type depends on whether the item has no picture, one picture or several comma-separated pictures
    @Override
    public int getItemViewType(int position) {
        FootprintItemDo footprintItemDo = getItems().get(position);
        String pic = footprintItemDo.getPic();
        // Null, empty and strings of five characters or fewer count as no picture. For example,
        // "x.png" has length 5 and gives VIEW_TYPE_ITEM.
        if (pic != null && pic.length() > 5){
            // Comma split example: "a.jpg,b.jpg" gives two parts, so the multi type. "a.jpg,"
            // gives one part, because split drops trailing empty strings, so the single type.
            String[] images = pic.split(",");
            if (images.length == 1){
                return VIEW_TYPE_SINGLE_IMAGE;
            }
            else {
                return VIEW_TYPE_MULTI_IMAGE;
            }
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MineFootprintListItemViewHolder holder;
        switch (viewType){
            // The item and single-image types inflate the same layout; only the multi-image type
            // uses a different one.
            case VIEW_TYPE_ITEM:
                holder =  new MineFootprintListItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mine_footprint_list_item,parent, false));
                break;
            case VIEW_TYPE_SINGLE_IMAGE:
                holder =  new MineFootprintListItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mine_footprint_list_item, parent, false));
                break;
            case VIEW_TYPE_MULTI_IMAGE:
                holder =  new MineFootprintListItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mine_footprint_list_items, parent, false));
                break;
            // getItemViewType only returns the three codes above; any other code falls back to the
            // plain layout.
            default:
                holder =  new MineFootprintListItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mine_footprint_list_item,parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        // The cast holds because every branch of onCreateViewHolder builds this holder type.
        MineFootprintListItemViewHolder listItemViewHolder = (MineFootprintListItemViewHolder) holder;
        listItemViewHolder.bindFootprint(getItems().get(position), userType);
        // The position is captured at bind time and sent unchanged when clicked. The listener is
        // read again on each click, so it may be null or replaced at any time.
        listItemViewHolder.cbFootprintComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.onCommentClick(v, position);
                }
            }
        });

        listItemViewHolder.cbFootprintLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.onLikeClick(v,  position);
                }
            }
        });

        listItemViewHolder.cbFootprintCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    itemClickListener.onCollectClick(v, position);
                }
            }
        });

        listItemViewHolder.txtDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    itemClickListener.onDeleteClick(v, position);
                }
            }
        });
        listItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener. Passing null silences all five click callbacks.
     */
    public void setOnItemClickListener(FootprintItemClickListener listener){
        this.itemClickListener = listener;
    }

    /**
     * Each callback receives the clicked view and the row position from the last bind.
     */
    public interface FootprintItemClickListener{
        void onDeleteClick(View v, int position);
        void onCommentClick(View v, int position);
        void onLikeClick(View v, int position);
        void onCollectClick(View v, int position);
        void onItemClick(View v, int position);
    }
}
