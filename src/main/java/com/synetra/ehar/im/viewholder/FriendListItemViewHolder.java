/*
 * Holds one friend list row: the constructor binds the name and avatar views once, and showFriend
 * fills them from a FriendItemDo each time the row is shown.
 */
package com.synetra.ehar.im.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.frame.base.util.image.ImageLoader;
import com.frame.base.view.widget.RatioImageView;
import com.synetra.ehar.R;
import com.synetra.ehar.im.entity.FriendItemDo;

public class FriendListItemViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.txt_friend_name)
    TextView txtFriendName;
    @Bind(R.id.img_friend_view)
    RatioImageView imgFriendView;

    public FriendListItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void showFriend(FriendItemDo fid) {
        // Appending "" turns a null avatar or name into the text "null", so the loader and the
        // text view always receive a non-null string.
        ImageLoader.load(fid.getAvatar() + "", imgFriendView);
        txtFriendName.setText(fid.getDisplay_name() + "");
    }
}
