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

import com.b.a.b;
import com.b.a.g;
import com.b.a.i;
import com.b.a.j;
import com.b.a.l;
import com.b.a.o;
import com.b.a.s;
import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.adapter.MenuAdapter;
import com.frame.base.jump.PageJumper;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.frame.base.util.date.DateUtil;
import com.frame.base.util.density.DensityUtil;
import com.frame.base.util.image.ImageLoader;
import com.frame.base.view.recycler.DividerDecoration;
import com.frame.base.view.recycler.LoadMode;
import com.frame.base.view.recycler.RecyclerConfig;
import com.frame.base.view.recycler.RecyclerManager;
import com.frame.base.view.widget.RatioImageView;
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
    private TeamDo team;
    private b moreDialog;
    private final int mode = 1;
    private CommonRemindView remindView;
    private b remindDialog;
    private RecyclerManager memberAdapter;
    private int menuIcons[] = {R.mipmap.icon_add_newtour_qrcode, R.mipmap.icon_add_newtour_delete_blue};

    @Override
    public BasePresenter getPresenter() {
        return initTitleBar();
    }

    @Override
    public Object getHostPresenter() {
        return initTitleBar();
    }

    public TeamPresenter initTitleBar() {
        return new TeamPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_team_result);
    }

    @Override
    public int getTitleMode() {
        return 2;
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
                    i moreMenu = new i();
                    showMoreMenu(moreMenu, adapter, false);
                } else {
                    if (moreDialog.b()) {
                        moreDialog.c();
                    } else {
                        moreDialog.a();
                    }
                }
            }
        });
        setHeaderLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        team = (TeamDo) getIntent().getSerializableExtra("key_team");
        if (team != null) {
            ImageLoader.loadAvatar(this, EHAApplication.prefs.getString("avatar", ""), imgMineAvatar);
            txtTeamCount.setText(team.getUser_number());
            txtMineAccount.setText(team.getAccount());
            txtMineName.setText(team.getDisplay_name());
            txtStarAddr.setText(team.getName());
            Date d = new Date(Long.parseLong(team.getDate()));
            txtStarDate.setText(DateUtil.formatDate(d));
        } else {
            txtMineAccount.setText(EHAApplication.prefs.getString("account", ""));
        }
    }

    /**
     * 初始化成员列表
     */
    public void initMemberList() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        // 分割线
        trGroupMemberList.a(new DividerDecoration(this, 1, getResources().getDrawable(R.drawable.list_divider_h1)));
        GroupMemberApplyAdapter baseAdapter = new GroupMemberApplyAdapter(this);
        baseAdapter.setOnHandleClickListener(this);
        memberAdapter = new RecyclerManager();
        LoadMode loadMode = new LoadMode();
        RecyclerConfig config = new RecyclerConfig.Builder<>().adapter(baseAdapter).recyclerView(trGroupMemberList).layoutManager(layoutManager).loadMode(loadMode).build();
        memberAdapter.setConfig(config);
        onLoadEmpty();
        trGroupMemberList.setOnItemClickListener(new TRecyclerView.e() {
            @Override
            public void a(TRecyclerView adapterView, View view, int position, long id) {
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != moreDialog && moreDialog.b()) {
                moreDialog.c();
            } else {
                PageJumper.getInstance().jumpAndFinish(13, null);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onRequestError(int requestId) {

    }

    @Override
    public void onRequestFinish(int requestId) {
        onStop2();
    }

    @Override
    public void onRequestSuccess(Object object, int requestId) {
        switch (requestId) {
            case 26:
                List<GroupApplyItemDo> data = (List<GroupApplyItemDo>) object;
                memberAdapter.setRefresh(true);
                memberAdapter.setData(data);
                break;
            case 27:
                team.setStatus("2");
                TeamDao teamDao = new TeamDao(this);
                teamDao.updateTeamWithKey(team, "2");
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_team", team);
                PageJumper.getInstance().jumpAndFinish(43, bundle);
                break;
            case 28:
                onLoadEmpty();
                break;
        }
    }

    @Override
    @OnClick({R.id.btn_submit_team})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_team:
                if (team == null) {
                    break;
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", team.getId());
                map.put("status", "2");
                ((TeamPresenter) ensurePresenter()).fetchMemberList(map, 27);
                onPause2();
                break;
        }
    }

    @Override
    public void onLoadEmpty() {
        super.onLoadEmpty();
        if (team != null) {
            Map<String, String> params = new HashMap<>();
            params.put("id", team.getId());
            ((TeamPresenter) ensurePresenter()).fetchGroupInfo(params, 26);
            onPause2();
        }

    }

    @Override
    public void onHandleClick(View view, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("id", (((GroupApplyItemDo) memberAdapter.getAdapter().getData().get(position)).getId()));
        params.put("status", "2");
        ((TeamPresenter) ensurePresenter()).fetchApplyList(params, 28);
        onPause2();
    }

    private void showMoreMenu(g menu, BaseAdapter adapter, boolean isCancle) {
        moreDialog = b.a(this).
                a(menu).
                b(0, DensityUtil.dp2px(48f), 0, 0).
                g(R.anim.app_slide_right_in).h(R.anim.app_slide_right_out)
                .a(new j() {
                    @Override
                    public void a(b dialog) {
                    }
                }).a(new o() {
                    @Override
                    public void a(b dialog, Object item, View view, int position) {
                        dialog.c();
                        switch (position) {
                            case 0:
                                PageJumper.getInstance().jumpForResult(NewTeamResultActivity.this, 35, null, 1);
                                break;
                            case 1:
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
                .f(Gravity.TOP | Gravity.RIGHT)
                .a(adapter)
                .b(isCancle)
                //宽度
                .i(FrameLayout.LayoutParams.WRAP_CONTENT)
                //高度
                .j(DensityUtil.dp2px(130f))
                .a();
        moreDialog.a();
    }

    /**
     * 显示提示框
     */
    private void showRemindDialog(String title, String remind) {
        if (remindDialog == null) {
            remindView = new CommonRemindView(this);
            remindView.setTitle(title).setRemindText(remind)
                    .setCancelButtonText(getResString(R.string.text_cancel))
                    .setTrueButtonText(getResString(R.string.text_comfirm));

            remindDialog = showCustomDialog(new s(remindView), 0, new l() {
                @Override
                public void a(b dialog, View view) {
                    switch (view.getId()) {
                        // 取消删除提示框，不删除
                        case R.id.btn_cancel:
                            remindDialog.c();
                            break;
                        case R.id.btn_true:
                            remindDialog.c();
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
