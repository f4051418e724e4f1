/*
 * Connects a VipCardDetailActivity to the views of its layout. The constructor looks up each view
 * by its id in the source view, casts it to the declared type and stores it in the activity's
 * field. Ten of these views also get a click listener that forwards to the activity's
 * onViewClicked(View), and they are kept in this object's own fields so their listeners can be
 * detached later. unbind reverses all of this and may be called at most once, after the
 * constructor.
 */
package com.norvarix.palm.account.vipcard;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class VipCardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, and that null is how a second
   * unbind is detected.
   */
  private VipCardDetailActivity target;

  /**
   * This field and the nine below it each keep one view that received a click listener. They are
   * held only so that unbind can detach those listeners.
   */
  private View view2131230817;

  private View view2131230880;

  private View view2131231341;

  private View view2131230982;

  private View view2131231329;

  private View view2131230915;

  private View view2131230898;

  private View view2131230904;

  private View view2131230808;

  private View view2131230896;

  /**
   * Runs the lookups in a fixed order. findRequiredView throws if the id is absent from source,
   * and castView throws if the view is not of the requested class; both put the quoted description
   * in the message. A layout change that drops or retypes one of these views therefore fails at
   * binding time instead of on first use.
   */
  public VipCardDetailActivity_ViewBinding(final VipCardDetailActivity target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener, since the same instance must
    // be stored in the activity, kept here and given the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    view2131230817 = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so a quick double tap reaches
    // onViewClicked once. Each listener passes the clicked view along, which lets the activity
    // tell the ten sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click action are only looked up, cast and stored; findRequiredViewAsType does
    // the lookup and the cast in one call.
    target.selectCity = Utils.findRequiredViewAsType(source, R.id.select_city, "field 'selectCity'", TextView.class);
    target.titleRightEdit = Utils.findRequiredViewAsType(source, R.id.title_right_edit, "field 'titleRightEdit'", TextView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.titleSets = Utils.findRequiredViewAsType(source, R.id.title_sets, "field 'titleSets'", ImageButton.class);
    target.titleDetailCheckbox = Utils.findRequiredViewAsType(source, R.id.title_detail_checkbox, "field 'titleDetailCheckbox'", CheckBox.class);
    target.cardImg = Utils.findRequiredViewAsType(source, R.id.card_img, "field 'cardImg'", ImageView.class);
    target.cardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardName'", TextView.class);
    target.cardBrand = Utils.findRequiredViewAsType(source, R.id.card_brand, "field 'cardBrand'", TextView.class);
    target.cardStage = Utils.findRequiredViewAsType(source, R.id.card_stage, "field 'cardStage'", TextView.class);
    target.cardNum = Utils.findRequiredViewAsType(source, R.id.card_num, "field 'cardNum'", TextView.class);
    // The balance text is bound separately from its clickable layout below, so clicks on it arrive
    // with the layout's view, not the text view.
    target.mCardBalance = Utils.findRequiredViewAsType(source, R.id.card_balance, "field 'mCardBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_balance_layout, "field 'cardBalanceLayout' and method 'onViewClicked'");
    target.cardBalanceLayout = Utils.castView(view, R.id.card_balance_layout, "field 'cardBalanceLayout'", LinearLayout.class);
    view2131230880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_course_layout, "field 'myCourseLayout' and method 'onViewClicked'");
    target.myCourseLayout = Utils.castView(view, R.id.my_course_layout, "field 'myCourseLayout'", LinearLayout.class);
    view2131231341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.consumption_history_layout, "field 'consumptionHistoryLayout' and method 'onViewClicked'");
    target.consumptionHistoryLayout = Utils.castView(view, R.id.consumption_history_layout, "field 'consumptionHistoryLayout'", LinearLayout.class);
    view2131230982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cardTypeInformation = Utils.findRequiredViewAsType(source, R.id.card_type_information, "field 'cardTypeInformation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more_course, "field 'moreCourse' and method 'onViewClicked'");
    target.moreCourse = Utils.castView(view, R.id.more_course, "field 'moreCourse'", TextView.class);
    view2131231329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The RecyclerView is only bound here; its adapter and layout manager are left to the
    // activity.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.rotateImg = Utils.findRequiredViewAsType(source, R.id.rotateImg, "field 'rotateImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.change_course, "field 'changeCourse' and method 'onViewClicked'");
    target.changeCourse = Utils.castView(view, R.id.change_course, "field 'changeCourse'", LinearLayout.class);
    view2131230915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_recharge, "field 'cardRecharge' and method 'onViewClicked'");
    target.cardRecharge = Utils.castView(view, R.id.card_recharge, "field 'cardRecharge'", Button.class);
    view2131230898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_update, "field 'cardUpdate' and method 'onViewClicked'");
    target.cardUpdate = Utils.castView(view, R.id.card_update, "field 'cardUpdate'", Button.class);
    view2131230904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.authority, "field 'authority' and method 'onViewClicked'");
    target.authority = Utils.castView(view, R.id.authority, "field 'authority'", Button.class);
    view2131230808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // line1, line2 and mBottom are stored as plain View, so no cast happens and any view type
    // under those ids is accepted.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.authorizedCard = Utils.findRequiredViewAsType(source, R.id.authorized_card, "field 'authorizedCard'", TextView.class);
    target.cardInformationLayout = Utils.findRequiredViewAsType(source, R.id.card_information_layout, "field 'cardInformationLayout'", LinearLayout.class);
    target.cardPoint = Utils.findRequiredViewAsType(source, R.id.card_point, "field 'cardPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_point_layout, "field 'cardPointLayout' and method 'onViewClicked'");
    target.cardPointLayout = Utils.castView(view, R.id.card_point_layout, "field 'cardPointLayout'", LinearLayout.class);
    view2131230896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.moreCardBalance = Utils.findRequiredViewAsType(source, R.id.more_card_balance, "field 'moreCardBalance'", TextView.class);
    target.mCardBalanceTip = Utils.findRequiredViewAsType(source, R.id.card_balance_tip, "field 'mCardBalanceTip'", TextView.class);
    target.mBottom = Utils.findRequiredView(source, R.id.bottom, "field 'mBottom'");
  }

  @Override
  public void unbind() {
    // The target is copied to a local first, so its fields can still be cleared after this.target
    // is nulled. The null check makes a second call throw IllegalStateException instead of failing
    // on already-null fields.
    VipCardDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every activity field set in the constructor, so the activity no longer holds
    // references to its views after unbinding.
    target.back = null;
    target.selectCity = null;
    target.titleRightEdit = null;
    target.titleName = null;
    target.titleSets = null;
    target.titleDetailCheckbox = null;
    target.cardImg = null;
    target.cardName = null;
    target.cardBrand = null;
    target.cardStage = null;
    target.cardNum = null;
    target.mCardBalance = null;
    target.cardBalanceLayout = null;
    target.myCourseLayout = null;
    target.consumptionHistoryLayout = null;
    target.cardTypeInformation = null;
    target.moreCourse = null;
    target.recyclerview = null;
    target.rotateImg = null;
    target.changeCourse = null;
    target.cardRecharge = null;
    target.cardUpdate = null;
    target.layout = null;
    target.authority = null;
    target.line1 = null;
    target.line2 = null;
    target.authorizedCard = null;
    target.cardInformationLayout = null;
    target.cardPoint = null;
    target.cardPointLayout = null;
    target.moreCardBalance = null;
    target.mCardBalanceTip = null;
    target.mBottom = null;

    // Each anonymous listener captured the activity as target. Removing the listeners cuts the
    // path from the views back to the activity, and the kept reference is dropped afterwards.
    view2131230817.setOnClickListener(null);
    view2131230817 = null;
    view2131230880.setOnClickListener(null);
    view2131230880 = null;
    view2131231341.setOnClickListener(null);
    view2131231341 = null;
    view2131230982.setOnClickListener(null);
    view2131230982 = null;
    view2131231329.setOnClickListener(null);
    view2131231329 = null;
    view2131230915.setOnClickListener(null);
    view2131230915 = null;
    view2131230898.setOnClickListener(null);
    view2131230898 = null;
    view2131230904.setOnClickListener(null);
    view2131230904 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
    view2131230896.setOnClickListener(null);
    view2131230896 = null;
  }
}
