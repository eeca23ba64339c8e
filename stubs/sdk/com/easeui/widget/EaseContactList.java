// Stand-in for EaseUI: the contact list view (one row per contact, its nick).
package com.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.easeui.domain.EaseUser;

import java.util.List;

public class EaseContactList extends LinearLayout {
    private final ListView listView;
    private ArrayAdapter<EaseUser> adapter;

    public EaseContactList(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void init(List<EaseUser> contactList) {
        // Rows show each user's toString() as plain text, without EaseUI's avatars or
        // initial-letter headers.
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, contactList);
        listView.setAdapter(adapter);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public ListView getListView() {
        return listView;
    }
}
