/*
 * Binds the fragment_mall layout: a LinearLayout root holding an image, a sliding tab strip and a
 * view pager. Inflating delegates to bind, which returns a binding only after all three views are
 * found and otherwise throws with the missing id.
 */
package com.zalneno.fire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalneno.fire.R;
import com.zalneno.fire.widgets.NoTouchScrollViewpager;

public final class FragmentMallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView desc;

  @NonNull
  public final SlidingTabLayout tablayout;

  @NonNull
  public final NoTouchScrollViewpager viewpager;

  private FragmentMallBinding(@NonNull LinearLayout rootView, @NonNull ImageView desc,
      @NonNull SlidingTabLayout tablayout, @NonNull NoTouchScrollViewpager viewpager) {
    this.rootView = rootView;
    this.desc = desc;
    this.tablayout = tablayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view's own layout_ parameters are not applied until it is added to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root itself, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_mall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMallBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // A break from any check jumps past the return to the throw, carrying the id of the view that
    // was not found.
    missingId: {
      id = R.id.desc;
      ImageView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      // The ids tablayout and viewpager are also looked up by the fragment_mall_child binding.
      // Each bind searches only the subtree of the view it is given, so the correct root must be
      // passed.
      id = R.id.tablayout;
      SlidingTabLayout tablayout = rootView.findViewById(id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      NoTouchScrollViewpager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentMallBinding((LinearLayout) rootView, desc, tablayout, viewpager);
    }
    // Example: if desc and tablayout resolve but viewpager does not, id is R.id.viewpager and that
    // resource's name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
