/*
 * Shows friend-request rows and lets the user accept or decline requests sent by others. Each row
 * compares the signed-in user's id with the request's snUserid. Requests the user sent show a sent
 * or accepted text with no buttons. Requests from others show the sender's name with Agree and
 * Refuse buttons. Both buttons post to ADD_FRIEND through addhttp, and on success the handler gets
 * message 1 so the owner can refresh.
 */
package com.norvarix.palm.message.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.MyFriendInfo;
import com.norvarix.palm.common.adapter.MyBaseAdapter;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.NormalStringCallBack;
import com.norvarix.palm.utils.ImageLoader;
import com.norvarix.palm.view.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class User_DatingStatusAdapter extends MyBaseAdapter {

	/**
	 * Receives message 1 after any accepted or refused request succeeds on the server.
	 */
	private Handler handler;

	public User_DatingStatusAdapter(BaseFragmentActivity act,
									ArrayList arrayList, Handler handler) {
		super(act, arrayList);
		this.handler=handler;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final MyFriendInfo myFriendInfo=(MyFriendInfo) arrayList.get(position);
		HandView hand;
		if (convertView==null){
			convertView=LayoutInflater.from(act).inflate(R.layout.item_datingmatch_friendstatus_list, null);
			hand=new HandView();
			hand.img=(CircleImageView) convertView.findViewById(R.id.item_note_user_img);
			hand.text=(TextView) convertView.findViewById(R.id.item_note_user_name);
			hand.msg=(TextView) convertView.findViewById(R.id.item_note_user_msg);
            hand.Agree=(Button) convertView.findViewById(R.id.item_note_user_Agree);
            hand.Refuse=(Button) convertView.findViewById(R.id.item_note_user_Refuse);
			convertView.setTag(hand);
		}else{
			hand=(HandView) convertView.getTag();
		}
		
		ImageLoader.loadImg(act, AppUtil.getUserIcon(myFriendInfo.getFriendIco()), hand.img);
		hand.text.setText(myFriendInfo.getFriendNickName());

		// Matching ids mean the current user sent this request, so there is nothing to answer.
		if (MyApplication.app.getAppUtils().getUserId().equals(myFriendInfo.getSnUserid())){
		    // A friend status of "2" marks a request that has been accepted.
		    if ("2".equals(myFriendInfo.getFriendStatus()))
                hand.msg.setText(MyApplication.app.getString(R.string.message_dating_requestOk));
            else
		        hand.msg.setText(MyApplication.app.getString(R.string.message_dating_request));
            hand.Agree.setVisibility(View.GONE);
            hand.Refuse.setVisibility(View.GONE);
        } else {
		    hand.msg.setText(myFriendInfo.getFriendNickName()+MyApplication.app.getString(R.string.message_dating_oper));
            hand.Agree.setVisibility(View.VISIBLE);
            hand.Refuse.setVisibility(View.VISIBLE);
        }

		// Listeners are set again on every bind so a reused row acts on its current MyFriendInfo,
		// even where the buttons are hidden.
		hand.Agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // The action code confirmFriend is sent with index 1, and the refuse button sends
                // deleteFriend with index 2; the index only decides whether a toast is shown on
                // success.
                addhttp(MyApplication.app.getAppUtils().getUserId(),myFriendInfo.getSnUserid(),"confirmFriend",1);
			}
		});

		hand.Refuse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                addhttp(MyApplication.app.getAppUtils().getUserId(),myFriendInfo.getSnUserid(),"deleteFriend",2);
			}
		});
		return convertView;
	}

    class HandView{
        CircleImageView img;
        TextView text,msg;
        Button Agree,Refuse;
    }

	/**
	 * Posts the action under the parameter names contro, snUserId and snFriendid, with id as the
	 * current user and friendId as the other user.
	 */
	private void addhttp(String id, String friendId, final String control, final int index) {
		OkHttpUtils.post().
				url(ConstantAPI.ADD_FRIEND)
				.addParams("contro", control)
				.addParams("snUserId", id)
				.addParams("snFriendid", friendId)
				.build()
				.execute(new NormalStringCallBack(act) {
					@Override
					public void onResponse(String str) {
						try {
							// A maintenance reply is plain text rather than JSON, so it is caught
							// before parsing.
							if (checkServerExcepiton(str))
								return;
							JSONObject jsonObject = new JSONObject(str);
							if (jsonObject.getString("status").equals("success"))
							{
                                // Only an accepted request shows a confirmation toast; both
                                // actions notify the handler.
                                if (index==1)
                                    MyApplication.app.showToast(MyApplication.app.getString(R.string.message_add_request));
                                handler.sendEmptyMessage(1);
                            } else {
								// Any status other than "success" is shown to the user as-is.
								MyApplication.app.showToast(jsonObject.getString("status"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

    /**
     * Returns true and shows a toast only when the whole response equals the server_maintenance
     * string exactly, so that onResponse stops before JSON parsing.
     */
    public boolean checkServerExcepiton(String response) {
        boolean isMatch = response.equals(act.getString(R.string.server_maintenance));
        if (isMatch) {
            MyApplication.app.showToast(act.getString(R.string.server_maintenance));
        }
        return isMatch;
    }
}
