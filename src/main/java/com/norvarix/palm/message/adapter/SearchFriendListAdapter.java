/*
 * Lists users found by a search, each row showing avatar, nickname and phone number, with either
 * an add-friend button or a send-message button. The status passed to the constructor applies to
 * the whole list and picks which button is shown. Rows are reused through a HandView stored as the
 * view's tag. Send-message opens a chat with that user after a login check, and add-friend hands
 * the chosen id to AppUtil.addFriend.
 */
package com.norvarix.palm.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.SearchFriendEntity;
import com.norvarix.palm.common.adapter.MyBaseAdapter;
import com.norvarix.palm.message.ChatActivity;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.utils.ImageLoader;
import com.norvarix.palm.view.CircleImageView;

import java.util.ArrayList;

public class SearchFriendListAdapter extends MyBaseAdapter {
	
	/**
	 * Chooses which id of the result is sent when adding a friend.
	 */
	private boolean mByCode;
	private String friendStatus;//"2" 表示已是好友
	
	public SearchFriendListAdapter(BaseFragmentActivity act, boolean addByCode,
			ArrayList arrayList,String status) {
		super(act, arrayList);
		mByCode = addByCode;
		friendStatus = status;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SearchFriendEntity searchFriend=(SearchFriendEntity) arrayList.get(position);
		HandView hand;
		if (convertView==null){			
			convertView=LayoutInflater.from(act).inflate(R.layout.item_seach_friend_list, null);			
			hand=new HandView();
			hand.addFriend=(Button) convertView.findViewById(R.id.item_select_user_addFriend);
			hand.sendMessage=(Button) convertView.findViewById(R.id.item_select_user_send_message);
			hand.img=(CircleImageView) convertView.findViewById(R.id.item_note_user_img);
			hand.name=(TextView) convertView.findViewById(R.id.item_note_user_name);
			hand.mob=(TextView) convertView.findViewById(R.id.item_note_user_mob);
			convertView.setTag(hand);
		}else{
			hand=(HandView) convertView.getTag();
		}
		ImageLoader.loadImg(act, AppUtil.getUserIcon(searchFriend.getUserIcon()), hand.img);
		hand.name.setText(searchFriend.getUserNickname());
		hand.mob.setText(searchFriend.getUserPhone());
		// friendStatus must not be null here. Since it is fixed for the adapter, a button hidden
		// once stays hidden in every row, reused or not.
		if (friendStatus.equals("2")) {
			hand.addFriend.setVisibility(View.GONE);
			hand.sendMessage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyApplication.app.checkLogin(act)) {
						// The chat screen gets the friend's user id, icon and nickname as extras
						// named friendid, friendicon and friendname.
						MyApplication.app.startActivity(act, ChatActivity.class)
								.putExtra("friendid", searchFriend.getUserId())
								.putExtra("friendicon", searchFriend.getUserIcon())
								.putExtra("friendname", searchFriend.getUserNickname())
								.buildIntent(false);
					}
				}
			});
		}else{
			hand.sendMessage.setVisibility(View.GONE);
			hand.addFriend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With mByCode true the entity's getId value is sent, otherwise its getUserId
					// value.
					AppUtil.addFriend(act,mByCode?searchFriend.getId():searchFriend.getUserId());
				}
			});
		}
		return convertView;
	}
	
	class HandView{
		CircleImageView img;
		TextView name,mob;
		Button addFriend,sendMessage;
	}
}
