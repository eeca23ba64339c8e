/*
 * Wraps a view in a new FrameLayout through a fluent builder. on starts the builder, the option
 * methods return it for chaining, and create returns the wrapper for the caller to insert where
 * the child was.
 */
package com.frame.base.view.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 波纹布局: on(view)...create()把条目View包在一层FrameLayout里(波纹效果本身不绘制)
 */
public class MaterialRippleLayout extends FrameLayout {

    public MaterialRippleLayout(Context context) {
        super(context);
    }

    public static RippleBuilder on(View view) {
        return new RippleBuilder(view);
    }

    public static class RippleBuilder {
        private final View child;

        private RippleBuilder(View child) {
            this.child = child;
        }

        public RippleBuilder rippleOverlay(boolean overlay) {
            return this;
        }

        public RippleBuilder rippleAlpha(float alpha) {
            return this;
        }

        public RippleBuilder rippleColor(int color) {
            return this;
        }

        public RippleBuilder rippleHover(boolean hover) {
            return this;
        }

        /**
         * The child must not already have a parent, since addView would throw
         * IllegalStateException. The wrapper takes over the child's layout params so it sizes as
         * the child did, and the child fills the wrapper.
         */
        public View create() {
            MaterialRippleLayout layout = new MaterialRippleLayout(child.getContext());
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params != null) {
                layout.setLayoutParams(params);
            }
            layout.addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return layout;
        }
    }
}
