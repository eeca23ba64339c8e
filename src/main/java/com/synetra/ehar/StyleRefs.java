package com.synetra.ehar;

/**
 * 自定义控件读取的styleable(属性顺序见res/values/attrs.xml)
 */
public final class StyleRefs {

    public static final class Styleables {
        public static final int[] BaseHeaderView = R.styleable.BaseHeaderView;
        public static final int[] ListItemTextView = R.styleable.ListItemTextView;
        public static final int[] ContactItemView = R.styleable.ContactItemView;
    }
}
