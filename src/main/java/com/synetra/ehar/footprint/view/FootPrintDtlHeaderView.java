/*
 * Shows the header of a single footprint: the author's avatar, name, post date, text, like and
 * comment counts, and either one sized image or a three-column image grid. Construction inflates
 * the layout and binds the child views, and bindData then fills them from a FootprintItemDo. Taps
 * on the action views and images go out through OnFootprintActionListener, which must be set for
 * any tap to have an effect. setDeletable must be called before bindData to change whether the
 * delete action can show.
 */
package com.synetra.ehar.footprint.view;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.frame.base.util.date.DateUtil;
import com.frame.base.util.image.ImageLoader;
import com.frame.base.util.display.DensityUtil;
import com.frame.base.view.list.ListDivider;
import com.frame.base.view.list.ListConfig;
import com.frame.base.view.list.ListController;
import com.frame.base.view.widget.RatioImageView;
import com.synetra.ehar.R;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.footprint.adapter.FootprintImageGridAdapter;
import com.synetra.ehar.footprint.entity.FootprintItemDo;
import com.synetra.ehar.view.DrawableCenterCheckBox;
import com.synetra.ehar.view.DrawableCenterTextView;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.ArrayList;
import java.util.Date;

/**
 * Compound view that holds the footprint header; it is its own click handler for the
 * ButterKnife-wired action views.
 */
public class FootPrintDtlHeaderView extends FrameLayout implements View.OnClickListener {
    /**
     * Receives every user action; while it is null, clicks and image taps are ignored.
     */
    public OnFootprintActionListener listener;
    @Bind(R.id.img_friend_view)
    RatioImageView imgFriendView;
    @Bind(R.id.txt_friend_name)
    TextView txtFriendName;
    @Bind(R.id.txt_send_date)
    TextView txtSendDate;
    @Bind(R.id.cb_footprint_collect)
    DrawableCenterCheckBox cbFootprintCollect;
    @Bind(R.id.txt_del)
    TextView txtDel;
    private Context context;
    @Bind(R.id.txt_footprint_content)
    TextView txtFootprintContent;
    @Bind(R.id.grid_footprint_image)
    TRecyclerView gridFootprintImage;
    @Bind(R.id.img)
    RatioImageView img;
    @Bind(R.id.layout_img)
    FrameLayout layoutImg;
    @Bind(R.id.cb_footprint_like)
    DrawableCenterCheckBox cbFootprintLike;
    @Bind(R.id.cb_footprint_comment)
    DrawableCenterTextView cbFootprintComment;
    /**
     * Avatar thumbnail edge in pixels, computed once from 60dp and used for both width and height
     * of the requested thumbnail.
     */
    private final int thumbSize = DensityUtil.dp2px(60f);
    private FootprintImageGridAdapter imageGridAdapter;
    private ListController imageGridHelper;
    /**
     * Defaults to true, so the owner sees delete instead of collect unless the caller turns it
     * off.
     */
    private boolean deletable = true;

    public FootPrintDtlHeaderView(Context context) {
        this(context, null);
    }

    public FootPrintDtlHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * Delegates to the two-argument constructor, so init runs exactly once and defStyleAttr is not
     * used.
     */
    public FootPrintDtlHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's views to this FrameLayout;
        // ButterKnife.bind must follow, because the bound fields only exist after inflation.
        layoutInflater.inflate(R.layout.layout_footprint_dtl_header, this);
        ButterKnife.bind(this, this);
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public void bindData(FootprintItemDo fid) {
        // Appends a thumbnail query to the avatar URL with thumbSize for both dimensions, e.g. a
        // 60dp size at density 2 gives 120x120.
        ImageLoader.load(context, fid.getAvatar() + "?imageMogr2/thumbnail/" + thumbSize + "x" + thumbSize, imgFriendView);
        txtFriendName.setText(fid.getDisplay_name());
        txtSendDate.setText(DateUtil.formatDate(new Date(fid.getCreate_time())));
        txtFootprintContent.setText(fid.getDescription());
        cbFootprintLike.setText(fid.getLike_count() + "");
        cbFootprintComment.setText(fid.getComment_count() + "");
        // The collect and like flags are integers, and only the value 1 counts as checked.
        cbFootprintCollect.setChecked(fid.getHas_collect() == 1);
        cbFootprintLike.setChecked(fid.getHas_like() == 1);
        // Delete replaces collect only when deletion is allowed and the stored uid matches the
        // footprint's author; with no stored uid the default of -1 is compared instead.
        if (deletable && EHAApplication.prefs.getInt("uid", -1) == fid.getUid()) {
            txtDel.setVisibility(VISIBLE);
            cbFootprintCollect.setVisibility(GONE);
        } else {
            txtDel.setVisibility(GONE);
            cbFootprintCollect.setVisibility(VISIBLE);
        }

        String pic = fid.getPic();
        // pic is a comma-separated URL list, and a null value or one of five characters or fewer
        // counts as having no images, so both image views are hidden.
        if (pic != null && pic.length() > 5) {
            final String[] urls = pic.split(",");
            // A single URL uses the large image view; two or more, such as "a.jpg,b.jpg", go to
            // the grid.
            if (urls.length == 1) {
                img.setVisibility(VISIBLE);
                gridFootprintImage.setVisibility(GONE);
                ImageLoader.loadWithSize(urls[0], img, new ImageLoader.SizeCallback() {
                    @Override
                    public void onSize(int bWidth, int bHeight) {
                        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.width = DensityUtil.dp2px(200);
                            // Width is fixed at 200dp and height keeps the bitmap's aspect ratio,
                            // e.g. 400px width for an 800x600 bitmap gives 400*600/800 = 300px.
                            layoutParams.height = (int) ((float) DensityUtil.dp2px(200) * bHeight / bWidth);
                            img.setLayoutParams(layoutParams);
                        }
                    }
                });
                img.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> list = new ArrayList<>();
                        // The listener always gets a one-element list with index 0 for the single
                        // image.
                        list.add(urls[0]);
                        if (listener != null) {
                            listener.onImageClick(list, 0);
                        }
                    }
                });
            } else {
                img.setVisibility(GONE);
                gridFootprintImage.setVisibility(VISIBLE);
                // The controller, adapter and dividers are created only on the first grid bind, so
                // binding again reuses them and does not stack more divider decorations.
                if (null == imageGridHelper) {
                    imageGridHelper = new ListController();
                    imageGridAdapter = new FootprintImageGridAdapter(context);
                    StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                    gridFootprintImage.addItemDecoration(new ListDivider(context, StaggeredGridLayoutManager.VERTICAL, getResources().getDrawable(R.drawable.list_divider_h5_white)));
                    // Both a vertical and a horizontal divider are added, so cells are separated
                    // along both axes.
                    gridFootprintImage.addItemDecoration(new ListDivider(context, StaggeredGridLayoutManager.HORIZONTAL, getResources().getDrawable(R.drawable.list_divider_h5_white)));
                    ListConfig imageGridConfig = new ListConfig.Builder<>()
                            .setLayoutManager(staggeredGridLayoutManager)
                            .setRecyclerView(gridFootprintImage)
                            .setAdapter(imageGridAdapter)
                            .build();
                    imageGridHelper.setConfig(imageGridConfig);
                }
                imageGridHelper.setRefresh(true);
                // The list is copied for each bind, and the click listener below captures it, so a
                // grid position indexes the URLs from the latest bind.
                final ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < urls.length; i++) {
                    list.add(urls[i]);
                }
                imageGridHelper.setData(list);
                gridFootprintImage.setOnItemClickListener(new TRecyclerView.OnItemClickListener() {
                    @Override
                    public void onItemClick(TRecyclerView recyclerView, View view, int position, long viewId) {
                        if (listener != null) {
                            listener.onImageClick(list, position);
                        }
                    }
                });
            }
        } else {
            img.setVisibility(GONE);
            gridFootprintImage.setVisibility(GONE);

        }
    }

    /**
     * ButterKnife routes these five view IDs here, and img_foot_print is wired only through this
     * annotation; each ID maps to one listener method.
     */
    @OnClick({R.id.img_foot_print, R.id.txt_del, R.id.cb_footprint_collect, R.id.cb_footprint_like, R.id.cb_footprint_comment})
    @Override
    public void onClick(View v) {
        if (listener != null) {
            switch (v.getId()) {
                case R.id.img_foot_print:
                    listener.onClickFootprint(v);
                    break;
                case R.id.txt_del:
                    listener.onClickDelete(v);
                    break;
                case R.id.cb_footprint_collect:
                    listener.onClickCollect(v);
                    break;
                case R.id.cb_footprint_like:
                    listener.onClickLike(v);
                    break;
                case R.id.cb_footprint_comment:
                    listener.onClickComment(v);
                    break;
            }
        }
    }

    /**
     * Replaces any earlier listener, and passing null turns off every callback.
     */
    public void setOnFootprintActionListener(OnFootprintActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the header's actions, each given the clicked view except for image taps.
     */
    public interface OnFootprintActionListener {

        void onClickFootprint(View v);

        void onClickCollect(View v);

        void onClickDelete(View v);

        void onClickLike(View v);

        void onClickComment(View v);

        /**
         * imageList holds all URLs of the footprint, and position is the index of the tapped image
         * within it.
         */
        void onImageClick(ArrayList<String> imageList, int position);

    }

}
