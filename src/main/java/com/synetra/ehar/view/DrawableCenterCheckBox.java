/*
 * A CheckBox that centres its left drawable and its text together across the widget's width.
 * Before the normal drawing runs, it shifts the canvas right by half of the unused width.
 */
package com.synetra.ehar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class DrawableCenterCheckBox extends CheckBox {

    public DrawableCenterCheckBox(Context context, AttributeSet attrs,int defStyle){
        super(context,attrs,defStyle);
    }

    public DrawableCenterCheckBox(Context context, AttributeSet attrs){
        super(context,attrs);
    }
    public DrawableCenterCheckBox(Context context){
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // Index 0 of getCompoundDrawables is the left drawable. If there is no left drawable,
            // the box draws with no shift.
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawableLeft.getIntrinsicWidth();
                // With text 100px, drawable 40px and padding 10px, the body is 150px. In a
                // 300px-wide box this gives a translation of (300 - 150) / 2 = 75px.
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
