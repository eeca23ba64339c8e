/*
 * Fills one footprint row: the author's avatar, name, date and text, the like, comment and collect
 * counters and flags, and either one scaled image or a three-column image grid. After ButterKnife
 * binds the annotated views in the constructor, bindFootprint is called for each row with a type
 * string that decides whether collect, delete and the avatar click apply. The grid's adapter and
 * controller are built on the first multi-image bind and kept on the holder for later rebinds.
 * Tapping an image starts BigImageContainerActivity with the image URL list and the tapped index.
 */
package com.synetra.ehar.footprint.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.frame.base.jump.PageJumper;
import com.frame.base.util.date.DateUtil;
import com.frame.base.util.image.ImageLoader;
import com.frame.base.util.display.DensityUtil;
import com.frame.base.view.list.ListDivider;
import com.frame.base.view.list.ListController;
import com.frame.base.view.list.ListConfig;
import com.frame.base.view.widget.RatioImageView;
import com.synetra.ehar.R;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.footprint.adapter.FootprintImageGridAdapter;
import com.synetra.ehar.footprint.adapter.FootprintListAdapter;
import com.synetra.ehar.footprint.entity.FootprintItemDo;
import com.synetra.ehar.other.BigImageContainerActivity;
import com.synetra.ehar.view.DrawableCenterCheckBox;
import com.synetra.ehar.view.DrawableCenterTextView;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.ArrayList;
import java.util.Date;

public class MineFootprintListItemViewHolder extends RecyclerView.ViewHolder{
    private RatioImageView singleImage;
    /**
     * Grid state created together on the first multi-image bind and reused afterwards; all three
     * stay null in holders that have only shown zero or one image.
     */
    private FootprintImageGridAdapter gridAdapter;
    private TRecyclerView imageGrid;
    private ListController gridHelper;
    private final int singleImageSize = DensityUtil.dp2px(200.0F);
    private final int avatarSize = DensityUtil.dp2px(60.0F);
    /**
     * Public reference to the row view, which the click listeners use to reach the Context.
     */
    public View itemView;

    @Bind(R.id.img_friend_view)
    ImageView imgFriendView;
    @Bind(R.id.txt_friend_name)
    TextView txtFriendName;
    @Bind(R.id.txt_send_date)
    TextView txtSendDate;
    @Bind(R.id.cb_footprint_collect)
    public DrawableCenterCheckBox cbFootprintCollect;
    @Bind(R.id.txt_footprint_content)
    TextView txtFootprintContent;
    @Bind(R.id.cb_footprint_like)
    public DrawableCenterCheckBox cbFootprintLike;
    @Bind(R.id.txt_del)
    public TextView txtDel;
    @Bind(R.id.cb_footprint_comment)
    public DrawableCenterTextView cbFootprintComment;

    public MineFootprintListItemViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        // This must run before bindFootprint, which uses every annotated view field without a null
        // check.
        ButterKnife.bind(this,itemView);
    }

    /**
     * TYPE_MINE shows delete and hides collect, and TYPE_HIS does the reverse. Any other type
     * hides delete, shows collect only for posts by someone else, and makes the avatar open that
     * author's page. The first two branches clear the avatar listener because a recycled holder
     * may still carry one from an earlier bind.
     */
    public void bindFootprint(final FootprintItemDo footprint, String type) {
        if(type.equals(FootprintListAdapter.TYPE_MINE)){
            cbFootprintCollect.setVisibility(View.GONE);
            txtDel.setVisibility(View.VISIBLE);
            imgFriendView.setOnClickListener(null);
        }else if(type.equals(FootprintListAdapter.TYPE_HIS)){
            cbFootprintCollect.setVisibility(View.VISIBLE);
            txtDel.setVisibility(View.GONE);
            imgFriendView.setOnClickListener(null);
        }else{
            // The -1 default means that when no uid is stored, no post matches, so collect stays
            // visible.
            if(EHAApplication.prefs.getInt("uid",-1) == footprint.getUid()){
                cbFootprintCollect.setVisibility(View.GONE);
            }else{
                cbFootprintCollect.setVisibility(View.VISIBLE);
            }
            txtDel.setVisibility(View.GONE);
            imgFriendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle params=new Bundle();
                    params.putString("uid", "" + footprint.getUid());
                    PageJumper.getInstance().jump(38, params, null);
                }
            });
        }
        ImageLoader.load(footprint.getAvatar() + "?imageMogr2/thumbnail/" + avatarSize+"x" + avatarSize, imgFriendView);
        txtFriendName.setText(footprint.getDisplay_name());
        txtSendDate.setText(DateUtil.formatDate(new Date(footprint.getCreate_time())));
        txtFootprintContent.setText(footprint.getDescription());
        // Adding the empty string makes these calls use setText(CharSequence); a bare int would be
        // taken as a string resource id.
        cbFootprintLike.setText(""+footprint.getLike_count());
        cbFootprintComment.setText(""+footprint.getComment_count());
        // The flags are ints, and only 1 counts as checked, so 0 or any other value leaves the box
        // unchecked.
        cbFootprintCollect.setChecked(footprint.getHas_collect() == 1);
        cbFootprintLike.setChecked(footprint.getHas_like() == 1);
        String footprintImage = footprint.getPic();
        // A pic value that is null or at most five characters long counts as no images. Otherwise
        // it is a comma-separated list of URLs, and a single entry means a single image.
        if(footprintImage != null && footprintImage.length() > 5){ //有图片
            final String[] pictures = footprintImage.split(",");
            if(pictures.length == 1){ //单张图片
                singleImage = (RatioImageView) itemView.findViewById(R.id.img); //图片初始化
                singleImage.setVisibility(View.VISIBLE);

                // The thumbnail is requested at singleImageSize on both sides, and the callback
                // then resizes the view to match the loaded image's proportions.
                ImageLoader.loadWithSize(pictures[0] + "?imageMogr2/thumbnail/" + singleImageSize + "x" + singleImageSize,singleImage,
                        new ImageLoader.SizeCallback() {
                            @Override
                            public void onSize(int width, int height) {
                                int targetWidth, targetHeight;

                                //长边为 singleImageSize, 短边按比例缩放
                                if (width == 0) {
                                    targetHeight = singleImageSize;
                                    targetWidth = singleImageSize;
                                } else if (width >= height) {
                                    targetWidth = singleImageSize;
                                    targetHeight = (int) ((float) singleImageSize / width * height);
                                } else {
                                    targetHeight = singleImageSize;
                                    targetWidth = (int) ((float) singleImageSize / height * width);
                                }

                                ViewGroup.LayoutParams layoutParams = singleImage.getLayoutParams();

                                // Without layout params, the view keeps its current size.
                                if (layoutParams != null) {
                                    layoutParams.width = targetWidth;
                                    layoutParams.height = targetHeight;

                                    singleImage.setLayoutParams(layoutParams);
                                }
                            }
                        });

                // Opens the viewer on a one-item list at page 0.
                singleImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        final ArrayList<String> imageList = new ArrayList<>();
                        imageList.add(pictures[0]);
                        Intent intent = new Intent();
                        intent.setClass(itemView.getContext(), BigImageContainerActivity.class);
                        intent.putExtra("key_image_list", imageList);
                        intent.putExtra("key_current_page", 0);
                        itemView.getContext().startActivity(intent);
                    }
                });
            }else{ //一组图片
                // Runs only once per holder; later binds reuse the same RecyclerView, controller
                // and adapter and only replace the data below.
                if (imageGrid == null) {
                    imageGrid = (TRecyclerView) itemView.findViewById(R.id.grid_footprint_image);

                    gridHelper = new ListController();

                    gridAdapter = new FootprintImageGridAdapter(itemView.getContext());

                    StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);

                    // Both dividers use the same drawable, which puts gaps between rows and
                    // between columns.
                    imageGrid.addItemDecoration(new ListDivider(itemView.getContext(), StaggeredGridLayoutManager.VERTICAL, itemView.getResources().getDrawable(R.drawable.list_divider_h5_white)));
                    imageGrid.addItemDecoration(new ListDivider(itemView.getContext(), StaggeredGridLayoutManager.HORIZONTAL, itemView.getResources().getDrawable(R.drawable.list_divider_h5_white)));


                    ListConfig helperParams = new ListConfig.Builder<>()
                            .setLayoutManager(gridLayoutManager)
                            .setRecyclerView(imageGrid)
                            .setAdapter(gridAdapter)
                            .build();

                    gridHelper.setConfig(helperParams);
                }

                gridHelper.setRefresh(true);

                // A new ArrayList is built on each bind, passed to the grid and captured by the
                // click listener, so each tap sends the current row's URLs.
                final ArrayList<String> imageList = new ArrayList<String>();
                for (int i = 0;i < pictures.length;i++){
                    imageList.add(pictures[i]);
                }
                gridHelper.setData(imageList);

                imageGrid.setOnItemClickListener(new TRecyclerView.OnItemClickListener() {
                    @Override
                    public void onItemClick(TRecyclerView parent, View clickedView, int position, long id) {
                        Intent intent = new Intent();
                        intent.setClass(itemView.getContext(), BigImageContainerActivity.class);
                        intent.putExtra("key_image_list", imageList);
                        // The tapped grid position becomes the viewer's starting page, and it
                        // matches the URL order from the split.
                        intent.putExtra("key_current_page", position);
                        itemView.getContext().startActivity(intent);
                    }
                });
            }
        }else{//没有图片
            // Hiding the single-image view stops a recycled row from showing the previous post's
            // picture.
            singleImage = (RatioImageView)itemView.findViewById(R.id.img);
            singleImage.setVisibility(View.GONE);
        }

    }

}
