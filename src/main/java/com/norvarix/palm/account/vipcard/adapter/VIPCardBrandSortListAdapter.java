/*
 * Shows brand names as list rows. A row is inflated the first time and its Holder reused from the
 * view tag afterwards, and the row's text is then set from the BrandInfo at that position.
 */
package com.norvarix.palm.account.vipcard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.BrandInfo;
import com.norvarix.palm.common.adapter.MyBaseAdapter;

import java.util.ArrayList;

public class VIPCardBrandSortListAdapter extends MyBaseAdapter{

	public VIPCardBrandSortListAdapter(BaseFragmentActivity act,ArrayList brandList) {
		super(act, brandList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Holder holder = null;
		
		if(convertView == null){ 
			
			holder = new  Holder();
			
			convertView = LayoutInflater.from(act).inflate(2131427579, null);
			
			// The text view is looked up once by a raw id value, and the holder keeps it so later
			// binds skip the lookup.
			holder.tv = (TextView) convertView.findViewById(2131231829);

			convertView.setTag(holder);
 
		}else{
			
			holder = (Holder) convertView.getTag();
			
		}
		
		BrandInfo brandInfo = (BrandInfo) arrayList.get(position);
		
		holder.tv.setText(brandInfo.getBrandName());

		return convertView;
	}


	class Holder{

		TextView tv;

	}

}
