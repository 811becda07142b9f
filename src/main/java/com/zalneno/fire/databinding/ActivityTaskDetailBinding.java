/*
 * Binds the activity_task_detail layout to typed view references. Either inflate overload builds
 * the view tree from the layout resource and then hands it to bind, so an inflated tree and one
 * passed to bind directly go through the same checks. bind looks up each required child by id in a
 * fixed order and passes the results to the private constructor, which stores them in public final
 * fields. A binding is returned only when every lookup succeeds. The first missing id stops the
 * lookups and raises a NullPointerException naming that id's resource, and the root must be a
 * LinearLayout, which getRoot returns.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalneno.fire.R;

/**
 * Holds one reference for each required view of the layout, plus its root; every field is final
 * and assigned once in the constructor, so a binding never changes which views it points to.
 */
public final class ActivityTaskDetailBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which returns it with the narrower LinearLayout type
   * rather than View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final FrameLayout btns;

  @NonNull
  public final RoundedImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llNo;

  @NonNull
  public final LinearLayout llYes;

  @NonNull
  public final RecyclerView stepList;

  @NonNull
  public final LinearLayout steps;

  @NonNull
  public final TextView toVideo;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv10;

  @NonNull
  public final TextView tv11;

  @NonNull
  public final TextView tv110;

  @NonNull
  public final TextView tv12;

  @NonNull
  public final TextView tv13;

  @NonNull
  public final TextView tv14;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv31;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv41;

  @NonNull
  public final TextView tv42;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tv61;

  @NonNull
  public final TextView tv7;

  @NonNull
  public final TextView tv8;

  @NonNull
  public final TextView tv9;

  /**
   * Private so that instances come only from bind, which passes a non-null view found under
   * rootView for each argument. The parameter order must match the argument order in bind's final
   * call: most parameters share the TextView type, so swapping two would still compile and
   * silently bind the wrong views.
   */
  private ActivityTaskDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull FrameLayout btns, @NonNull RoundedImageView img1, @NonNull ImageView img2,
      @NonNull ImageView img3, @NonNull ImageView ivBack, @NonNull LinearLayout llNo,
      @NonNull LinearLayout llYes, @NonNull RecyclerView stepList, @NonNull LinearLayout steps,
      @NonNull TextView toVideo, @NonNull TextView tv1, @NonNull TextView tv10,
      @NonNull TextView tv11, @NonNull TextView tv110, @NonNull TextView tv12, @NonNull TextView tv13,
      @NonNull TextView tv14, @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv31,
      @NonNull TextView tv4, @NonNull TextView tv41, @NonNull TextView tv42, @NonNull TextView tv5,
      @NonNull TextView tv6, @NonNull TextView tv61, @NonNull TextView tv7, @NonNull TextView tv8,
      @NonNull TextView tv9) {
    this.rootView = rootView;
    this.btn = btn;
    this.btns = btns;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.ivBack = ivBack;
    this.llNo = llNo;
    this.llYes = llYes;
    this.stepList = stepList;
    this.steps = steps;
    this.toVideo = toVideo;
    this.tv1 = tv1;
    this.tv10 = tv10;
    this.tv11 = tv11;
    this.tv110 = tv110;
    this.tv12 = tv12;
    this.tv13 = tv13;
    this.tv14 = tv14;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv31 = tv31;
    this.tv4 = tv4;
    this.tv41 = tv41;
    this.tv42 = tv42;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv61 = tv61;
    this.tv7 = tv7;
    this.tv8 = tv8;
    this.tv9 = tv9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_* attributes have no parent
    // to resolve against; the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it, but
    // attaching is always left off here and done by addView below. With attachToParent true and a
    // null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_task_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflated tree ends here, so it gets the same required-view checks as a tree passed to
    // bind directly.
    return bind(root);
  }

  @NonNull
  public static ActivityTaskDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Any failed lookup breaks out of this labeled block, which skips the constructor call and
    // leaves id holding the failing id. Lookups stop at the first null. For example, if tv9 and
    // tv10 are both absent, tv10 is looked up first, so it is the only id reported.
    missingId: {
      id = R.id.btn;
      TextView btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btns;
      FrameLayout btns = rootView.findViewById(id);
      if (btns == null) {
        break missingId;
      }

      id = R.id.img1;
      // The lookup assumes the XML declares this id as a RoundedImageView; a plain ImageView
      // there would fail with ClassCastException rather than the missing-view message.
      RoundedImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = rootView.findViewById(id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      ImageView img3 = rootView.findViewById(id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_no;
      LinearLayout llNo = rootView.findViewById(id);
      if (llNo == null) {
        break missingId;
      }

      id = R.id.ll_yes;
      LinearLayout llYes = rootView.findViewById(id);
      if (llYes == null) {
        break missingId;
      }

      id = R.id.stepList;
      // The layout must declare this id with RecyclerView or a subclass; any other class fails
      // with ClassCastException at this assignment, before the null check runs.
      RecyclerView stepList = rootView.findViewById(id);
      if (stepList == null) {
        break missingId;
      }

      id = R.id.steps;
      LinearLayout steps = rootView.findViewById(id);
      if (steps == null) {
        break missingId;
      }

      id = R.id.to_video;
      TextView toVideo = rootView.findViewById(id);
      if (toVideo == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv10;
      TextView tv10 = rootView.findViewById(id);
      if (tv10 == null) {
        break missingId;
      }

      id = R.id.tv11;
      TextView tv11 = rootView.findViewById(id);
      if (tv11 == null) {
        break missingId;
      }

      id = R.id.tv110;
      TextView tv110 = rootView.findViewById(id);
      if (tv110 == null) {
        break missingId;
      }

      id = R.id.tv12;
      TextView tv12 = rootView.findViewById(id);
      if (tv12 == null) {
        break missingId;
      }

      id = R.id.tv13;
      TextView tv13 = rootView.findViewById(id);
      if (tv13 == null) {
        break missingId;
      }

      id = R.id.tv14;
      TextView tv14 = rootView.findViewById(id);
      if (tv14 == null) {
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

      id = R.id.tv31;
      TextView tv31 = rootView.findViewById(id);
      if (tv31 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = rootView.findViewById(id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv41;
      TextView tv41 = rootView.findViewById(id);
      if (tv41 == null) {
        break missingId;
      }

      id = R.id.tv42;
      TextView tv42 = rootView.findViewById(id);
      if (tv42 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = rootView.findViewById(id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv6;
      TextView tv6 = rootView.findViewById(id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv61;
      TextView tv61 = rootView.findViewById(id);
      if (tv61 == null) {
        break missingId;
      }

      id = R.id.tv7;
      TextView tv7 = rootView.findViewById(id);
      if (tv7 == null) {
        break missingId;
      }

      id = R.id.tv8;
      TextView tv8 = rootView.findViewById(id);
      if (tv8 == null) {
        break missingId;
      }

      id = R.id.tv9;
      TextView tv9 = rootView.findViewById(id);
      if (tv9 == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The cast requires the root passed in to be a
      // LinearLayout; any other root type throws ClassCastException here instead of producing the
      // missing-view error.
      return new ActivityTaskDetailBinding((LinearLayout) rootView, btn, btns, img1, img2, img3,
          ivBack, llNo, llYes, stepList, steps, toVideo, tv1, tv10, tv11, tv110, tv12, tv13, tv14,
          tv2, tv3, tv31, tv4, tv41, tv42, tv5, tv6, tv61, tv7, tv8, tv9);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows the id as it is named in the resources rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on failure; the views that were already found go out of scope with the
    // block's locals.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
