/*
 * Activity that shows an ImageGridFragment as its entire content view, adding it once under a
 * fixed tag.
 */
package com.synetra.ehar.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.synetra.ehar.im.fragment.ImageGridFragment;

public class ImageGridActivity extends FragmentActivity {
    private static final String TAG = "ImageGridActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fragments are restored after the activity is recreated, such as on rotation, so this tag
        // lookup stops a second grid from being stacked over the restored one.
        if(getSupportFragmentManager().findFragmentByTag(TAG) == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(android.R.id.content, new ImageGridFragment(), TAG);
            ft.commit();
        }
    }

    /**
     * Only defers to the superclass, which passes results on to fragments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

}
