/*
 * Fills a horizontal list of friends, one round avatar and one nickname per MyFriendInfo, reusing
 * each row's views through a holder stored in the row's tag.
 */
package com.norvarix.palm.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.MyFriendInfo;
import com.norvarix.palm.common.adapter.MyBaseAdapter;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.utils.ImageLoader;
import com.norvarix.palm.view.CircleImageView;

import java.util.ArrayList;

public class GroupHorizontaAdapter extends MyBaseAdapter {
	/**
	 * With a value of 1 only avatars are shown; any other value also shows nicknames.
	 */
	private int index;

	public GroupHorizontaAdapter(BaseFragmentActivity act,
			ArrayList arrayList, int index) {
		super(act, arrayList);
		this.index = index;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HandView hv = null;
		MyFriendInfo info =  (MyFriendInfo) arrayList.get(position);
		// A new row is inflated only when no recycled view is offered, and its looked-up views are
		// cached in the tag for later reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(act).inflate(R.layout.item_groupchat_horizontal, null);
			hv = new HandView();
			hv.img = (CircleImageView) convertView.findViewById(R.id.item_horizon_img);
			hv.name = (TextView) convertView.findViewById(R.id.item_horizon_name);
			convertView.setTag(hv);
		} else {
			hv = (HandView) convertView.getTag();
		}
		// The avatar address is resolved through AppUtil.getUserIcon before it is loaded.
		ImageLoader.loadImg(act, AppUtil.getUserIcon(info.getFriendIco()), hv.img);
		// With index 1 the name view is hidden; otherwise its text is set to the friend's
		// nickname.
		if (index == 1) {
			// index为1时不显示姓名
			hv.name.setVisibility(View.GONE);
		} else {
			hv.name.setText(info.getFriendNickName());
		}

		return convertView;
	}

	class HandView {
		CircleImageView img;

		TextView name;
	}

}
