/*
 * View binding for activity_login. Under a root LinearLayout it holds the login button, the
 * checkbox, the code and phone inputs, the protocol text and the send text. Fields are final and
 * set once by the private constructor. bind() is the only caller of that constructor, and it first
 * confirms that all six views exist in the given hierarchy. inflate() creates the layout and
 * passes its root to bind().
 */
package com.zalneno.fire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.zalneno.fire.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * findViewById casts to the declared type, so a view of another class under bt_login fails with
   * a ClassCastException rather than the null check.
   */
  @NonNull
  public final AppCompatButton btLogin;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView protocol;

  @NonNull
  public final TextView tvSend;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btLogin,
      @NonNull CheckBox check, @NonNull EditText etCode, @NonNull EditText etPhone,
      @NonNull TextView protocol, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.check = check;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.protocol = protocol;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only lends layout params; attaching happens afterwards, so bind() gets
    // the inflated root itself.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is bt_login, check, et_code, et_phone, protocol, tv_send; only the first
    // missing one is reported.
    missingId: {
      id = R.id.bt_login;
      AppCompatButton btLogin = rootView.findViewById(id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.check;
      CheckBox check = rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.protocol;
      TextView protocol = rootView.findViewById(id);
      if (protocol == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = rootView.findViewById(id);
      if (tvSend == null) {
        break missingId;
      }

      return new ActivityLoginBinding((LinearLayout) rootView, btLogin, check, etCode, etPhone,
          protocol, tvSend);
    }
    // Reached only through a break out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
