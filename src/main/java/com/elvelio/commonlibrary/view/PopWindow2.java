/*
 * Shows selection menus in one reusable PopupWindow placed under an anchor view. One menu is a
 * two-column picker where choosing a left item loads its sub-items on the right; the other is a
 * single list. Both take their highlighting from the isSelect flags of the caller's Data and Right
 * objects. The two-column picker writes left-side selection back into those same objects, so the
 * state lasts between calls that reuse the list. A pick reports indices through the listener and
 * then dismisses the window, while a tap on the root view dismisses it without a pick.
 */
package com.elvelio.commonlibrary.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelio.commonlibrary.R;
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter;

import java.util.List;

public class PopWindow2 {

    /**
     * Created once and reused. Each show call replaces its content view, and any settings applied
     * to it stay in place for later calls.
     */
    private PopupWindow popupWindow;

    public PopWindow2() {
        // Starts at full width and height; showAsDropDown later trims the height on API 25 and up.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void showLeftRightSelect(final Context context, View anchor, final List<Data> data, final OnItemSelectListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_left_right, null);
        popupWindow.setContentView(view);
        view.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());  //响应back键
        popupWindow.setFocusable(true);  //响应点击屏幕
        popupWindow.setOutsideTouchable(true);
        // Shown before the lists have adapters. This needs only the content view to be set
        // already, because showAsDropDown reads its context.
        showAsDropDown(anchor);

        RecyclerView leftRecyclerView = view.findViewById(R.id.left);
        final RecyclerView rightRecyclerView = view.findViewById(R.id.right);
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        rightRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The left list marks the item whose isSelect is true with the indicator and the app
        // colour. isSelect is read directly, which the nesting of Data inside this class allows.
        leftRecyclerView.setAdapter(new RecyclerViewAdapter<Data>(data, R.layout.popwindow2_left_item) {
            @Override
            public void onBindViewHolder(MyViewHolder holder, final int position) {
                ((TextView) holder.findViewById(R.id.near)).setText(data.get(position).getLeft());
                if (data.get(position).isSelect) {
                    holder.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
                    holder.setTextColor(R.id.near, context.getResources().getColor(R.color.app_colors));
                } else {
                    holder.findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
                    holder.setTextColor(R.id.near, context.getResources().getColor(R.color.color_666666));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A left tap clears every other flag and sets this one, so exactly one
                        // left item is selected afterwards. The list is then redrawn so the
                        // indicator moves.
                        for (int i = 0; i < data.size(); i++) {
                            if (position != i) {
                                data.get(i).setSelect(false);
                            }
                        }
                        data.get(position).setSelect(true);
                        notifyDataSetChanged();

                        // The right list gets a fresh adapter over the tapped item's sub-items.
                        // Its clicks report the left index captured from this binding together
                        // with the right index.
                        rightRecyclerView.setAdapter(new RecyclerViewAdapter<Data.Right>(data.get(position).getStringList(), R.layout.popwindow_riht_item) {
                            @Override
                            public void onBindViewHolder(MyViewHolder holder, final int position1) {
                                final TextView mTextView = (TextView) holder.findViewById(R.id.near);
                                // The right-side highlight follows each Right's own isSelect flag
                                // as the caller supplied it; this class does not change that flag.
                                if (mDataList.get(position1).isSelect) {
                                    holder.setTextColor(R.id.near, context.getResources().getColor(R.color.app_colors));
                                } else {
                                    holder.setTextColor(R.id.near, context.getResources().getColor(R.color.color_666666));
                                }
                                mTextView.setText(mDataList.get(position1).getRight());
                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        listener.onItemSelect(position, position1);
                                        popupWindow.dismiss();
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });

        // Without data the right list gets no adapter. Otherwise it starts on the first left item
        // flagged as selected, or on item 0 when none is. For flags false, true, true it starts on
        // item 1.
        if (data != null && data.size() > 0) {
            int position = 0;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelect) {
                    position = i;
                    break;
                }
            }
            // position is reassigned in the loop, so a final copy is needed for the anonymous
            // adapter and click listener to capture it.
            final int finalPosition = position;

            RecyclerViewAdapter<Data.Right> mAdapter = new RecyclerViewAdapter<Data.Right>(data.get(position).getStringList(), R.layout.popwindow_riht_item) {
                @Override
                public void onBindViewHolder(MyViewHolder holder, final int position1) {
                    final TextView mTextView = (TextView) holder.findViewById(R.id.near);

                    if (mDataList.get(position1).isSelect) {
                        holder.setTextColor(R.id.near, context.getResources().getColor(R.color.app_colors));
                    } else {
                        holder.setTextColor(R.id.near, context.getResources().getColor(R.color.color_666666));
                    }
                    mTextView.setText(data.get(finalPosition).getStringList().get(position1).getRight());

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onItemSelect(finalPosition, position1);
                            popupWindow.dismiss();
                        }
                    });
                }
            };
            rightRecyclerView.setAdapter(mAdapter);
        }
    }


    /**
     * Single-column variant. Unlike the two-column picker, it sets no background drawable and
     * leaves the isSelect flags untouched, so the highlighted row is whichever one the caller
     * marked. A tap only reports the index and dismisses.
     */
    public void showSelect(final Context context, View anchor, final List<Data> data, final OnItemSelect1Listener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_list, null);
        popupWindow.setContentView(view);
        view.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);  //响应点击屏幕
        popupWindow.setOutsideTouchable(true);
        showAsDropDown(anchor);
        RecyclerView leftRecyclerView = view.findViewById(R.id.left);
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        leftRecyclerView.setAdapter(new RecyclerViewAdapter<PopWindow2.Data>(data, R.layout.popwindow2_item) {
            @Override
            public void onBindViewHolder(MyViewHolder holder, final int position) {
                TextView mTextView = (TextView) holder.findViewById(R.id.near);
                // Set on each bind so recycled rows also show white.
                mTextView.setBackgroundColor(context.getResources().getColor(R.color.white));
                mTextView.setText(data.get(position).getLeft());
                if (mDataList.get(position).isSelect) {
                    holder.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
                    ((TextView) holder.findViewById(R.id.near)).setTextColor(context.getResources().getColor(R.color.app_colors));
                } else {
                    holder.findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
                    ((TextView) holder.findViewById(R.id.near)).setTextColor(context.getResources().getColor(R.color.color_666666));
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemSelect(position);
                        popupWindow.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Places the window's top at the anchor's bottom edge on screen. From API 24 it computes that
     * position itself and calls showAtLocation at x 0. From API 25 it also cuts the height to the
     * space left below; for example, screen height 1920 with anchor top 200 and height 100 gives
     * height 1620 at y 300. Older versions use the platform drop-down. The content view must be
     * set first, because its context supplies the WindowManager.
     */
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            if (Build.VERSION.SDK_INT >= 25) {
                WindowManager windowManager = (WindowManager) popupWindow.getContentView().getContext()
                        .getSystemService(Context.WINDOW_SERVICE);
                int screenHeight = windowManager.getDefaultDisplay().getHeight();
                popupWindow.setHeight(screenHeight - location[1] - anchor.getHeight() - 0);
            }
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight() + 0);
        } else {
            popupWindow.showAsDropDown(anchor);
        }
    }

    /**
     * Returns the shared window, so changes made on it carry over into later show calls.
     */
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * One left-column entry: its label, a value the caller can read back, the selection flag and
     * the sub-items for the right column. isSelect has a setter but no getter, so code outside
     * this class can only write it.
     */
    public static class Data {

        private String left;
        private String leftValue;
        private boolean isSelect;
        private List<Right> mStringList;

        public Data() {
        }

        public Data(String left) {
            this.left = left;
        }

        public Data(String left, String leftValue, boolean isSelect) {
            this.left = left;
            this.leftValue = leftValue;
            this.isSelect = isSelect;
        }

        public String getLeft() {
            return left;
        }

        public String getLeftValue() {
            return leftValue;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public List<Right> getStringList() {
            return mStringList;
        }

        public void setStringList(List<Right> list) {
            mStringList = list;
        }

        /**
         * One right-column entry with its label, a value for the caller and a selection flag that
         * only the two-column picker reads.
         */
        public static class Right {
            private String right;
            private String rightValue;
            private boolean isSelect;

            public String getRightValue() {
                return rightValue;
            }

            public Right(String right, String rightValue) {
                this.right = right;
                this.rightValue = rightValue;
            }

            public String getRight() {
                return right;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }
        }
    }

    /**
     * position1 is the left index and position2 is the index within that left item's sub-items.
     */
    public interface OnItemSelectListener {
        void onItemSelect(int position1, int position2);
    }

    /**
     * position is the row index in the list given to showSelect.
     */
    public interface OnItemSelect1Listener {
        void onItemSelect(int position);
    }
}
