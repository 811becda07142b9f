/*
 * Wraps the fragment_index layout, whose root is a LinearLayout, and exposes its eight child views
 * as typed fields. Both inflate overloads end in bind, which finds every child by id before the
 * private constructor runs, so a binding exists only when all eight views were found.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalneno.fire.R;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;

public final class FragmentIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final FrameLayout flMsg;

  @NonNull
  public final RecyclerView goods;

  @NonNull
  public final MarqueeView marqueeView;

  @NonNull
  public final RecyclerView menus;

  @NonNull
  public final ImageView newMsg;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  private FragmentIndexBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull FrameLayout flMsg, @NonNull RecyclerView goods, @NonNull MarqueeView marqueeView,
      @NonNull RecyclerView menus, @NonNull ImageView newMsg,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.banner = banner;
    this.flMsg = flMsg;
    this.goods = goods;
    this.marqueeView = marqueeView;
    this.menus = menus;
    this.newMsg = newMsg;
    this.refreshLayout = refreshLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while a non-null parent still
    // supplies matching layout params. Attaching is done separately so that bind always gets the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_index, parent, false);
    // A true flag with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // Each successful lookup falls through to the return. A break skips it and reaches the throw
    // with id still holding the failed resource id.
    missingId: {
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.fl_msg;
      FrameLayout flMsg = rootView.findViewById(id);
      if (flMsg == null) {
        break missingId;
      }

      id = R.id.goods;
      RecyclerView goods = rootView.findViewById(id);
      if (goods == null) {
        break missingId;
      }

      id = R.id.marqueeView;
      MarqueeView marqueeView = rootView.findViewById(id);
      if (marqueeView == null) {
        break missingId;
      }

      id = R.id.menus;
      RecyclerView menus = rootView.findViewById(id);
      if (menus == null) {
        break missingId;
      }

      id = R.id.new_msg;
      ImageView newMsg = rootView.findViewById(id);
      if (newMsg == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the given view is not a LinearLayout, even when all children
      // are found.
      return new FragmentIndexBinding((LinearLayout) rootView, banner, flMsg, goods, marqueeView,
          menus, newMsg, refreshLayout, title);
    }
    // Example: if banner is found but fl_msg is not, id is R.id.fl_msg and the message ends with
    // that resource's name, id/fl_msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
