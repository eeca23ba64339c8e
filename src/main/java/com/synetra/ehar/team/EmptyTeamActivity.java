/*
 * Screen for a user with no current team: it fills an image view with a bundled asset and closes
 * when the back text is tapped.
 */
package com.synetra.ehar.team;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.util.bitmap.BitmapUtil;
import com.synetra.ehar.R;

public class EmptyTeamActivity extends BaseTitleActivity {

    @Bind(R.id.layout)
    ImageView layout;
    @Bind(R.id.txt_empt_contenty)
    TextView txtEmptContenty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_team);

        // layout is used right after setContentView, so it must already be bound at this point.
        Bitmap result = BitmapUtil.loadAssetBitmap(getApplicationContext(),
                "bg_no_current_group.webp", 1);
        layout.setImageBitmap(result);
    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_EMPTY;
    }

    @Override
    public void onDelayedInit() {
    }

    @OnClick(R.id.txt_back)
    @Override
    public void onClick(View v) {
        // The parent handles the click first; only txt_back then closes the screen, and other ids
        // fall through.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txt_back:
                goBack();
                break;
            default:
                break;
        }
    }

}
