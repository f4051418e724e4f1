/*
 * Tells RecyclerView's DiffUtil how an old and a new list of show entries differ, so an adapter
 * can update single items instead of rebinding the whole list. Both size methods treat a null list
 * as empty. Items are matched by show id, and their contents count as equal only when the
 * thumbnail URLs match.
 */
package com.belvelio.discover.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.belvelio.discover.model.DiscoverShowListEntity.DataBean;

import java.util.List;

public class DiscoverShowDiffCallBack extends DiffUtil.Callback {

    private List<DataBean> mOldDataList, mNewDataList;

    public DiscoverShowDiffCallBack(List<DataBean> mOldDataList, List<DataBean> mNewDataList) {
        this.mOldDataList = mOldDataList;
        this.mNewDataList = mNewDataList;
    }

    @Override
    public int getOldListSize() {
        return mOldDataList != null ? mOldDataList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return mNewDataList != null ? mNewDataList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil only asks about positions below the sizes reported above, so a null list is
        // reported as size 0 and is never indexed here.
        return mOldDataList.get(oldItemPosition).getShowId() == mNewDataList.get(newItemPosition).getShowId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        DataBean oldBean = mOldDataList.get(oldItemPosition);
        DataBean newBean = mNewDataList.get(newItemPosition);
        // An empty or null old thumbnail always counts as changed, so that item is rebound every
        // time; for example, old "" and new "" gives false.
        return !TextUtils.isEmpty(oldBean.getShowThumburl()) && oldBean.getShowThumburl().equals(newBean.getShowThumburl());
    }
}
