/*
 * Holds typed references to the root LinearLayout of the activity_good_detail layout and to
 * seventeen children: seven ImageViews and ten TextViews. Both inflate overloads inflate the
 * layout and hand the root to bind. bind performs the seventeen lookups in a fixed order and
 * passes the views to the private constructor only when all of them are found. A missing id stops
 * the lookups at that point with an exception naming it.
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

import com.zalneno.fire.R;

public final class ActivityGoodDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView img4;

  @NonNull
  public final ImageView img5;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final TextView tag1;

  @NonNull
  public final TextView tag2;

  @NonNull
  public final TextView tag3;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMoney2;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final TextView tvx;

  @NonNull
  public final TextView tvx0;

  /**
   * Reached only from bind, so every argument has already been checked for null.
   */
  private ActivityGoodDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull ImageView img3, @NonNull ImageView img4,
      @NonNull ImageView img5, @NonNull ImageView ivBack, @NonNull ImageView ivTop,
      @NonNull TextView tag1, @NonNull TextView tag2, @NonNull TextView tag3, @NonNull TextView title,
      @NonNull TextView tvBuy, @NonNull TextView tvMoney, @NonNull TextView tvMoney2,
      @NonNull TextView tvVip, @NonNull TextView tvx, @NonNull TextView tvx0) {
    this.rootView = rootView;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.img5 = img5;
    this.ivBack = ivBack;
    this.ivTop = ivTop;
    this.tag1 = tag1;
    this.tag2 = tag2;
    this.tag3 = tag3;
    this.title = title;
    this.tvBuy = tvBuy;
    this.tvMoney = tvMoney;
    this.tvMoney2 = tvMoney2;
    this.tvVip = tvVip;
    this.tvx = tvx;
    this.tvx0 = tvx0;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoodDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and stays unattached until the caller adds getRoot()
    // to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoodDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not the parent. The parent is
    // still used for the root's layout params, and attaching happens by hand below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_good_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoodDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting the last id looked up.
    int id;
    missingId: {
      // For a layout missing only img4, the first three lookups succeed, id is R.id.img4 when the
      // block breaks, and the thirteen lookups after it are skipped. A second missing id such as
      // tvx would therefore only surface once img4 is present.
      id = R.id.img1;
      ImageView img1 = rootView.findViewById(id);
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

      id = R.id.img4;
      ImageView img4 = rootView.findViewById(id);
      if (img4 == null) {
        break missingId;
      }

      id = R.id.img5;
      ImageView img5 = rootView.findViewById(id);
      if (img5 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.tag1;
      TextView tag1 = rootView.findViewById(id);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.tag2;
      TextView tag2 = rootView.findViewById(id);
      if (tag2 == null) {
        break missingId;
      }

      id = R.id.tag3;
      TextView tag3 = rootView.findViewById(id);
      if (tag3 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = rootView.findViewById(id);
      if (tvBuy == null) {
        break missingId;
      }

      // tv_money and tv_money2 are separate ids. Each must exist on its own, so a layout that
      // defines only one of them fails at one of these two lookups.
      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_money2;
      TextView tvMoney2 = rootView.findViewById(id);
      if (tvMoney2 == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = rootView.findViewById(id);
      if (tvVip == null) {
        break missingId;
      }

      // These lookups are typed as TextView, so any TextView subclass, such as a Button or an
      // EditText, under tvx or tvx0 also passes.
      id = R.id.tvx;
      TextView tvx = rootView.findViewById(id);
      if (tvx == null) {
        break missingId;
      }

      id = R.id.tvx0;
      TextView tvx0 = rootView.findViewById(id);
      if (tvx0 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new ActivityGoodDetailBinding((LinearLayout) rootView, img1, img2, img3, img4, img5,
          ivBack, ivTop, tag1, tag2, tag3, title, tvBuy, tvMoney, tvMoney2, tvVip, tvx, tvx0);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
