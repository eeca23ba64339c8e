/*
 * Lists the members of the team whose id arrives in the "id" extra, with pull-to-refresh, and
 * offers a header button that deletes the list after confirmation. onDelayedInit wires a
 * ListController to the recycler view and the pull frame and registers this activity for refresh
 * and load-more. It then calls onLoadEmpty, which requests members with code 29, as does every
 * pull to refresh. Confirming deletion sends code 39, whose success returns RESULT_OK and closes
 * the screen. onRequestFinish ends the refresh animation after each request.
 */
package com.synetra.ehar.team;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.dialog.ConfirmDialogFragment;
import com.frame.base.jump.PageJumper;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.frame.base.util.display.DensityUtil;
import com.frame.base.view.list.ListConfig;
import com.frame.base.view.list.ListDivider;
import com.frame.base.view.list.ListController;
import com.frame.base.view.layout.PtrMaterialFrameLayout;
import com.synetra.ehar.R;
import com.synetra.ehar.team.adapter.GroupMemberListAdapter;
import com.synetra.ehar.team.db.TeamApplyStatus;
import com.synetra.ehar.team.entity.GroupMemberDo;
import com.synetra.ehar.team.presenter.TeamPresenter;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupMemberListActivity extends BaseTitleActivity implements BaseView, ListController.OnRefreshListener, ListController.OnLoadMoreListener {


    @Bind(R.id.trv_group_member_list)
    TRecyclerView trvGroupMemberList;
    @Bind(R.id.ptr_material_style_ptr_frame)
    PtrMaterialFrameLayout ptrMaterialStylePtrFrame;

    private ListController listController;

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
        setContentView(R.layout.activity_group_member_list);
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
        setHeaderTitle(getResString(R.string.text_im_check));
        setHeaderRightDrawable(getResources().getDrawable(R.mipmap.icon_add_group_delete));
        setHeaderRightTitle(getResString(R.string.text_delete));
        setHeaderRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogManager.showConfirm(getResString(R.string.text_delete_old_tour_mate_list_hint), getResString(R.string.text_cancel), getResString(R.string.text_confirm), getResString(R.string.text_delete), true, new ConfirmDialogFragment.OnDialogListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        // Only the confirm button sends a request; cancel or any other button
                        // closes the dialog with no effect.
                        switch (button) {
                            case R.id.btn_true: {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("id", getIntent().getStringExtra("id"));
                                // The member list's id is sent with the
                                // TeamApplyStatus.STATUS_WAITING value as its new status.
                                params.put("status", TeamApplyStatus.STATUS_WAITING);
                                ((TeamPresenter) ensurePresenter()).setGroupMemberStatus(params, 39);
                                // The progress dialog appears 200 ms after the request is sent,
                                // via a Handler on the main thread where the click runs.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showProgress();
                                    }
                                },200);
                            }
                            break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDelayedInit() {
        // Pull-to-refresh is enabled before the frame is given to the ListController.
        ptrMaterialStylePtrFrame.setRefreshEnabled(true);

        StaggeredGridLayoutManager stagGrid = new StaggeredGridLayoutManager(
                1, StaggeredGridLayoutManager.VERTICAL);

        trvGroupMemberList.addItemDecoration(new ListDivider(this, StaggeredGridLayoutManager.VERTICAL, getResources().getDrawable(R.drawable.list_divider_h1)));

        final GroupMemberListAdapter groupMemberListAdapter = new GroupMemberListAdapter(this);
        listController = new ListController();
        // This activity is both listeners: onRefresh reloads the list, and onLoadMore does
        // nothing.
        listController.setOnRefreshListener(this);
        listController.setOnLoadMoreListener(this);

        ListConfig config = new ListConfig.Builder<>()
                .setAdapter(groupMemberListAdapter)
                .setRecyclerView(trvGroupMemberList)
                .setLayoutManager(stagGrid)
                .setPtrFrame(ptrMaterialStylePtrFrame)
                .build();
        listController.setConfig(config);

        trvGroupMemberList.setOnItemClickListener(new TRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(TRecyclerView parent, View itemView, int position, long id) {
                final GroupMemberDo member = (GroupMemberDo)
                        listController.getAdapter().getItems().get(position);
                Bundle data = new Bundle();
                data.putString("uid", member.getUid());
                PageJumper.getInstance().jump(38, data, null);
            }
        });
        // 80 dp is converted to pixels for the current density before it is passed to the frame.
        ptrMaterialStylePtrFrame.setStartRefresh(DensityUtil.dp2px(80.0F));
        onLoadEmpty();
    }

    public void showLoading(int pageId) {

    }

    @Override
    public void onRequestFinish(int requestCode) {
        // Guards against the frame field being unset when a response arrives.
        if (ptrMaterialStylePtrFrame != null) {
            ptrMaterialStylePtrFrame.refreshComplete();
        }
    }

    @Override
    public void onRefresh() {
        // A pull reloads the whole member list through the same request as the first load.
        onLoadEmpty();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRequestSuccess(Object data, int requestCode) {
        switch (requestCode) {
            case 29: {
                List<GroupMemberDo> list = (List<GroupMemberDo>) data;

                listController.setHasMore(true);
                listController.setData(list);
            }
            break;

            case 39:
                // Lets the screen that started this one for a result see that the deletion
                // succeeded.
                setResult(RESULT_OK);
                goBack();
                break;

            default:
                break;
        }
    }

    @Override
    public void onLoadEmpty() {
        super.onLoadEmpty();
        Map<String, String> params = new HashMap<String, String>();
        // The same "id" extra keys both this fetch and the delete request.
        params.put("id", getIntent().getStringExtra("id"));
        ((TeamPresenter) ensurePresenter()).getGroupMembers(params, 29);
    }

}
