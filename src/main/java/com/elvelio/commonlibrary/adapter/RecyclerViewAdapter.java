/*
 * Inflates mLayoutId for every row and, in onBindViewHolder, wires the optional click and
 * long-click listeners to the row view. The row count follows mDataList, which update replaces
 * before redrawing. MyViewHolder's chained setters let subclasses fill a row in one expression.
 */
package com.elvelio.commonlibrary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 通用RecyclerView适配器: one row layout for every item of mDataList; subclasses fill the rows in
 * onBindViewHolder (calling super keeps the item click listeners).
 */
public class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {
    /**
     * Protected so subclasses can read the item at a position; the list is held by reference, not
     * copied.
     */
    protected List<T> mDataList;
    private final int mLayoutId;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public RecyclerViewAdapter(List<T> dataList, int layoutId) {
        mDataList = dataList;
        mLayoutId = layoutId;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // Listeners are attached at bind time, so a listener set after rows are shown reaches only
        // the rows bound later.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured, so it stays right
                    // after moves; it is RecyclerView.NO_POSITION (-1) if the row's item was
                    // removed.
                    mOnItemClickListener.onItemClick(holder, holder.getAdapterPosition());
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return mOnItemLongClickListener.onItemLongClick(holder, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * 更新全部数据
     */
    public void update(List<T> dataList) {
        mDataList = dataList;
        // notifyDataSetChanged redraws every row, so the new list may differ in size.
        notifyDataSetChanged();
    }

    /**
     * 更新一项
     */
    public void update(int position) {
        // Rebinds just that row after its item changed in place.
        notifyItemChanged(position);
    }

    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(MyViewHolder holder, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(MyViewHolder holder, int position);
    }

    public static class MyViewHolder extends BaseViewHolder {

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public MyViewHolder setText(int id, CharSequence text) {
            ((TextView) findViewById(id)).setText(text);
            return this;
        }

        public MyViewHolder setTextColor(int id, int color) {
            ((TextView) findViewById(id)).setTextColor(color);
            return this;
        }

        public MyViewHolder setBackgroundResource(int id, int resId) {
            findViewById(id).setBackgroundResource(resId);
            return this;
        }
    }
}
