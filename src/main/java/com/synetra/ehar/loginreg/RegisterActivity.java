/*
 * Collects the country and phone number that start registration. Tapping the country opens a
 * picker page that replies over RxBus on this screen's own tag, updating the dial prefix and its
 * +prefix label. Next copies the prefix, number, country label, a fixed country_id and the role
 * string into a Bundle for the next page. Registering in onCreate and unregistering in onDestroy
 * limits picker results to the life of this activity.
 */
package com.synetra.ehar.loginreg;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.jump.PageJumper;
import com.frame.base.util.other.ThemeUtil;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.synetra.ehar.R;
import com.synetra.ehar.common.entity.District;

public class RegisterActivity extends BaseTitleActivity implements TextWatcher, View.OnClickListener {
    @Bind(R.id.txt_country)
    TextView txtCountry;
    @Bind(R.id.txt_phone_area)
    TextView txtPhoneArea;
    @Bind(R.id.edit_input_phone)
    EditText editInputPhone;
    @Bind(R.id.btn_next)
    Button btnNext;

    public final String resultEventKey = "result_register_select_address";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        RxBus.get().register(this);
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
    public void onContentReady() {
        super.onContentReady();
        setHeaderTitle(getResources().getString(R.string.text_register));
    }

    @Override
    public void onDelayedInit() {
        // The activity is its own watcher, so afterTextChanged below runs on each edit of the
        // phone field.
        editInputPhone.addTextChangedListener(this);
        if (ThemeUtil.isChinese()){
            txtCountry.setText("中国");
        }else{
            txtCountry.setText("China");
        }
    }

    @Subscribe(tags = {@Tag(value = resultEventKey)})
    public void updateAccountAddress(District newAddress) {
        mobilePrefix = newAddress.getMobile_prefix();
        // Within this class the area label is only written here.
        txtPhoneArea.setText("+" + mobilePrefix);
        if (ThemeUtil.isChinese()){
            txtCountry.setText(newAddress.getName_cn());
        }else{
            txtCountry.setText(newAddress.getName_en());
        }
    }

    /**
     * Forwarded to the next page; it stays 86 until the picker posts a District.
     */
    private String mobilePrefix = "86";

    @OnClick({R.id.btn_next,R.id.txt_country})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                Bundle b=new Bundle();
                b.putString("mobile_prefix",mobilePrefix);
                b.putString("mobile",editInputPhone.getText().toString());
                // The label is sent as displayed, so the country name arrives in whichever
                // language ThemeUtil selected.
                b.putString("country", getInputText(txtCountry));
                // fixed region id
                b.putString("country_id","336");
                b.putString("role",getResString(R.string.role));
                PageJumper.getInstance().jump(7,b,null);
                break;
            case R.id.txt_country:
                Bundle bundle = new Bundle();
                bundle.putInt("key_state", 0);
                bundle.putInt("dstid", getPageId());
                bundle.putString("key_event", resultEventKey);
                PageJumper.getInstance().jump(9, bundle, null);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Needs text in the area label and at least 8 characters of number; a change to the area
        // label alone does not re-run this check, since only the phone field is watched.
        if (txtPhoneArea.getText().toString().length() > 0 && editInputPhone.getText().toString().length() > 7) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }
}
