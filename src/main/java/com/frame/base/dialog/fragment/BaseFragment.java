/*
 * Gives each fragment a DialogManager on its child fragment manager and carries the dialog
 * listener across recreation. The holder's state is written in onSaveInstanceState and read back
 * in onActivityCreated, where the fragment itself is offered for rebinding.
 */
package com.frame.base.dialog.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.frame.base.activity.BaseActivity;
import com.frame.base.dialog.DialogManager;

/**
 * fragment基础类
 */
public abstract class BaseFragment extends Fragment{

    protected BaseActivity activity;
    public DialogManager dialogManager;

    /**
     * Requires onActivityCreated to have run, since dialogManager is null before that.
     */
    public void clearListener(){
        dialogManager.callbackHolder.setListener(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        dialogManager.callbackHolder.saveState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dialogManager = new DialogManager(getChildFragmentManager(),savedInstanceState);
        // Passing this lets the holder reinstall the fragment, or one of its field values, as the
        // listener if its class matches the saved name.
        dialogManager.bindListener(this);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // activity stays null for hosts that are not a BaseActivity.
        if (activity instanceof BaseActivity) {
            this.activity = (BaseActivity) activity;
        }
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
    
}
