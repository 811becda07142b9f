/*
 * Holds typed references to the root LinearLayout of the activity_credit layout and to seven
 * children, two of them library views: a DashboardView1 and a SmartRefreshLayout. Both inflate
 * overloads funnel into bind. bind finds each child by id in field order and builds the binding
 * only when all seven are present. The layout must declare each id with the matching view class or
 * a subclass of it.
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

import com.github.iron.chart.dashboard.DashboardView1;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalneno.fire.R;

public final class ActivityCreditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DashboardView1 dv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final FrameLayout testFl;

  @NonNull
  public final TextView tv1;

  private ActivityCreditBinding(@NonNull LinearLayout rootView, @NonNull DashboardView1 dv,
      @NonNull ImageView ivBack, @NonNull ImageView ivHelp, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvList, @NonNull FrameLayout testFl, @NonNull TextView tv1) {
    this.rootView = rootView;
    this.dv = dv;
    this.ivBack = ivBack;
    this.ivHelp = ivHelp;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.testFl = testFl;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreditBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and is left unattached; the caller adds getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_credit, parent, false);
    // Attaching by hand keeps the returned root as the inflated layout instead of the parent. A
    // true flag with a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreditBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting the last id looked up.
    int id;
    missingId: {
      id = R.id.dv;
      // The lookup throws ClassCastException if the view with this id is a different class in
      // the layout.
      DashboardView1 dv = rootView.findViewById(id);
      if (dv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = rootView.findViewById(id);
      if (ivHelp == null) {
        break missingId;
      }

      // findViewById searches the root and all its descendants, so how deeply the layout nests
      // these views does not matter; only the id and the class do.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.test_fl;
      FrameLayout testFl = rootView.findViewById(id);
      if (testFl == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or ClassCastException is thrown.
      return new ActivityCreditBinding((LinearLayout) rootView, dv, ivBack, ivHelp, refreshLayout,
          rvList, testFl, tv1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
