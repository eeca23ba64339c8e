/*
 * Shows a tag text and a content text from an inflated layout, each styled from custom XML
 * attributes for text, size and colour. init inflates the layout and binds the two text views
 * before it applies the attributes, since the views must exist before they can be styled. The
 * content can be replaced and read back in code.
 */
package com.synetra.ehar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.synetra.ehar.R;

public class ListItemTextView extends LinearLayout {

    @Bind(R.id.txt_tag_item)
    TextView txtTagItem;
    @Bind(R.id.txt_content_item)
    TextView txtContentItem;

    /**
     * Fallback colours passed to getColor for the colour attributes; field initialisers run before
     * the constructor body calls init, so they are already set there.
     */
    private final int tagTextColor = getResources().getColor(R.color.app_font_color_33);
    private final int contentTextColor = getResources().getColor(R.color.app_font_color_66);

    /**
     * 代码使用ListItemTextView
     *
     * @param context
     */
    public ListItemTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * xml布局中使用此类
     *
     * @param context
     * @param attrs
     */
    public ListItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * 1、在布局文件中使用style属性导入一个style样式
     * 2、在布局文件中使用ListItemTextView
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public ListItemTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public void init(Context context, AttributeSet attrs, int defStyle) {

        LayoutInflater in = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        in.inflate(R.layout.layout_textview_item, this);
        ButterKnife.bind(this, this);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.ListItemTextView, defStyle, 0);

        // Only attributes that received a value are visited, so any property without an attribute
        // keeps what the inflated layout set.
        final int N = typedArray.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = typedArray.getIndex(i) ;
            switch (attr) {
                case R.styleable.ListItemTextView_tagText:
                    String tag = typedArray.getString(attr);
                    if (tag != null) {
                        txtTagItem.setText(tag);
                    }
                    break;
                case R.styleable.ListItemTextView_contentText:
                    String content = typedArray.getString(attr);
                    if (content != null) {
                        txtContentItem.setText(content);
                    }
                    break;
                case R.styleable.ListItemTextView_tagTextSize:
                    // The size is resolved to pixels and applied with COMPLEX_UNIT_PX so it is not
                    // scaled a second time; the fallback is 28sp, for example 56 px at a scaled
                    // density of 2.
                    txtTagItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(attr,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                                    28, getResources().getDisplayMetrics())));
                    break;
                case R.styleable.ListItemTextView_contentTextSize:
                    // Works like the tag size, with a 26sp fallback.
                    txtContentItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(attr,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                                    26, getResources().getDisplayMetrics())));
                    break;
                case R.styleable.ListItemTextView_tagTextColor:
                    txtTagItem.setTextColor(typedArray.getColor(attr, tagTextColor));
                    break;
                case R.styleable.ListItemTextView_contentTextColor:
                    txtContentItem.setTextColor(typedArray.getColor(attr, contentTextColor));
                    break;
                default:
                    break;
            }
        }

        // Returns the array to the framework, so it must not be read after this.
        typedArray.recycle();
    }

    public void setTextContent(String content){
        if(content == null){
            new Throwable(new NullPointerException());
        }
        txtContentItem.setText(content);
    }

    /**
     * Returns the shown content without leading or trailing whitespace, so text set with
     * surrounding spaces reads back shorter.
     */
    public String getTextContent(){
        return txtContentItem.getText().toString().trim() ;
    }
}
