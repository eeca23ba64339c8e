/*
 * Contract for widgets that can be shown and hidden on demand.
 */
package com.synetra.ehar.im.widget;


public interface Visibility {
	public void show();

	public void hide();
}
