/*
 * Shows a background image and, one second after creation, forwards to another page chosen by
 * whether the IM session reports a logged-in user.
 */
package com.synetra.ehar;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.Bind;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.jump.PageJumper;
import com.frame.base.util.bitmap.BitmapUtil;
import com.synetra.ehar.im.base.ImSession;

public class MainActivity extends BaseTitleActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    @Bind(R.id.img_background) ImageView imgBackground;
    private boolean loggedIn = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The Handler binds to the looper of the creating thread, so the check runs there about
        // 1000 ms later; a logged-in session sets loggedIn and goes to page id 11, and any other
        // case goes to page id 4.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                if (ImSession.getInstance().isLoggedIn()) {
                    loggedIn = true;
                    PageJumper.getInstance().jump(11, null, null);
                    return;
                }
                PageJumper.getInstance().jump(4, null, null);
            }
        }, 1000);
    }

    @Override public int getTitleMode() {
        return TITLE_MODE_EMPTY;
    }

    @Override public void onDelayedInit() {
        Bitmap webpBitmap = BitmapUtil.loadAssetBitmap(getApplicationContext(), "bg_star.webp", 1);
        imgBackground.setImageBitmap(webpBitmap);
    }
}
