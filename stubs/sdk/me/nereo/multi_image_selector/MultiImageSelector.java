// Stand-in for the multi-image-selector library (me.nereo): builds the request and opens the picker.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class MultiImageSelector {
    public static final String EXTRA_RESULT = "select_result";

    private int count = 9;
    private boolean single;
    private ArrayList<String> origin;

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    // no camera on the stand-in: only the pictures folder is offered
    public MultiImageSelector showCamera(boolean show) {
        return this;
    }

    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    public MultiImageSelector single() {
        single = true;
        return this;
    }

    public MultiImageSelector multi() {
        single = false;
        return this;
    }

    public MultiImageSelector origin(ArrayList<String> images) {
        origin = images;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_COUNT, count);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SINGLE, single);
        intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_ORIGIN, origin);
        activity.startActivityForResult(intent, requestCode);
    }
}
