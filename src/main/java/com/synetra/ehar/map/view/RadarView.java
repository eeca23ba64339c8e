/*
 * Draws a circular radar dial with a rotating sweep image and randomly placed marker icons.
 * onMeasure derives all geometry (centre, margin, ring spacing and the scaled sweep bitmap) from
 * the measured width, and onDraw reads that geometry on every pass. While searching is on, onDraw
 * advances the sweep angle and invalidates itself, so redraws keep coming until
 * setSearching(false). addPoint only raises a counter; the random position of each new point is
 * picked on a later draw pass.
 */
package com.synetra.ehar.map.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.synetra.ehar.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@SuppressLint("DrawAllocation")
public class RadarView extends View {
    private Context context;
    private Paint paint;
    /**
     * Geometry set in onMeasure; every ring radius is a multiple of ringStep.
     */
    int centerX, centerY, margin, radius, ringStep;
    private int viewWidth, viewHeight;
    private Bitmap scanBitmap, defaultPointBitmap, lightPointBitmap;

    private boolean searching = false;
    private int scanAngle = 0;
    /**
     * Number of points requested through addPoint; the points list catches up to it one entry per
     * draw pass.
     */
    private int pointCount = 0;
    /**
     * Each entry is an "x/y" pair of pixel offsets from the view's top-left corner, kept in
     * insertion order.
     */
    private List<String> points = new ArrayList<String>();

    private Random random = new Random();

    public RadarView(Context context) {
        super(context);
        init(context);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();

        this.context = context;
        defaultPointBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.radar_default_point_ico));
        lightPointBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.radar_light_point_ico));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 父布局可能先按整页高度量一次(如 RelativeLayout), 尺寸变了就按这次重算
        int width = measureSize(widthMeasureSpec, getSuggestedMinimumWidth());
        int height = measureSize(heightMeasureSpec, getSuggestedMinimumHeight());
        // Geometry and the decoded sweep bitmap are rebuilt only when the size changes, so
        // repeated measure passes with the same size reuse them.
        if (width != viewWidth || height != viewHeight) {
            viewWidth = width;
            viewHeight = height;

            // For a 400 px wide view: margin 40, sweep bitmap 360×360, radius 200 and ringStep 45.
            // The outer filled circle (4 × 45 = 180) then has the same radius as half the sweep
            // bitmap. Height only sets centerY.
            margin = viewWidth / 10;
            scanBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.radar_scan_img), viewWidth - margin, viewWidth - margin, false);
            centerX = viewWidth / 2;
            centerY = viewHeight / 2;

            radius = viewWidth / 2;
            ringStep = ((viewWidth - margin) / 4) / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        paint.setColor(0xFFB8DCFC);
        canvas.drawCircle(centerX, centerY, radius, paint);

        paint.setColor(0xFF3278B4);
        canvas.drawCircle(centerX, centerY, ringStep * 4, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF31C9F2);

        canvas.drawCircle(centerX, centerY, ringStep * 3, paint);
        canvas.drawCircle(centerX, centerY, ringStep * 2, paint);
        canvas.drawCircle(centerX, centerY, ringStep * 1, paint);

        canvas.drawLine(margin / 2, centerY, viewWidth - margin / 2, centerY, paint);
        canvas.drawLine(centerX, viewHeight - margin / 2, centerX, margin / 2, paint);
        // The two diagonals run from 45° to 225° and from 135° to 315° across the outermost ring.
        canvas.drawLine((int) (centerX + ringStep * 4 * Math.cos(Math.toRadians(45))), (int) (centerY + ringStep * 4 * Math.sin(Math.toRadians(45))),
                (int) (centerX + ringStep * 4 * Math.cos(Math.toRadians(225))), (int) (centerY + ringStep * 4 * Math.sin(Math.toRadians(225))), paint);
        canvas.drawLine((int) (centerX + ringStep * 4 * Math.cos(Math.toRadians(135))), (int) (centerY + ringStep * 4 * Math.sin(Math.toRadians(135))),
                (int) (centerX + ringStep * 4 * Math.cos(Math.toRadians(315))), (int) (centerY + ringStep * 4 * Math.sin(Math.toRadians(315))), paint);

        // Save and restore keep the rotation to the sweep image, so the point icons drawn later
        // are not rotated.
        canvas.save();
        if (searching) {
            canvas.rotate(scanAngle, centerX, centerY);
            canvas.drawBitmap(scanBitmap, centerX - scanBitmap.getWidth() / 2, centerY - scanBitmap.getHeight() / 2, null);
            // Adds 3 degrees per frame; the angle keeps growing and is never reset.
            scanAngle += 3;
        } else {
            canvas.drawBitmap(scanBitmap, centerX - scanBitmap.getWidth() / 2, centerY - scanBitmap.getHeight() / 2, null);
        }
        canvas.restore();

        if (pointCount > 0) {
            // At most one new point is created per draw pass; any further requested points are
            // added on later passes.
            if (pointCount > points.size()) {
                // nextInt(ringStep * 6) gives 0 to 6·ringStep−1, so with ringStep 45 each
                // coordinate lands between 45 and 314 px from the top-left edge.
                int x = ringStep + random.nextInt(ringStep * 6);
                int y = ringStep + random.nextInt(ringStep * 6);
                points.add(x + "/" + y);
            }
            for (int i = 0; i < points.size(); i++) {
                String position = points.get(i);
                String[] str = position.split("/");

                // The most recently added point gets the highlighted icon and earlier points get
                // the default icon.
                if (i < points.size() - 1) {
                    canvas.drawBitmap(defaultPointBitmap, Integer.parseInt("" + str[0]), Integer.parseInt("" + str[1]), null);
                } else {
                    canvas.drawBitmap(lightPointBitmap, Integer.parseInt("" + str[0]), Integer.parseInt("" + str[1]), null);
                }
            }
        }

        // Asking for another draw from inside onDraw keeps the sweep moving for as long as
        // searching stays true.
        if (searching) {
            invalidate();
        }
    }

    public void setSearching(boolean early) {
        this.searching = early;
        // Turning searching on starts the self-repeating redraw. Turning it off leads to one more
        // pass that draws the sweep unrotated and then stops.
        invalidate();
    }

    public boolean isSearching() {
        return this.searching;
    }

    public void addPoint() {
        pointCount++;
        invalidate();
    }

    private int measureSize(int widthMeasureSpec, int defaultSize) {
        int resultSize = defaultSize;

        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        int specMode = MeasureSpec.getMode(widthMeasureSpec);

        // EXACTLY and AT_MOST both take the parent's size; UNSPECIFIED falls back to the suggested
        // minimum passed in.
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                resultSize = specSize;
                break;
            case MeasureSpec.AT_MOST:
                resultSize = specSize;
                break;
        }

        return resultSize;
    }
}
