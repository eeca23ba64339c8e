// Stand-in for EaseUI: the base of its fragments (an optional title bar, then initView and setUpView).
package com.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.easeui.R;
import com.frame.base.view.header.BaseHeaderView;

public abstract class EaseBaseFragment extends Fragment {
    protected BaseHeaderView titleBar;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleBar = (BaseHeaderView) getView().findViewById(R.id.title_bar);
        initView();
        setUpView();
    }

    protected abstract void initView();

    protected abstract void setUpView();
}
