/*
 * Binds the fragment_cooperation layout: three EditTexts et1 to et3, a FrameLayout fl1, and
 * TextViews tv1 and tv_save under a LinearLayout root. inflate turns the resource into a tree and
 * hands it to bind. bind looks up the six IDs in order and builds the object only when all of them
 * exist.
 */
package com.zalneno.fire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalneno.fire.R;

public final class FragmentCooperationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText et1;

  @NonNull
  public final EditText et2;

  @NonNull
  public final EditText et3;

  @NonNull
  public final FrameLayout fl1;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvSave;

  private FragmentCooperationBinding(@NonNull LinearLayout rootView, @NonNull EditText et1,
      @NonNull EditText et2, @NonNull EditText et3, @NonNull FrameLayout fl1,
      @NonNull TextView tv1, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.et1 = et1;
    this.et2 = et2;
    this.et3 = et3;
    this.fl1 = fl1;
    this.tv1 = tv1;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCooperationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no container, the tree comes back unattached and its root layout attributes are
    // unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCooperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent for layout params but does not attach, so the returned root is the
    // layout's own LinearLayout rather than parent.
    View root = inflater.inflate(R.layout.fragment_cooperation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCooperationBinding bind(@NonNull View rootView) {
    int id;
    // Trace: with et1 to et3 present and fl1 absent, id is R.id.fl1 at the break, tv1 and tv_save
    // are never searched, and the exception names fl1.
    missingId: {
      id = R.id.et1;
      EditText et1 = rootView.findViewById(id);
      if (et1 == null) {
        break missingId;
      }

      id = R.id.et2;
      EditText et2 = rootView.findViewById(id);
      if (et2 == null) {
        break missingId;
      }

      id = R.id.et3;
      EditText et3 = rootView.findViewById(id);
      if (et3 == null) {
        break missingId;
      }

      id = R.id.fl1;
      FrameLayout fl1 = rootView.findViewById(id);
      if (fl1 == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      // All six views were found. The cast to LinearLayout is the last check before the private
      // constructor stores them.
      return new FragmentCooperationBinding((LinearLayout) rootView, et1, et2, et3, fl1, tv1,
          tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
