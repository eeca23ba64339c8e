/*
 * A LinearLayout header bar that inflates a layout holding left, title and right TextViews into
 * itself, then styles those views from XML attributes. All three constructors route through
 * initViews, which assigns the TextView fields; the public setters use those fields, so initViews
 * must have run first. After construction, callers change the text, compound drawables and click
 * listeners of the three views, and can fetch the right view itself.
 */
package com.frame.base.view.header;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetra.ehar.R;

/**
 * @Description:自定义headerView,包含左侧、标题和右侧三个文字控件,
 * 根据布局属性设置各控件的文字、字号、颜色和左侧图标
 */
public class BaseHeaderView extends LinearLayout {
    private TextView leftView;
    private TextView titleView;
    private TextView rightView;
    private final int defaultIndex = -1;
    public BaseHeaderView(Context context) {
        super(context);
        initViews(context,null,0);
    }

    public BaseHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context,attrs,0);
    }

    public BaseHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context,attrs,defStyleAttr);
    }

    /**
     * description: 初始化布局和属性样式
     *
     * @param defStyleAttr 参数defStyleAttr可以为0或隐式的“默认限定器”根据主题的属性在布局中引用自定义的自定义属性。
     */
    public void initViews(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's views as children of this header,
        // which is why the findViewById lookups below can only come after this call.
        mInflater.inflate(R.layout.mis_header_layout, this);
        leftView = (TextView) findViewById(R.id.txt_header_left);
        titleView = (TextView) findViewById(R.id.txt_header_title);

        rightView = (TextView) findViewById(R.id.txt_header_right);

        // defStyleAttr lets a theme attribute supply default values, and 0 is passed as the
        // default style resource, so only the XML attributes, that theme attribute and the theme
        // resolve values here.
        TypedArray typeArr = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.BaseHeaderView, defStyleAttr, 0);
        // Walking getIndexCount/getIndex visits only attributes that have a value, so an attribute
        // left unset keeps whatever the inflated layout already gave its view.
        int indexCount = typeArr.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = typeArr.getIndex(i);
            if (index == R.styleable.BaseHeaderView_headerLeftTextSize) {
                // The 16sp fallback is turned into pixels with the display metrics; for example,
                // at a scale factor of 2.0 it becomes 32px. getDimensionPixelSize also returns
                // pixels, so setTextSize uses COMPLEX_UNIT_PX to avoid scaling the size a second
                // time.
                int defaultSize = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, 16, getResources()
                                .getDisplayMetrics());
                int textSize = typeArr.getDimensionPixelSize(index,
                        defaultSize);
                leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            } else if (index == R.styleable.BaseHeaderView_headerLeftText) {
                String leftText = typeArr.getString(index);
                // A null string is skipped, so the layout's own left text stays in place.
                if (leftText != null) {
                    leftView.setText(leftText);
                }
            } else if (index == R.styleable.BaseHeaderView_headerLeftTextColor) {
                // Color.WHITE is only the fallback for a present attribute that cannot be read as
                // a color, since unset attributes never reach this branch.
                int leftTextColor = typeArr.getColor(index, Color.WHITE);
                leftView.setTextColor(leftTextColor);
            } else if (index == R.styleable.BaseHeaderView_headerLeftDrawable) {
                Drawable leftDrawable = typeArr.getDrawable(index);
                // A missing drawable skips to the next attribute, so the left view's existing
                // compound drawables stay unchanged.
                if(leftDrawable==null){
                    continue;
                }
                leftView.setCompoundDrawablesWithIntrinsicBounds(typeArr.getDrawable(index), null, null,null);
            } else if (index == R.styleable.BaseHeaderView_headerTitle) {
                String headerTitle = typeArr.getString(index);
                if (headerTitle != null) {
                    titleView.setText(headerTitle);
                }
            } else if (index == R.styleable.BaseHeaderView_headerTitleSize) {
                // The title falls back to 17sp, one sp larger than the side texts, and is
                // converted to pixels the same way.
                int defaultSize = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, 17, getResources()
                                .getDisplayMetrics());
                int textSize = typeArr.getDimensionPixelSize(index,
                        defaultSize);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            } else if (index == R.styleable.BaseHeaderView_headerTitleColor) {
                int textColor = typeArr.getColor(index, Color.WHITE);
                titleView.setTextColor(textColor);
            } else if (index == R.styleable.BaseHeaderView_headerRightTextSize) {
                int defaultSize = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, 16, getResources()
                                .getDisplayMetrics());
                int textSize = typeArr.getDimensionPixelSize(index,
                        defaultSize);
                rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            } else if (index == R.styleable.BaseHeaderView_headerRightText) {
                String rightText = typeArr.getString(index);
                if (rightText != null) {
                    rightView.setText(rightText);
                }
            } else if (index == R.styleable.BaseHeaderView_headerRightTextColor) {
                int rightTextColor = typeArr.getColor(index, Color.WHITE);
                rightView.setTextColor(rightTextColor);
            }
        }
        // The TypedArray is returned to the system once every index is handled, so it must not be
        // read after this line.
        typeArr.recycle();
    }

    /**
     * description: 设置标题文字
     */
    public void setHeaderTitle(String title) {
        // A null title is ignored and the current text is kept, while an empty string clears it.
        if(title!=null) {
            titleView.setText(title);
        }
    }

    /**
     * description: 输入左侧控件左，顶部，右，底部的图片资源
     */
    public void setHeaderLeftDrawables(int left, int top, int right, int bottom) {
        // These are drawable resource ids, and 0 on a side means no drawable there; any drawable
        // set before is replaced on all four sides.
        leftView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    /**
     * description: 输入左侧Drawable
     */
    public void setHeaderDrawableLeft(Drawable drawable) {
        // Only the left slot is filled, so any top, right or bottom drawable on the left view is
        // cleared, and null clears all four.
        leftView.setCompoundDrawablesWithIntrinsicBounds(
                drawable, null, null, null);
    }

    /**
     * description: 输入左侧文字
     *
     * @param text 文字
     */
    public void setHeaderLeftText(String text) {
        if(text!=null){
            leftView.setText(text );
        }

    }

    /**
     * description: 输入右侧文字
     *
     * @param string 文字
     */
    public void setHeaderRightTitle(String string) {
        if(string!=null){
            rightView.setText(string);
        }

    }

    /**
     * description: 设置右侧控件的左侧图标
     */
    public void setHeaderRightDrawable(Drawable drawable) {
        // The icon is placed to the left of the right view's text, and the other three sides are
        // cleared.
        rightView.setCompoundDrawablesWithIntrinsicBounds(
                drawable, null, null, null);
    }

    /**
     * description: 设置左侧点击监听
     */
    public void setHeaderLeftClicklistener(OnClickListener l) {
        leftView.setOnClickListener(l);
    }

    /**
     * description: 右侧点击监听
     */
    public void setHeaderRightClicklistener(OnClickListener l) {
        rightView.setOnClickListener(l);
    }
    /** description:获取右侧控件
     */
    public TextView getHeaderRightView(){
        // The live view is returned, so changes made through it show up directly in the header.
        return rightView;
    }




}
