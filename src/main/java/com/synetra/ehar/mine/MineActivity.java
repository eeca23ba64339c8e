/*
 * Shows the signed-in user's profile: avatar, name, location, introduction, account and tags.
 * onDelayedInit first fills the views from EHAApplication.prefs, then requests full details with
 * code 7. onRequestSuccess caches the result in mineInfo and passes each field through the same
 * update methods that RxBus subscribers call. Edit screens posting tags such as "update_nick_name"
 * or "update_mine_tags" therefore refresh both the views and the cached mineInfo. The bus
 * registration in onCreate is undone in onDestroy. Buttons jump to pages by numeric id, passing
 * mineInfo to the edit page. Logout signs out of the IM session first when one is active.
 */
package com.synetra.ehar.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.jump.PageJumper;
import com.frame.base.util.date.DateUtil;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.util.image.ImageLoader;
import com.frame.base.util.display.DensityUtil;
import com.frame.base.view.flowlayout.FlowLayout;
import com.frame.base.view.flowlayout.TagAdapter;
import com.frame.base.view.flowlayout.TagFlowLayout;
import com.frame.base.view.widget.RatioImageView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hyphenate.EMCallBack;
import com.synetra.ehar.R;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.im.base.ImSession;
import com.synetra.ehar.mine.entity.MineDtlInfoResultDo;
import com.synetra.ehar.mine.presenter.MineEditPresenter;
import com.synetra.ehar.mine.view.MineInfoView;
import com.synetra.ehar.mine.callback.MineDetailCallback;

import java.util.ArrayList;
import java.util.List;

public class MineActivity extends BaseTitleActivity implements MineInfoView, MineDetailCallback<MineDtlInfoResultDo> {

    @Bind(R.id.img_mine_avatar)
    RatioImageView imgMineAvatar;

    @Bind(R.id.txt_mine_name)
    TextView txtMineName;

    @Bind(R.id.btn_edit_info)
    TextView btnEditInfo;

    @Bind(R.id.txt_mine_content_city)
    TextView txtMineContentCity;

    @Bind(R.id.txt_mine_mood)
    TextView txtMineMood;

    @Bind(R.id.txt_mine_content_mood)
    TextView txtMineContentMood;

    @Bind(R.id.txt_mine_content_account)
    TextView txtMineContentAccount;

    @Bind(R.id.layout_mood_parent)
    RelativeLayout layoutMoodParent;

    @Bind(R.id.btn_mine_obout)
    TextView btnMineObout;

    @Bind(R.id.btn_mine_bind)
    TextView btnMineBind;

    @Bind(R.id.flow_tag_list)
    TagFlowLayout flowTagList;

    @Bind(R.id.btn_logout)
    Button btnLogout;

    private TagAdapter<String> tagFlowAdapter;
    /**
     * getView reads this list directly. updateMineTags therefore refills it in place instead of
     * replacing it.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * Avatar edge in pixels for 75dp, used as both dimensions of the thumbnail request.
     */
    private final int avatarSize = DensityUtil.dp2px(75.0F);

    /**
     * Latest server detail. It stays null until the detail request succeeds, so every update
     * method checks it before writing.
     */
    private MineDtlInfoResultDo mineInfo;

    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public Object getHostPresenter() {
        return createPresenter();
    }

    public MineEditPresenter createPresenter() {
        // Mirrors EditTagActivity: this activity is the info view, and the edit callback slot is
        // null.
        return new MineEditPresenter(this, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mine);

        setHeaderVisible(false);

        // Registers here so the @Subscribe methods below receive posts from edit screens while
        // this activity lives.
        RxBus.get().register(this);

        // Each tag inflates its own TextView from tag_list_item inside flowTagList.
        tagFlowAdapter = new TagAdapter(tags) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView tv = (TextView) LayoutInflater.from(
                        MineActivity.this).inflate(R.layout.tag_list_item,
                        flowTagList, false);
                tv.setText(tags.get(position));
                return tv;
            }
        };

        flowTagList.setAdapter(tagFlowAdapter);
    }

    @Override
    public int getTitleMode() {
        return 0;
    }

    @Override
    public int getBackgroundColor() {
        return getResources().getColor(R.color.app_main_bg_color);
    }

    protected boolean isLightStatusBar() {

        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onContentReady() {

        super.onContentReady();

        setHeaderTitle(getResources().getString(R.string.home_tab_mine));
        setHeaderRightDrawable(getResources().getDrawable(R.mipmap.icon_rq_code_white));
        setHeaderRightTitle(getResources().getString(R.string.text_mine_qr_code));

        // The QR dialog reads avatar, name and qrcode from the cached prefs, not from mineInfo.
        setHeaderRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //二维码分享弹框
                dialogManager.showRqCode(EHAApplication.prefs.getString("avatar", ""),
                        EHAApplication.prefs.getString("name", ""),
                        EHAApplication.prefs.getString("qrcode", ""),
                        true, null);
            }
        });

    }

    @Override
    public void onDelayedInit() {

        // Cached prefs fill the views immediately. The detail request at the end of this method
        // overwrites them when it returns.
        txtMineContentMood.setText(EHAApplication.prefs.getString("introduction", ""));
        updateAvatar(EHAApplication.prefs.getString("avatar", ""));
        // Parts are joined with two spaces, and trim only removes outer gaps. Empty country and
        // city with province "GD" gives "GD". Country "CN", empty province and city "SZ" gives "CN
        // SZ".
        String loc = (EHAApplication.prefs.getString("country", "")
                + "  " + EHAApplication.prefs.getString("province", "")
                + "  " + EHAApplication.prefs.getString("city", ""));
        txtMineContentCity.setText(loc.trim());
        txtMineContentAccount.setText(EHAApplication.prefs.getString("account", ""));
        txtMineName.setText(EHAApplication.prefs.getString("name", ""));

        ((MineEditPresenter) ensurePresenter()).loadMineDetailView(null, 7);
    }

    @OnClick({R.id.btn_edit_info, R.id.btn_mine_obout, R.id.btn_mine_bind, R.id.btn_logout})
    @Override
    public void onClick(View v) {
        // The base class handles the click first, before this screen's own buttons.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_edit_info://编辑信息
                Bundle data = new Bundle();
                // mineInfo is null here if the detail request has not yet succeeded.
                data.putSerializable("dtl", mineInfo);
                PageJumper.getInstance().jump(20, data, null);
                break;
            case R.id.btn_mine_obout://关于我们
                PageJumper.getInstance().jump(21, null, null);
                break;
            case R.id.btn_mine_bind://绑定
                PageJumper.getInstance().jump(22, null, null);
                break;
            case R.id.btn_logout:
                // When logged in, jump 4 happens only in onSuccess. An IM logout error leaves the
                // user on this screen.
                if (ImSession.getInstance().isLoggedIn()) {
                    ImSession.getInstance().logout(true, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            PageJumper.getInstance().jump(4, null, null);

                        }

                        @Override
                        public void onError(int code, String error) {

                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }
                    });
                } else {
                    PageJumper.getInstance().jump(4, null, null);
                }
                break;
        }
    }


    /**
     * 监听帐号更新
     */
    @Subscribe(tags = {@Tag("reset_login")})
    public void onAccountUpdate(String name) {

        // Re-reads prefs and re-requests details after the account is reset.
        onDelayedInit();
    }

    /**
     * 监听头像更新
     *
     * @param avatar 头像更新
     */
    @Override
    @Subscribe(tags = {@Tag("update_avater")})
    public void updateAvatar(String avatar) {

        // Appends a thumbnail query to the avatar URL. With avatarSize 150, the URL ends in
        // "?imageMogr2/thumbnail/150x150".
        ImageLoader.load(avatar + "?imageMogr2/thumbnail/" + avatarSize + "x" + avatarSize, imgMineAvatar);
    }

    /**
     * 监听昵称更新
     *
     * @param name 昵称
     */
    @Override
    @Subscribe(tags = {@Tag("update_nick_name")})
    public void updateNickName(String name) {
        txtMineName.setText(name);
        if (mineInfo != null) {
            mineInfo.setDisplay_name(name);
        }
    }

    /**
     * 监听生日更新
     *
     * @param date 生日 (yyyy/MM/dd)
     */
    @Subscribe(tags = {@Tag("update_brith_day")})
    public void updateBirthday(String date) {
        if (mineInfo != null) {
            // The date is parsed with the yyyy/MM/dd pattern before it is stored.
            mineInfo.setBirthday(DateUtil.parse("yyyy/MM/dd", date));
        }
    }

    /**
     * 更新标签
     */
    @Override
    @Subscribe(tags = {@Tag("update_mine_tags")})
    public void updateMineTags(ArrayList<String> tags) {
        // The parameter shadows the field. this.tags is the adapter's list, while tags is the
        // incoming one.
        this.tags.clear();
        this.tags.addAll(tags);
        tagFlowAdapter.notifyDataChanged();
        if (mineInfo != null) {
            String tagsVal = "";
            // Rejoins with commas to match the server format: ["a","b"] becomes "a,b", and an
            // empty list becomes "".
            for (int i = 0; i < tags.size(); i++) {
                if (i == tags.size() - 1) {
                    tagsVal += tags.get(i);
                } else {
                    tagsVal += tags.get(i) + ",";
                }
            }

            mineInfo.setTags(tagsVal);
        }
    }

    /**
     * 修改地址信息
     *
     * @param loc 地理位置信息
     */
    @Override
    @Subscribe(tags = {@Tag("update_mine_addr")})
    public void updateMineCity(String loc) {
        txtMineContentCity.setText(loc);
    }

    /**
     * 修改自我简介信息
     *
     * @param intro 自我简介信息
     */
    @Override
    @Subscribe(tags = {@Tag("update_mine_mood")})
    public void updateMineMood(String intro) {
        txtMineContentMood.setText(intro);
        if (mineInfo != null) {
            mineInfo.setIntroduction(intro);
        }
    }

    /**
     * 修改性别
     *
     * @param gender 自我性别信息
     */
    @Subscribe(tags = {@Tag("update_mine_sex")})
    public void updateMineSex(int gender) {
        if (mineInfo != null)
            mineInfo.setGender(gender);
    }


    @Override
    public void onRequestFinish(int requestCode) {

    }

    @Override
    public void onRequestFailure(int requestCode) {

    }

    /**
     * Each field overwrites the view only when it is non-null. The avatar is always reloaded.
     */
    public void onRequestSuccess(MineDtlInfoResultDo resultDo, int requestCode) {

        mineInfo = resultDo;

        if (resultDo.getIntroduction() != null)
            updateMineMood(resultDo.getIntroduction());
        //location
        if (resultDo.getCountry() != null && resultDo.getProvince() != null) {
            // Uses only province and city, separated by three spaces. For example, "GD" and "SZ"
            // give "GD   SZ", and a null city gives "GD". Country must be non-null but is not
            // shown.
            updateMineCity("" + resultDo.getProvince()
                    + ((resultDo.getCity() == null) ? "" : ("   " + resultDo.getCity())));
        }

        //nickname
        if (resultDo.getDisplay_name() != null)
            updateNickName(resultDo.getDisplay_name());

        //avatar
        updateAvatar(resultDo.getAvatar());

        //tags
        if (resultDo.getTags() != null && !resultDo.getTags().equals("null") && resultDo.getTags().length() > 0) {
            // A null tags value, the text "null" or an empty value leaves the current tags as they
            // are.
            String tags = resultDo.getTags();
            String[] arrStr = tags.split(",");
            List<String> list = new ArrayList<>();
            for (int i = 0; i < arrStr.length; i++) {
                list.add(arrStr[i]);
            }
            // The list is built as an ArrayList, so the cast to the subscriber's parameter type
            // holds.
            updateMineTags((ArrayList<String>) list);
        }
    }
}
