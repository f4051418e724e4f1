/*
 * Shows NewOrder records in a RecyclerView, one row per order, with status, number, product count,
 * time, total and a staff or operator name. The adapter keeps its own copy of the orders, and
 * updateData replaces that copy as a whole. The row at position currentSelectedItem gets a white
 * background. Rows are inflated from l_order_info_new, and NormalOrderInfoHolder finds their views
 * through ButterKnife. A click goes to the registered OnItemClickListeners together with the row's
 * current position.
 */
package com.norvarix.palm.account.order.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.account.order.OrderStatusUtil;
import com.norvarix.palm.account.order.model.AppOrderProduct;
import com.norvarix.palm.account.order.model.NewOrder;
import com.norvarix.palm.utils.interfaces.OnItemClickListeners;
import com.elvelio.commonlibrary.util.DoubleUtil;
import com.elvelio.commonlibrary.util.TimeUtil;

import java.util.ArrayList;

public class OrderInformationAdapter extends RecyclerView.Adapter<OrderInformationAdapter.NormalOrderInfoHolder> {
    /**
     * Position drawn with the white background; every other row is gray. It starts at 0, and a
     * change shows only after the affected rows are rebound.
     */
    public int currentSelectedItem = 0;
    private ArrayList<NewOrder> list;
    private Activity activity;

    public OnItemClickListeners onItemClickListeners;

    public void setOnItemClickListeners(OnItemClickListeners onItemClickListeners) {
        this.onItemClickListeners = onItemClickListeners;
    }

    public OrderInformationAdapter(Activity activity, ArrayList<NewOrder> list) {
        this.activity = activity;
        // Copies the incoming orders, so later changes to the caller's list do not reach the
        // adapter; a null list gives zero rows.
        this.list = new ArrayList<>();
        if (list != null) {
            this.list.addAll(list);
        }
    }

    /**
     * Clears and refills the same list in place, with null meaning empty, then notifies so that
     * every visible row is rebound.
     */
    public void updateData(ArrayList<NewOrder> newData) {
        this.list.clear();
        if (newData != null) {
            this.list.addAll(newData);
        }
        notifyDataSetChanged();
    }

    @Override
    public NormalOrderInfoHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.l_order_info_new, viewGroup, false);
        return new NormalOrderInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(final NormalOrderInfoHolder holder, int i) {
        NewOrder order = list.get(i);

        holder.orderStatus.setText(OrderStatusUtil.INSTANCE.getOrderStatusLable(order.getOrderStatus(), order.getRefundStatus(), order.getIsComent()));

        holder.orderNumber.setText(order.getOrderNumber());

        // A null product list counts as 0 products; for example, three products give the prefix
        // string, then 3, then the suffix string.
        int productSize = 0;
        ArrayList<AppOrderProduct> orderproduct = order.getOrderproduct();
        if (orderproduct != null) {
            productSize = orderproduct.size();
        }

        holder.orderAmount.setText(MyApplication.app.getString(R.string.main_commodity_no) + productSize + MyApplication.app.getString(R.string.suffix_ge));

        holder.orderTime.setText(TimeUtil.formatTime2(order.getOrderTime()));

        holder.orderTotalPrice.setText(MyApplication.app.getString(R.string.main_commodity_no) + ":¥" + DoubleUtil.formatTwoDigits(order.getOrderValue()));

        // If the order has at least one product, the name comes from the first product's
        // staffMaxName; otherwise it is the order's operator name.
        holder.staffName.setText(productSize > 0 ? order.getOrderproduct().get(0).getStaffMaxName() : order.getOpereatorName());

        if (i == currentSelectedItem) {
            holder.layout.setBackgroundResource(R.drawable.l_order_item_white_bg);
        } else {
            holder.layout.setBackgroundResource(R.drawable.l_order_item_gray_bg);
        }

        // The click listener is attached only if one is registered when the row binds. The
        // position is read at click time, so a moved row reports where it is now rather than the
        // bind-time index.
        if (onItemClickListeners != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListeners.onItemClick(holder.getLayoutPosition(), holder.itemView);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * The fields are package-visible because the binding class assigns them directly, not through
     * setters.
     */
    public class NormalOrderInfoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.order_number)
        TextView orderNumber;
        @BindView(R.id.staff_name)
        TextView staffName;
        @BindView(R.id.order_time)
        TextView orderTime;
        @BindView(R.id.order_amount)
        TextView orderAmount;
        @BindView(R.id.order_total_price)
        TextView orderTotalPrice;
        @BindView(R.id.order_status)
        TextView orderStatus;
        @BindView(R.id.order_number_layout)
        LinearLayout layout;

        public NormalOrderInfoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
