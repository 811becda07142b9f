/*
 * Holds typed references to the root LinearLayout of the activity_auth layout and to nine
 * children: four TextViews, two EditTexts and three ImageViews. An instance comes either from bind
 * on an existing view tree or from an inflate overload that first inflates the layout and then
 * calls bind. bind looks up each id under the root and hands all nine views to the private
 * constructor. The fields are final, so the binding keeps the views it was built with.
 */
package com.zalneno.fire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalneno.fire.R;

public final class ActivityAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView auth;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText et1;

  @NonNull
  public final EditText et2;

  @NonNull
  public final ImageView front;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  private ActivityAuthBinding(@NonNull LinearLayout rootView, @NonNull TextView auth,
      @NonNull ImageView back, @NonNull EditText et1, @NonNull EditText et2,
      @NonNull ImageView front, @NonNull ImageView ivBack, @NonNull TextView tip,
      @NonNull TextView tv1, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.auth = auth;
    this.back = back;
    this.et1 = et1;
    this.et2 = et2;
    this.front = front;
    this.ivBack = ivBack;
    this.tip = tip;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and is not attached anywhere; the caller must place
    // getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      // Adding the view by hand after inflating with attachToRoot false keeps the returned root as
      // the inflated layout rather than the parent. parent must be non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting the last id looked up.
    int id;
    missingId: {
      // Lookups run in field order. If et1 were absent, auth and back would be found, id would
      // hold R.id.et1, and the remaining six ids would never be searched.
      id = R.id.auth;
      TextView auth = rootView.findViewById(id);
      if (auth == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.et1;
      EditText et1 = rootView.findViewById(id);
      if (et1 == null) {
        break missingId;
      }

      id = R.id.et2;
      EditText et2 = rootView.findViewById(id);
      if (et2 == null) {
        break missingId;
      }

      id = R.id.front;
      ImageView front = rootView.findViewById(id);
      if (front == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or it throws ClassCastException
      // before any binding exists.
      return new ActivityAuthBinding((LinearLayout) rootView, auth, back, et1, et2, front, ivBack,
          tip, tv1, tv2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
