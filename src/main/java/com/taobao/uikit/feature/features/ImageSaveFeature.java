/*
 * Adds a long-press "save" menu to an ImageView host. beforeDispatchTouchEvent tracks whether the
 * finger has stayed near its down point with a single pointer, and beforePerformLongClick opens a
 * dialog only in that case. The dialog lists every entry of saveActions, keyed by its label.
 * setHost seeds one default entry whose action renders the view's drawable into a bitmap and
 * writes it as a PNG under the public Pictures directory. Callers can add more entries with
 * addSaveAction, and clicking a row runs its action on the host and then dismisses the dialog.
 */
package com.taobao.uikit.feature.features;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.uikit.R;
import com.taobao.uikit.feature.callback.ImageTouchCallback;
import com.taobao.uikit.feature.callback.TouchCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

public class ImageSaveFeature extends BaseFeature<ImageView> implements ImageTouchCallback, TouchCallback {
    private Context context;
    /**
     * A new dialog replaces this on each showSaveDialog call, and the field is cleared after a row
     * is clicked.
     */
    private Dialog dialog;
    /**
     * Holds the coordinates of the latest ACTION_DOWN, against which move distance is measured.
     */
    private PointF downPoint = new PointF();
    private ImageView imageView;
    /**
     * True from ACTION_DOWN until the touch moves too far or a second pointer lands; it gates the
     * dialog on long press.
     */
    private boolean touchStill = false;
    /**
     * Maps a dialog label to its action. A duplicate key replaces the earlier action, and HashMap
     * iteration order, not insertion order, decides the row order.
     */
    private HashMap<String, SaveAction> saveActions = new HashMap<>();

    public interface SaveAction {
        void onSave(ImageView view);
    }

    @Override
    public void setHost(ImageView imageView) {
        super.setHost(imageView);
        this.imageView = imageView;
        // The context comes from the host, and the default entry's label is read from resources,
        // so the row text follows the current locale.
        this.context = imageView.getContext();
        if (this.context != null) {
            this.saveActions.put(this.context.getResources().getString(R.string.uik_save_image), new SaveAction() {
                @Override
                public void onSave(ImageView view) {
                    ImageSaveFeature.this.saveImage(view);
                }
            });
        }
    }

    @Override
    public void beforePerformLongClick() {
        // A drag or a pinch that ends in a long click shows nothing, because only a touch that
        // stayed still and single-pointer leaves this flag set.
        if (this.touchStill) {
            showSaveDialog();
        }
    }

    @Override
    public void afterPerformLongClick() {
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {
    }

    @Override
    public void beforeDispatchTouchEvent(MotionEvent motionEvent) {
        // Masking strips the pointer index bits, so ACTION_POINTER_DOWN is recognised for any
        // finger.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.downPoint.set(motionEvent.getX(), motionEvent.getY());
                this.touchStill = true;
                return;
            case MotionEvent.ACTION_MOVE:
                // Moving more than 10 pixels cancels the dialog.
                float dx = motionEvent.getX() - this.downPoint.x;
                float dy = motionEvent.getY() - this.downPoint.y;
                // The check is per axis in raw pixels. A move of 8 px right and 8 px down keeps
                // touchStill, while 11 px on either axis clears it.
                if (Math.abs(dx) > 10.0f || Math.abs(dy) > 10.0f) {
                    this.touchStill = false;
                    return;
                }
                return;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger means a multi-touch gesture, not a press-and-hold.
                this.touchStill = false;
                return;
            default:
                return;
        }
    }

    @Override
    public void afterDispatchTouchEvent(MotionEvent motionEvent) {
    }

    @Override
    public void beforeOnTouchEvent(MotionEvent motionEvent) {
    }

    @Override
    public void afterOnTouchEvent(MotionEvent motionEvent) {
    }

    /**
     * Adds or replaces the row with this label; the change shows in the next dialog built.
     */
    public void addSaveAction(String key, SaveAction action) {
        this.saveActions.put(key, action);
    }

    @SuppressLint({"InflateParams"})
    private void showSaveDialog() {
        // With no actions nothing is shown. setHost adds the default entry whenever the context is
        // non-null, so the map is normally not empty.
        if (this.saveActions.size() > 0) {
            this.dialog = new Dialog(this.context, R.style.uik_imagesavedialog);
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated with a null root because the dialog supplies the window; the
            // lint warning about that is suppressed on the method.
            LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.uik_image_save_dialog, null);
            Iterator<String> it = this.saveActions.keySet().iterator();
            while (it.hasNext()) {
                TextView textView = (TextView) layoutInflater.inflate(R.layout.uik_image_save_choice, linearLayout, false);
                String label = it.next();
                textView.setText(label);
                final SaveAction saveAction = this.saveActions.get(label);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The action receives the host image view, not the clicked row.
                        saveAction.onSave(ImageSaveFeature.this.imageView);
                        // Dismissing and nulling the field lets the next long press build a fresh
                        // dialog.
                        if (ImageSaveFeature.this.dialog != null && ImageSaveFeature.this.dialog.isShowing()) {
                            ImageSaveFeature.this.dialog.dismiss();
                            ImageSaveFeature.this.dialog = null;
                        }
                    }
                });
                linearLayout.addView(textView);
                // A divider goes only between rows, so three actions give three rows and two
                // dividers.
                if (it.hasNext()) {
                    linearLayout.addView(layoutInflater.inflate(R.layout.uik_choice_divider, linearLayout, false));
                }
            }
            this.dialog.setContentView(linearLayout);
            this.dialog.show();
        }
    }

    private void saveImage(ImageView imageView) {
        int width;
        int height;
        // The foreground drawable is preferred and the background is the fallback. With neither, a
        // failure toast is shown and nothing is written.
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            drawable = imageView.getBackground();
            if (drawable == null) {
                Toast.makeText(this.context.getApplicationContext(), getResString(R.string.uik_save_image_fail_get), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // getIntrinsicWidth returns -1 for drawables with no natural size, such as a
        // ColorDrawable, so the view's laid-out size is used instead. A bitmap drawable of
        // intrinsic size 300x200 gives a 300x200 bitmap whatever the view size.
        if (drawable.getIntrinsicWidth() == -1) {
            width = imageView.getWidth();
        } else {
            width = drawable.getIntrinsicWidth();
        }
        if (drawable.getIntrinsicHeight() == -1) {
            height = imageView.getHeight();
        } else {
            height = drawable.getIntrinsicHeight();
        }
        // RGB_565 stores no alpha channel, so the saved PNG is opaque.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        // Drawable.draw paints within the drawable's current bounds, so what lands in the bitmap
        // depends on the bounds the host has set.
        drawable.draw(new Canvas(bitmap));
        if (bitmap != null) {
            // The file name is the hash code of the drawable's toString. Two saves whose drawable
            // gives the same string write the same path, and the later one overwrites the earlier.
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
                    + "/" + drawable.toString().hashCode() + ".png";
            // The Pictures directory may not exist yet, so mkdirs creates it before the stream is
            // opened.
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(path);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                // The media-scanner broadcast asks the system to index the new file so gallery
                // apps can list it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(path)));
                this.context.sendBroadcast(intent);
                Toast.makeText(this.context.getApplicationContext(), getResString(R.string.uik_save_image_success), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this.context.getApplicationContext(), getResString(R.string.uik_save_image_fail_full), Toast.LENGTH_SHORT).show();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return;
        }
        Toast.makeText(this.context.getApplicationContext(), getResString(R.string.uik_save_image_fail_get), Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads a string resource through the host's context, which setHost must have set.
     */
    private String getResString(int resId) {
        return this.context.getResources().getString(resId);
    }
}
