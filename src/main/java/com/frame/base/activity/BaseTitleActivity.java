package com.frame.base.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.frame.base.view.TitleBarHost;
import com.frame.base.jump.PageJumper;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.view.header.BaseHeaderView;
import com.hyphenate.util.EMLog;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.synetra.ehar.R;
import com.synetra.ehar.im.base.ImSession;

/**
 * <pre>
 *     desc   : 抽象类
 * </pre>
 */
public abstract class BaseTitleActivity<T extends BasePresenter> extends BaseActivity implements View.OnClickListener, TitleBarHost {

    /**
     * The value picks the root layout in onCreate. 0 and any unknown value both get the navigation
     * layout with the five bottom tabs; it is read once, so changing it later has no effect.
     */
    public abstract int getTitleMode();

    /**
     * Runs on the main thread about 200 ms after setContentView, so it always comes after
     * onContentReady.
     */
    public abstract void onDelayedInit();

    /**
     * 0 has no named constant and means the tabbed navigation layout.
     */
    protected int titleMode = 0;

    private AlertDialog.Builder conflictDialogBuilder;
    private AlertDialog.Builder removedDialogBuilder;

    //无标题
    public static final int TITLE_MODE_NO_TITLE = 1;

    //带标题
    public static final int TITLE_MODE_WITH_TITLE = 2;

    //空白界面
    public static final int TITLE_MODE_EMPTY = 3;

    protected T presenter;

    /**
     * Set before anything else, so each dialog and its logout happen at most once per activity
     * instance, even when showing the dialog fails.
     */
    private boolean conflictShown;
    private boolean removedShown;

    protected TextView imTab;
    protected TextView footTab;
    protected TextView teamTab;
    protected TextView mapTab;
    protected TextView mineTab;

    protected BaseHeaderView headerBar;

    /**
     * Set in onCreate. setContentView adds the page into it, so it must not be called before this
     * class's onCreate has run.
     */
    public ViewGroup contentLayout;

    public View rootView;

    @Override
    public Object getHostPresenter() {
        return getPresenter();
    }

    protected T ensurePresenter() {
        if (presenter == null) {
            presenter = getPresenter();
        }
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleMode = getTitleMode();

        switch (titleMode) {
            case 0:
                // Tabs exist only in this mode. In every other mode the tab fields stay null.
                rootView = LayoutInflater.from(this).inflate(R.layout.activity_title_base_navigation, null, false);
                imTab = (TextView) rootView.findViewById(R.id.home_tab_im);
                footTab = (TextView) rootView.findViewById(R.id.home_tab_foot);
                teamTab = (TextView) rootView.findViewById(R.id.home_tab_team);
                mapTab = (TextView) rootView.findViewById(R.id.home_tab_map);
                mineTab = (TextView) rootView.findViewById(R.id.home_tab_mine);
                imTab.setOnClickListener(this);
                footTab.setOnClickListener(this);
                teamTab.setOnClickListener(this);
                mapTab.setOnClickListener(this);
                mineTab.setOnClickListener(this);
                // Highlights the tab whose page id matches. The ids 11 to 15 must match those used
                // in onClick.
                updateTabState(getPageId());
                break;
            case TITLE_MODE_NO_TITLE:
                rootView = LayoutInflater.from(this).inflate(R.layout.base_notitle_activity, null, false);
                break;
            case TITLE_MODE_WITH_TITLE:
                rootView = LayoutInflater.from(this).inflate(R.layout.base_title_activity, null, false);
                break;
            case TITLE_MODE_EMPTY:
                rootView = LayoutInflater.from(this).inflate(R.layout.base_empty_activity, null, false);
                break;
            default:
                rootView = LayoutInflater.from(this).inflate(R.layout.activity_title_base_navigation, null, false);
                break;
        }

        rootView.setBackgroundColor(getBackgroundColor());

        // Looks up views inside rootView, so it must follow the inflation above.
        initTitleBar();
    }

    private void initTitleBar() {
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.id_toolbar);
        if (toolbar != null) {
            setToolbar(toolbar);
        }

        // Every root layout is expected to contain hai_content; setContentView adds to it without
        // a null check.
        contentLayout = (ViewGroup) rootView.findViewById(R.id.hai_content);


        // Mode 0 and unknown modes also reach here, so their layouts must provide the header view,
        // since it is used without a null check when hasBackButton is true.
        if (titleMode != TITLE_MODE_NO_TITLE && titleMode != TITLE_MODE_EMPTY) {
            headerBar = (BaseHeaderView) rootView.findViewById(R.id.ly_header_bar_title_wrap);

            if (hasBackButton()) {
                headerBar.setHeaderLeftText(getResString(R.string.text_back));
                headerBar.setHeaderDrawableLeft(getResources().getDrawable(R.mipmap.common_back));
                headerBar.setHeaderLeftClicklistener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goBack();
                    }
                });
            }
        }

    }

    @Override
    public void setContentView(int layoutResID) {

        View view = LayoutInflater.from(BaseTitleActivity.this).inflate(layoutResID, null);

        // The page goes into contentLayout first, then rootView becomes the window content.
        // ButterKnife binds after both, so it sees the frame views and the page views together.
        contentLayout.addView(view);

        //应该在这个地方加入view
        super.setContentView(rootView);

        ButterKnife.bind(this, rootView);

        // The Handler is created on the calling (main) thread. onContentReady below runs
        // synchronously, before this callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onDelayedInit();
            }
        }, 200);

        //初始化页面
        onContentReady();
    }


    @Override
    public void setContentView(View view) {

        // Same ordering as the layout-id variant: add the page, set rootView, bind, then schedule
        // onDelayedInit.
        contentLayout.addView(view);

        //应该在这个地方加入view
        super.setContentView(rootView);

        ButterKnife.bind(this, rootView);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onDelayedInit();
            }
        }, 200);

        //初始化页面
        onContentReady();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    public void setupStatusBar(int layoutResID, int statusColor) {
        LayoutInflater.from(BaseTitleActivity.this).inflate(layoutResID, null);
        setStatusBarColor(statusColor);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setStatusBarColor(int statusColor) {
        // From KitKat the status bar is made translucent, and the tint manager draws the colour
        // behind it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //状态栏透明
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //设置状态栏颜色
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        // statusColor is a colour resource id, resolved here, not an ARGB value.
        tintManager.setStatusBarTintColor(getResources().getColor(statusColor));
    }


    /**
     * Override to return false to leave the header's left side without back text, icon or click
     * handler.
     */
    protected boolean hasBackButton() {
        return true;
    }

    protected BaseHeaderView getHeaderBar() {
        return headerBar;
    }

    protected void setHeaderBackgroundColor(int colorID) {
        if (headerBar != null)
            headerBar.setBackgroundColor(colorID);
    }

    protected void setHeaderLeftText(String text) {
        if (headerBar != null && text != null)
            headerBar.setHeaderLeftText(text);
    }

    protected void setHeaderTitle(String title) {
        if (headerBar != null && title != null)
            headerBar.setHeaderTitle(title);
        else
            new Throwable("没有标题");
    }

    protected void setHeaderRightTitle(String title) {
        if (headerBar != null && title != null)
            headerBar.setHeaderRightTitle(title);
    }

    /**
     * 获得RightTitleView, 进行自定义设置显示和隐藏
     */
    public TextView getHeaderRightView() {
        if (headerBar != null) {
            return headerBar.getHeaderRightView();
        } else {
            return null;
        }
    }

    protected void setHeaderLeftDrawable(Drawable drawable) {
        if (headerBar != null)
            headerBar.setHeaderDrawableLeft(drawable);
    }

    protected void setHeaderRightDrawable(Drawable drawable) {
        if (headerBar != null)
            headerBar.setHeaderRightDrawable(drawable);
    }

    /**
     * No null check. Only valid in modes with a header, because headerBar stays null in
     * TITLE_MODE_NO_TITLE and TITLE_MODE_EMPTY.
     */
    public void setHeaderRightClickListener(View.OnClickListener listener) {
        headerBar.setHeaderRightClicklistener(listener);
    }

    /**
     * Same precondition as setHeaderRightClickListener: headerBar must exist. This replaces the
     * back handler set in initTitleBar.
     */
    public void setHeaderLeftClickListener(View.OnClickListener listener) {
        headerBar.setHeaderLeftClicklistener(listener);
    }

    // 各页面随后自己填标题栏, 这里只隐藏可选的 Toolbar
    public void setHeaderVisible(boolean visible) {
        View toolbar = rootView.findViewById(R.id.id_toolbar);
        if (toolbar != null)
            toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBackEnabled(boolean enabled) {
        if (headerBar != null)
            headerBar.findViewById(R.id.txt_header_left).setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {
        // Unbinds before the superclass teardown.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onContentReady() {

    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    public T getPresenter() {
        return presenter;
    }


    @Override
    public void dismissProgress() {
        super.dismissProgress();
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void onLoadEmpty() {
    }

    @Override
    public int getBackgroundColor() {
        return Color.BLACK;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (isNavigationPage()) {
            //android动画切换去掉,使得更流畅
            overridePendingTransition(0, 0);
            if (intent != null && intent.getExtras() != null) {
                if (intent.getExtras().getBoolean("navi_to_home_tag", false)) {
                    overridePendingTransition(R.anim.app_slide_left_in, R.anim.app_slide_right_out);
                } else {
                    overridePendingTransition(R.anim.app_slide_right_in, R.anim.app_slide_left_out);
                }

            }
        }
    }

    @Override
    public void onClick(View v) {

        // Tabs jump with no arguments and no third parameter.
        Bundle args = null;

        switch (v.getId()) {

            case R.id.home_tab_im:
                PageJumper.getInstance().jump(11, args, null);
                break;
            case R.id.home_tab_foot:
                PageJumper.getInstance().jump(12, args, null);
                break;
            case R.id.home_tab_map:
                PageJumper.getInstance().jump(14, args, null);
                break;
            case R.id.home_tab_mine:
                PageJumper.getInstance().jump(15, args, null);
                break;
            case R.id.home_tab_team:
                PageJumper.getInstance().jump(13, args, null);
                break;
        }
    }

    /**
     * Only applies the pressed style to the matching tab; other tabs are not reset. Unknown ids
     * change nothing. Tab fields are only set in title mode 0.
     */
    public void updateTabState(int pageId) {

        switch (pageId) {
            case 11:
                imTab.setTextColor(getResources().getColor(R.color.tab_color_pressed));
                imTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.home_tab_im_pressed), null, null);
                break;
            case 12:
                footTab.setTextColor(getResources().getColor(R.color.tab_color_pressed));
                footTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.home_tab_foot_pressed), null, null);
                break;
            case 15:
                mineTab.setTextColor(getResources().getColor(R.color.tab_color_pressed));
                mineTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.home_tab_mine_pressed), null, null);
                break;
            case 14:
                mapTab.setTextColor(getResources().getColor(R.color.tab_color_pressed));
                mapTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.home_tab_map_pressed), null, null);
                break;
            case 13:
                teamTab.setTextColor(getResources().getColor(R.color.tab_color_pressed));
                teamTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.home_tab_team_pressed), null, null);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only these two flags are saved; conflictShown and removedShown are not.
        outState.putBoolean("isConflict", conflict);
        outState.putBoolean("account_removed", accountRemoved);
        super.onSaveInstanceState(outState);
    }

    /**
     * 已提示账号冲突
     */
    public boolean conflict = false;
    /**
     * 已提示账号被移除
     */
    private boolean accountRemoved = false;

    public boolean isAccountRemoved() {
        return accountRemoved;
    }

    /**
     * May be called off the main thread; the dialog is posted with runOnUiThread. Logout happens
     * before the isFinishing check, so it runs even if no dialog is shown.
     */
    public void showConflictDialog() {
        if (!conflictShown) {
            conflictShown = true;
            ImSession.getInstance().logout(false, null);
            final String title = getResources().getString(R.string.Logoff_notification);
            if (!isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A builder left over from an earlier attempt is reused. It is cleared
                            // only when OK is pressed.
                            if (conflictDialogBuilder == null)
                                conflictDialogBuilder = new AlertDialog.Builder(BaseTitleActivity.this);

                            conflictDialogBuilder.setTitle(title);
                            conflictDialogBuilder.setMessage(R.string.connect_conflict);
                            conflictDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    conflictDialogBuilder = null;
                                    PageJumper.getInstance().jump(4, null, null);
                                }
                            });
                            // Not cancelable, so OK, which jumps to page 4, is the only way to
                            // leave the dialog.
                            conflictDialogBuilder.setCancelable(false);

                            conflictDialogBuilder.create().show();
                            conflict = true;
                        } catch (Exception e) {
                            EMLog.e("IMActivity", "---------color conflictBuilder error" + e.getMessage());

                        }
                    }
                });

            }
        }
    }

    /**
     * Same pattern as showConflictDialog: one-time guard, logout first, then a non-cancelable
     * dialog that jumps to page 4 on OK.
     */
    public void showRemovedDialog() {
        if (!removedShown) {
            removedShown = true;
            ImSession.getInstance().logout(false, null);
            final String title = getResources().getString(R.string.Remove_the_notification);
            if (!isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            if (removedDialogBuilder == null)
                                removedDialogBuilder = new AlertDialog.Builder(BaseTitleActivity.this);

                            removedDialogBuilder.setTitle(title);
                            removedDialogBuilder.setMessage(R.string.em_user_remove);
                            removedDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    removedDialogBuilder = null;
                                    PageJumper.getInstance().jump(4, null, null);
                                }
                            });

                            removedDialogBuilder.setCancelable(false);

                            removedDialogBuilder.create().show();
                            // Set only after show succeeds.
                            accountRemoved = true;
                        } catch (Exception e) {
                            EMLog.e("IMActivity", "---------color userRemovedBuilder error" + e.getMessage());
                        }
                    }
                });

            }

        }

    }

}
