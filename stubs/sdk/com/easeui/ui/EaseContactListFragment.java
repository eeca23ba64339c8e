// Stand-in for EaseUI: the contact list screen (the contacts minus the blacklist, by initial letter, then nick).
package com.easeui.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.easeui.R;
import com.easeui.domain.EaseUser;
import com.easeui.widget.EaseContactList;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class EaseContactListFragment extends EaseBaseFragment {
    protected List<EaseUser> contactList;
    protected ListView listView;
    protected EaseUser toBeProcessUser;
    protected String toBeProcessUsername;
    protected EaseContactList contactListLayout;
    private Map<String, EaseUser> contactsMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_contact_list, container, false);
    }

    @Override
    protected void initView() {
        contactListLayout = (EaseContactList) getView().findViewById(R.id.contact_list);
        listView = contactListLayout.getListView();
    }

    @Override
    protected void setUpView() {
        contactList = new ArrayList<>();
        getContactList();
        contactListLayout.init(contactList);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public void refresh() {
        getContactList();
        contactListLayout.refresh();
    }

    public void setContactsMap(Map<String, EaseUser> contactsMap) {
        this.contactsMap = contactsMap;
    }

    private void getContactList() {
        contactList.clear();
        if (contactsMap == null) {
            return;
        }
        List<String> blackList = EMClient.getInstance().contactManager().getBlackListUsernames();
        for (Map.Entry<String, EaseUser> entry : contactsMap.entrySet()) {
            if (!blackList.contains(entry.getKey())) {
                contactList.add(entry.getValue());
            }
        }
        Collections.sort(contactList, new Comparator<EaseUser>() {
            @Override
            public int compare(EaseUser a, EaseUser b) {
                if (a.getInitialLetter().equals(b.getInitialLetter())) {
                    return a.getNick().compareTo(b.getNick());
                }
                if ("#".equals(a.getInitialLetter())) {
                    return 1;
                }
                if ("#".equals(b.getInitialLetter())) {
                    return -1;
                }
                return a.getInitialLetter().compareTo(b.getInitialLetter());
            }
        });
    }
}
