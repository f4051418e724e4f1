/*
 * Connects the views of a UserInformationActivity layout to that activity's fields, routes clicks
 * on 21 of them to its onViewClicked method, and undoes all of it on request. The constructor
 * looks up each id under the given source view and stores 28 of the views in the target's fields.
 * It also attaches a DebouncingOnClickListener to 21 views and keeps its own reference to each
 * clicked view in the numbered fields. unbind relies on those references to detach the listeners
 * later and can succeed only once per instance. Construct it only after the layout holding every
 * listed id is in place, since any missing id throws.
 */
package com.norvarix.palm.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarix.palm.R;
import com.norvarix.palm.view.CircleImageView;

public class UserInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released, which is what the guard in unbind checks.
   */
  private UserInformationActivity target;

  /**
   * Each numbered View field keeps a view that received a click listener, so unbind can detach it.
   * Views bound only as activity fields get no such slot, because undoing them needs nothing
   * beyond nulling the activity field.
   */
  private View view2131230817;

  private View view2131231802;

  private View view2131231863;

  private View view2131231458;

  private View view2131231673;

  private View view2131231338;

  private View view2131230918;

  private View view2131231357;

  private View view2131231867;

  private View view2131231206;

  private View view2131231522;

  private View view2131231047;

  private View view2131231481;

  private View view2131231570;

  private View view2131231147;

  private View view2131230735;

  private View view2131231844;

  private View view2131230940;

  private View view2131231089;

  private View view2131230985;

  private View view2131231515;

  /**
   * Both arguments must be non-null: source is searched for every id and target receives the
   * views. target is captured by each listener below, which is why the parameter is final.
   */
  public UserInformationActivity_ViewBinding(final UserInformationActivity target, View source) {
    this.target = target;

    // Scratch reference reused for every clickable lookup before it is cast, stored and given a
    // listener.
    View view;
    // findRequiredView throws IllegalStateException naming the description string when the id is
    // absent. A layout lacking any id here therefore aborts binding part way, leaving earlier
    // fields set and earlier listeners attached.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // castView checks the view against TextView and throws if the layout declares another type
    // under this id, so changing the widget type in the layout requires changing the field type
    // too.
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    view2131230817 = view;
    // The debouncing listener shares one enabled flag across all such listeners and re-enables it
    // with a post to the main thread. Two clicks arriving in the same frame, even on different
    // views here, therefore produce only one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same onViewClicked with the clicked view,
        // so that view is the only way the activity can tell the 21 sources apart; a new clickable
        // id here also needs handling there.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_edit, "field 'titleRightEdit' and method 'onViewClicked'");
    target.titleRightEdit = Utils.castView(view, R.id.title_right_edit, "field 'titleRightEdit'", TextView.class);
    view2131231802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views used only for display or state are looked up and type-checked in one step and get no
    // listener, so they need no numbered field.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.titleSets = Utils.findRequiredViewAsType(source, R.id.title_sets, "field 'titleSets'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.user_icons, "field 'userIcons' and method 'onViewClicked'");
    target.userIcons = Utils.castView(view, R.id.user_icons, "field 'userIcons'", CircleImageView.class);
    view2131231863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
    // The two CheckBox fields, userGener and titleDetailCheckbox, get no listener in this class,
    // so any reaction to their checked state has to be set up by the activity itself.
    target.userGener = Utils.findRequiredViewAsType(source, R.id.user_gener, "field 'userGener'", CheckBox.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    // For the row layouts the whole LinearLayout is the click target. A tap on a non-clickable
    // child, such as the separately bound userPhone text, passes up to the row and reaches
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.phone_number_layout, "field 'phoneNumberLayout' and method 'onViewClicked'");
    target.phoneNumberLayout = Utils.castView(view, R.id.phone_number_layout, "field 'phoneNumberLayout'", LinearLayout.class);
    view2131231458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.selectCity = Utils.findRequiredViewAsType(source, R.id.select_city, "field 'selectCity'", TextView.class);
    target.titleDetailCheckbox = Utils.findRequiredViewAsType(source, R.id.title_detail_checkbox, "field 'titleDetailCheckbox'", CheckBox.class);
    target.sparePhoneNumber = Utils.findRequiredViewAsType(source, R.id.spare_phone_number, "field 'sparePhoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.spare_phone_layout, "field 'sparePhoneLayout' and method 'onViewClicked'");
    target.sparePhoneLayout = Utils.castView(view, R.id.spare_phone_layout, "field 'sparePhoneLayout'", LinearLayout.class);
    view2131231673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.myAddress = Utils.findRequiredViewAsType(source, R.id.my_address, "field 'myAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_address_layout, "field 'myAddressLayout' and method 'onViewClicked'");
    target.myAddressLayout = Utils.castView(view, R.id.my_address_layout, "field 'myAddressLayout'", LinearLayout.class);
    view2131231338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.loginName = Utils.findRequiredViewAsType(source, R.id.login_name, "field 'loginName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_password_layout, "field 'changePasswordLayout' and method 'onViewClicked'");
    target.changePasswordLayout = Utils.castView(view, R.id.change_password_layout, "field 'changePasswordLayout'", LinearLayout.class);
    view2131230918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nick_name_layout, "field 'nickNameLayout' and method 'onViewClicked'");
    target.nickNameLayout = Utils.castView(view, R.id.nick_name_layout, "field 'nickNameLayout'", LinearLayout.class);
    view2131231357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.changePasswordTextview = Utils.findRequiredViewAsType(source, R.id.change_password_textview, "field 'changePasswordTextview'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.idNumber = Utils.findRequiredViewAsType(source, R.id.id_number, "field 'idNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_name_layout, "field 'userNameLayout' and method 'onViewClicked'");
    target.userNameLayout = Utils.castView(view, R.id.user_name_layout, "field 'userNameLayout'", LinearLayout.class);
    view2131231867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_number_layout, "field 'idNumberLayout' and method 'onViewClicked'");
    target.idNumberLayout = Utils.castView(view, R.id.id_number_layout, "field 'idNumberLayout'", LinearLayout.class);
    view2131231206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode_layout, "field 'qrcodeLayout' and method 'onViewClicked'");
    target.qrcodeLayout = Utils.castView(view, R.id.qrcode_layout, "field 'qrcodeLayout'", LinearLayout.class);
    view2131231522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_qr_code_layout, "field 'deviceQrCodeLayout' and method 'onViewClicked'");
    target.deviceQrCodeLayout = Utils.castView(view, R.id.device_qr_code_layout, "field 'deviceQrCodeLayout'", LinearLayout.class);
    view2131231047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // scrollView, setDateleFile and mVersion are display-only bindings. mVersion is found under
    // the id version_, so a search of the layout by field name alone will not find it.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.setDateleFile = Utils.findRequiredViewAsType(source, R.id.setDateleFile, "field 'setDateleFile'", TextView.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.version_, "field 'mVersion'", TextView.class);
    // From here on, ids are bound only for their click, with descriptions naming just the method.
    // The activity gets no field for them, and the numbered field is the sole reference kept.
    view = Utils.findRequiredView(source, R.id.rv_card_a_layout, "method 'onViewClicked'");
    view2131231481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_Setting, "method 'onViewClicked'");
    view2131231570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.equipment_mangement, "method 'onViewClicked'");
    view2131231147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.authorized_login_1, "method 'onViewClicked'");
    view2131230735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.transfer_card, "method 'onViewClicked'");
    view2131231844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache, "method 'onViewClicked'");
    view2131230940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.equipment_operating_state_card, "method 'onViewClicked'");
    view2131231089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update, "method 'onViewClicked'");
    view2131230985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_screen_layout, "method 'onViewClicked'");
    view2131231515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases the activity and its views so that listeners no longer hold the activity. Call it at
   * most once per binding.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the activity's fields are nulled.
    UserInformationActivity target = this.target;
    // A second call finds target null and throws instead of silently doing nothing, so a repeated
    // unbind in the caller's lifecycle code shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so a repeated call is rejected even if a later line here
    // throws.
    this.target = null;

    // Nulling all 28 activity fields means any activity code touching a view after unbind gets a
    // NullPointerException rather than working on a detached view.
    target.back = null;
    target.titleRightEdit = null;
    target.titleName = null;
    target.titleSets = null;
    target.userIcons = null;
    target.nickName = null;
    target.userGener = null;
    target.userPhone = null;
    target.phoneNumberLayout = null;
    target.selectCity = null;
    target.titleDetailCheckbox = null;
    target.sparePhoneNumber = null;
    target.sparePhoneLayout = null;
    target.myAddress = null;
    target.myAddressLayout = null;
    target.loginName = null;
    target.changePasswordLayout = null;
    target.nickNameLayout = null;
    target.changePasswordTextview = null;
    target.userName = null;
    target.idNumber = null;
    target.userNameLayout = null;
    target.idNumberLayout = null;
    target.qrcodeLayout = null;
    target.deviceQrCodeLayout = null;
    target.scrollView = null;
    target.setDateleFile = null;
    target.mVersion = null;

    // Each listener holds the final target parameter from the constructor, so removing it from the
    // view breaks the chain from view to listener to activity. Nulling the field then drops this
    // object's own hold on the view.
    view2131230817.setOnClickListener(null);
    view2131230817 = null;
    view2131231802.setOnClickListener(null);
    view2131231802 = null;
    view2131231863.setOnClickListener(null);
    view2131231863 = null;
    view2131231458.setOnClickListener(null);
    view2131231458 = null;
    view2131231673.setOnClickListener(null);
    view2131231673 = null;
    view2131231338.setOnClickListener(null);
    view2131231338 = null;
    view2131230918.setOnClickListener(null);
    view2131230918 = null;
    view2131231357.setOnClickListener(null);
    view2131231357 = null;
    view2131231867.setOnClickListener(null);
    view2131231867 = null;
    view2131231206.setOnClickListener(null);
    view2131231206 = null;
    view2131231522.setOnClickListener(null);
    view2131231522 = null;
    view2131231047.setOnClickListener(null);
    view2131231047 = null;
    view2131231481.setOnClickListener(null);
    view2131231481 = null;
    view2131231570.setOnClickListener(null);
    view2131231570 = null;
    view2131231147.setOnClickListener(null);
    view2131231147 = null;
    view2131230735.setOnClickListener(null);
    view2131230735 = null;
    view2131231844.setOnClickListener(null);
    view2131231844 = null;
    view2131230940.setOnClickListener(null);
    view2131230940 = null;
    view2131231089.setOnClickListener(null);
    view2131231089 = null;
    view2131230985.setOnClickListener(null);
    view2131230985 = null;
    // The 21 detach pairs match the 21 setOnClickListener calls one to one. Adding or removing a
    // clickable id in the constructor needs the matching numbered field and pair here.
    view2131231515.setOnClickListener(null);
    view2131231515 = null;
  }
}
