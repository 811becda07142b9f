/*
 * Binds the fragment_mall_child layout, a LinearLayout root with a search field, a search label, a
 * tab strip and a view pager, to typed fields. The inflate overloads create the tree and pass its
 * root to bind, which looks up the four children in order and builds the binding only when every
 * lookup succeeds.
 */
package com.zalneno.fire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalneno.fire.R;
import com.zalneno.fire.widgets.NoTouchScrollViewpager;

public final class FragmentMallChildBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final SlidingTabLayout tablayout;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final NoTouchScrollViewpager viewpager;

  /**
   * Reached only from bind, so each argument has already been checked for null.
   */
  private FragmentMallChildBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull SlidingTabLayout tablayout, @NonNull TextView tvSearch,
      @NonNull NoTouchScrollViewpager viewpager) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.tablayout = tablayout;
    this.tvSearch = tvSearch;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMallChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMallChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is this layout's root and not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_mall_child, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMallChildBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // Lookups go in field order. The first null result breaks out, so later views are not searched
    // for.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      // The tablayout and viewpager ids match those in fragment_mall, but findViewById only
      // searches within rootView, so the binding stays tied to this tree.
      id = R.id.tablayout;
      SlidingTabLayout tablayout = rootView.findViewById(id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.viewpager;
      NoTouchScrollViewpager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all lookups
      // passed.
      return new FragmentMallChildBinding((LinearLayout) rootView, etSearch, tablayout, tvSearch,
          viewpager);
    }
    // getResourceName turns the integer id into its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
