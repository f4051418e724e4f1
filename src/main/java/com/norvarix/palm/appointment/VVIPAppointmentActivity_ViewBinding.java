/*
 * Binds VVIPAppointmentActivity's views for ButterKnife. The constructor finds each required view
 * under source, casts it to the field's type and stores it on the activity. Seven of those views
 * also get a debounced listener, and every one of these calls the single onViewClicked(View).
 * unbind clears every field set on the activity, then detaches the seven listeners through views
 * kept here. Construction has to come before unbind, and unbind works only once.
 */
package com.norvarix.palm.appointment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarix.palm.R;
import com.norvarix.palm.view.CircleImageView;
import com.norvarix.palm.view.MyListView;

public class VVIPAppointmentActivity_ViewBinding implements Unbinder {
    private VVIPAppointmentActivity target;

    /**
     * This and the next six fields hold, in order, the back view, the course, store, staff and
     * time layouts, the more view and the submit button, so that unbind can remove their
     * listeners.
     */
    private View view2131230817;
    private View view2131231008;
    private View view2131231725;
    private View view2131231693;
    private View view2131231789;
    private View view2131231327;
    private View view2131231738;

    /**
     * Every lookup goes through the required-view helpers, which fail when a view is absent from
     * source; each description string names the field, and the method where one is bound.
     */
    public VVIPAppointmentActivity_ViewBinding(final VVIPAppointmentActivity target, View source) {
        this.target = target;

        View view;
        // Layout ids use com.norvarix.palm.R written out in full because R is imported from the
        // material library in this file.
        view = Utils.findRequiredView(source, com.norvarix.palm.R.id.back, "field 'back' and method 'onViewClicked'");
        // Views that both fill a field and take a click go through findRequiredView and then
        // castView, so one lookup serves the field and the listener.
        target.back = Utils.castView(view, com.norvarix.palm.R.id.back, "field 'back'", TextView.class);
        view2131230817 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, so onViewClicked has to tell the seven sources apart by
                // their id.
                target.onViewClicked(p0);
            }
        });
        // The title views take no listener; only views whose description also names a method get
        // one.
        target.titleRightEdit = Utils.findRequiredViewAsType(source, com.norvarix.palm.R.id.titleRightEdit, "field 'titleRightEdit'", TextView.class);
        target.titleName = Utils.findRequiredViewAsType(source, com.norvarix.palm.R.id.titleName, "field 'titleName'", TextView.class);
        target.tvCourse = Utils.findRequiredViewAsType(source, com.norvarix.palm.R.id.tv_course, "field 'tvCourse'", TextView.class);
        target.productName = Utils.findRequiredViewAsType(source, com.norvarix.palm.R.id.product_name, "field 'productName'", TextView.class);
        // The course row follows the same pattern as back and shares the same onViewClicked entry
        // point.
        view = Utils.findRequiredView(source, com.norvarix.palm.R.id.course_layout, "field 'courseLayout' and method 'onViewClicked'");
        target.courseLayout = Utils.castView(view, com.norvarix.palm.R.id.course_layout, "field 'courseLayout'", LinearLayout.class);
        view2131231008 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.storeName = Utils.findRequiredViewAsType(source, com.norvarix.palm.R.id.store_name, "field 'storeName'", TextView.class);
        view = Utils.findRequiredView(source, com.norvarix.palm.R.id.store_layout, "field 'storeLayout' and method 'onViewClicked'");
        target.storeLayout = Utils.castView(view, com.norvarix.palm.R.id.store_layout, "field 'storeLayout'", LinearLayout.class);
        view2131231725 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.staffName = Utils.findRequiredViewAsType(source, com.norvarix.palm.R.id.staff_name, "field 'staffName'", TextView.class);
        // The staff icon is cast to the app's CircleImageView, so the layout must use that class
        // for this id or the lookup fails.
        target.staffIconCircleImageView = Utils.findRequiredViewAsType(source, com.norvarix.palm.R.id.staff_icon_circle_imageView, "field 'staffIconCircleImageView'", CircleImageView.class);
        view = Utils.findRequiredView(source, com.norvarix.palm.R.id.staff_layout, "field 'staffLayout' and method 'onViewClicked'");
        target.staffLayout = Utils.castView(view, com.norvarix.palm.R.id.staff_layout, "field 'staffLayout'", LinearLayout.class);
        view2131231693 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The order list is cast to the app's MyListView, and the order time text has no listener.
        target.orderList = Utils.findRequiredViewAsType(source, com.norvarix.palm.R.id.order_list, "field 'orderList'", MyListView.class);
        target.orderTime = Utils.findRequiredViewAsType(source, com.norvarix.palm.R.id.order_time, "field 'orderTime'", TextView.class);
        view = Utils.findRequiredView(source, com.norvarix.palm.R.id.time_layout, "field 'timeLayout' and method 'onViewClicked'");
        target.timeLayout = Utils.castView(view, com.norvarix.palm.R.id.time_layout, "field 'timeLayout'", LinearLayout.class);
        view2131231789 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The memo field is bound as an EditText so that the activity can read the typed note.
        target.orderMemo = Utils.findRequiredViewAsType(source, com.norvarix.palm.R.id.order_memo, "field 'orderMemo'", EditText.class);
        view = Utils.findRequiredView(source, com.norvarix.palm.R.id.more, "field 'more' and method 'onViewClicked'");
        target.more = Utils.castView(view, com.norvarix.palm.R.id.more, "field 'more'", TextView.class);
        view2131231327 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recommendCourseRecyclerView = Utils.findRequiredViewAsType(source, com.norvarix.palm.R.id.recommendCourseRecyclerView, "field 'recommendCourseRecyclerView'", RecyclerView.class);
        target.scrollView1 = Utils.findRequiredViewAsType(source, com.norvarix.palm.R.id.scrollView1, "field 'scrollView1'", ScrollView.class);
        // The submit button uses the same handler as the navigation rows, so submitting also
        // passes through onViewClicked.
        view = Utils.findRequiredView(source, com.norvarix.palm.R.id.submitOrder, "field 'submitOrder' and method 'onViewClicked'");
        target.submitOrder = Utils.castView(view, com.norvarix.palm.R.id.submitOrder, "field 'submitOrder'", Button.class);
        view2131231738 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layout = Utils.findRequiredViewAsType(source, com.norvarix.palm.R.id.layout, "field 'layout'", LinearLayout.class);
        target.projectTotalNumber = Utils.findRequiredViewAsType(source, com.norvarix.palm.R.id.project_total_number, "field 'projectTotalNumber'", TextView.class);
        target.leftTimes = Utils.findRequiredViewAsType(source, com.norvarix.palm.R.id.left_times, "field 'leftTimes'", TextView.class);
        target.couponNumberLayout = Utils.findRequiredViewAsType(source, com.norvarix.palm.R.id.coupon_number_layout, "field 'couponNumberLayout'", LinearLayout.class);
        target.tvCardTypeName = Utils.findRequiredViewAsType(source, com.norvarix.palm.R.id.tv_card_type_name, "field 'tvCardTypeName'", TextView.class);
        // This one id is the only one taken from the imported material R; every other id comes
        // from com.norvarix.palm.R.
        target.mBottom = Utils.findRequiredView(source, R.id.bottom, "field 'mBottom'");
        // These views are fetched as plain View with no cast, so no type check happens for them
        // here.
        target.mCoureMore = Utils.findRequiredView(source, com.norvarix.palm.R.id.coure_more, "field 'mCoureMore'");
        target.mProjectImage = Utils.findRequiredView(source, com.norvarix.palm.R.id.project_image, "field 'mProjectImage'");
    }

    /**
     * Clears the activity's fields first, then detaches the listeners and drops the stored views.
     * Throwing when target is already null stops a second call from reaching listener fields that
     * were nulled the first time.
     */
    @Override
    public void unbind() {
        VVIPAppointmentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.titleRightEdit = null;
        target.titleName = null;
        target.tvCourse = null;
        target.productName = null;
        target.courseLayout = null;
        target.storeName = null;
        target.storeLayout = null;
        target.staffName = null;
        target.staffIconCircleImageView = null;
        target.staffLayout = null;
        target.orderList = null;
        target.orderTime = null;
        target.timeLayout = null;
        target.orderMemo = null;
        target.more = null;
        target.recommendCourseRecyclerView = null;
        target.scrollView1 = null;
        target.submitOrder = null;
        target.layout = null;
        target.projectTotalNumber = null;
        target.leftTimes = null;
        target.couponNumberLayout = null;
        target.tvCardTypeName = null;
        target.mBottom = null;
        target.mCoureMore = null;
        target.mProjectImage = null;

        // Listeners are removed through the stored views because the matching target fields were
        // just set to null.
        view2131230817.setOnClickListener(null);
        view2131230817 = null;
        view2131231008.setOnClickListener(null);
        view2131231008 = null;
        view2131231725.setOnClickListener(null);
        view2131231725 = null;
        view2131231693.setOnClickListener(null);
        view2131231693 = null;
        view2131231789.setOnClickListener(null);
        view2131231789 = null;
        view2131231327.setOnClickListener(null);
        view2131231327 = null;
        view2131231738.setOnClickListener(null);
        view2131231738 = null;
    }
}
