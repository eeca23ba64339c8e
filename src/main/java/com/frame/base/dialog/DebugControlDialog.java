/*
 * Lets the user pick three string settings (API environment, static H5 environment,
 * certificate-validation switch) from radio groups and saves them on confirm. Each setup method
 * registers a listener that copies the checked button's tag into a field, then selects a child by
 * its position from the cached value. Because the listener is already registered, that selection
 * also fills the field. The right button writes all three fields to CacheUtils under fixed keys,
 * dismisses the dialog, and then passes the values to the optional OnEnvConfirmListener, while the
 * left button only dismisses.
 */
package com.frame.base.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.orhanobut.dialogplus.Holder;
import com.frame.base.cache.CacheUtils;
import com.synetra.ehar.R;

/**
 * debug模式开关
 */
public class DebugControlDialog extends BaseDialog {

	/**
	 * These defaults stay in use when a cached value matches none of the handled cases; they equal
	 * the fallbacks the setup methods use when nothing is cached.
	 */
	private String apiEnv = "2";
	private String h5Env = "1";
	private String certValidateSwitch = "1";
	private OnEnvConfirmListener confirmListener;
	private Holder dialogHelper;

	public DebugControlDialog(Activity activity) {
		super(activity);

	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before setupViews, because every view lookup there goes through
		// findViewById on this content.
		setContentView(R.layout.debug_controll_board);
		setupViews();
	}

	private void setupViews() {

		setupApiEnvSwitch();
		setupH5EnvSwitch();
		setupCertSwitch();

		setupButtons();
	}
	
	private void setupButtons(){
		TextView leftButton = (TextView) this.findViewById(R.id.tv_debug_left_button);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// cancel
				dismiss();
			}
		});
		
		TextView rightButton = (TextView) this.findViewById(R.id.tv_debug_right_button);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// confirm
				CacheUtils.put("api_env_cache_key",apiEnv);
				CacheUtils.put("static_h5_env_cache_key",h5Env);
				CacheUtils.put("https_validate_certificate_cache_key",certValidateSwitch);
				dismiss();
				
				// The listener is optional and runs only after the cache writes and dismiss, so it
				// receives the same values that were just saved.
				if (confirmListener != null) {
					confirmListener.onConfirm(apiEnv,h5Env,certValidateSwitch);
				}
			}
		});
	}

	private void setupCertSwitch() {
		RadioGroup envSwitch = (RadioGroup) this.findViewById(R.id.tv_debug_https_validate_certificate_switch);
		
		// The listener is registered before the initial check below so that the programmatic
		// selection also copies that button's tag into certValidateSwitch.
		envSwitch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// the selected button's tag holds the value
				int selectedId = group.getCheckedRadioButtonId();
				RadioButton selectedButton = (RadioButton) findViewById(selectedId);
				certValidateSwitch = selectedButton.getTag().toString();
			}
		});
		
		// A missing or empty cached value falls back to "1", which selects child 1, and "0"
		// selects child 0. Any other string leaves the group unchecked and keeps the field
		// default.
		String isverify = (String) CacheUtils.get("https_validate_certificate_cache_key", String.class);
		if (TextUtils.isEmpty(isverify)) {
			isverify = "1";
		}
		if ("0".equals(isverify)) {
			View onButton = envSwitch.getChildAt(0);
			envSwitch.check(onButton.getId());
		}else if ("1".equals(isverify)) {
			View offButton = envSwitch.getChildAt(1);
			envSwitch.check(offButton.getId());
		}
		
	}
	
	private void setupH5EnvSwitch() {
		RadioGroup envSwitch = (RadioGroup) this.findViewById(R.id.tv_debug_static_h5_env_switch);

		// As in the other setup methods, this registration must come before the check below so
		// that h5Env reflects the initial selection.
		envSwitch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// the selected button's tag holds the value
				int selectedId = group.getCheckedRadioButtonId();
				RadioButton selectedButton = (RadioButton) findViewById(selectedId);
				h5Env = selectedButton.getTag().toString();
			}
		});
		
		String isDebug = (String) CacheUtils.get("static_h5_env_cache_key", String.class);
		if (TextUtils.isEmpty(isDebug)) {
			isDebug = "1";
		}
		if ("0".equals(isDebug)) {
			View onButton = envSwitch.getChildAt(0);
			envSwitch.check(onButton.getId());
		}else if ("1".equals(isDebug)) {
			View offButton = envSwitch.getChildAt(1);
			envSwitch.check(offButton.getId());
		}
		
		
	}

	private void setupApiEnvSwitch() {
		RadioGroup envSwitch = (RadioGroup) this.findViewById(R.id.tv_debug_env_switch);

		envSwitch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// the selected button's tag holds the value
				int selectedId = group.getCheckedRadioButtonId();
				RadioButton selectedButton = (RadioButton) findViewById(selectedId);
				apiEnv = selectedButton.getTag().toString();
			}
		});
		
		// The cached value maps directly to a child position ("0" to 0, "1" to 1, "2" to 2), and a
		// missing value defaults to "2", the third child. Unrecognised values select nothing.
		String isDebug = (String) CacheUtils.get("api_env_cache_key", String.class);
		if (TextUtils.isEmpty(isDebug)) {
			isDebug = "2";
		}
		if ("0".equals(isDebug)) {
			View onButton = envSwitch.getChildAt(0);
			envSwitch.check(onButton.getId());
		}else if ("1".equals(isDebug)) {
			View pressButton = envSwitch.getChildAt(1);
			envSwitch.check(pressButton.getId());
		}else if ("2".equals(isDebug)) {
			View offButton = envSwitch.getChildAt(2);
			envSwitch.check(offButton.getId());
		}
		
		
	}

	/**
	 * The listener should be set before the user confirms, because a null listener simply skips
	 * the callback.
	 */
	public void setConfirmListener(OnEnvConfirmListener l) {
		this.confirmListener = l;
	}

	public interface OnEnvConfirmListener {
		public void onConfirm(String apiEnv,String h5,String cert);
	}
}
