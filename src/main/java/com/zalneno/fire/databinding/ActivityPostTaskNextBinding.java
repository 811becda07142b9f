/*
 * Binds the activity_post_task_next layout to typed fields: four TextViews add1 to add4, an
 * iv_back image, a preview TextView, a RecyclerView and a submit TextView. Either inflate overload
 * builds the tree and hands it to bind, and bind can also be called on a view inflated elsewhere.
 * bind searches the root for the eight views in a fixed order and stops at the first one missing,
 * throwing with its resource name. A returned object therefore has every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalneno.fire.R;

public final class ActivityPostTaskNextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView add1;

  @NonNull
  public final TextView add2;

  @NonNull
  public final TextView add3;

  @NonNull
  public final TextView add4;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView preview;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView submit;

  /**
   * Private, so bind is the only producer and each argument has already passed a null check.
   */
  private ActivityPostTaskNextBinding(@NonNull LinearLayout rootView, @NonNull TextView add1,
      @NonNull TextView add2, @NonNull TextView add3, @NonNull TextView add4,
      @NonNull ImageView ivBack, @NonNull TextView preview, @NonNull RecyclerView rvList,
      @NonNull TextView submit) {
    this.rootView = rootView;
    this.add1 = add1;
    this.add2 = add2;
    this.add3 = add3;
    this.add4 = add4;
    this.ivBack = ivBack;
    this.preview = preview;
    this.rvList = rvList;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostTaskNextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no ViewGroup to be resolved against until
    // the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostTaskNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_post_task_next, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostTaskNextBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the error: if add3 is absent, id is R.id.add3 at the break, add4 onward
    // are never searched, and only add3 is named.
    missingId: {
      id = R.id.add1;
      TextView add1 = rootView.findViewById(id);
      if (add1 == null) {
        break missingId;
      }

      id = R.id.add2;
      TextView add2 = rootView.findViewById(id);
      if (add2 == null) {
        break missingId;
      }

      id = R.id.add3;
      TextView add3 = rootView.findViewById(id);
      if (add3 == null) {
        break missingId;
      }

      id = R.id.add4;
      TextView add4 = rootView.findViewById(id);
      if (add4 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.preview;
      TextView preview = rootView.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root passed in is not a LinearLayout, even
      // after all eight lookups succeeded.
      return new ActivityPostTaskNextBinding((LinearLayout) rootView, add1, add2, add3, add4,
          ivBack, preview, rvList, submit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
