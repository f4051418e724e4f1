/*
 * Gives RecyclerView adapters a shared raw List of rows, the owning screen and optional click and
 * long-click listeners. Subclasses create and bind their own view holders and call
 * initOnItemClickListener on them to get tap handling; getItemCount treats a null list as empty.
 */
package com.norvarix.palm.common.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.utils.interfaces.OnItemClickListeners;

import java.util.List;

/**
 * Base of the RecyclerView adapters: the screen, the rows, and the row click listeners that
 * initOnItemClickListener attaches.
 */
public abstract class MyBaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public BaseFragmentActivity act;
    /**
     * A raw List, so subclasses cast each row to their own type when they bind it.
     */
    public List arrayList;
    protected OnItemClickListeners onItemClickListeners;
    protected OnItemLongClickListeners onItemLongClickListeners;

    public interface OnItemLongClickListeners {
        void onItemlongClick(int position, View view);
    }

    public MyBaseRecyclerViewAdapter(BaseFragmentActivity act, List arrayList) {
        this.act = act;
        this.arrayList = arrayList;
    }

    /**
     * Shows the given rows.
     */
    public void updateData(List arrayList) {
        // Keeps the caller's list, not a copy, and redraws everything; passing null shows no rows.
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListeners(OnItemClickListeners onItemClickListeners) {
        this.onItemClickListeners = onItemClickListeners;
    }

    public void setOnItemLongClickListeners(OnItemLongClickListeners onItemLongClickListeners) {
        this.onItemLongClickListeners = onItemLongClickListeners;
    }

    /**
     * A tap on the row tells the click listener its position.
     */
    protected void initOnItemClickListener(final RecyclerView.ViewHolder holder) {
        // The listener is checked when the holder is wired, so setOnItemClickListeners must be
        // called before holders are bound; rows wired earlier never get a listener set later.
        if (onItemClickListeners != null) {
            holder.itemView.setOnClickListener(v -> {
                // The position is read at tap time rather than captured at bind, so it follows
                // rows that have moved since they were bound.
                int position = holder.getLayoutPosition();
                onItemClickListeners.onItemClick(position, holder.itemView);
            });
        }
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }
}
