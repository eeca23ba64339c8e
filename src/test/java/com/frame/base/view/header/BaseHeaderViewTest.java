package com.frame.base.view.header;

import android.app.Activity;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.synetra.ehar.MainActivity;
import com.synetra.ehar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The xhdpi qualifier fixes the density, so the sp-to-pixel figure is known.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class BaseHeaderViewTest {

    @Test
    public void theLayoutsTitleSizeAndTheLeftIconsGivenByIdShow() {
        Activity page = Robolectric.buildActivity(MainActivity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.headerTitleSize, "20sp").build();
        BaseHeaderView header = new BaseHeaderView(page, attrs);
        float twentySp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, page.getResources().getDisplayMetrics());
        // Allows one pixel of rounding between the computed size and the applied one.
        assertEquals(twentySp, ((TextView) header.findViewById(R.id.txt_header_title)).getTextSize(), 1f);

        // Zero ids leave those sides without a drawable, as the null top drawable shows.
        header.setHeaderLeftDrawables(R.mipmap.common_back, 0, 0, 0);
        TextView left = (TextView) header.findViewById(R.id.txt_header_left);
        assertNotNull(left.getCompoundDrawables()[0]);
        assertNull(left.getCompoundDrawables()[1]);
    }
}
