/*
 * Binds the layout_error_dialog layout, a LinearLayout root with a message text view and an ok
 * text view. inflate creates the views and passes the root to bind, which checks msg_tv and then
 * ok_tv and throws with the name of the first id missing.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;

/**
 * Only bind constructs this class, so msgTv and okTv are non-null in any instance it returns.
 */
public final class LayoutErrorDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView msgTv;

  @NonNull
  public final TextView okTv;

  private LayoutErrorDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView msgTv,
      @NonNull TextView okTv) {
    this.rootView = rootView;
    this.msgTv = msgTv;
    this.okTv = okTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching happens separately and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutErrorDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    // If both views are missing, only msg_tv is reported, since its check comes first.
    missingId: {
      id = R.id.msg_tv;
      TextView msgTv = ViewBindings.findChildViewById(rootView, id);
      if (msgTv == null) {
        break missingId;
      }

      id = R.id.ok_tv;
      TextView okTv = ViewBindings.findChildViewById(rootView, id);
      if (okTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new LayoutErrorDialogBinding((LinearLayout) rootView, msgTv, okTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
