/*
 * Holds one row of a footprint's comment list. The constructor binds six child views, and
 * bindComment fills them from a CommentItemDo. Construction must come first, because the fields
 * stay null until ButterKnife.bind runs. The avatar is requested as a square thumbnail, and a
 * reply gets a prefixed text. A bottom wrapper shows only when the stored uid matches the
 * comment's uid.
 */
package com.synetra.ehar.footprint.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.frame.base.util.date.DateUtil;
import com.frame.base.util.image.ImageLoader;
import com.frame.base.util.display.DensityUtil;
import com.frame.base.view.widget.RatioImageView;
import com.synetra.ehar.R;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.footprint.entity.CommentItemDo;

import java.util.Date;

public class FootprintCommentListItemViewHolder extends RecyclerView.ViewHolder{

    /**
     * Side length for the square thumbnail request below, computed once per holder from 60 dp.
     */
    private final int thumbSize = DensityUtil.dp2px(60.0F);
    public View itemView;
    @Bind(R.id.img_avatar)
    RatioImageView imgAvatar;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.txt_date)
    TextView txtDate;
    @Bind(R.id.txt_comment_content)
    TextView txtCommentContent;
    @Bind(R.id.txt_delete)
    public TextView txtDelete;
    @Bind(R.id.bottom_wrapper)
    LinearLayout bottomWrapper;
    public FootprintCommentListItemViewHolder(View itemView){
        super(itemView);
        this.itemView = itemView;
        ButterKnife.bind(this,itemView);
    }

    public void bindComment(CommentItemDo commentItem){
        // Adds a thumbnail query to the avatar URL. For example, with thumbSize 120 it appends
        // ?imageMogr2/thumbnail/120x120.
        ImageLoader.loadAvatar(itemView.getContext(), commentItem.getAvatar() + "?imageMogr2/thumbnail/" + thumbSize + "x" + thumbSize, imgAvatar);
        // Concatenating with an empty string shows a null name as the text null instead of passing
        // null to setText.
        txtName.setText(""+commentItem.getDisplay_name());
        // create_time is taken as milliseconds since the epoch by the Date constructor.
        txtDate.setText(DateUtil.formatDate(new Date(commentItem.getCreate_time())));
        // A nonzero reply uid marks a reply. The text becomes the localized send label, a space,
        // the replied-to name, a colon and the content.
        if(commentItem.getReply_comment_uid() != 0){
            txtCommentContent.setText(itemView.getContext().getResources().getString(R.string.text_foot_print_send) + " " + commentItem.getReply_comment_display_name()+": "+commentItem.getContent());
        }else{
            txtCommentContent.setText(""+commentItem.getContent());
        }
        // The uid defaults to -1 when none is stored, so the wrapper stays hidden unless a
        // comment's uid is also -1. Both branches set visibility because recycled rows would
        // otherwise keep a previous row's state.
        if(EHAApplication.prefs.getInt("uid",-1) == commentItem.getUid()){
            bottomWrapper.setVisibility(View.VISIBLE);
        }else{
            bottomWrapper.setVisibility(View.GONE);
        }

    }

}
