/*
 * Collects the views of the activity_shake layout: three ImageViews, five TextViews, two
 * RecyclerViews and three LinearLayouts, all inside a LinearLayout root. inflate builds the tree
 * from the layout resource, and bind resolves the thirteen IDs one after another in alphabetical
 * order of ID name. An instance is returned only when every one is present. Because all fields are
 * final and set once, a binding reflects only the tree it was bound to; a new tree needs a fresh
 * call to bind or inflate.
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

public final class ActivityShakeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView help;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView no;

  @NonNull
  public final TextView no1;

  /**
   * rvList and users are separate RecyclerView instances looked up under different IDs, and
   * neither is configured here.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView timer;

  @NonNull
  public final TextView timer30;

  @NonNull
  public final TextView userCount;

  @NonNull
  public final RecyclerView users;

  @NonNull
  public final LinearLayout zone0;

  @NonNull
  public final LinearLayout zone1;

  @NonNull
  public final LinearLayout zone2;

  /**
   * Private. The parameter order must match the order in which bind passes the found views, since
   * several share a type and a swap would still compile.
   */
  private ActivityShakeBinding(@NonNull LinearLayout rootView, @NonNull ImageView help,
      @NonNull ImageView img1, @NonNull ImageView ivBack, @NonNull TextView no,
      @NonNull TextView no1, @NonNull RecyclerView rvList, @NonNull TextView timer,
      @NonNull TextView timer30, @NonNull TextView userCount, @NonNull RecyclerView users,
      @NonNull LinearLayout zone0, @NonNull LinearLayout zone1, @NonNull LinearLayout zone2) {
    this.rootView = rootView;
    this.help = help;
    this.img1 = img1;
    this.ivBack = ivBack;
    this.no = no;
    this.no1 = no1;
    this.rvList = rvList;
    this.timer = timer;
    this.timer30 = timer30;
    this.userCount = userCount;
    this.users = users;
    this.zone0 = zone0;
    this.zone1 = zone1;
    this.zone2 = zone2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params during inflation. addView below is the
    // single point where the tree joins it, and it throws NullPointerException if attachToParent
    // is true but parent is null.
    View root = inflater.inflate(R.layout.activity_shake, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShakeBinding bind(@NonNull View rootView) {
    int id;
    // A lookup failing midway, say at timer30, leaves id equal to R.id.timer30, and user_count
    // through zone2 are never searched.
    missingId: {
      id = R.id.help;
      ImageView help = rootView.findViewById(id);
      if (help == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.no;
      TextView no = rootView.findViewById(id);
      if (no == null) {
        break missingId;
      }

      id = R.id.no1;
      TextView no1 = rootView.findViewById(id);
      if (no1 == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = rootView.findViewById(id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.timer30;
      TextView timer30 = rootView.findViewById(id);
      if (timer30 == null) {
        break missingId;
      }

      id = R.id.user_count;
      TextView userCount = rootView.findViewById(id);
      if (userCount == null) {
        break missingId;
      }

      id = R.id.users;
      RecyclerView users = rootView.findViewById(id);
      if (users == null) {
        break missingId;
      }

      id = R.id.zone0;
      LinearLayout zone0 = rootView.findViewById(id);
      if (zone0 == null) {
        break missingId;
      }

      id = R.id.zone1;
      LinearLayout zone1 = rootView.findViewById(id);
      if (zone1 == null) {
        break missingId;
      }

      id = R.id.zone2;
      LinearLayout zone2 = rootView.findViewById(id);
      if (zone2 == null) {
        break missingId;
      }

      // All thirteen lookups succeeded. The root cast is the last check and throws
      // ClassCastException for a non-LinearLayout root.
      return new ActivityShakeBinding((LinearLayout) rootView, help, img1, ivBack, no, no1,
          rvList, timer, timer30, userCount, users, zone0, zone1, zone2);
    }
    // getResourceName can itself throw Resources.NotFoundException if the ID has no entry in the
    // view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
