/*
 * Shows each kind of dialog under a fixed tag in the given FragmentManager, first removing any
 * fragment already under that tag. Each show is then forced to run at once with
 * executePendingTransactions. Listeners are not handed to the fragments; each show method stores
 * its listener in the shared callbackHolder. After recreation, bindListener recovers that listener
 * from the state passed to the constructor. Exceptions while showing are caught and dropped, so a
 * show that fails before setListener leaves the previous listener in place.
 */
package com.frame.base.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.synetra.ehar.dialog.RQCodeDialogFragment;

public class DialogManager{

	/**
	 * Public so hosts can save its state and clear the listener. One holder serves every dialog
	 * shown here, so showing a second dialog overwrites the first one's listener.
	 */
	public CallbackHolder callbackHolder = new CallbackHolder();
	private FragmentManager fragmentManager;
	private static final String TAG_PROGRESS = "progress";

	/**
	 * showConfirm and showConfirmWithType share this tag, so either replaces a dialog shown by the
	 * other.
	 */
	private static final String TAG_CONFIRM =  "confirm";

	private static final String TAG_CHARING =  "charing";

	private static final String TAG_RQ_CODE = "rq_code";

	private static final String TAG_LIST = "list";



	/**
	 * savedInstanceState is null on a first start; restoreState then leaves the holder empty.
	 */
	public DialogManager(FragmentManager fragmentManager, Bundle savedInstanceState) {
		this.fragmentManager = fragmentManager;
		this.callbackHolder.restoreState(savedInstanceState);


	}


    public void bindListener(Object host){
        callbackHolder.attachListener(host);
    }

	public void showProgress(String title, boolean useCustomView) {
		// A null manager makes this call a no-op.
		if (fragmentManager != null) {
			try {
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				Fragment fragment = fragmentManager
						.findFragmentByTag(TAG_PROGRESS);
				if (fragment != null) {
					// The removal is committed in its own transaction; executePendingTransactions
					// below runs it together with the show.
					transaction.remove(fragment).commit();
				}

				ProgressDialogFragment
						.newInstance(title, useCustomView).show(fragmentManager, TAG_PROGRESS);
				// Runs pending transactions now, so findFragmentByTag finds the new dialog as soon
				// as this returns.
				fragmentManager.executePendingTransactions();
			} catch (Exception e) {

			}
		}

	}

	public void dismissProgress() {
		// Assumes any fragment under the progress tag is a ProgressDialogFragment; the cast below
		// fails otherwise.
		Fragment fragment = fragmentManager.findFragmentByTag(TAG_PROGRESS);

		if (fragment != null) {
			((ProgressDialogFragment) fragment).dismiss();
			fragmentManager.beginTransaction().remove(fragment).commit();
		}
	}


    public void showConfirm(String content, String left,
			String right, String title, boolean cancelable, final ConfirmDialogFragment.OnDialogListener listener) {
		try {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			Fragment fragment = fragmentManager.findFragmentByTag(TAG_CONFIRM);
			if (fragment != null) {
				transaction.remove(fragment).commit();
			}
			ConfirmDialogFragment.newInstance(
					content, left, right, title, cancelable).show(fragmentManager, TAG_CONFIRM);
			fragmentManager.executePendingTransactions();
            // Stored only after the show succeeded; a null listener clears any earlier one.
            callbackHolder.setListener(listener);
		} catch (Exception e) {

		}
	}


	public void showRqCode(String content, String left,
						   String right, boolean useCustomView, final ConfirmDialogFragment.OnDialogListener listener) {
		try {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			Fragment fragment = fragmentManager.findFragmentByTag(TAG_RQ_CODE);
			if (fragment != null) {
				transaction.remove(fragment).commit();
			}
			RQCodeDialogFragment.newInstance(
					content, left, right, useCustomView).show(fragmentManager, TAG_RQ_CODE);
			fragmentManager.executePendingTransactions();
			// Same listener handling as showConfirm, under its own tag.
			callbackHolder.setListener(listener);
		} catch (Exception e) {

		}
	}
	public void showCharing(String title, boolean useCustomView, final ConfirmDialogFragment.OnDialogListener listener) {
		try {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			Fragment fragment = fragmentManager.findFragmentByTag(TAG_CHARING);
			if (fragment != null) {
				transaction.remove(fragment).commit();
			}
			CharingDialogFragment.newInstance(
					title, useCustomView).show(fragmentManager, TAG_CHARING);
			fragmentManager.executePendingTransactions();
			// Same listener handling as showConfirm, under its own tag.
			callbackHolder.setListener(listener);
		} catch (Exception e) {

		}
	}


	/**
	 * 根据类型弹框
	 */
	public void showConfirmWithType(String content,
									String left,
									int type,
									String right, String title, boolean cancelable, final ConfirmDialogFragment.OnDialogListener listener) {
		try {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			Fragment fragment = fragmentManager.findFragmentByTag(TAG_CONFIRM);
			if (fragment != null) {
				transaction.remove(fragment).commit();
			}
			// type is passed to the fragment's factory overload; this class does not interpret it.
			ConfirmDialogFragment.newInstance(
					content, left, type, right, title, cancelable).show(fragmentManager, TAG_CONFIRM);
			fragmentManager.executePendingTransactions();
			callbackHolder.setListener(listener);
		} catch (Exception e) {

		}
	}


	public void showList(String[] list, boolean cancelable, final ListDialogFragment.OnDialogListener listener) {
		try {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			Fragment fragment = fragmentManager.findFragmentByTag(TAG_LIST);
			if (fragment != null) {
				transaction.remove(fragment).commit();
			}
			// The factory's second argument is fixed to false, and cancelable is applied
			// afterwards through setCancelable.
			ListDialogFragment listDialog = ListDialogFragment.newInstance(list, false);
			listDialog.setCancelable(cancelable);
			listDialog.show(fragmentManager, TAG_LIST);
			fragmentManager.executePendingTransactions();
			// setListener takes a BaseDialogFragment.OnDialogListener, so this compiles only
			// because the list listener type is compatible with it.
			callbackHolder.setListener(listener);
		} catch (Exception e) {

		}
	}
}
