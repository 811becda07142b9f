/*
 * Binds the fragment_me layout, whose root is a ScrollView, and exposes its 26 child views as
 * typed final fields: images, six LinearLayout rows m1 to m6, two lists, two frames and many text
 * views. Both inflate overloads create the tree and pass the root to bind, which looks up each
 * child in turn and builds the binding only when all of them are found. The fields are set once,
 * so a binding always refers to the single view tree it was built from.
 */
package com.zalneno.fire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalneno.fire.R;

public final class FragmentMeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final FrameLayout flMsg;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView ivSee;

  @NonNull
  public final ImageView ivVip;

  /**
   * m1 to m6 are typed as plain LinearLayout, so callers get only the LinearLayout API from these
   * fields.
   */
  @NonNull
  public final LinearLayout m1;

  @NonNull
  public final LinearLayout m2;

  @NonNull
  public final LinearLayout m3;

  @NonNull
  public final LinearLayout m4;

  @NonNull
  public final LinearLayout m5;

  @NonNull
  public final LinearLayout m6;

  @NonNull
  public final ImageView newMsg;

  @NonNull
  public final RecyclerView rvList;

  /**
   * rvList and rvList0 are separate RecyclerView instances, resolved from the distinct ids rv_list
   * and rv_list0.
   */
  @NonNull
  public final RecyclerView rvList0;

  @NonNull
  public final FrameLayout toCredit;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvCredit;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvProfit;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final TextView tvYester;

  @NonNull
  public final TextView walletDetail;

  /**
   * Takes the root plus all 26 children in the same order as the fields. Because the parameters
   * are positional, adding a view means changing the field, this signature and the call in bind
   * together.
   */
  private FragmentMeBinding(@NonNull ScrollView rootView, @NonNull RoundedImageView avatar,
      @NonNull FrameLayout flMsg, @NonNull ImageView img1, @NonNull ImageView ivSee,
      @NonNull ImageView ivVip, @NonNull LinearLayout m1, @NonNull LinearLayout m2,
      @NonNull LinearLayout m3, @NonNull LinearLayout m4, @NonNull LinearLayout m5,
      @NonNull LinearLayout m6, @NonNull ImageView newMsg, @NonNull RecyclerView rvList,
      @NonNull RecyclerView rvList0, @NonNull FrameLayout toCredit, @NonNull TextView tv1,
      @NonNull TextView tvAll, @NonNull TextView tvCredit, @NonNull TextView tvInvite,
      @NonNull TextView tvName, @NonNull TextView tvPhone, @NonNull TextView tvProfit,
      @NonNull TextView tvTotal, @NonNull TextView tvVip, @NonNull TextView tvYester,
      @NonNull TextView walletDetail) {
    // Plain assignments only. Every non-null guarantee comes from bind, which is the only caller.
    this.rootView = rootView;
    this.avatar = avatar;
    this.flMsg = flMsg;
    this.img1 = img1;
    this.ivSee = ivSee;
    this.ivVip = ivVip;
    this.m1 = m1;
    this.m2 = m2;
    this.m3 = m3;
    this.m4 = m4;
    this.m5 = m5;
    this.m6 = m6;
    this.newMsg = newMsg;
    this.rvList = rvList;
    this.rvList0 = rvList0;
    this.toCredit = toCredit;
    this.tv1 = tv1;
    this.tvAll = tvAll;
    this.tvCredit = tvCredit;
    this.tvInvite = tvInvite;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvProfit = tvProfit;
    this.tvTotal = tvTotal;
    this.tvVip = tvVip;
    this.tvYester = tvYester;
    this.walletDetail = walletDetail;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so the inflater returns the ScrollView itself. A non-null
    // parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      // The caller must pass a real parent when asking to attach, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // The 26 checks run in a fixed order, and only the first failing one is reported. Example: if
    // both iv_see and tv_name are missing, ivSee is checked fourth and breaks out first, so the
    // exception names iv_see and tv_name is never looked up.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.fl_msg;
      FrameLayout flMsg = rootView.findViewById(id);
      if (flMsg == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.iv_see;
      ImageView ivSee = rootView.findViewById(id);
      if (ivSee == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      // These six rows use the same pattern as every other lookup. Each needs its own id in the
      // layout and its own null check, since any one of them missing aborts the whole bind.
      id = R.id.m1;
      LinearLayout m1 = rootView.findViewById(id);
      if (m1 == null) {
        break missingId;
      }

      id = R.id.m2;
      LinearLayout m2 = rootView.findViewById(id);
      if (m2 == null) {
        break missingId;
      }

      id = R.id.m3;
      LinearLayout m3 = rootView.findViewById(id);
      if (m3 == null) {
        break missingId;
      }

      id = R.id.m4;
      LinearLayout m4 = rootView.findViewById(id);
      if (m4 == null) {
        break missingId;
      }

      id = R.id.m5;
      LinearLayout m5 = rootView.findViewById(id);
      if (m5 == null) {
        break missingId;
      }

      id = R.id.m6;
      LinearLayout m6 = rootView.findViewById(id);
      if (m6 == null) {
        break missingId;
      }

      id = R.id.new_msg;
      ImageView newMsg = rootView.findViewById(id);
      if (newMsg == null) {
        break missingId;
      }

      // rv_list is a common id that appears in other layouts too. The search covers only
      // rootView's subtree, so it cannot pick up a list from another screen's tree unless that
      // tree sits inside this root.
      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rv_list0;
      RecyclerView rvList0 = rootView.findViewById(id);
      if (rvList0 == null) {
        break missingId;
      }

      id = R.id.to_credit;
      FrameLayout toCredit = rootView.findViewById(id);
      if (toCredit == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = rootView.findViewById(id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_credit;
      TextView tvCredit = rootView.findViewById(id);
      if (tvCredit == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      TextView tvInvite = rootView.findViewById(id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_profit;
      TextView tvProfit = rootView.findViewById(id);
      if (tvProfit == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = rootView.findViewById(id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.tv_yester;
      TextView tvYester = rootView.findViewById(id);
      if (tvYester == null) {
        break missingId;
      }

      id = R.id.wallet_detail;
      TextView walletDetail = rootView.findViewById(id);
      if (walletDetail == null) {
        break missingId;
      }

      // The cast requires rootView to be a ScrollView. A LinearLayout or other root passed here
      // throws ClassCastException after all lookups succeed.
      return new FragmentMeBinding((ScrollView) rootView, avatar, flMsg, img1, ivSee, ivVip, m1, m2,
          m3, m4, m5, m6, newMsg, rvList, rvList0, toCredit, tv1, tvAll, tvCredit, tvInvite, tvName,
          tvPhone, tvProfit, tvTotal, tvVip, tvYester, walletDetail);
    }
    // Reached only by a break. At that point id holds the resource id of the first view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
