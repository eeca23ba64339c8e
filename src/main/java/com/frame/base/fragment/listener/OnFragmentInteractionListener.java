/*
 * Callback a host implements to receive URIs from BaseFragment.dispatchInteraction.
 */
package com.frame.base.fragment.listener;

import android.net.Uri;

public interface OnFragmentInteractionListener {
	void onFragmentInteraction(Uri uri);
}
