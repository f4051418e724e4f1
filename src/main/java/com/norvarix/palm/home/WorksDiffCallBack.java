/*
 * Tells DiffUtil how two lists of work entries differ: two rows are the same item when their show
 * ids match, and unchanged when their thumbnail URLs are equal.
 */
package com.norvarix.palm.home;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.norvarix.palm.home.model.WorkBrief;

import java.util.List;

public class WorksDiffCallBack extends DiffUtil.Callback{

    private List<WorkBrief.DataBean> mOldDataList,mNewDataList;

    public WorksDiffCallBack(List<WorkBrief.DataBean> oldDataList,List<WorkBrief.DataBean> newDataList) {
        this.mOldDataList=oldDataList;
        this.mNewDataList=newDataList;
    }

    @Override
    public int getOldListSize() {
        // Null lists count as empty, so a null old list reads as all insertions.
        return mOldDataList != null ? mOldDataList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return mNewDataList != null ? mNewDataList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return mOldDataList.get(oldItemPosition).getShowId()==mNewDataList.get(newItemPosition).getShowId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        WorkBrief.DataBean oldDateBean=mOldDataList.get(oldItemPosition);
        WorkBrief.DataBean newDateBean=mNewDataList.get(newItemPosition);
        // An old row with no thumbnail is always reported as changed, so it is rebound even when
        // the new row also lacks one.
        if(TextUtils.isEmpty(oldDateBean.getShowThumburl())){
            return false;
        }
        String oldShowThumburl = oldDateBean.getShowThumburl();
        String newShowThumburl = newDateBean.getShowThumburl();

        return oldShowThumburl.equals(newShowThumburl);
    }
}
