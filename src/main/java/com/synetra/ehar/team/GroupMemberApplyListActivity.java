/*
 * Lists join applications for the team passed as "key_team" and lets the user approve one.
 * onDelayedInit builds the list and calls onLoadEmpty, which requests applications with code 26.
 * On success the rows fill the list and, while the "isNeedLoadTeamApplyMember" preference is true
 * or unset, the local TeamApplyDao records are rebuilt from them. Approving sends code 33; its
 * success updates the local record, posts an RxBus event and closes the screen. Each request shows
 * a progress dialog that onRequestFinish dismisses.
 */
package com.synetra.ehar.team;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.jump.PageJumper;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.frame.base.util.other.ToastUtil;
import com.frame.base.view.list.ListConfig;
import com.frame.base.view.list.ListDivider;
import com.frame.base.view.list.ListController;
import com.hwangjr.rxbus.RxBus;
import com.synetra.ehar.R;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.team.adapter.GroupApplyAdapter;
import com.synetra.ehar.team.db.TeamApplyDao;
import com.synetra.ehar.team.entity.GroupApplyItemDo;
import com.synetra.ehar.team.entity.TeamDo;
import com.synetra.ehar.team.presenter.TeamPresenter;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupMemberApplyListActivity extends BaseTitleActivity implements BaseView {

    @Bind(R.id.trv_apply_group_member_list)
    TRecyclerView trvApplyGroupMemberList;
    private ListController listController;
    private TeamDo team;
    /**
     * selectedUid and selectedApply carry the tapped application from the approve tap to the code
     * 33 response; a second tap before the response replaces them.
     */
    private String selectedUid;
    private GroupApplyItemDo selectedApply;
    private TextView approveButton;
    private TextView rejectButton;


    @Override
    public BasePresenter getPresenter() {
        // Each call builds a new TeamPresenter bound to this view.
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
        setContentView(R.layout.activity_apply_team_list);

        // team is read in onLoadEmpty and in both response cases, so this extra must be present.
        team = (TeamDo) getIntent().getSerializableExtra("key_team");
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
        setHeaderTitle(getResString(R.string.text_new_member_apply));
    }

    @Override
    public void onDelayedInit() {
        initRecyclerView();
    }

    public void initRecyclerView() {
        // One span laid out vertically gives a single-column list.
        StaggeredGridLayoutManager stagGrid = new StaggeredGridLayoutManager(
                1, StaggeredGridLayoutManager.VERTICAL);

        trvApplyGroupMemberList.addItemDecoration(new ListDivider(this, StaggeredGridLayoutManager.VERTICAL, getResources().getDrawable(R.drawable.list_divider_h1)));

        final GroupApplyAdapter groupApplyAdapter = new GroupApplyAdapter(this);
        listController = new ListController();

        ListConfig config = new ListConfig.Builder<>()
                .setAdapter(groupApplyAdapter)
                .setRecyclerView(trvApplyGroupMemberList)
                .setLayoutManager(stagGrid)
                .build();
        listController.setConfig(config);

        groupApplyAdapter.setApplyActionListener(new GroupApplyAdapter.ApplyActionListener() {
            @Override
            public void onAddClick(final TextView btnAdd, GroupApplyItemDo data, TextView txtAdded) {
                approveButton = btnAdd;
                rejectButton = txtAdded;
                selectedApply = data;
                // The uid is saved now because the code 33 response carries nothing used to find
                // the applicant again.
                selectedUid = selectedApply.getUid();

                Map<String, String> params = new HashMap<>();
                params.put("id", selectedApply.getId());
                // Status "2" is the value this screen sends to approve an application.
                params.put("status", "2");
                ((TeamPresenter) ensurePresenter()).setGroupApplyStatus(params, 33);

                showProgress();
            }

            @Override
            public void onApplyCompleted() {
            }
        });

        // The first load goes through onLoadEmpty, the same path the base class calls for an empty
        // list.
        onLoadEmpty();

        trvApplyGroupMemberList.setOnItemClickListener(new TRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(TRecyclerView parent, View itemView, int position, long id) {
                // position indexes the adapter's items; the tapped applicant's uid is passed to
                // page 38.
                final GroupApplyItemDo apply = (GroupApplyItemDo)
                        listController.getAdapter().getItems().get(position);
                Bundle data = new Bundle();
                data.putString("uid", apply.getUid());
                PageJumper.getInstance().jump(38, data, null);
            }
        });
    }

    public void showLoading(int pageId) {

    }

    @Override
    public void onRequestFinish(int requestCode) {
        // Runs for both request codes, so every showProgress here is paired with this dismissal.
        dismissProgress();
    }

    @Override
    public void onRequestSuccess(Object data, int requestCode) {
        switch (requestCode) {
            case 26: {
                List<GroupApplyItemDo> rows = (List<GroupApplyItemDo>) data;
                listController.setHasMore(true);
                listController.setData(rows);
                // The preference defaults to true when it has never been written.
                if (EHAApplication.prefs.getBoolean("isNeedLoadTeamApplyMember", true)) {
                    // Clearing first makes the local records mirror this response. A row with
                    // status "1" is stored as "2", and any other status is stored as "0".
                    new TeamApplyDao(this).clearApplies();
                    if (rows != null) {
                        for (int i = 0; i < rows.size(); i++) {
                            new TeamApplyDao(this)
                                    .insertApply(rows.get(i).getUid(), team.getId(), "",
                                            rows.get(i).getStatus().equals("1") ? "2" : "0");
                        }
                    }
                }
            }
            break;

            case 33: {
                ToastUtil.show(getResString(R.string.text_added_touring_group));
                // The approved applicant's local record is set to "0" for this team, the same
                // value stored above for rows not marked "1".
                new TeamApplyDao(this).updateApply(selectedUid, team.getId(), "0");
                // Notifies subscribers of the "update_touring_group_member" tag, with an empty
                // string as the payload.
                RxBus.get().post("update_touring_group_member", "");
                goBack();
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onLoadEmpty() {
        super.onLoadEmpty();
        Map<String, String> params = new HashMap<>();
        params.put("id", team.getId());
        // Only page 0 with up to 100 applications is requested; this screen asks for no further
        // pages.
        params.put("page", "0");
        params.put("size", "100");
        ((TeamPresenter) ensurePresenter()).getGroupApplyLists(params, 26);
        showProgress();
    }


}
