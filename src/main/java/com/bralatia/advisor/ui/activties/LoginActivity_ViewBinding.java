/*
 * Connects LoginActivity's views to its fields and handlers. The constructor looks up each view in
 * the decor view, stores the ones that have fields, and attaches listeners on the spinner, the
 * password field and five clickable views. Each listener forwards to a LoginActivity method.
 * unbind sets every field back to null, then removes each listener and drops the view it kept, so
 * it can run only once.
 */
package com.bralatia.advisor.ui.activties;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Holds the views that have listeners so unbind can detach them; a view with only a field is not
   * kept here.
   */
  private View view2131362878;
  private View view2131362916;
  private View view2131362707;
  private View view2131362969;
  private View view2131363400;
  private View view2131362142;
  private View view2131362404;


  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step; it is used for views that need no
    // listener.
    target.loginBgImageView = Utils.findRequiredViewAsType(source, R.id.bg_imageview, "field 'loginBgImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.organisation_spinner, "field 'organisationSpinner' and method 'OnItemSelected'");
    target.organisationSpinner = Utils.castView(view, R.id.organisation_spinner, "field 'organisationSpinner'", Spinner.class);
    view2131362878 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.OnItemSelected(p1, p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // Views bound only to a field and not to a handler are not kept by the binding.
    target.serverAddressEdit = Utils.findRequiredViewAsType(source, R.id.server_type_edittext, "field 'serverAddressEdit'", EditText.class);
    target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.username_edittext, "field 'userNameEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.password_edittext, "field 'passwordEdit' and method 'OnEditorAction'");
    target.passwordEdit = Utils.castView(view, R.id.password_edittext, "field 'passwordEdit'", EditText.class);
    view2131362916 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.OnEditorAction(p0, p1, p2);
      }
    });
    target.appversionText = Utils.findRequiredViewAsType(source, R.id.appversion_textview, "field 'appversionText'", TextView.class);
    target.spinnerlayout = Utils.findRequiredViewAsType(source, R.id.spinnerlayout, "field 'spinnerlayout'", RelativeLayout.class);
    target.edittextlayout = Utils.findRequiredViewAsType(source, R.id.edittextlayout, "field 'edittextlayout'", RelativeLayout.class);
    target.logoImageView = Utils.findRequiredViewAsType(source, R.id.logo_imageview, "field 'logoImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'loginBtn' and method 'OnLoginClick'");
    target.loginBtn = Utils.castView(view, R.id.btn_login, "field 'loginBtn'", Button.class);
    view2131362707 = view;
    // Debounced like the other clicks, so a quick double tap on login calls OnLoginClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnLoginClick(p0);
      }
    });
    // plusImageView, tickImageView and crossImageView are bound the same way, each with its own
    // click handler.
    view = Utils.findRequiredView(source, R.id.plus_imageview, "field 'plusImageView' and method 'OnClickAdd'");
    target.plusImageView = Utils.castView(view, R.id.plus_imageview, "field 'plusImageView'", ImageView.class);
    view2131362969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickAdd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tick_imageview, "field 'tickImageView' and method 'OnClickOk'");
    target.tickImageView = Utils.castView(view, R.id.tick_imageview, "field 'tickImageView'", ImageView.class);
    view2131363400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickOk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cross_imageview, "field 'crossImageView' and method 'OnClickCancel'");
    target.crossImageView = Utils.castView(view, R.id.cross_imageview, "field 'crossImageView'", ImageView.class);
    view2131362142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickCancel(p0);
      }
    });
    // This view has a click handler but no field in LoginActivity.
    view = Utils.findRequiredView(source, R.id.forgot_password_textview, "method 'OnForPasswordClick'");
    view2131362404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnForPasswordClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are set to null before the listeners are removed; the kept views still point at the
    // same objects, so the removal works.
    target.loginBgImageView = null;
    target.organisationSpinner = null;
    target.serverAddressEdit = null;
    target.userNameEdit = null;
    target.passwordEdit = null;
    target.appversionText = null;
    target.spinnerlayout = null;
    target.edittextlayout = null;
    target.logoImageView = null;
    target.loginBtn = null;
    target.plusImageView = null;
    target.tickImageView = null;
    target.crossImageView = null;

    ((AdapterView<?>) view2131362878).setOnItemSelectedListener(null);
    view2131362878 = null;
    ((TextView) view2131362916).setOnEditorActionListener(null);
    view2131362916 = null;
    view2131362707.setOnClickListener(null);
    view2131362707 = null;
    view2131362969.setOnClickListener(null);
    view2131362969 = null;
    view2131363400.setOnClickListener(null);
    view2131363400 = null;
    view2131362142.setOnClickListener(null);
    view2131362142 = null;
    view2131362404.setOnClickListener(null);
    view2131362404 = null;
  }
}
