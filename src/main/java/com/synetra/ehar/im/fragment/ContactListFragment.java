/*
 * Shows the user's friends from the session contact map in a list, hides the inherited title bar
 * and search bar, and passes item taps to the host activity. A long press opens a context menu
 * whose delete and blacklist actions send server requests through a lazily created presenter,
 * tagged 18 for loading, 19 for deletion and 20 for blacklisting. The presenter answers through
 * onRequestSuccess or onRequestFailure with the same code, and these finish the local work through
 * ContactHelper. The menu handler and those callbacks share toBeProcessUser and progressDialog, so
 * a menu action must come before its response.
 */
package com.synetra.ehar.im.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.easeui.domain.EaseUser;
import com.easeui.ui.EaseContactListFragment;
import com.frame.base.mvp.view.BaseView;
import com.frame.base.util.other.ToastUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.util.NetUtils;
import com.synetra.ehar.R;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.common.ContactHelper;
import com.synetra.ehar.common.EaseMessageHelper;
import com.synetra.ehar.im.base.ImSession;
import com.synetra.ehar.im.db.InviteMessgeDao;
import com.synetra.ehar.im.entity.FriendItemDo;
import com.synetra.ehar.im.friendpresenter.AddFriendPresenter;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 联系人列表页
 */
public class ContactListFragment extends EaseContactListFragment implements BaseView<List<FriendItemDo>> {

    private static final String TAG = ContactListFragment.class.getSimpleName();

    /**
     * Set to the host activity in onAttach and swapped for EMPTY_LISTENER in onDetach, so a tap
     * after detach reaches a no-op instead of a null reference.
     */
    private ContactListFragment.OnContactSelectedListener selectedListener;
    private InviteMessgeDao inviteMessageDao;
    private AddFriendPresenter presenter;
    private String progressMessage;
    /**
     * Set by each menu action, and shown by deleteContact when the local delete fails.
     */
    private String failureMessage;

    /**
     * Replaced by a new dialog on each menu action, then dismissed by whichever success or failure
     * callback finishes that action.
     */
    private ProgressDialog progressDialog = null;

    private static ContactListFragment.OnContactSelectedListener EMPTY_LISTENER = new ContactListFragment.OnContactSelectedListener() {

        @Override
        public void onUserSelected(EaseUser user) {

        }
    };

    /**
     * 获取Presenter
     */
    private AddFriendPresenter getPresenter() {
        // One presenter per fragment, created on first use, with this fragment as the BaseView
        // that receives its results.
        if (presenter == null) {
            presenter = new AddFriendPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setVisibility(View.GONE);
        getView().findViewById(R.id.search_bar_view).setVisibility(View.GONE);
        registerForContextMenu(listView);
        // The flag defaults to true, so the first run fetches contacts from the server; code 18
        // success sets it to false, so later views skip the fetch.
        if (EHAApplication.prefs.getBoolean("isNeedLoadContactList", true)) {
            Map<String, String> map = new HashMap<>();
            // Page 0 with size 1000 asks for at most the first 1000 friends in a single request.
            map.put("page", "0");
            map.put("size", "1000");
            getPresenter().loadContacts(map, 18);
        }
    }

    @Override
    public void refresh() {
        Map<String, EaseUser> friendMap = ImSession.getInstance().getContactList();
        // A Hashtable is cloned so the list keeps its own shallow snapshot and not the session's
        // live map; any other map type is used as is.
        if (friendMap instanceof Hashtable<?, ?>) {
            friendMap = (Map<String, EaseUser>) ((Hashtable<String, EaseUser>) friendMap).clone();
        }
        setContactsMap(friendMap);

        // setContactsMap must run first so the base refresh rebuilds from the fresh map.
        super.refresh();

        if (inviteMessageDao == null) {
            inviteMessageDao = new InviteMessgeDao(getActivity());
        }
    }

    @Override
    protected void setUpView() {
        // 添加联系人
        titleBar.setHeaderRightDrawable(getResources().getDrawable(R.drawable.em_add));
        titleBar.setHeaderRightClicklistener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetUtils.hasDataConnection(getActivity());
            }
        });

        // 将本地好友加载到列表里
        Map<String, EaseUser> friendMap = ImSession.getInstance().getContactList();
        if (friendMap instanceof Hashtable<?, ?>) {
            friendMap = (Map<String, EaseUser>) ((Hashtable<String, EaseUser>) friendMap).clone();
        }
        setContactsMap(friendMap);

        super.setUpView();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item at the tapped position is taken as an EaseUser and passed to the host
                // activity or to the no-op listener.
                selectedListener.onUserSelected((EaseUser) listView.getItemAtPosition(position));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Stores the long-pressed user; the later response callbacks act on this field, not on a
        // value passed with the request.
        toBeProcessUser = (EaseUser) listView.getItemAtPosition(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
        toBeProcessUsername = toBeProcessUser.getUsername();

        getActivity().getMenuInflater().inflate(R.menu.em_context_contact_list, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete_contact) {
            // The user's info is a JSON string; its "uid" is sent to the server as "fuid".
            JSONObject userInfo = JSONObject.parseObject(toBeProcessUser.getUserInfo());
            Map<String, String> map = new HashMap<>();
            map.put("fuid", userInfo.getString("uid"));
            getPresenter().deleteFriend(map, 19);
            progressMessage = getResources().getString(R
                    .string.deleting);
            failureMessage = getResources().getString(R
                    .string.Delete_failed);
            // The dialog cannot be dismissed by touching outside it, so it stays up until a
            // callback dismisses it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(progressMessage);
            progressDialog.setCanceledOnTouchOutside(false);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            return true;
        } else if (item.getItemId() == R.id.add_to_blacklist) {
            JSONObject userInfo = JSONObject.parseObject(toBeProcessUser.getUserInfo());
            Map<String, String> map = new HashMap<>();
            map.put("fuid", userInfo.getString("uid"));
            getPresenter().addToBlacklist(map, 20);
            progressMessage = getResources().getString(R
                    .string.Is_moved_into_blacklist);
            failureMessage = getResources().getString(R.string.Move_into_blacklist_failure);
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(progressMessage);
            progressDialog.setCanceledOnTouchOutside(false);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            return true;
        }
        // Any other menu item goes to the base fragment.
        return super.onContextItemSelected(item);
    }

    /**
     * 删除联系人
     *
     * @param user 要删除的联系人
     */
    public void deleteContact(final EaseUser user) {
        // On success the user is removed from the in-memory list and the layout redraws; on
        // failure failureMessage is shown. Both paths dismiss progressDialog, so a menu action
        // must have created it first.
        ContactHelper.getInstance().deleteContact(getActivity(),user, new ContactOperationCallback() {
            @Override
            public void onSuccess() {

                progressDialog.dismiss();

                contactList.remove(user);
                contactListLayout.refresh();
            }

            @Override
            public void onFailure() {

                progressDialog.dismiss();
                ToastUtil.show(failureMessage);
            }

            @Override
            public void onCancel() {

            }

        });
    }


    /**
     * Lets ContactHelper report the result of a local contact change back to this fragment.
     */
    public interface ContactOperationCallback {
        void onSuccess();

        void onFailure();

        void onCancel();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement OnContactSelectedListener makes attaching fail at once
        // instead of later at the first tap.
        if (!(activity instanceof ContactListFragment.OnContactSelectedListener)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        selectedListener = (ContactListFragment.OnContactSelectedListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        selectedListener = EMPTY_LISTENER;
    }


    public interface OnContactSelectedListener {
        /**
         * 联系人列表项被点击时回调
         */
        void onUserSelected(EaseUser user);
    }


    public void onReload(int requestCode) {
        // A reload passes a null parameter map, unlike initView, which asks for page 0 with size
        // 1000.
        getPresenter().loadContacts(null, 18);
    }

    @Override
    public void onRequestFailure(int requestCode) {
        // Only the delete and blacklist codes react here, by closing their progress dialog; a
        // failed load (18) changes nothing.
        switch (requestCode) {
            case 19:
                //删除联系人失败代码块
                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                break;
            case 20:
                //加入黑名单失败代码块
                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestSuccess(List<FriendItemDo> friendItemEntityList, int requestCode) {
        switch (requestCode) {
            case 18:
                // The fetched friends are saved first so that refresh reads them from the session,
                // and the flag is cleared only after that succeeds.
                ContactHelper.getInstance().saveContacts(friendItemEntityList);
                refresh();
                EHAApplication.prefs.edit().putBoolean("isNeedLoadContactList", false).commit();
                break;
            case 19:
                //删除联系人成功代码块
                try {
                    // Tells the friend about the deletion before removing them locally. The local
                    // delete then runs whether the notice succeeds, fails or throws, but the
                    // invite messages are removed only on success.
                    EaseMessageHelper.getInstance().sendFriendDelete(toBeProcessUser.getUsername(), new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // 删除此联系人
                            deleteContact(ContactListFragment.this.toBeProcessUser);
                            // 删除相关的邀请消息
                            InviteMessgeDao dao = new InviteMessgeDao(getActivity());
                            dao.deleteMessage(ContactListFragment.this.toBeProcessUser.getUsername());
                        }

                        @Override
                        public void onError(int code, String error) {
                            deleteContact(ContactListFragment.this.toBeProcessUser);
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }
                    });
                } catch (Exception e) {
                    // If sending the notice throws, the local delete still runs, just as in
                    // onError.
                    deleteContact(ContactListFragment.this.toBeProcessUser);
                }

                break;
            case 20:
                //加入黑名单成功代码块

                ContactHelper.getInstance().addToBlacklist(getActivity(),toBeProcessUser, new ContactOperationCallback() {
                    @Override
                    public void onSuccess() {
                        progressDialog.dismiss();
                        ToastUtil.show(R.string.Move_into_blacklist_success);
                        refresh();
                    }

                    @Override
                    public void onFailure() {
                        progressDialog.dismiss();
                        ToastUtil.show(R.string.Move_into_blacklist_failure);
                    }

                    @Override
                    public void onCancel() {

                    }

                });

                break;
            default:
                break;
        }
    }


}
