/*
 * Shows another user's profile, loaded for the uid passed in the launching intent, and offers
 * add-friend, chat and footprint actions. onDelayedInit binds a tag adapter to the shared tags
 * list and then calls onLoadEmpty, which shows progress and, after a 100 ms delay, asks a
 * MineEditPresenter for the detail with request code 7. The activity is that presenter's callback:
 * onRequestSuccess caches the result in userInfo, fills the views and sets the button, and
 * onRequestFinish hides the progress. Click handling depends on userInfo, so actions need a
 * successful load first.
 */
package com.synetra.ehar.im;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.jump.PageJumper;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.frame.base.util.image.ImageLoader;
import com.frame.base.util.other.ToastUtil;
import com.frame.base.view.flowlayout.FlowLayout;
import com.frame.base.view.flowlayout.TagAdapter;
import com.frame.base.view.flowlayout.TagFlowLayout;
import com.frame.base.view.widget.RatioImageView;
import com.synetra.ehar.R;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.im.friendpresenter.AddFriendPresenter;
import com.synetra.ehar.mine.callback.MineDetailCallback;
import com.synetra.ehar.mine.entity.MineDtlInfoResultDo;
import com.synetra.ehar.mine.presenter.MineEditPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人资料
 *
 */
public class FriendDtlResultActivity extends BaseTitleActivity implements MineDetailCallback<MineDtlInfoResultDo> {

    /**
     * Built lazily by getAddFriendPresenter; it reports to its own anonymous callback, not to this
     * activity.
     */
    private AddFriendPresenter addFriendPresenter;

    /**
     * 头像
     */
    @Bind(R.id.img_friend_view)
    RatioImageView imgFriendView;
    /**
     * 昵称
     */
    @Bind(R.id.txt_friend_name)
    TextView txtFriendName;
    /**
     * 标签内容
     */
    @Bind(R.id.txt_tag)
    TextView txtTag;
    @Bind(R.id.flow_tag_list)
    TagFlowLayout flowTagList;
    @Bind(R.id.txt_mine_city)
    TextView txtMineCity;
    @Bind(R.id.txt_mine_content_city)
    TextView txtMineContentCity;
    /**
     * 心情
     */
    @Bind(R.id.txt_mine_mood)
    TextView txtMineMood;
    /**
     * 个人介绍
     */
    @Bind(R.id.txt_mine_content_mood)
    TextView txtMineContentMood;
    @Bind(R.id.layout_info)
    RelativeLayout layoutInfo;
    @Bind(R.id.btn_send_msg)
    Button btnSendMsg;
    @Bind(R.id.btn_foot_print)
    TextView btnFootPrint;

    /**
     * tag流布局的数据
     */
    private List<String> tags = new ArrayList<>();
    /**
     * Built in onDelayedInit over the same tags list that onRequestSuccess refills, so the list
     * must be changed in place rather than replaced.
     */
    private TagAdapter<String> tagAdapter;
    /**
     * 用户信息的缓存
     */
    private MineDtlInfoResultDo userInfo;

    @Override
    public BasePresenter getPresenter() {
        // Each call builds a new MineEditPresenter with this activity as its callback.
        return createPresenter();
    }

    @Override
    public Object getHostPresenter() {
        return createPresenter();
    }

    /**
     * 创建presenter
     */
    public MineEditPresenter createPresenter() {
        return new MineEditPresenter(this);
    }

    /**
     * The first call creates the presenter; later calls reuse it. Failure shows a toast, finish
     * hides the progress, and success jumps to another page.
     */
    private AddFriendPresenter getAddFriendPresenter() {
        if (null == addFriendPresenter) {
            addFriendPresenter = new AddFriendPresenter(new BaseView() {
                @Override
                public void onRequestFailure(int requestCode) {
                    ToastUtil.show(getResString(R.string.Request_add_buddy_failure));
                }

                @Override
                public void onRequestFinish(int requestCode) {
                    dismissProgress();
                }

                @Override
                public void onRequestSuccess(Object object, int requestCode) {
                    PageJumper.getInstance().jump(11, null, null);
                }
            });
        }
        return addFriendPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frien_dtl);
    }

    @Override
    public int getTitleMode() {
        //设置标题栏的样式
        return 2;
    }

    @Override
    public int getBackgroundColor() {
        //设置背景颜色
        return getResources().getColor(R.color.app_main_bg_color);
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        //设置标题栏显示主标题
        setHeaderTitle(getResString(R.string.text_friend_detail));
        //设置标题栏右侧文字
        setHeaderRightTitle(getResString(R.string.text_more));
        setHeaderRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到更多页
                PageJumper.getInstance().jump(54, null, null);
            }
        });
    }

    @Override
    public void onDelayedInit() {
        // getView inflates one tag_list_item per position and reads its text straight from tags.
        tagAdapter = new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(FriendDtlResultActivity.this).inflate(R.layout.tag_list_item,
                        flowTagList, false);
                tv.setText(tags.get(position));
                return tv;
            }
        };
        flowTagList.setAdapter(tagAdapter);
        // Starts the first load only after tagAdapter exists, because onRequestSuccess calls
        // notifyDataChanged on it.
        onLoadEmpty();
    }

    @Override
    public void onRequestFailure(int requestCode) {
        ToastUtil.show(getResString(R.string.text_error_get_user_info));
    }

    @Override
    public void onRequestFinish(int requestCode) {
        dismissProgress();
    }

    @Override
    public void onRequestSuccess(MineDtlInfoResultDo dtlInfoResultDo, int requestType) {
        // Cached for onClick, which refuses the add or chat action and reloads for the footprint
        // action while this is null.
        this.userInfo = dtlInfoResultDo;
        txtFriendName.setText(dtlInfoResultDo.getDisplay_name());
        //介绍信息
        txtMineContentMood.setText(dtlInfoResultDo.getIntroduction());
        //头像
        ImageLoader.load(dtlInfoResultDo.getAvatar(), imgFriendView);
        //国家 省 城市
        String address = dtlInfoResultDo.getCountry() + "  " + dtlInfoResultDo.getProvince() + "  " + dtlInfoResultDo.getCity();
        // Removes every "null" substring, then trims spaces left at either end.
        address = address.replace("null", "").trim();
        txtMineContentCity.setText(address);
        //标签
        if (!TextUtils.isEmpty(dtlInfoResultDo.getTags())) {
            // Comma-separated input such as "x,y" yields two tags, "x" and "y".
            String[] tag = dtlInfoResultDo.getTags().split(",");
            List<String> mTags = new ArrayList<>();
            for (int i = 0; i < tag.length; i++) {
                mTags.add(tag[i]);
            }
            tags.clear();
            tags.addAll(mTags);
            tagAdapter.notifyDataChanged();
        }
        //是否是自己
        if (EHAApplication.prefs.getInt("uid", -1) != dtlInfoResultDo.getUid()) {
            // Relation 0 relabels the button as add. Any other value keeps the layout's text, and
            // onClick treats it as chat.
            if (dtlInfoResultDo.getRelation() == 0) {
                btnSendMsg.setVisibility(View.VISIBLE);
                btnSendMsg.setText(getResString(R.string.txt_im_add));
            } else {
                btnSendMsg.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoadEmpty() {
        super.onLoadEmpty();
        showProgress();
        //加载数据
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("uid", getIntent().getStringExtra("uid"));
                ((MineEditPresenter) ensurePresenter()).loadMineDetailView(params, 7);
            }
        }, 100L);
    }

    @Override
    @OnClick({R.id.btn_send_msg, R.id.btn_foot_print})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_send_msg:
                //判断添加好友或发送消息
                if (null == userInfo) {
                    ToastUtil.show(getResString(R.string.text_error_get_user_info));
                    return;
                }
                // Uses the same relation test as onRequestSuccess, so the button's action matches
                // its label.
                if (userInfo.getRelation() == 0) {
                    //请求添加好友
                    Map<String, String> params = new HashMap<>();
                    // The friend request uses request code 9, and its result goes to the
                    // add-friend presenter's callback.
                    params.put("fuid", userInfo.getUid() + "");
                    getAddFriendPresenter().sendFriendApply(params, 9);
                } else {
                    //表示成为好友了跳转到聊天页面
                    Bundle msg = new Bundle();
                    // The chat page gets the chat id, not the numeric uid.
                    msg.putString("userId", userInfo.getChat_id());
                    PageJumper.getInstance().jump(32, msg, null);
                }
                break;
            case R.id.btn_foot_print:
                //查看用户轨迹数据
                if (null == userInfo) {
                    onLoadEmpty();
                    return;
                }
                Bundle msg = new Bundle();
                // Passes the uid, display name and avatar, with key_action set to "other".
                msg.putString("uid", userInfo.getUid() + "");
                msg.putString("key_action", "other");
                msg.putString("display_name", userInfo.getDisplay_name());
                msg.putString("avatar", userInfo.getAvatar());
                PageJumper.getInstance().jump(58, msg, null);
                break;
        }
    }
}
