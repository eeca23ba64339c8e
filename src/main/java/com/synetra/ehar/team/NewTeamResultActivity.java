/*
 * Shows a created team, read from the "key_team" intent extra, along with its list of member
 * applications. It talks to TeamPresenter through request ids: 26 loads the applications, 28
 * approves one and then reloads the list, and 27 marks the team with status "2". On a 27 success
 * the status is saved through TeamDao and the activity moves on to page 43. A "more" header menu
 * offers a QR entry, which opens page 35 for a result that is forwarded to page 37, and a delete
 * entry, which shows a confirm dialog. The back key and the header's left button both jump to page
 * 13 and finish.
 */
package com.synetra.ehar.team;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.adapter.MenuAdapter;
import com.frame.base.jump.PageJumper;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.frame.base.util.date.DateUtil;
import com.frame.base.util.display.DensityUtil;
import com.frame.base.util.image.ImageLoader;
import com.frame.base.view.list.ListDivider;
import com.frame.base.view.list.ListState;
import com.frame.base.view.list.ListConfig;
import com.frame.base.view.list.ListController;
import com.frame.base.view.widget.RatioImageView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.Holder;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.synetra.ehar.R;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.team.adapter.GroupMemberApplyAdapter;
import com.synetra.ehar.team.db.TeamDao;
import com.synetra.ehar.team.entity.GroupApplyItemDo;
import com.synetra.ehar.team.entity.TeamDo;
import com.synetra.ehar.team.presenter.TeamPresenter;
import com.synetra.ehar.view.CommonRemindView;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新建活动界面
 */
public class NewTeamResultActivity extends BaseTitleActivity implements BaseView, GroupMemberApplyAdapter.OnHandleClickListener {
    @Bind(R.id.txt_team_count)
    TextView txtTeamCount;
    @Bind(R.id.img_mine_avatar)
    RatioImageView imgMineAvatar;
    @Bind(R.id.txt_mine_name)
    TextView txtMineName;
    @Bind(R.id.txt_star_date)
    TextView txtStarDate;
    @Bind(R.id.txt_mine_account)
    TextView txtMineAccount;
    @Bind(R.id.txt_star_addr)
    TextView txtStarAddr;
    @Bind(R.id.btn_submit_team)
    TextView btnSubmitTeam;
    @Bind(R.id.tr_group_member_list)
    TRecyclerView trGroupMemberList;
    /**
     * Null when the intent carries no "key_team" extra; then submitting and loading the list both
     * do nothing.
     */
    private TeamDo team;
    /**
     * Built on the first "more" tap and reused afterwards; later taps only toggle whether it is
     * showing.
     */
    private DialogPlus moreDialog;
    private final int mode = 1;
    private CommonRemindView remindView;
    /**
     * Created once; later calls to showRemindDialog reuse it and its view.
     */
    private DialogPlus remindDialog;
    private ListController listController;
    /**
     * Icons passed to MenuAdapter together with the team_more string array; the menu click handler
     * acts on positions 0 and 1.
     */
    private int menuIcons[] = {R.mipmap.icon_add_newtour_qrcode, R.mipmap.icon_add_newtour_delete_blue};

    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public Object getHostPresenter() {
        return createPresenter();
    }

    public TeamPresenter createPresenter() {
        return new TeamPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_team_result);
    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override
    public int getBackgroundColor() {
        return getResources().getColor(R.color.app_main_bg_color);
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        setHeaderTitle(getResString(R.string.text_new_tour));
        setHeaderRightTitle(getResString(R.string.text_more));
        setHeaderRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreDialog == null) {
                    String[] menu = getResources().getStringArray(R.array.team_more);
                    MenuAdapter adapter = new MenuAdapter(NewTeamResultActivity.this, menuIcons, menu);
                    adapter.setTextColor(getResources().getColor(R.color.app_font_color_2285aa));
                    ListHolder holder = new ListHolder();
                    showMoreMenu(holder, adapter, false);
                } else {
                    if (moreDialog.isShowing()) {
                        moreDialog.dismiss();
                    } else {
                        moreDialog.show();
                    }
                }
            }
        });
        setHeaderLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves through page 13 and finishes, the same as the back key in onKeyDown.
                PageJumper.getInstance().jumpAndFinish(13, null);
            }
        });
    }

    @Override
    public void onDelayedInit() {
        loadTeamInfo();
        initMemberList();
    }

    public void loadTeamInfo() {
        // The extra must hold a TeamDo; a missing extra leaves team null and takes the else
        // branch.
        team = (TeamDo) getIntent().getSerializableExtra("key_team");
        if (team != null) {
            ImageLoader.loadAvatar(this, EHAApplication.prefs.getString("avatar", ""), imgMineAvatar);
            txtTeamCount.setText(team.getUser_number());
            txtMineAccount.setText(team.getAccount());
            txtMineName.setText(team.getDisplay_name());
            txtStarAddr.setText(team.getName());
            // getDate must hold epoch milliseconds as decimal text, for example "1500000000000";
            // Long.parseLong throws on anything else, such as an empty string.
            Date d = new Date(Long.parseLong(team.getDate()));
            txtStarDate.setText(DateUtil.formatDate(d));
        } else {
            // With no team, only the account from preferences is shown and every other field keeps
            // its layout text.
            txtMineAccount.setText(EHAApplication.prefs.getString("account", ""));
        }
    }

    /**
     * 初始化成员列表
     */
    public void initMemberList() {
        // A one-column vertical staggered grid, so the rows lay out like a plain vertical list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        // 分割线
        trGroupMemberList.addItemDecoration(new ListDivider(this, StaggeredGridLayoutManager.VERTICAL, getResources().getDrawable(R.drawable.list_divider_h1)));
        GroupMemberApplyAdapter baseAdapter = new GroupMemberApplyAdapter(this);
        baseAdapter.setOnHandleClickListener(this);
        listController = new ListController();
        ListState loadMode = new ListState();
        ListConfig config = new ListConfig.Builder<>().setAdapter(baseAdapter).setRecyclerView(trGroupMemberList).setLayoutManager(layoutManager).setState(loadMode).build();
        listController.setConfig(config);
        // Starts the first load: onLoadEmpty sends request 26 once team is known, which is why
        // loadTeamInfo must run before this.
        onLoadEmpty();
        trGroupMemberList.setOnItemClickListener(new TRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(TRecyclerView adapterView, View view, int position, long id) {
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here without calling super: it closes an open menu first,
        // otherwise it jumps to page 13. The method returns false in both cases.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != moreDialog && moreDialog.isShowing()) {
                moreDialog.dismiss();
            } else {
                PageJumper.getInstance().jumpAndFinish(13, null);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onRequestFailure(int requestId) {

    }

    @Override
    public void onRequestFinish(int requestId) {
        // Progress is dismissed only here; onRequestFailure leaves it alone.
        dismissProgress();
    }

    @Override
    public void onRequestSuccess(Object object, int requestId) {
        switch (requestId) {
            case 26:
                // An unchecked cast of the reply to the application list; setRefresh(true) is set
                // before every setData.
                List<GroupApplyItemDo> data = (List<GroupApplyItemDo>) object;
                listController.setRefresh(true);
                listController.setData(data);
                break;
            case 27:
                // The in-memory team is marked status "2", saved through TeamDao with key "2", and
                // passed under "key_team" to page 43 as this activity finishes.
                team.setStatus("2");
                TeamDao teamDao = new TeamDao(this);
                teamDao.updateTeamWithKey(team, "2");
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_team", team);
                PageJumper.getInstance().jumpAndFinish(43, bundle);
                break;
            case 28:
                // After an application is approved, the list is fetched again through the same
                // path as the first load.
                onLoadEmpty();
                break;
        }
    }

    @Override
    @OnClick({R.id.btn_submit_team})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_team:
                // Without a team there is no id to send, so the click is ignored and no progress
                // is shown.
                if (team == null) {
                    break;
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", team.getId());
                map.put("status", "2");
                ((TeamPresenter) ensurePresenter()).setGroupStatus(map, 27);
                showProgress();
                break;
        }
    }

    @Override
    public void onLoadEmpty() {
        super.onLoadEmpty();
        if (team != null) {
            Map<String, String> params = new HashMap<>();
            // The team id is the only parameter for the application list; the reply comes back
            // under id 26.
            params.put("id", team.getId());
            ((TeamPresenter) ensurePresenter()).getGroupApplyLists(params, 26);
            showProgress();
        }

    }

    @Override
    public void onHandleClick(View view, int position) {
        Map<String, String> params = new HashMap<>();
        // The position is used as an index into the adapter's current items, so it must still
        // match the list that was clicked; that application's id is sent with status "2" under id
        // 28.
        params.put("id", (((GroupApplyItemDo) listController.getAdapter().getItems().get(position)).getId()));
        params.put("status", "2");
        ((TeamPresenter) ensurePresenter()).setGroupApplyStatus(params, 28);
        showProgress();
    }

    private void showMoreMenu(Holder menu, BaseAdapter adapter, boolean expanded) {
        // The side menu is anchored top-right with a 48dp top margin and a width of 130dp, and it
        // slides in and out from the right.
        moreDialog = DialogPlus.newDialog(this).
                setContentHolder(menu).
                setMargin(0, DensityUtil.dp2px(48f), 0, 0).
                setInAnimation(R.anim.app_slide_right_in).setOutAnimation(R.anim.app_slide_right_out)
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialog) {
                    }
                }).setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // The menu is closed before its entry is acted on.
                        dialog.dismiss();
                        switch (position) {
                            case 0:
                                // Request code 1 is the one onActivityResult checks before
                                // forwarding the result.
                                PageJumper.getInstance().jumpForResult(NewTeamResultActivity.this, 35, null, 1);
                                break;
                            case 1:
                                // The delete prompt appears 400 ms after the menu has been
                                // dismissed.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showRemindDialog(getResString(R.string.text_delete_tour_group), getResString(R.string.text_delete_tour_group_reminding));
                                    }
                                }, 400);
                                break;
                        }
                    }
                })
                //右上角
                .setGravity(Gravity.TOP | Gravity.RIGHT)
                .setAdapter(adapter)
                .setExpanded(expanded)
                //高度
                .setContentHeight(FrameLayout.LayoutParams.WRAP_CONTENT)
                //宽度
                .setContentWidth(DensityUtil.dp2px(130f))
                .create();
        moreDialog.show();
    }

    /**
     * 显示提示框
     */
    private void showRemindDialog(String title, String remind) {
        // On the first call the title, remind text and button labels are set and the view goes to
        // createDialog. Later calls replace only the remind text, keep the first title, and call
        // showDialog.
        if (remindDialog == null) {
            remindView = new CommonRemindView(this);
            remindView.setTitle(title).setRemindText(remind)
                    .setCancelButtonText(getResString(R.string.text_cancel))
                    .setTrueButtonText(getResString(R.string.text_comfirm));

            remindDialog = createDialog(new ViewHolder(remindView), 0, new OnClickListener() {
                @Override
                public void onClick(DialogPlus dialog, View view) {
                    switch (view.getId()) {
                        // 取消删除提示框，不删除
                        case R.id.btn_cancel:
                            remindDialog.dismiss();
                            break;
                        case R.id.btn_true:
                            remindDialog.dismiss();
                            break;
                    }
                }
            });
        } else {
            remindView.setRemindText(remind);
            showDialog(remindDialog);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1 and non-null data is handled; result_type defaults to
        // 0 and both values are passed to page 37.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1:
                        if (data != null) {
                            Log.d("dev", data.getIntExtra("result_type", 0) + "  " + data.getStringExtra("result_string"));
                            Bundle bundle = new Bundle();
                            bundle.putInt("result_type", data.getIntExtra("result_type", 0));
                            bundle.putString("result_string", data.getStringExtra("result_string"));
                            PageJumper.getInstance().jump(37, bundle, null);
                        }
                        break;
                }
                break;

        }

    }
}
