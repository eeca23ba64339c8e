/*
 * Static bitmap helpers: decode an asset with a sample size, render a centre-cropped circular copy
 * of a bitmap, and draw a View into a bitmap at its measured size. Each returns a newly created
 * bitmap.
 */
package com.frame.base.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap 工具类:assets 图片、圆形头像、View 截图
 */
public class BitmapUtil {

    /**
     * Returns null when the asset cannot be opened or read, and the stream is closed in finally
     * either way. inSampleSize is passed through as given, so 2 halves each dimension and 4
     * quarters it.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetName, int inSampleSize) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** 取中间正方形缩放到 size 像素并裁成圆形 */
    public static Bitmap toRoundBitmap(Bitmap bitmap, int size) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // The shorter side is scaled to exactly size. For example, a 200x100 bitmap with size 50
        // gives side 100 and scale 0.5, so the image becomes 100x50.
        float scale = (float) size / side;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Centres the scaled image on the output square. In the 200x100 example the translation is
        // x = (50 - 100) / 2 = -25 and y = 0, so the middle 50x50 of the scaled image fills the
        // output.
        matrix.postTranslate((size - bitmap.getWidth() * scale) / 2f, (size - bitmap.getHeight() * scale) / 2f);
        // The shorter scaled side equals size and the translation centres the image, so the image
        // covers the whole square and CLAMP does not stretch any edge pixels into view.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // Draws a circle of radius size/2 centred in the square. Anti-aliasing smooths the edge,
        // and the corners outside the circle stay transparent in ARGB_8888.
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }

    /** 按测量尺寸把 View 绘制成 Bitmap */
    public static Bitmap fromView(View view) {
        // An UNSPECIFIED spec lets the view take its own desired size, ignoring any parent. If the
        // measured width or height is 0, createBitmap throws.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        // layout must run before draw so the view has bounds to draw into.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
