/*
 * Drives the team tab: it shows the user's avatar and name and the weather for the current or last
 * saved city, and offers two buttons that open a team page chosen from teams cached in a local
 * database. onDelayedInit fills the profile and requests weather through WeatherPresenter with
 * code 24. Until a preference flag is cleared, it also fetches the team list through a lazily
 * created TeamPresenter with code 35. onRequestSuccess dispatches on those codes: weather fills
 * the header views, and the team list is stored with TeamDao. RxBus registration in onCreate lets
 * login, avatar and nickname events re-run these updates until onDestroy unregisters.
 */
package com.synetra.ehar.team;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.jump.PageJumper;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.frame.base.util.bitmap.BitmapUtil;
import com.frame.base.util.display.DensityUtil;
import com.frame.base.util.image.ImageLoader;
import com.frame.base.util.other.ToastUtil;
import com.frame.base.view.widget.RatioImageView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.synetra.ehar.R;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.common.ShareHelper;
import com.synetra.ehar.map.util.LocationService;
import com.synetra.ehar.team.db.TeamDao;
import com.synetra.ehar.team.entity.TeamDo;
import com.synetra.ehar.team.presenter.TeamPresenter;
import com.synetra.ehar.weather.WeatherCode;
import com.synetra.ehar.weather.WeatherDo;
import com.synetra.ehar.weather.presenter.WeatherPresenter;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamActivity extends BaseTitleActivity implements BaseView {

    @Bind(R.id.layout)
    ImageView layout;
    @Bind(R.id.txt_team_name)
    TextView txtMineName;
    @Bind(R.id.img_team_avatar)
    RatioImageView imgMineAvatar;
    @Bind(R.id.img_wether)
    ImageView imgWether;
    @Bind(R.id.txt_wether_state)
    TextView txtWetherState;
    @Bind(R.id.txt_tempe)
    TextView txtTempe;
    @Bind(R.id.btn_current_Team)
    TextView btnCurrentTeam;
    @Bind(R.id.btn_add_Team)
    TextView btnAddTeam;

    @Bind(R.id.txt_city)
    TextView txtCity;

    /**
     * Avatar edge length in pixels, used for both sides of the square thumbnail requested in
     * updateAvatar.
     */
    private final int avatarSize = DensityUtil.dp2px(75f);

    @Override
    public BasePresenter getPresenter() {
        // Both presenter hooks return a WeatherPresenter, the type onDelayedInit casts
        // ensurePresenter() to; team requests go through getTeamPresenter instead.
        return createWeatherPresenter();
    }

    @Override
    public Object getHostPresenter() {
        return createWeatherPresenter();
    }

    public WeatherPresenter createWeatherPresenter() {
        return new WeatherPresenter(this);
    }

    private TeamPresenter teamPresenter;

    /**
     * Created on first use and reused afterwards, separate from the presenter obtained through
     * ensurePresenter.
     */
    public TeamPresenter getTeamPresenter() {
        if (teamPresenter == null) {
            teamPresenter = new TeamPresenter(this);
        }
        return teamPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);
        // Registered here and unregistered in onDestroy, so the @Subscribe methods receive bus
        // events only while this activity exists.
        RxBus.get().register(this);
        setHeaderVisible(false);
        Bitmap bitmap = BitmapUtil.loadAssetBitmap(getApplicationContext(), "bg_add_group.webp", 1);
        layout.setImageBitmap(bitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }


    @Override
    public int getTitleMode() {
        return 0;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected boolean isNavigationPage() {
        return true;
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        setHeaderTitle(getResources().getString(R.string.home_tab_team));
        setHeaderRightDrawable(getResources().getDrawable(R.mipmap.icon_add_group_share));
        setHeaderRightTitle(getResources().getString(R.string.text_tour_share));

        setHeaderRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's right button shares a fixed invitation link; the outcome is
                // reported to shareListener.
                ShareHelper.getInstance().shareLink(
                        TeamActivity.this,
                        "E哈邀请有礼",
                        "E哈邀请有礼我用E哈,体验畅快的参团旅程,感受旅游团队的魅力。一起来感受吧！",
                        "http://dev.umeng.com/images/tab2_1.png",
                        "www.share.example",
                        shareListener);
            }
        });
    }

    @Override
    public void onDelayedInit() {
        // Empty strings are the defaults when no avatar or name has been stored.
        updateAvatar(EHAApplication.prefs.getString("avatar", ""));
        updateNickName(EHAApplication.prefs.getString("name", ""));

        Map<String, String> body = new HashMap<>();
        // Uses the city of the last known location, or null when there is no fix yet.
        String city = LocationService.getInstance().getLastLocation() != null
                ? LocationService.getInstance().getLastLocation().getCity() : null;
        if (city != null) {
            // Every occurrence of 市 is removed, then the result is both sent and saved as
            // comment_city, so later runs without a location fix reuse it.
            city = city.replace("市", "");
            body.put("city", city);
            EHAApplication.prefs.edit().putString("comment_city", city).commit();
        } else {
            // Without a fix, the last saved city is used, falling back to the built-in default
            // when none was ever saved.
            body.put("city", EHAApplication.prefs.getString("comment_city", "广州"));
        }

        ((WeatherPresenter) this.ensurePresenter()).getWeatherInfo(body, 24);

        // The tour group list is only fetched once and then cached locally
        if (EHAApplication.prefs.getBoolean("isNeedLoadTourGroupList", true)) {
            // Statuses 1, 2 and 3 are requested as page 0 with a page size of 1000, all in one
            // request; code 35 routes the reply to the matching case in onRequestSuccess.
            Map<String, String> params = new HashMap<String, String>();
            params.put("status", "1,2,3");
            params.put("page", "0");
            params.put("size", "1000");
            getTeamPresenter().fetchTeamList(params, 35);
            // Progress is shown only for the team fetch, but onRequestFinish dismisses it for any
            // request code.
            showProgress();
        }
    }

    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */

        @Override
        public void onResult(SHARE_MEDIA platform) {
            com.umeng.socialize.utils.Log.d("plat", "platform" + platform);
            // Compares the enum constant's name, so only the favorite target gets the saved
            // wording and every other platform gets the shared wording.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.show(platform + " 收藏成功啦");
            } else {
                ToastUtil.show(platform + " 分享成功啦");
            }
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.show(platform + " 分享失败啦");
            // The error message is logged only when a throwable is supplied; the failure toast is
            // shown either way.
            if (t != null) {
                com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.show(platform + " 分享取消了");
        }
    };


    @Subscribe(
            tags = {
                    @Tag("reset_login")
            }
    )
    public void onAccountUpdate(String action) {
        // After a login reset, all of delayed init runs again: profile, weather, and the team
        // fetch if the flag is still set.
        onDelayedInit();
    }

    @Subscribe(
            tags = {
                    @Tag("update_avater")
            }
    )
    public void updateAvatar(String avatar) {
        // Appends a thumbnail query with avatarSize on both sides; at 75 dp and a density of 2
        // this gives ?imageMogr2/thumbnail/150x150, and it is added even when avatar is empty.
        ImageLoader.load(avatar + "?imageMogr2/thumbnail/" + avatarSize + "x" + avatarSize,
                imgMineAvatar);
    }

    @Subscribe(
            tags = {
                    @Tag("update_nick_name")
            }
    )
    public void updateNickName(String name) {
        txtMineName.setText(name);
    }

    @Override
    @OnClick({R.id.btn_current_Team, R.id.btn_add_Team})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_current_Team:
                // Looks up cached teams with status "2"; the first match goes as key_team to page
                // 43, otherwise page 42 opens with no bundle.
                TeamDao dao = new TeamDao(TeamActivity.this);
                List<TeamDo> teams = dao.queryTeams("2");
                if (teams != null && teams.size() > 0) {

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_team", teams.get(0));
                    PageJumper.getInstance().jump(43, bundle, null);
                } else {
                    PageJumper.getInstance().jump(42, null, null);
                }

                break;
            case R.id.btn_add_Team:
                dao = new TeamDao(TeamActivity.this);
                // Same pattern for status "1": the first match goes to page 18, otherwise page 16
                // opens.
                teams = dao.queryTeams("1");
                if (teams != null && teams.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_team", teams.get(0));
                    PageJumper.getInstance().jump(18, bundle, null);
                } else {
                    PageJumper.getInstance().jump(16, null, null);
                }
                break;
        }
    }

    //显示
    public void showLoading(int requestCode) {

    }

    //关闭
    @Override
    public void onRequestFinish(int requestCode) {
        // Runs for every request code, including the weather request that never showed progress.
        dismissProgress();
    }

    @Override
    public void onRequestSuccess(Object object, int requestCode) {
        // Every result is logged before dispatch, so a null object fails here before any case is
        // reached.
        Log.d("dbg", object.toString());
        switch (requestCode) {
            case 24:
                // Any failure, such as a wrong type or a non-numeric code, is caught and logged,
                // and views not yet set keep their earlier values.
                try {
                    WeatherDo weatherDo = (WeatherDo) object;
                    txtCity.setText(weatherDo.getCity());
                    txtWetherState.setText(weatherDo.getTxt());
                    txtTempe.setText(weatherDo.getTmp() + "℃");
                    // The code string is parsed to an int and mapped to an icon by
                    // WeatherCode.getWeatherDrawable.
                    imgWether.setImageResource(WeatherCode.getWeatherDrawable(Integer.parseInt(weatherDo.getCode())));
                } catch (Exception e) {
                    Log.d("TeamActivity", e.toString());
                }
                break;
            case 35:
                List<TeamDo> teams = (List<TeamDo>) object;
                if (teams != null && teams.size() > 0) {
                    TeamDao dao = new TeamDao(TeamActivity.this);
                    dao.insertTeams(teams);
                }
                // Teams are inserted only when the list is non-empty, but the flag is cleared
                // either way, so later onDelayedInit runs skip the fetch.
                EHAApplication.prefs.edit().putBoolean("isNeedLoadTourGroupList", false).commit();
                break;
            default:
                break;
        }
    }
}
