/*
 * Row holder for the address list: the constructor binds txtContent, and bindDistrict writes one
 * District's two names into it.
 */
package com.synetra.ehar.addr.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.frame.base.holder.RippleViewHolder;
import com.synetra.ehar.R;
import com.synetra.ehar.common.entity.District;

public class TextHolderViewHolder extends RippleViewHolder {
	@Bind(R.id.txt_content) TextView txtContent;

	public TextHolderViewHolder(View itemView) {
		super(itemView);
		// Must run before bindDistrict, or txtContent is still null.
		ButterKnife.bind(this, itemView);
	}

	public void bindDistrict(District district) {
		// A district whose getName_cn is "A" and getName_en is "B" shows "A(B)".
		txtContent.setText(district.getName_cn() + "(" + district.getName_en() + ")");
	}
}
