/*
 * Binds the four named views of the activity_post_task layout under a LinearLayout root; one is a
 * widget from an external library and one comes from the app's widgets package. inflate creates
 * the tree and passes it to bind. bind returns a binding only if all four ids resolve, and
 * otherwise throws with the first unresolved id's name.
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

import com.flyco.tablayout.SlidingTabLayout;
import com.zalneno.fire.R;
import com.zalneno.fire.widgets.NoTouchScrollViewpager;

public final class ActivityPostTaskBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast requires the layout root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SlidingTabLayout tablayout;

  @NonNull
  public final TextView toPost;

  @NonNull
  public final NoTouchScrollViewpager viewpager;

  private ActivityPostTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull SlidingTabLayout tablayout, @NonNull TextView toPost,
      @NonNull NoTouchScrollViewpager viewpager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tablayout = tablayout;
    this.toPost = toPost;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_post_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tablayout;
      // SlidingTabLayout and NoTouchScrollViewpager are only located and typed here; this class
      // does not link them to each other.
      SlidingTabLayout tablayout = rootView.findViewById(id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.to_post;
      TextView toPost = rootView.findViewById(id);
      if (toPost == null) {
        break missingId;
      }

      id = R.id.viewpager;
      NoTouchScrollViewpager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityPostTaskBinding((LinearLayout) rootView, ivBack, tablayout, toPost,
          viewpager);
    }
    // If iv_back and tablayout exist but to_post does not, id is R.id.to_post, viewpager is never
    // looked up, and the exception message names to_post.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
