/*
 * A LinearLayout whose shorter constructors chain into the three-argument one, so init runs on
 * every construction.
 */
package com.synetra.ehar.view.clock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AlarmClockListView extends LinearLayout{

    public AlarmClockListView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public AlarmClockListView(Context context, AttributeSet attrs) {
        // A defStyle of 0 applies no default style attribute.
        this(context, attrs,0);
    }

    public AlarmClockListView(Context context){
        // Passing null attrs means no XML attributes are applied.
        this(context,null);
    }

    private void init(Context context, AttributeSet attrs,int defStyle){
    }
}
