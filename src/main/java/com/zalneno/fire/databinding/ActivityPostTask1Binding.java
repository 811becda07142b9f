/*
 * Exposes the fifteen named views of the activity_post_task1 layout, which has a FrameLayout root,
 * as non-null typed fields. inflate builds the tree from the resource and passes it to bind, which
 * checks every id in a fixed sequence. Only when all fifteen lookups return a view is the binding
 * constructed. The first absent id ends the sequence and becomes a NullPointerException naming it.
 */
package com.zalneno.fire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dl7.tag.TagLayout;
import com.zalneno.fire.R;

public final class ActivityPostTask1Binding implements ViewBinding {
  /**
   * getRoot returns this FrameLayout, the view that bind was given.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText content;

  @NonNull
  public final EditText count;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText preview;

  @NonNull
  public final EditText price;

  @NonNull
  public final TextView rules;

  @NonNull
  public final TagLayout tagLayout;

  @NonNull
  public final TextView time1;

  @NonNull
  public final TextView time2;

  @NonNull
  public final TextView time3;

  @NonNull
  public final TextView time4;

  @NonNull
  public final LinearLayout time4ll;

  @NonNull
  public final EditText title;

  @NonNull
  public final TextView toNext;

  /**
   * Private, so the only way to obtain an instance is bind, which calls it with views already
   * confirmed present.
   */
  private ActivityPostTask1Binding(@NonNull FrameLayout rootView, @NonNull EditText content,
      @NonNull EditText count, @NonNull ImageView ivBack, @NonNull EditText name,
      @NonNull EditText preview, @NonNull EditText price, @NonNull TextView rules,
      @NonNull TagLayout tagLayout, @NonNull TextView time1, @NonNull TextView time2,
      @NonNull TextView time3, @NonNull TextView time4, @NonNull LinearLayout time4ll,
      @NonNull EditText title, @NonNull TextView toNext) {
    this.rootView = rootView;
    this.content = content;
    this.count = count;
    this.ivBack = ivBack;
    this.name = name;
    this.preview = preview;
    this.price = price;
    this.rules = rules;
    this.tagLayout = tagLayout;
    this.time1 = time1;
    this.time2 = time2;
    this.time3 = time3;
    this.time4 = time4;
    this.time4ll = time4ll;
    this.title = title;
    this.toNext = toNext;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostTask1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to build layout params from, and
    // the view is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostTask1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachToRoot stays false, so the inflater returns the layout root
    // itself rather than the parent, and the attaching step below stays separate.
    View root = inflater.inflate(R.layout.activity_post_task1, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostTask1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.content;
      // content, count, name, preview, price and title must be EditText views in the layout.
      // Declaring any of them as a plain TextView makes its lookup fail.
      EditText content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.count;
      EditText count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.preview;
      EditText preview = rootView.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.price;
      EditText price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.rules;
      TextView rules = rootView.findViewById(id);
      if (rules == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      // TagLayout comes from an external library; bind only requires a view of that class under
      // this id and sets nothing on it.
      TagLayout tagLayout = rootView.findViewById(id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.time1;
      TextView time1 = rootView.findViewById(id);
      if (time1 == null) {
        break missingId;
      }

      id = R.id.time2;
      TextView time2 = rootView.findViewById(id);
      if (time2 == null) {
        break missingId;
      }

      id = R.id.time3;
      TextView time3 = rootView.findViewById(id);
      if (time3 == null) {
        break missingId;
      }

      id = R.id.time4;
      TextView time4 = rootView.findViewById(id);
      if (time4 == null) {
        break missingId;
      }

      // time4ll is checked as a LinearLayout separate from time4, so removing either one from the
      // layout makes bind throw.
      id = R.id.time4ll;
      LinearLayout time4ll = rootView.findViewById(id);
      if (time4ll == null) {
        break missingId;
      }

      id = R.id.title;
      EditText title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.to_next;
      TextView toNext = rootView.findViewById(id);
      if (toNext == null) {
        break missingId;
      }

      // The cast succeeds only for a FrameLayout root; any other class throws ClassCastException
      // even though every lookup passed.
      return new ActivityPostTask1Binding((FrameLayout) rootView, content, count, ivBack, name,
          preview, price, rules, tagLayout, time1, time2, time3, time4, time4ll, title, toNext);
    }
    // Example: with all views up to time3 present and time4 missing, id holds R.id.time4. The
    // later ids time4ll, title and to_next are never looked up, and the message names time4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
