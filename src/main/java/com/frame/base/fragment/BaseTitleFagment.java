/*
 * Builds a fragment's view either inside a shared title layout with a header bar or straight from
 * the subclass layout, chosen by getLayoutType(). onAttach calls getPresenter and then onAttached.
 * onCreateView inflates the view, sets the background, binds ButterKnife fields, and then calls
 * onViewReady followed by initViews. onDestroyView unbinds those fields. The header helpers only
 * act once onCreateView has built the title layout, because headerView stays null in the other
 * layout mode.
 */
package com.frame.base.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.frame.base.view.TitleBarHost;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.view.header.BaseHeaderView;
import com.synetra.ehar.R;

public abstract class BaseTitleFagment<T extends BasePresenter> extends BaseFragment implements TitleBarHost {

    /**
     * getPresenter returns this field as it is, so it stays null unless a subclass assigns it or
     * overrides getPresenter.
     */
    protected T presenter;

    protected View rootView;

    protected int layoutType = 0;

    /**
     * 返回子类是用哪种布局的方式,0代表由父类来管理，其他值代表子类全部接管
     *
     * @return
     */
    public abstract int getLayoutType();

    public abstract void initViews();

    protected BaseHeaderView headerView;

    /***
     * 返回内容布局的资源id
     * @return
     */
    public abstract int getLayoutId();


    public Object getPresenterAsObject() {
        return getPresenter();
    }

    /**
     * The base getPresenter only reads the field, so calling it here fills the field only if an
     * override assigns it.
     */
    protected T ensurePresenter() {
        if (presenter == null) {
            getPresenter();
        }
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        //初始化bar标题视图
        if (getLayoutType() == 0) {
            // Layout type 0: the shared title frame becomes the root, the header is tinted with
            // the app main color, and the subclass layout is inflated with container for layout
            // params but added to the layout_content frame.
            rootView = inflater.inflate(R.layout.base_fragment_title, container, false);
            headerView = (BaseHeaderView) rootView.findViewById(R.id.bhv_title_view);
            headerView.setBackgroundColor(getActivity().getResources().getColor(R.color.app_main_color));
            FrameLayout contentView = (FrameLayout) rootView.findViewById(R.id.layout_content);
            contentView.addView(inflater.inflate(getLayoutId(), container, false));
        } else {
            // Any other layout type: the subclass layout is the whole root and headerView is left
            // null.
            rootView = inflater.inflate(getLayoutId(), container, false);
        }

        // Applied in both branches, so subclasses change it by overriding getBackgroundColor,
        // which is black by default.
        rootView.setBackgroundColor(getBackgroundColor());

        //butterknife
        ButterKnife.bind(this, rootView);
        // Views are bound first so both onViewReady and initViews can use the bound fields.
        onViewReady();
        //初始化视图
        initViews();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs during attach, before onAttached and before any view exists, so presenter setup in
        // an override is ready for onCreateView.
        getPresenter();
        onAttached();
    }


    @Override
    public Toolbar getToolbar() {
        return null;
    }

    public void onInitData() {

    }

    public void onViewReady() {

    }


    public T getPresenter() {
        return this.presenter;
    }


    public void onShow() {

    }

    public void onHide() {

    }

    public void onAttached() {

    }

    public int getBackgroundColor() {
        return Color.BLACK;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed drops the references to the old views.
        ButterKnife.unbind(this);
    }

    /**
     * 获取头部视图
     *
     * @return
     */
    protected BaseHeaderView getHeaderView() {
        return headerView;
    }

    /**
     * 设置背景颜色值,注意只对话指定的有背景色的view生效
     *
     * @param color
     */
    protected void setHeaderBackground(int color) {
        // Like the other header setters, this does nothing when headerView is null, meaning a
        // non-zero layout type or a call before onCreateView.
        if (headerView != null)
            headerView.setBackgroundColor(color);
    }

    /**
     * 设置headTitle文字
     *
     * @param title 显示的文本,null时不设置
     */
    protected void setHeaderTitle(String title) {
        // A null title leaves the current header text unchanged.
        if (headerView != null && title != null)
            headerView.setHeaderTitle(title);
        else
            new Throwable("没有标题");

    }

    /**
     * 设置左上角显示的文本 注意使用该方法就不要使用setHeaderLeftDrawable
     *
     * @param title
     */
    protected void setHeaderLeftText(String title) {
        if (headerView != null && title != null)
            headerView.setHeaderLeftText(title);
    }

    /**
     * 设置右上角显示的文本
     *
     * @param title
     */
    protected void setHeaderRightTitle(String title) {
        if (headerView != null && title != null) {
            headerView.setHeaderRightTitle(title);
        }
    }

    /**
     * * 设置左上角显示图片
     *
     * @param drawable Drawable
     */
    protected void setHeaderLeftDrawable(Drawable drawable) {
        if (headerView != null) {
            headerView.setHeaderDrawableLeft(drawable);
        }

    }

    /**
     * 设置右上角显示图片
     *
     * @param drawable Drawable
     */
    protected void setHeaderRightDrawable(Drawable drawable) {
        if (headerView != null)
            headerView.setHeaderRightDrawable(drawable);
    }

    /**
     * 设置右上角按钮监听
     *
     * @param onClickListener
     */
    public void setHeaderRightClickListener(View.OnClickListener onClickListener) {
        // There is no null check here, so this needs layout type 0 and a finished onCreateView, or
        // it throws NullPointerException.
        this.headerView.setHeaderRightClicklistener(onClickListener);
    }

    /**
     * 设置左上角按钮监听
     *
     * @param onClickListener
     */
    public void setHeaderLeftClickListener(View.OnClickListener onClickListener) {
        // Same precondition as the right listener: headerView must already exist.
        this.headerView.setHeaderLeftClicklistener(onClickListener);
    }


}
