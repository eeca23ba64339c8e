/*
 * An ImageView that tells RecyclableDrawable instances whether they are on screen. Each new
 * drawable is marked displayed and the one it replaces is marked not displayed. Detaching from the
 * window clears the image, so the last drawable is unmarked as well.
 */
package com.synetra.ehar.im.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.synetra.ehar.im.utils.RecyclableDrawable;

public class RecyclingImageView extends ImageView {

	public RecyclingImageView(Context context) {
		super(context);
	}

	public RecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDetachedFromWindow() {
		setImageDrawable(null);

		super.onDetachedFromWindow();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// The current drawable is captured before the superclass call replaces it; otherwise the
		// old drawable could not be unmarked.
		final Drawable previousDrawable = getDrawable();

		super.setImageDrawable(drawable);

		markDrawable(drawable, true);

		markDrawable(previousDrawable, false);
	}

	/**
	 * Recurses through LayerDrawable layers, so recyclable drawables nested at any depth are
	 * marked; other drawable types are left alone.
	 */
	private static void markDrawable(Drawable drawable, boolean displayed) {
		if (drawable instanceof RecyclableDrawable) {
			((RecyclableDrawable) drawable).setDisplayed(displayed);
		} else if (drawable instanceof LayerDrawable) {
			LayerDrawable layerDrawable = (LayerDrawable) drawable;
			final int count = layerDrawable.getNumberOfLayers();
			for (int i = 0; i < count; i++) {
				markDrawable(layerDrawable.getDrawable(i), displayed);
			}
		}
	}

}
