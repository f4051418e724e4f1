/*
 * Gives list adapters a shared row list, the owning screen and an item click listener, and leaves
 * getView to subclasses. getCount treats a null list as empty, but getItem reads the list
 * directly, so the list must hold an entry for every position the view asks for.
 */
package com.norvarix.palm.common.adapter;

import android.widget.BaseAdapter;

import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.utils.interfaces.OnItemClickListeners;

import java.util.ArrayList;

/**
 * Base of the list adapters: the screen and the rows it shows.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    public BaseFragmentActivity act;
    public ArrayList<T> arrayList;
    protected OnItemClickListeners onItemClickListeners;

    public MyBaseAdapter(BaseFragmentActivity act, ArrayList<T> arrayList) {
        this.act = act;
        this.arrayList = arrayList;
    }

    /**
     * Shows the given rows.
     */
    public void updateData(ArrayList<T> arrayList) {
        // Keeps the given list itself, not a copy, then redraws; passing null shows zero rows.
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListeners(OnItemClickListeners onItemClickListeners) {
        this.onItemClickListeners = onItemClickListeners;
    }

    @Override
    public int getCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id changes when rows before it are added or
        // removed.
        return position;
    }
}
