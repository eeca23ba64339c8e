/*
 * Shows one tour group as a list row: the constructor binds the row's text views, and bindItem
 * writes a four-line summary of a TeamDo into the content view.
 */
package com.synetra.ehar.team.viewholder;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.frame.base.util.date.DateUtil;
import com.frame.base.util.other.StringUtil;
import com.synetra.ehar.R;
import com.synetra.ehar.team.entity.TeamDo;

public class TourGroupItemViewHolder
        extends RecyclerView.ViewHolder {
    @Bind(R.id.txt_content)
    TextView txtContent;
    @Bind(R.id.txt_check)
    public TextView txtCheck;
    @Bind(R.id.txt_unread_count)
    TextView txtUnreadCount;

    View rootView;

    public TourGroupItemViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        ButterKnife.bind(this, itemView);
    }

    public void bindItem(TeamDo teamDo) {
        Resources resources = rootView.getContext().getResources();
        // Each line is a label, two spaces and a value; the display name falls back to "" through
        // StringUtil, while getDate must hold epoch milliseconds as digits, so "0" gives the epoch
        // date and null or non-digits make Long.parseLong throw. A null account or name prints as
        // "null".
        String tourGroupContent = resources.getString(R.string.text_tour_guide_tag) + "  " + StringUtil.valueOrDefault(teamDo.getDisplay_name(), "") + "\n" +
                resources.getString(R.string.text_begin_date_tag) + "  " + DateUtil.formatDate(new java.util.Date(Long.parseLong(teamDo.getDate()))) + "\n" +
                resources.getString(R.string.text_tg_account_tag) + "  " + teamDo.getAccount() + "\n" +
                resources.getString(R.string.text_tour_name_tag) + "  " + teamDo.getName();
        txtContent.setText(tourGroupContent);
    }
}
