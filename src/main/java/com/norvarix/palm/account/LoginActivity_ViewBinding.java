/*
 * Binds LoginActivity's views for ButterKnife. The constructor finds each required view in source,
 * assigns twelve activity fields, and gives ten views a click listener that forwards to
 * onViewClicked(View). back and link get only listeners, while password, mLoginTypeIndication,
 * mPasswordLoginIndication and mAgree get only fields. Each view with a listener is also saved in
 * a private field so unbind can detach it. unbind sets the activity fields to null, clears all ten
 * listeners, and throws if called twice.
 */
package com.norvarix.palm.account;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a repeated unbind is detected.
   */
  private LoginActivity target;

  /**
   * Holds the phone view; this field and the nine below each keep one view whose click listener
   * unbind must remove.
   */
  private View view2131231455;

  private View view2131231129;

  private View view2131231744;

  private View view2131231442;

  private View view2131231865;

  private View view2131231115;

  private View view2131231547;

  private View view2131231281;

  /**
   * Back view, kept only so its listener can be removed, because the activity has no field for it.
   */
  private View view2131230822;

  /**
   * Link view, also kept only for removing its listener.
   */
  private View view2131231869;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and this description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'onViewClicked'");
    target.phone = Utils.castView(view, R.id.phone, "field 'phone'", EditText.class);
    view2131231455 = view;
    // Every listener calls the same onViewClicked with the clicked view, whose id picks the branch
    // in the activity's switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one call.
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_auth_code_btn, "field 'getAuthCodeBtn' and method 'onViewClicked'");
    target.getAuthCodeBtn = Utils.castView(view, R.id.get_auth_code_btn, "field 'getAuthCodeBtn'", Button.class);
    view2131231129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSmsLogin, "field 'mSmsLogin' and method 'onViewClicked'");
    target.mSmsLogin = Utils.castView(view, R.id.mSmsLogin, "field 'mSmsLogin'", CheckBox.class);
    view2131231744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLoginTypeIndication = Utils.findRequiredViewAsType(source, R.id.mLoginTypeIndication, "field 'mLoginTypeIndication'", CheckBox.class);
    target.mPasswordLoginIndication = Utils.findRequiredViewAsType(source, R.id.mPasswordLoginIndication, "field 'mPasswordLoginIndication'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.mPasswordLogin, "field 'mPasswordLogin' and method 'onViewClicked'");
    target.mPasswordLogin = Utils.castView(view, R.id.mPasswordLogin, "field 'mPasswordLogin'", CheckBox.class);
    view2131231442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userMsgPaint, "field 'userMsgPaint' and method 'onViewClicked'");
    target.userMsgPaint = Utils.castView(view, R.id.userMsgPaint, "field 'userMsgPaint'", TextView.class);
    view2131231865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetPassword, "field 'forgetPassword' and method 'onViewClicked'");
    target.forgetPassword = Utils.castView(view, R.id.forgetPassword, "field 'forgetPassword'", Button.class);
    view2131231115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onViewClicked'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
    view2131231547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLogin, "field 'mLogin' and method 'onViewClicked'");
    target.mLogin = Utils.castView(view, R.id.mLogin, "field 'mLogin'", TextView.class);
    view2131231281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mAgree = Utils.findRequiredViewAsType(source, R.id.mAgree, "field 'mAgree'", CheckBox.class);
    // back and link have no field in the activity, so only the listener is set and the view is
    // saved here.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131230822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.link, "method 'onViewClicked'");
    view2131231869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared through the local copy because this.target is already null.
    target.phone = null;
    target.password = null;
    target.getAuthCodeBtn = null;
    target.mSmsLogin = null;
    target.mLoginTypeIndication = null;
    target.mPasswordLoginIndication = null;
    target.mPasswordLogin = null;
    target.userMsgPaint = null;
    target.forgetPassword = null;
    target.register = null;
    target.mLogin = null;
    target.mAgree = null;

    // Listeners are removed through the saved views, because back and link have no activity field
    // to reach them by.
    view2131231455.setOnClickListener(null);
    view2131231455 = null;
    view2131231129.setOnClickListener(null);
    view2131231129 = null;
    view2131231744.setOnClickListener(null);
    view2131231744 = null;
    view2131231442.setOnClickListener(null);
    view2131231442 = null;
    view2131231865.setOnClickListener(null);
    view2131231865 = null;
    view2131231115.setOnClickListener(null);
    view2131231115 = null;
    view2131231547.setOnClickListener(null);
    view2131231547 = null;
    view2131231281.setOnClickListener(null);
    view2131231281 = null;
    view2131230822.setOnClickListener(null);
    view2131230822 = null;
    view2131231869.setOnClickListener(null);
    view2131231869 = null;
  }
}
