/*
 * Binds the fragment_login layout, a LinearLayout root with a login button, two text inputs and a
 * text view, to typed final fields. The inflate overloads build the view tree and pass it to bind,
 * which finds the four children and throws if any is absent.
 */
package com.zalneno.fire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.zalneno.fire.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btLogin;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputEditText etPwd;

  @NonNull
  public final TextView tvForget;

  /**
   * Only bind calls this, after each lookup has succeeded, so none of the fields is ever null.
   */
  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btLogin,
      @NonNull TextInputEditText etPhone, @NonNull TextInputEditText etPwd,
      @NonNull TextView tvForget) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.tvForget = tvForget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Attaching happens on the next lines, and only if
    // asked.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // The checks run in field order, so when several views are missing only bt_login, the
    // earliest, is named.
    missingId: {
      id = R.id.bt_login;
      AppCompatButton btLogin = rootView.findViewById(id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.et_phone;
      TextInputEditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      TextInputEditText etPwd = rootView.findViewById(id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.tv_forget;
      TextView tvForget = rootView.findViewById(id);
      if (tvForget == null) {
        break missingId;
      }

      // The cast requires the passed view to be the layout's LinearLayout root. A child view would
      // fail here.
      return new FragmentLoginBinding((LinearLayout) rootView, btLogin, etPhone, etPwd, tvForget);
    }
    // The resource name gives a readable id in the exception instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
