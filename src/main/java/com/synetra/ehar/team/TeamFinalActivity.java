/*
 * Shows one touring group's detail screen. It has the current user's card, a four-column grid of
 * group members with a header (new applications, QR code) and a footer (end tour), and a top-right
 * "more" menu. The team comes from the launching intent in onCreate, and every later step reads
 * it. onDelayedInit binds the card, adds the header and footer, configures the grid and then
 * requests members. TeamPresenter replies through onRequestSuccess, keyed by request codes 29 to
 * 32. RxBus events re-request members or recount pending applications, and dialogs and the menu
 * are built on first use and then reused.
 */
package com.synetra.ehar.team;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.Holder;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.adapter.MenuAdapter;
import com.frame.base.jump.PageJumper;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.frame.base.util.date.DateUtil;
import com.frame.base.util.display.DensityUtil;
import com.frame.base.util.image.ImageLoader;
import com.frame.base.util.other.ToastUtil;
import com.frame.base.view.list.ListConfig;
import com.frame.base.view.list.ListController;
import com.frame.base.view.list.ListDivider;
import com.frame.base.view.widget.RatioImageView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.synetra.ehar.R;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.team.adapter.GroupMemberGridAdapter;
import com.synetra.ehar.team.db.TeamApplyDao;
import com.synetra.ehar.team.db.TeamDao;
import com.synetra.ehar.team.entity.GroupMemberDo;
import com.synetra.ehar.team.entity.TeamDo;
import com.synetra.ehar.team.presenter.TeamPresenter;
import com.synetra.ehar.view.CommonRemindView;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's BaseView, receiving request callbacks, and as the click listener for
 * views in the inflated header and footer.
 */
public class TeamFinalActivity extends BaseTitleActivity implements BaseView, TRecyclerView.OnItemClickListener {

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
     * Holds the member grid's adapter; its item list is indexed by click position and read when
     * building the QR code page's avatar list.
     */
    private ListController memberListWrapper;
    private View headerView;
    /**
     * Footer button that opens the end-tour confirmation; kept as a field after setupHeader finds
     * it.
     */
    private Button btnEndTour;

    /**
     * Built lazily by showOkDialog and showExitDialog and kept, so later calls only swap the
     * remind text on the existing view.
     */
    private CommonRemindView okRemindView, exitRemindView;
    private DialogPlus okDialog, exitDialog;
    /**
     * Set from the intent in onCreate; every request and jump below dereferences it.
     */
    private TeamDo team = null;

    /**
     * Icons matched by index to the touring_group_more string array inside MenuAdapter; the menu's
     * item handler acts on positions 0, 1 and 2.
     */
    private int[] menuIcons = {R.mipmap.icon_add_clock, R.mipmap.icon_add_new, R.mipmap.icon_add_contacts, R.mipmap.icon_add_game
    };
    /**
     * Stays null until the first tap on the header's right button.
     */
    private DialogPlus moreMenu;

    /**
     * Each call returns a fresh TeamPresenter from createPresenter; network calls below go through
     * ensurePresenter instead.
     */
    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public Object getHostPresenter() {
        return createPresenter();
    }

    public
    TeamPresenter createPresenter() {
        return new TeamPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_final);
        // Registered here and unregistered in onDestroy, so the @Subscribe methods receive events
        // only during that span.
        RxBus.get().register(this);
        // The intent must carry a serialized TeamDo under this key, because bindUserInfo,
        // updateGroupMember and the click handlers all call methods on it.
        team = (TeamDo) getIntent().getSerializableExtra("key_team");
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        setHeaderTitle(getResString(R.string.text_touring_group));
        setHeaderRightDrawable(getResources().getDrawable(R.mipmap.icon_add_current_group_more));
        setHeaderRightTitle(getResString(R.string.text_more));
        setHeaderRightClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View v) {
                // The first tap creates the menu, and showMoreMenu shows it immediately; later
                // taps toggle the same DialogPlus between shown and dismissed.
                if (moreMenu == null) {
                    String[] menuNames = getResources().getStringArray(R.array.touring_group_more);
                    MenuAdapter adapter = new MenuAdapter(TeamFinalActivity.this, menuIcons, menuNames);
                    ListHolder holder = new ListHolder();
                    showMoreMenu(holder, adapter, false);
                } else {
                    if (moreMenu.isShowing())
                        moreMenu.dismiss();
                    else
                        moreMenu.show();
                }
            }
        });
    }

    @Override
    public void onDelayedInit() {
        // setupHeader runs before setupMemberList, so the member-tap listener set in
        // setupMemberList replaces the activity listener set in setupHeader. updateGroupMember
        // then asks for members with code 29 and refreshes the application badge.
        bindUserInfo();
        setupHeader();
        setupMemberList();
        updateGroupMember("");
    }

    private
    void setupMemberList() {
        memberListWrapper = new ListController();
        GroupMemberGridAdapter adapter = new GroupMemberGridAdapter(this);
        // Four equal columns, filled row by row top to bottom.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);

        // Dividers are added in both directions so grid cells are separated vertically and
        // horizontally.
        trGroupMemberList.addItemDecoration(new ListDivider(this, StaggeredGridLayoutManager.VERTICAL, getResources().getDrawable(R.drawable.list_divider_h0_white)));
        trGroupMemberList.addItemDecoration(new ListDivider(this, StaggeredGridLayoutManager.HORIZONTAL, getResources().getDrawable(R.drawable.list_divider_h0_white)));

        ListConfig config = new ListConfig.Builder<>().setLayoutManager(gridLayoutManager).setRecyclerView(trGroupMemberList).setAdapter(adapter).build();
        memberListWrapper.setConfig(config);

        trGroupMemberList.setOnItemClickListener(new TRecyclerView.OnItemClickListener() {
            @Override
            public
            void onItemClick(TRecyclerView parent, View itemView, int position, long id) {
                // The click position indexes the adapter's item list directly.
                GroupMemberDo userInfo = (GroupMemberDo) memberListWrapper.getAdapter().getItems().get(position);
                // The stored uid defaults to -1, and the member's string uid is parsed to an int
                // for comparison. Tapping your own cell does nothing; tapping anyone else opens
                // page 38 with that member's uid.
                int myUid = EHAApplication.prefs.getInt("uid", -1);
                if (myUid != Integer.valueOf(userInfo.getUid())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", userInfo.getUid());
                    PageJumper.getInstance().jump(38, bundle, null);
                }
            }
        });
    }

    private
    void setupHeader() {
        // The header's two rows route their clicks to this activity's onClick.
        headerView = getLayoutInflater().inflate(R.layout.layout_group_reclerview_header, null);
        headerView.findViewById(R.id.layout_new_apply).setOnClickListener(this);
        headerView.findViewById(R.id.layout_group_rq_code).setOnClickListener(this);
        View footerView = getLayoutInflater().inflate(R.layout.layout_group_reclerview_footer, null);
        btnEndTour = (Button) footerView.findViewById(R.id.btn_end_tour);
        btnEndTour.setOnClickListener(this);

        trGroupMemberList.addHeaderView(headerView);
        trGroupMemberList.addFooterView(footerView);
        // Overwritten moments later by the listener set in setupMemberList.
        trGroupMemberList.setOnItemClickListener(this);
    }

    private
    void bindUserInfo() {
        // The avatar URL comes from shared preferences, defaulting to an empty string when none is
        // stored.
        ImageLoader.loadAvatar(this, EHAApplication.prefs.getString("avatar", ""), imgMineAvatar);
        txtMineAccount.setText(team.getAccount());
        txtMineName.setText(team.getDisplay_name());
        txtStarAddr.setText(team.getName());
        // The team's date string is read as epoch milliseconds, parsed to a long and formatted by
        // DateUtil.
        txtStarDate.setText(DateUtil.formatDate(new Date(Long.parseLong(team.getDate()))));
    }

    public
    void onLoadStart(int requestCode) {
    }

    @Override
    public
    void onRequestFinish(int requestCode) {
        // Runs for every request code, so it also closes the progress shown by the menu's third
        // item.
        dismissProgress();
    }

    @Override
    public
    void onRequestSuccess(Object object, final int requestCode) {
        try {
            // Each code matches the one passed with the presenter call that produced this result.
            switch (requestCode) {
                case 29:
                    // Code 29 replaces the grid contents with a refresh, and the count label shows
                    // the list size; for example, 12 members give "12".
                    List<GroupMemberDo> groupMemberList = (List<GroupMemberDo>) object;
                    memberListWrapper.setRefresh(true);
                    memberListWrapper.setData(groupMemberList);
                    txtTeamCount.setText("" + groupMemberList.size());
                    break;
                case 30:
                    // Code 30 stores the returned team locally through TeamDao with key "2".
                    TeamDo responseTeamEntity = (TeamDo) object;
                    TeamDao teamDao = new TeamDao(this);
                    teamDao.insertTeamWithKey(responseTeamEntity, "2");
                    break;
                case 31:
                    // Code 31 shows the confirmation dialog 300 ms after success is reported.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public
                        void run() {
                            showOkDialog(getResString(R.string.text_touring_group_member_added_contact_reminding));
                        }
                    }, 300L);
                    break;
                case 32:
                    // Code 32 updates the stored team with key "3", toasts that the user has left
                    // the named group and jumps to page 11.
                    TeamDao dao = new TeamDao(this);
                    dao.updateTeamWithKey(team, "3");
                    ToastUtil.show("已退出" + team.getName());
                    PageJumper.getInstance().jump(11, null, null);
            }
        } catch (Exception e) {
        }
    }

    @Override
    @OnClick({R.id.btn_submit_team})
    public
    void onClick(final View view) {
        // The base class handles the click first, then the id switch below runs.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.layout_new_apply:
                //同伴申请。
                Bundle applyBundle = new Bundle();
                applyBundle.putSerializable("key_team", team);
                PageJumper.getInstance().jump(45, applyBundle, null);
                break;
            case R.id.layout_group_rq_code:
                // Runs only when the grid has members; the loop collects each member's avatar URL
                // in grid order for page 44, together with the team's QR code.
                if (memberListWrapper.getCount() != 0) {
                    ArrayList<String> urls = new ArrayList<>();
                    for (int i = 0; i < memberListWrapper.getCount(); i++) {
                        GroupMemberDo user = (GroupMemberDo) memberListWrapper.getAdapter().getItems().get(i);
                        urls.add(user.getAvatar());
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("key_rq_code", team.getQrcode());
                    bundle.putStringArrayList("key_group_avatar", urls);
                    PageJumper.getInstance().jump(44, bundle, null);
                }
                break;
            case R.id.btn_submit_team:
                Bundle bundle = new Bundle();
                // Opens page 47 as chat type 2 with action "notice", addressed to the team's
                // open_id.
                bundle.putInt("chatType", 2);
                bundle.putString("key_action", "notice");
                bundle.putString("userId", team.getOpen_id());
                PageJumper.getInstance().jump(47, bundle, null);

                // Hides the pending-application badge; it shows again the next time
                // updateGroupMemberApplyCount finds a count above zero.
                headerView.findViewById(R.id.txt_untreated_count).setVisibility(View.GONE);
                break;
            case R.id.btn_end_tour:
                // Only asks for confirmation here; the quit request is sent from the dialog's
                // confirm button.
                showExitDialog(getResString(R.string.text_end_tour), getResString(R.string.text_end_tour_reminding));
                break;
        }
    }

    /**
     * Empty; it is installed in setupHeader but replaced before any tap can reach it.
     */
    @Override
    public
    void onItemClick(TRecyclerView parent, View itemView, int position, long id) {

    }

    /**
     * Runs on this RxBus tag and is also called directly from updateGroupMember; the tag argument
     * is ignored.
     */
    @Subscribe(tags = {@Tag("update_touring_group_member_apply_count")})
    public
    void updateGroupMemberApplyCount(String tag) {
        TextView txtUntreatedCount = (TextView) headerView.findViewById(R.id.txt_untreated_count);
        TeamApplyDao applyDao = new TeamApplyDao(this);
        // Counts the locally stored applications for this team's id.
        int count = applyDao.countApplies(team.getId());
        if (count > 0) {
            txtUntreatedCount.setVisibility(View.VISIBLE);
            // Counts above 99 collapse to "...": 150 shows "...", while 7 shows "7".
            txtUntreatedCount.setText(count > 99 ? "..." : count + "");
        } else {
            txtUntreatedCount.setVisibility(View.GONE);
        }
    }

    @Subscribe(tags = {@Tag("update_touring_group_member")})
    public
    void updateGroupMember(String tag) {
        Map<String, String> params = new HashMap<String, String>();
        // Requests the member list with code 29, whose result is handled in onRequestSuccess.
        params.put("id", team.getId());
        ((TeamPresenter) ensurePresenter()).getGroupMembers(params, 29);
        // The badge is refreshed after every member reload, including reloads triggered through
        // RxBus.
        updateGroupMemberApplyCount("");
    }

    private
    void showExitDialog(final String title, final String remind) {
        // The first call builds the view and dialog with this title and remind text.
        if (exitDialog == null) {
            exitRemindView = new CommonRemindView(this);
            exitRemindView.setTitle(title).setRemindText(remind).setCancelButtonText(getResString(R.string.text_cancel)).setTrueButtonText(getResString(R.string.text_comfirm));
            ViewHolder customViewHolder = new ViewHolder(exitRemindView);
            exitDialog = createDialog(customViewHolder, 0, new OnClickListener() {
                @Override
                public
                void onClick(DialogPlus dialog, View view) {
                    switch (view.getId()) {
                        // Confirm closes the dialog, then asks the presenter to quit this team
                        // with code 32.
                        case R.id.btn_true:
                            exitDialog.dismiss();
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("id", team.getId());
                            ((TeamPresenter) ensurePresenter()).quitGroup(params, 32);
                            break;
                        case R.id.btn_cancel:
                            exitDialog.dismiss();
                            break;
                    }
                }
            });
        } else {
            // Later calls replace only the remind text; the title set on the first call stays.
            exitRemindView.setRemindText(remind);
            showDialog(exitDialog);
        }
    }

    private
    void showMoreMenu(Holder holder, BaseAdapter adapter, boolean expanded) {
        // The menu sits at the top right, 48 dp below the top edge and 130 dp wide, with height
        // fitting its rows, and slides in from the right.
        moreMenu = DialogPlus
                .newDialog(this)
                .setContentHolder(holder)
                .setMargin(0, DensityUtil.dp2px(48.0F), 0, 0)
                .setInAnimation(R.anim.app_slide_right_in)//动画
                .setOutAnimation(R.anim.app_slide_right_out)
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public
                    void onBackPressed(DialogPlus dialog) {

                    }
                })
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public
                    void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // The menu is dismissed before any action runs; the page jumps in cases 0
                        // and 1 are posted 300 ms later.
                        dialog.dismiss();
                        switch (position) {
                            // Position 0 opens page 41 with the whole team.
                            case 0:
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public
                                    void run() {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("key_team", team);
                                        PageJumper.getInstance().jump(41, bundle, null);
                                    }
                                }, 300L);
                                break;
                            // Position 1 opens page 50 with the team id and action
                            // "key_do_join_by_guide".
                            case 1:
                                Handler jumpHandler = new Handler();
                                jumpHandler.postDelayed(new Runnable() {
                                    public
                                    void run() {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", team.getId());
                                        bundle.putString("key_action", "key_do_join_by_guide");
                                        PageJumper.getInstance().jump(50, bundle, null);
                                    }
                                }, 300L);
                                break;
                            case 2://重新添加群联系人
                                // Position 2 sends status "2" for this team with code 31 and shows
                                // progress. onRequestFinish hides it, and success leads to the
                                // reminder dialog.
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("id", team.getId());
                                params.put("status", "2");
                                ((TeamPresenter) ensurePresenter()).setGroupMemberStatus(params, 31);
                                showProgress();
                                break;
                        }
                    }
                })
                .setGravity(android.view.Gravity.TOP | android.view.Gravity.RIGHT)
                .setAdapter(adapter)
                .setExpanded(expanded)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentWidth(DensityUtil.dp2px(130.0F))
                .create();
        moreMenu.show();
    }

    /**
     * 显示确认提示框
     *
     * @param remind
     */
    private
    void showOkDialog(final String remind) {
        // Built on first use; later calls reuse the same view and change only its remind text.
        if (okDialog == null) {
            okRemindView = new CommonRemindView(this);
            okRemindView.setRemindText(remind).setTrueButtonText(getResString(R.string.text_ok));
            ViewHolder customViewHolder = new ViewHolder(okRemindView);
            okDialog = createDialog(customViewHolder, 0, new OnClickListener() {
                @Override
                public
                void onClick(DialogPlus dialog, View view) {
                    switch (view.getId()) {
                        // The dialog has only a true button, and it just closes the dialog.
                        case R.id.btn_true:
                            okDialog.dismiss();
                            break;
                    }
                }
            });
        } else {
            okRemindView.setRemindText(remind);
            showDialog(okDialog);
        }
    }
}
