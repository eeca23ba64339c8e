/*
 * Shows a team's QR code image and a grid of member avatars, both taken from the launching Intent.
 * onDelayedInit loads the "key_rq_code" image through ImageLoader. It then attaches a
 * NineGridAdapter that loads each avatar string with Glide, and passes the "key_group_avatar" list
 * to the grid after cutting it to nine entries.
 */
package com.synetra.ehar.team;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.util.display.DensityUtil;
import com.frame.base.util.image.ImageLoader;
import com.frame.base.view.widget.RatioImageView;
import com.synetra.ehar.R;
import com.synetra.ehar.view.icon.NineGridAdapter;
import com.synetra.ehar.view.icon.NineGridImageView;

import java.util.ArrayList;

public class CurrentTeamRQCodeActivity extends BaseTitleActivity {
    @Bind(R.id.img_rqcode)
    RatioImageView imgRqcode;
    @Bind(R.id.img_group_avatar)
    NineGridImageView imgGroupAvatar;

    private String rqCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_team_rqcode);
    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override
    public int getBackgroundColor() {
        return getResources().getColor(R.color.app_main_bg_color);
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        setHeaderTitle(getResString(R.string.text_group_qr_code));
    }

    @Override
    public void onDelayedInit() {
        // rqCode is null when the extra is absent; it is only passed on to ImageLoader.
        rqCode = getIntent().getStringExtra("key_rq_code");

        ImageLoader.load(CurrentTeamRQCodeActivity.this, rqCode, imgRqcode);

        // A 1 dp gap between grid cells, converted to pixels for the screen density.
        imgGroupAvatar.setGap(DensityUtil.dp2px(1.0F));

        NineGridAdapter<String> mAdapter = new NineGridAdapter<String>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, String s) {
                // The launcher icon stands in while an avatar loads and replaces it if loading
                // fails.
                Glide.with(CurrentTeamRQCodeActivity.this).load(s)
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(imageView);
            }

            @Override
            protected ImageView createImageView(Context context) {
                // Keeps the adapter's default image view.
                return super.createImageView(context);
            }
        };

        ArrayList<String> objects = getIntent().getStringArrayListExtra("key_group_avatar");
        imgGroupAvatar.setAdapter(mAdapter);
        // the nine-grid view shows at most nine avatars
        if (objects != null && objects.size() > 9) {
            // Removing from the end backwards keeps the remaining indexes stable: a list of 12
            // loses indexes 11, 10 and 9, leaving 0 to 8. A null list or one of nine or fewer is
            // passed on unchanged.
            for (int i = objects.size() - 1; i >= 9; i--) {
                objects.remove(i);
            }
        }
        imgGroupAvatar.setImagesData(objects);
    }
}
