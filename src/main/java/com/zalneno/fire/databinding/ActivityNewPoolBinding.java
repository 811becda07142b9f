/*
 * Gives typed, non-null access to the thirteen named views of the activity_new_pool layout, whose
 * root is a FrameLayout. inflate builds the tree from that resource and passes it to bind, which
 * can also be called on a tree inflated elsewhere. bind checks each id in turn and constructs the
 * binding only when all are present. Otherwise it throws with the name of the first id that was
 * not found.
 */
package com.zalneno.fire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalneno.fire.R;

public final class ActivityNewPoolBinding implements ViewBinding {
  /**
   * Separate from the container field: this is the view bind received, cast to FrameLayout, while
   * container is whatever view carries the container id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView help;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivOpen;

  @NonNull
  public final TextView left;

  @NonNull
  public final TextView no;

  @NonNull
  public final FrameLayout sbBtn;

  @NonNull
  public final FrameLayout switchOff;

  @NonNull
  public final FrameLayout switchOn;

  @NonNull
  public final TextView timer;

  @NonNull
  public final TextView tv0;

  /**
   * Only bind calls this, so every argument has already passed its null check.
   */
  private ActivityNewPoolBinding(@NonNull FrameLayout rootView, @NonNull TextView btn,
      @NonNull FrameLayout container, @NonNull TextView count, @NonNull ImageView help,
      @NonNull ImageView ivBack, @NonNull ImageView ivOpen, @NonNull TextView left,
      @NonNull TextView no, @NonNull FrameLayout sbBtn, @NonNull FrameLayout switchOff,
      @NonNull FrameLayout switchOn, @NonNull TextView timer, @NonNull TextView tv0) {
    this.rootView = rootView;
    this.btn = btn;
    this.container = container;
    this.count = count;
    this.help = help;
    this.ivBack = ivBack;
    this.ivOpen = ivOpen;
    this.left = left;
    this.no = no;
    this.sbBtn = sbBtn;
    this.switchOff = switchOff;
    this.switchOn = switchOn;
    this.timer = timer;
    this.tv0 = tv0;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewPoolBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching; the caller is left to place getRoot into
    // a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewPoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested, so the inflater returns the
    // layout's own root rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_new_pool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewPoolBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in this order, and the first absent view ends the sequence, so views later in
    // the list are not looked up at all.
    missingId: {
      id = R.id.btn;
      // findViewById matches the view it is called on or any descendant; if an id occurs more than
      // once in the tree, only one of those views is bound.
      TextView btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.help;
      ImageView help = rootView.findViewById(id);
      if (help == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_open;
      ImageView ivOpen = rootView.findViewById(id);
      if (ivOpen == null) {
        break missingId;
      }

      id = R.id.left;
      TextView left = rootView.findViewById(id);
      if (left == null) {
        break missingId;
      }

      id = R.id.no;
      TextView no = rootView.findViewById(id);
      if (no == null) {
        break missingId;
      }

      id = R.id.sb_btn;
      FrameLayout sbBtn = rootView.findViewById(id);
      if (sbBtn == null) {
        break missingId;
      }

      id = R.id.switch_off;
      FrameLayout switchOff = rootView.findViewById(id);
      if (switchOff == null) {
        break missingId;
      }

      id = R.id.switch_on;
      FrameLayout switchOn = rootView.findViewById(id);
      if (switchOn == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = rootView.findViewById(id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.tv0;
      TextView tv0 = rootView.findViewById(id);
      if (tv0 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other class throws
      // ClassCastException here even after all lookups succeed.
      return new ActivityNewPoolBinding((FrameLayout) rootView, btn, container, count, help, ivBack,
          ivOpen, left, no, sbBtn, switchOff, switchOn, timer, tv0);
    }
    // For example, if timer is absent, id equals R.id.timer and the message ends with that id's
    // full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
