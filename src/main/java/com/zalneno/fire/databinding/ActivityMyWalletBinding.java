/*
 * Wraps one inflated layout in an object whose final fields give typed access to its twelve named
 * views plus the root LinearLayout. Both inflate overloads inflate the activity_my_wallet layout
 * and pass the resulting tree to bind. bind also serves as the entry point for a tree inflated
 * elsewhere. It resolves every id in a fixed order and builds the object only once all twelve are
 * found, so a returned binding never holds a null view.
 */
package com.zalneno.fire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalneno.fire.R;
import com.zalneno.fire.widgets.NoTouchScrollViewpager;

public final class ActivityMyWalletBinding implements ViewBinding {
  /**
   * The tree's top view, returned by getRoot; bind casts the view it receives to LinearLayout, so
   * the layout's root element must stay that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView help1;

  @NonNull
  public final ImageView help2;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout sbBtn;

  @NonNull
  public final FrameLayout switchOff;

  @NonNull
  public final FrameLayout switchOn;

  @NonNull
  public final SlidingTabLayout tablayout;

  @NonNull
  public final TextView tv01;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv11;

  @NonNull
  public final TextView tvTo;

  @NonNull
  public final NoTouchScrollViewpager viewpager;

  /**
   * Private, so instances come only from bind after each lookup has succeeded; the fields hold
   * references to the views inside the bound tree.
   */
  private ActivityMyWalletBinding(@NonNull LinearLayout rootView, @NonNull ImageView help1,
      @NonNull ImageView help2, @NonNull ImageView ivBack, @NonNull FrameLayout sbBtn,
      @NonNull FrameLayout switchOff, @NonNull FrameLayout switchOn,
      @NonNull SlidingTabLayout tablayout, @NonNull TextView tv01, @NonNull TextView tv1,
      @NonNull TextView tv11, @NonNull TextView tvTo, @NonNull NoTouchScrollViewpager viewpager) {
    this.rootView = rootView;
    this.help1 = help1;
    this.help2 = help2;
    this.ivBack = ivBack;
    this.sbBtn = sbBtn;
    this.switchOff = switchOff;
    this.switchOn = switchOn;
    this.tablayout = tablayout;
    this.tv01 = tv01;
    this.tv1 = tv1;
    this.tv11 = tv11;
    this.tvTo = tvTo;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still build layout params
    // from it while returning the layout's own root; attaching happens separately below, and bind
    // runs on the same root either way.
    View root = inflater.inflate(R.layout.activity_my_wallet, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws before any
      // binding exists.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyWalletBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.help1;
      ImageView help1 = rootView.findViewById(id);
      if (help1 == null) {
        break missingId;
      }

      id = R.id.help2;
      ImageView help2 = rootView.findViewById(id);
      if (help2 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.sb_btn;
      FrameLayout sbBtn = rootView.findViewById(id);
      if (sbBtn == null) {
        break missingId;
      }

      id = R.id.switch_off;
      FrameLayout switchOff = rootView.findViewById(id);
      if (switchOff == null) {
        break missingId;
      }

      id = R.id.switch_on;
      FrameLayout switchOn = rootView.findViewById(id);
      if (switchOn == null) {
        break missingId;
      }

      id = R.id.tablayout;
      // The lookup fails with a ClassCastException if the id belongs to a view of another type, so
      // the layout must keep these view classes.
      SlidingTabLayout tablayout = rootView.findViewById(id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.tv01;
      TextView tv01 = rootView.findViewById(id);
      if (tv01 == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv11;
      TextView tv11 = rootView.findViewById(id);
      if (tv11 == null) {
        break missingId;
      }

      id = R.id.tv_to;
      TextView tvTo = rootView.findViewById(id);
      if (tvTo == null) {
        break missingId;
      }

      id = R.id.viewpager;
      NoTouchScrollViewpager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; the cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new ActivityMyWalletBinding((LinearLayout) rootView, help1, help2, ivBack, sbBtn,
          switchOff, switchOn, tablayout, tv01, tv1, tv11, tvTo, viewpager);
    }
    // id still holds the last value assigned before the break: if help1 and help2 exist but
    // iv_back does not, it is R.id.iv_back and the message names that entry. Only the first
    // missing id in lookup order is reported, so a layout lacking several views fails on one at a
    // time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
