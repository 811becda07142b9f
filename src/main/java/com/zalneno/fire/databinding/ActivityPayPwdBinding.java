/*
 * Holds typed references to the nine named views of the activity_pay_pwd layout under its
 * LinearLayout root, including two SplitEditTextView fields from an external library. inflate
 * turns the layout resource into a tree and delegates to bind. bind looks up each id in turn and
 * either constructs the binding with all nine views or throws, naming the first absent id.
 */
package com.zalneno.fire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.al.open.SplitEditTextView;
import com.zalneno.fire.R;

public final class ActivityPayPwdBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commit;

  @NonNull
  public final SplitEditTextView et1;

  @NonNull
  public final SplitEditTextView et2;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout step1;

  @NonNull
  public final LinearLayout step2;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  /**
   * Private; bind is the only caller, and it passes views already checked for null.
   */
  private ActivityPayPwdBinding(@NonNull LinearLayout rootView, @NonNull TextView commit,
      @NonNull SplitEditTextView et1, @NonNull SplitEditTextView et2, @NonNull ImageView ivBack,
      @NonNull LinearLayout step1, @NonNull LinearLayout step2, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3) {
    this.rootView = rootView;
    this.commit = commit;
    this.et1 = et1;
    this.et2 = et2;
    this.ivBack = ivBack;
    this.step1 = step1;
    this.step2 = step2;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params at this step. It is joined below if
    // attachToParent is true, and in that case it must be non-null.
    View root = inflater.inflate(R.layout.activity_pay_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayPwdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.commit;
      TextView commit = rootView.findViewById(id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.et1;
      // If the layout declares et1 as another view class, the lookup throws instead of reaching the
      // missing-id path.
      SplitEditTextView et1 = rootView.findViewById(id);
      if (et1 == null) {
        break missingId;
      }

      id = R.id.et2;
      SplitEditTextView et2 = rootView.findViewById(id);
      if (et2 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      // step1 and step2 are LinearLayouts found by id; since findViewById also matches the view it
      // is called on, giving the root one of these ids would bind the root itself.
      id = R.id.step1;
      LinearLayout step1 = rootView.findViewById(id);
      if (step1 == null) {
        break missingId;
      }

      id = R.id.step2;
      LinearLayout step2 = rootView.findViewById(id);
      if (step2 == null) {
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

      id = R.id.tv3;
      TextView tv3 = rootView.findViewById(id);
      if (tv3 == null) {
        break missingId;
      }

      // All nine lookups succeeded; a root of any class other than LinearLayout makes this cast
      // throw ClassCastException.
      return new ActivityPayPwdBinding((LinearLayout) rootView, commit, et1, et2, ivBack, step1,
          step2, tv1, tv2, tv3);
    }
    // If commit and et1 exist but et2 does not, id was last set to R.id.et2, and the message ends
    // with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
