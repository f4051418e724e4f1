/*
 * Lists the user's friends sorted by PY, under a header row that links to new friends and groups,
 * with a button for creating a group. A letter sidebar jumps to the first matching friend.
 * loadFriendData fetches the list, sorts it into friendList for the adapter, copies it into array
 * for the sidebar and counts pending entries for the header badge. Loads run on resume, when the
 * fragment is shown again, on pull-to-refresh and after each delete. Tapping a row opens a chat; a
 * long press asks before deleting that friend.
 */
package com.norvarix.palm.message.friend;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.base.BaseOldFragment;
import com.norvarix.palm.message.ChatActivity;
import com.norvarix.palm.message.MyGroupsActivity;
import com.norvarix.palm.message.attr.ContactsAttr;
import com.norvarix.palm.message.friend.adapter.MyFriendAdapter;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.StringCallback;
import com.norvarix.palm.view.AlphabetScrollBar;
import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class HairFriendFragment extends BaseOldFragment implements View.OnClickListener {
    private ListView mListView;
    private MyFriendAdapter mAdapter;
    private AlphabetScrollBar m_asb;
    private TextView m_letterNotice;
    private MySmartRefreshLayout mMySmartRefreshLayout;
    /**
     * Used only as a parser: getFriendInfo turns a raw response into ContactsAttr entries.
     */
    private ContactsAttr friendInfo;
    /**
     * Searched by the letter sidebar; filled with the sorted friends after each load.
     */
    private ArrayList<ContactsAttr> array = new ArrayList<ContactsAttr>();
    private TextView new_friend_num;
    /**
     * Rows shown by the adapter, in sorted order; long-press positions minus the header count
     * index into it.
     */
    private ArrayList<ContactsAttr> friendList = new ArrayList<ContactsAttr>();
    /**
     * Taken from the fragment arguments; msg is passed on to each chat opened from the list.
     */
    String title, msg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hairfriend_list_layout, container, false);

        friendInfo = new ContactsAttr();
        init(view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            msg = bundle.getString("msg");
        }

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showDialog();
            getFriendData();
        }
    }

    private void init(View view) {
        mMySmartRefreshLayout = (MySmartRefreshLayout) view.findViewById(R.id.shadowView);

        // The header is inflated without a parent and added to the list, so it takes position 0
        // and every row position is shifted by getHeaderViewsCount.
        View v = getActivity().getLayoutInflater().inflate(R.layout.friend_list_head_view, null);
        LinearLayout search_newfriend = (LinearLayout) v.findViewById(R.id.search_newfriend);
        new_friend_num = (TextView) v.findViewById(R.id.new_friend_num);
        LinearLayout layout_myGroups = (LinearLayout) v.findViewById(R.id.layout_myreplygroups);
        ImageButton createGroupImg = (ImageButton) view.findViewById(R.id.ibtn_friend_creategroup);

        m_asb = (AlphabetScrollBar) view.findViewById(R.id.abs_sidebar);
        m_letterNotice = (TextView) view.findViewById(R.id.tv_friend_letter_notice);

        mListView = (ListView) view.findViewById(R.id.lv_member_list);

        // Only pull-to-refresh is enabled, because the whole list is fetched in one request with
        // no paging.
        mMySmartRefreshLayout.setEnableLoadMore(false);
        mMySmartRefreshLayout.setDefaultRefreshHeaderFooter(getActivity());
        mMySmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadFriendData();
            }
        });

        mListView.addHeaderView(v);

        search_newfriend.setOnClickListener(this);
        layout_myGroups.setOnClickListener(this);
        createGroupImg.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // checkLogin gates the chat. A header added through addHeaderView(v) carries null
                // data, so tapping it yields a null item and the null check skips it.
                if (MyApplication.app.checkLogin(getActivity())) {
                    ContactsAttr contactsAttr = (ContactsAttr) parent.getItemAtPosition(position);
                    if (contactsAttr != null) {
                        MyApplication.app.startActivity(getActivity(), ChatActivity.class)
                                .putExtra("friendname", "" + contactsAttr.getFriendNickName())
                                .putExtra("friendicon", "" + contactsAttr.getFriendIco())
                                .putExtra("friendid", contactsAttr.getSnFriendid()+"")
                                .putExtra("msg", msg)
                                .buildIntent(false);
                    }
                }
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {
                // Presses on the header return false, so they are not consumed and no delete
                // dialog appears. With one header, position 3 maps to friendList index 2.
                if (position < mListView.getHeaderViewsCount())
                    return false;
                BaseFragmentActivity.showAlertDialog(getActivity(), MyApplication.app.getString(R.string.dialog_title), MyApplication.app.getString(R.string.del_txt), MyApplication.app.getString(R.string.ensure_txt),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The index is resolved when the user confirms, so it reads
                                // friendList as it is at that moment.
                                ContactsAttr attr = friendList.get(position - mListView.getHeaderViewsCount());
                                deleteFriend(attr.getSnFriendid());
                            }
                        }, MyApplication.app.getString(R.string.can_txt), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                return true;
            }
        });

        ScrollBarListener listener = new ScrollBarListener();
        m_asb.setTextView(m_letterNotice);
        m_asb.setOnTouchBarListener(listener);
        mAdapter = new MyFriendAdapter(getActivity(), friendList);
        mListView.setAdapter(mAdapter);
    }


    /**
     * 删除好友
     */
    public void deleteFriend(String snFriendId) {
        // Any response, whatever its content, triggers a full reload.
        OkHttpUtils.post()
                .url(ConstantAPI.DELETE_FRIEND_BY_ID)
                .addParams("snFriendId", snFriendId)
                .addParams("userId", MyApplication.app.getAppUtils().getUserId())
                .build()
                .execute(new StringCallback(getActivity()) {
                    @Override
                    public void onResponse(String response) {
                        loadFriendData();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_newfriend:
                MyApplication.app.startActivity(getActivity(), NewFriendsActivity.class).buildIntent(false);
                break;
            case R.id.layout_myreplygroups:
                MyApplication.app.startActivity(getActivity(), MyGroupsActivity.class).buildIntent(false);
                break;
            case R.id.ibtn_friend_creategroup:
                MyApplication.app.startActivity(getActivity(), CreateGroupActivity.class).buildIntent(false);
                break;
        }
    }


    private void loadFriendData() {
        OkHttpUtils.post()
                .url(ConstantAPI.GET_FRIEND_DATA)
                .addParams("contro", "getFriends")
                .addParams("snUserId", MyApplication.app.getAppUtils().getUserId())
                .build()
                .execute(new StringCallback(mMySmartRefreshLayout, getActivity(), false) {
                    @Override
                    public void onResponse(String response) {
                        // When getFriendInfo returns null, friendList, array and the badge all
                        // keep their previous values.
                        ArrayList<ContactsAttr> localList = friendInfo.getFriendInfo(response);
                        // An empty result clears the list and hides the badge.
                        if (localList != null) {
                            friendList.clear();
                            friendList.addAll(localList);
                            // The list is sorted before it is copied, so array has the same order
                            // as the displayed rows and sidebar indexes line up with list rows.
                            Collections.sort(friendList, new ComparatorPY());
                            array.clear();
                            array.addAll(friendList);
                            mAdapter.updateData(friendList);
                            // Counts friends whose status is the string "2" for the badge: a count
                            // of 5 shows "5", 150 shows "99+" and 0 hides the badge.
                            int friendNum = 0;
                            for (int i = 0; i < friendList.size(); i++) {
                                if (friendList.get(i).getFriendStatus().equals(String.valueOf(2)))
                                    friendNum++;
                            }
                            if (friendNum != 0) {
                                new_friend_num.setVisibility(View.VISIBLE);
                                if (friendNum > 99)
                                    new_friend_num.setText("99+");
                                else
                                    new_friend_num.setText(String.valueOf(friendNum));
                            } else {
                                new_friend_num.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the new-friends, group or chat screens
        // refreshes the list and badge.
        getFriendData();
    }

    private void getFriendData() {
        // Without a user id only array is cleared, so the sidebar finds nothing, while friendList
        // and the adapter keep any earlier rows.
        if (TextUtils.isEmpty(MyApplication.app.getAppUtils().getUserId())) {
            array.clear();
        } else {
            showDialog();
            loadFriendData();
        }
    }

    private class ScrollBarListener implements AlphabetScrollBar.OnTouchBarListener {
        @Override
        public void onTouch(String s) {
            // Does nothing until a load has filled array.
            if (array == null || array.size() <= 0)
                return;
            for (int i = 0; i < array.size(); i++) {
                // Compares the first character of PY with the touched letter, ignoring case.
                // Because array is sorted by PY, the first hit starts that letter's group.
                // Touching "m" selects the first friend whose PY starts with M, at its index plus
                // the header count.
                if (array.get(i).PY.substring(0, 1).compareToIgnoreCase(s) == 0) {
                    mListView.setSelection(i + mListView.getHeaderViewsCount());
                    break;
                }
            }
        }
    }

    public class ComparatorPY implements Comparator<ContactsAttr> {

        @Override
        public int compare(ContactsAttr cn1, ContactsAttr cn2) {
            // Case-insensitive comparison of the PY strings, so "bob" and "Bob" compare equal and
            // sort next to each other.
            return cn1.PY.compareToIgnoreCase(cn2.PY);
        }

    }
}
