/*
 * Shows the user's profile (avatar, nickname, birthday, gender, location, tags, introduction) and
 * saves each change through MineEditPresenter.saveMineEdit with request code 13, whose answer
 * comes back in onRequestSuccess. Initial values come from the "dtl" extra and from
 * EHAApplication.prefs. Nickname, tag, introduction and password edits open other pages through
 * PageJumper. The @Subscribe update methods here take values posted on their RxBus tags, so the
 * activity is registered from onCreate to onDestroy. Location returns through onNewIntent, and a
 * new avatar goes through the image selector, a Qiniu upload and onActivityResult.
 */
package com.synetra.ehar.mine;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.frame.base.activity.BaseActivity;
import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.jump.PageJumper;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.util.date.DateUtil;
import com.frame.base.util.date.DatePickerDialog;
import com.frame.base.util.image.ImageLoader;
import com.frame.base.util.other.ToastUtil;
import com.frame.base.view.widget.RatioImageView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.synetra.ehar.R;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.common.QiniuUploader;
import com.synetra.ehar.common.entity.District;
import com.synetra.ehar.mine.callback.MineEditCallback;
import com.synetra.ehar.mine.entity.MineDtlInfoResultDo;
import com.synetra.ehar.mine.entity.MineEditResultDo;
import com.synetra.ehar.mine.presenter.MineEditPresenter;
import com.synetra.ehar.mine.view.MineInfoView;
import com.synetra.ehar.view.ListItemTextView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONObject;

/**
 * Serves as MineInfoView, whose update methods are also RxBus subscribers, and as the edit
 * callback that receives every save result.
 */
public class EditInfoActivity extends BaseTitleActivity implements View.OnClickListener, MineInfoView, MineEditCallback<MineEditResultDo> {

    @Bind(R.id.img_mine_avatar)
    RatioImageView imgMineAvatar;

    @Bind(R.id.btn_edit_avatar)
    FrameLayout btnEditAvatar;

    @Bind(R.id.btn_mine_name)
    ListItemTextView btnMineName;

    @Bind(R.id.btn_mine_data)
    ListItemTextView btnMineData;

    @Bind(R.id.btn_mine_sex)
    ListItemTextView btnMineSex;

    @Bind(R.id.btn_mine_city)
    ListItemTextView btnMineCity;

    @Bind(R.id.btn_mine_tag)
    ListItemTextView btnMineTag;

    @Bind(R.id.btn_mine_mood)
    ListItemTextView btnMineMood;

    @Bind(R.id.btn_motify_psw)
    TextView btnMotifyPsw;

    protected static final int REQUEST_CODE_PERMISSION = 101;
    protected static final int REQUEST_CODE_STORAGE = 102;

    /**
     * Links the selector started in pickAvatarImage to its result in onActivityResult.
     */
    private static final int IMAGE_REQUEST_CODE = 2;

    /**
     * Built on the first showSexSelector call and reused afterwards, together with its radio
     * group.
     */
    private com.orhanobut.dialogplus.DialogPlus sexDialog;
    private RadioGroup sexGroup;
    /**
     * Null until the first pick; it is passed back to the selector as its origin, and its first
     * path is the one uploaded.
     */
    private ArrayList<String> selectedImagePaths;
    // initial value handed to the date picker
    private String defaultBirthday = "2014年8月23日 17:44";

    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public Object getHostPresenter() {
        return createPresenter();
    }

    /**
     * Passes this activity as the callback, so save results return to onRequestSuccess,
     * onRequestFailure and onRequestFinish.
     */
    public MineEditPresenter createPresenter() {
        return new MineEditPresenter(null, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        // The update methods only receive bus events while registered, and onDestroy undoes this.
        RxBus.get().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reads the district pair delivered when this activity is brought back with new extras;
        // dist1 supplies the country and dist2 the province.
        Serializable obj1 = intent.getExtras().getSerializable("dist1");
        Serializable obj2 = intent.getExtras().getSerializable("dist2");

        if (obj1 != null && obj1 instanceof District) {
            District dist1 = (District) obj1;
            District dist2 = (District) obj2;
            SharedPreferences.Editor editor = EHAApplication.prefs.edit();
            editor.putString("country", dist1.getName_cn());
            editor.putInt("country_id", dist1.getId());
            editor.putString("province", dist2.getName_cn());
            editor.putInt("province_id", dist2.getId());
            // commit writes synchronously, so the reads just below already see the new country and
            // province.
            editor.commit();
            // The city key is read but not written here, so it keeps its stored value; with
            // country "A", province "B" and no city the text is "A  B  ", trimmed to "A  B" with
            // the inner double spaces kept.
            String s = EHAApplication.prefs.getString("country", "")
                    + "  " + EHAApplication.prefs.getString("province", "")
                    + "  " + EHAApplication.prefs.getString("city", "");
            // Because this activity is registered, the post reaches its own updateMineCity, which
            // sets the city row text.
            RxBus.get().post("update_mine_addr", s.trim());
            // Ids are sent as strings because the presenter map holds only String values.
            Map<String, String> map = new HashMap<>();
            map.put("country", dist1.getName_cn());
            map.put("country_id", "" + dist1.getId());
            map.put("province", dist2.getName_cn());
            map.put("province_id", "" + dist2.getId());
            ((MineEditPresenter) ensurePresenter()).saveMineEdit(map, 13);
        }
        super.onNewIntent(intent);
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        setHeaderTitle(getResString(R.string.text_edit_info));
    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public int getBackgroundColor() {
        return getResources().getColor(R.color.app_main_bg_color);
    }

    @Override
    public void onDelayedInit() {
        // Fills the screen once from the "dtl" extra; nothing is filled when that extra is absent.
        Serializable obj = getIntent().getExtras().getSerializable("dtl");
        if (obj != null) {
            MineDtlInfoResultDo mdr = (MineDtlInfoResultDo) obj;
            // Avatar, location and gender come from prefs rather than from mdr, so they reflect
            // edits saved earlier by this screen.
            updateAvatar(EHAApplication.prefs.getString("avatar", ""));
            updateNickName(mdr.getDisplay_name());
            // The birthday is taken as epoch milliseconds and formatted by DateUtil.
            updateBirthday(DateUtil.formatDate(new Date(mdr.getBirthday())));
            String s = (EHAApplication.prefs.getString("country", "")
                    + "  " + EHAApplication.prefs.getString("province", "")
                    + "  " + EHAApplication.prefs.getString("city", "")).trim();
            updateMineCity(s);
            updateMineMood(mdr.getIntroduction());
            if (mdr.getTags() != null) {
                // tags are stored as one comma-separated string
                String[] t = mdr.getTags().split(",");
                // For "a,b,c" the array is [a, b, c], which updateMineTags shows as "a、b、c".
                ArrayList<String> tags = new ArrayList<>();
                for (int i = 0; i < t.length; i++) {
                    tags.add(t[i]);
                }
                updateMineTags(tags);
            }
            // A missing "sex" entry defaults to 1 and shows male; any other value shows female.
            if (1 == EHAApplication.prefs.getInt("sex", 1)) {
                btnMineSex.setTextContent(getResString(R.string.text_male));
            } else {
                btnMineSex.setTextContent(getResString(R.string.text_female));
            }
        }
    }

    /**
     * ButterKnife routes clicks on these eight views here; each branch either starts an in-place
     * edit or opens another page.
     */
    @OnClick({R.id.btn_mine_name, R.id.btn_mine_data, R.id.btn_mine_sex, R.id.btn_mine_city,
            R.id.btn_mine_tag, R.id.btn_mine_mood, R.id.btn_motify_psw, R.id.btn_edit_avatar})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit_avatar:
                pickAvatarImage();
                break;
            case R.id.btn_mine_name:
                PageJumper.getInstance().jump(19, null, null);
                break;
            case R.id.btn_mine_data:
                // The listener is attached after show(); only onDateSelected acts, and cancelling
                // does nothing.
                DatePickerDialog picker = new DatePickerDialog(this, defaultBirthday);
                picker.show();
                picker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(long date) {
                        Map<String, String> map = new HashMap<>();
                        // Sends the picked time as a decimal string; the label itself changes only
                        // after onRequestSuccess reposts the returned birthday.
                        map.put("birthday", "" + date);
                        ((MineEditPresenter) ensurePresenter()).saveMineEdit(map, 13);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.btn_mine_sex:
                showSexSelector();
                break;
            case R.id.btn_mine_city:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("key_state", 2);
                // Passes this page's own id as dstid; district results are read by onNewIntent
                // from dist1 and dist2.
                bundle2.putInt("dstid", getPageId());
                PageJumper.getInstance().jump(9, bundle2, null);
                break;
            case R.id.btn_mine_tag:
                Bundle bundle = new Bundle();
                // Hands over the tags as currently shown, joined with "、" by updateMineTags, not
                // the comma form from the "dtl" extra.
                bundle.putString("tags", btnMineTag.getTextContent());
                PageJumper.getInstance().jump(23, bundle, null);
                break;
            case R.id.btn_mine_mood:
                PageJumper.getInstance().jump(24, null, null);
                break;
            case R.id.btn_motify_psw:
                PageJumper.getInstance().jump(25, null, null);
                break;
        }
    }

    private void showSexSelector() {
        if (sexDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.layout_selector_sex, null);
            sexGroup = (RadioGroup) view.findViewById(R.id.group_sex_layout);
            // The initial check is set before the listener is attached, so it does not trigger a
            // save; later openings reuse the dialog and keep whatever was last checked.
            if ("男".equals(btnMineSex.getTextContent())) {
                sexGroup.check(R.id.radBtn_sex_man);
            } else {
                sexGroup.check(R.id.radBtn_sex_women);
            }
            com.orhanobut.dialogplus.ViewHolder sheet = new com.orhanobut.dialogplus.ViewHolder(view);
            sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Fires only when the checked button changes, so picking the already-checked
                    // option neither dismisses nor saves.
                    sexDialog.dismiss();
                    Map<String, String> map = new HashMap<>();
                    if (R.id.radBtn_sex_man == checkedId) {
                        // Man sends gender 1 and any other button sends 2; onRequestSuccess maps 1
                        // back to male.
                        map.put("gender", "1");
                    } else {
                        map.put("gender", "2");
                    }
                    ((MineEditPresenter) ensurePresenter()).saveMineEdit(map, 13);
                }
            });
            // The first call builds the dialog; later calls show the one already built.
            sexDialog = buildBottomDialog(sheet, 0, null);
        } else {
            showDialog(sexDialog);
        }
    }

    private void pickAvatarImage() {
        // Asks the base class for storage and camera permission; the selector opens only on grant,
        // and denial does nothing.
        checkPermissions(getResString(R.string.text_camera_request_permission), new BaseActivity.PermissionCallback() {
            @Override
            public void onGranted() {
                MultiImageSelector selector = MultiImageSelector.create(EditInfoActivity.this);
                selector.showCamera(true);
                selector.count(9);
                selector.single();
                selector.origin(selectedImagePaths);
                selector.start(EditInfoActivity.this, IMAGE_REQUEST_CODE);
            }

            @Override
            public void onDenied() {

            }
        }, 0, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only this request code is handled here, and only the first grant result is checked
        // before retrying pickAvatarImage; other codes go to the base class.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickAvatarImage();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    selectedImagePaths = data.getStringArrayListExtra("select_result");
                    dialogManager.showProgress(getResString(R.string.text_uploading), true);
                    // Shows a progress dialog, then uploads only the first selected path; the
                    // callback dismisses the progress before reading the response.
                    QiniuUploader.uploadImage(selectedImagePaths.get(0), new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            dismissProgress();
                            try {
                                // The URL is the "eha.server" system property, or its default when
                                // unset, plus "/" and the uploaded object's key from the response.
                                String avatar = System.getProperty("eha.server", "http://cdn.example") + "/" + response.getString("key");
                                // The URL is saved to prefs and the server, then posted so this
                                // activity's updateAvatar loads the new image.
                                SharedPreferences.Editor editor = EHAApplication.prefs.edit();
                                editor.putString("avatar", avatar);
                                editor.commit();
                                Map<String, String> map = new HashMap<>();
                                map.put("avatar", avatar);
                                ((MineEditPresenter) ensurePresenter()).saveMineEdit(map, 13);
                                RxBus.get().post("update_avater", avatar);
                            } catch (Exception ee) {
                                ee.printStackTrace();
                                ToastUtil.show("头像上传失败");
                            }
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Called directly by onDelayedInit and also by the bus whenever a new avatar URL is posted.
     */
    @Subscribe(tags = {@Tag("update_avater")})
    @Override
    public void updateAvatar(String avatar) {
        ImageLoader.load(avatar, imgMineAvatar);
    }

    @Subscribe(tags = {@Tag("update_nick_name")})
    @Override
    public void updateNickName(String nickName) {
        btnMineName.setTextContent(nickName);
    }

    @Subscribe(tags = {@Tag("update_mine_tags")})
    @Override
    public void updateMineTags(ArrayList<String> mineTags) {
        // A null list leaves the label unchanged, an empty list clears it, and items after the
        // first are prefixed with "、".
        if (mineTags != null) {
            String ts = "";
            for (int i = 0; i < mineTags.size(); i++) {
                if (i != 0) {
                    ts += "、" + mineTags.get(i);
                } else {
                    ts += mineTags.get(i);
                }
            }
            btnMineTag.setTextContent(ts);
        }
    }

    @Subscribe(tags = {@Tag("update_mine_addr")})
    @Override
    public void updateMineCity(String mineAddress) {
        btnMineCity.setTextContent(mineAddress);
    }

    @Subscribe(tags = {@Tag("update_mine_mood")})
    @Override
    public void updateMineMood(String mineMood) {
        btnMineMood.setTextContent(mineMood);
    }

    /**
     * Receives the formatted birthday posted from onRequestSuccess.
     */
    @Subscribe(tags = {@Tag("update_brith_day")})
    public void updateBirthday(String date) {
        btnMineData.setTextContent(date);
    }

    @Override
    public void onMineEditSuccess(MineEditResultDo output) {

    }

    @Override
    public void onRequestSuccess(MineEditResultDo output, int requestCode) {
        // Handles every save made here, so province and birthday are applied only when non-null;
        // location shows country and province only.
        if (output.getProvince() != null) {
            btnMineCity.setTextContent(output.getCountry() + "  " + output.getProvince());
        }
        if (output.getBirthday() != null) {
            try {
                // The birthday arrives as a millisecond string; a parsing error is only logged,
                // leaving the label as it was.
                RxBus.get().post("update_brith_day", DateUtil.formatDate(new Date(Long.parseLong(output.getBirthday()))));
            } catch (Exception ee) {
                Log.d("EditInfo", "时间戳类型不对");
            }
        }
        // Gender is applied on every response; 1 shows male and anything else female.
        if (1 == output.getGender()) {
            btnMineSex.setTextContent(getResString(R.string.text_male));
        } else {
            btnMineSex.setTextContent(getResString(R.string.text_female));
        }
        // Stored under "sex" so onDelayedInit shows the same value next time.
        EHAApplication.prefs.edit().putInt("sex", output.getGender()).commit();
    }

    /**
     * A failed save changes nothing on screen.
     */
    @Override
    public void onRequestFailure(int requestCode) {

    }

    @Override
    public void onRequestFinish(int requestCode) {

    }
}
