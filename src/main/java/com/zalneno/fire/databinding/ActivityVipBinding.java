/*
 * Binds the activity_vip layout: an EditText under day_et, ImageViews iv1 and iv_back,
 * LinearLayouts ll0 to ll2, RecyclerViews rv_list and rv_list0, and TextViews btn_go, tip, tv01,
 * tv02, tv1, tv2 and tv_btn. inflate creates the tree, and bind walks the fifteen IDs in a fixed
 * order, storing each hit in a final field. A single missing view makes bind throw with that
 * view's resource name, so callers never see a half-bound object.
 */
package com.zalneno.fire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalneno.fire.R;

public final class ActivityVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnGo;

  /**
   * The only editable field. bind requires the view under day_et to be an EditText; any other
   * class makes its lookup fail with ClassCastException.
   */
  @NonNull
  public final EditText dayEt;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout ll0;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvList0;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tv01;

  @NonNull
  public final TextView tv02;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvBtn;

  /**
   * Sixteen parameters, many of the same type. bind must pass them in this exact order, since
   * swapping tv1 and tv2 would still compile.
   */
  private ActivityVipBinding(@NonNull LinearLayout rootView, @NonNull TextView btnGo,
      @NonNull EditText dayEt, @NonNull ImageView iv1, @NonNull ImageView ivBack,
      @NonNull LinearLayout ll0, @NonNull LinearLayout ll1, @NonNull LinearLayout ll2,
      @NonNull RecyclerView rvList, @NonNull RecyclerView rvList0, @NonNull TextView tip,
      @NonNull TextView tv01, @NonNull TextView tv02, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tvBtn) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.dayEt = dayEt;
    this.iv1 = iv1;
    this.ivBack = ivBack;
    this.ll0 = ll0;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.rvList = rvList;
    this.rvList0 = rvList0;
    this.tip = tip;
    this.tv01 = tv01;
    this.tv02 = tv02;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvBtn = tvBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching is done below, so bind always receives the layout's own
    // root and not the parent.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is btn_go, day_et, iv1, iv_back, ll0, ll1, ll2, rv_list, rv_list0, tip,
    // tv01, tv02, tv1, tv2, tv_btn, and the first null ends the search.
    missingId: {
      id = R.id.btn_go;
      TextView btnGo = rootView.findViewById(id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.day_et;
      EditText dayEt = rootView.findViewById(id);
      if (dayEt == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll0;
      LinearLayout ll0 = rootView.findViewById(id);
      if (ll0 == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = rootView.findViewById(id);
      if (ll2 == null) {
        break missingId;
      }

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

      id = R.id.tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tv01;
      TextView tv01 = rootView.findViewById(id);
      if (tv01 == null) {
        break missingId;
      }

      id = R.id.tv02;
      TextView tv02 = rootView.findViewById(id);
      if (tv02 == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null. The cast to LinearLayout is the
      // remaining way for bind to fail.
      return new ActivityVipBinding((LinearLayout) rootView, btnGo, dayEt, iv1, ivBack, ll0, ll1,
          ll2, rvList, rvList0, tip, tv01, tv02, tv1, tv2, tvBtn);
    }
    // For example, a layout that lacks tip but holds every earlier view ends here with id equal to
    // R.id.tip, and the exception text names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
