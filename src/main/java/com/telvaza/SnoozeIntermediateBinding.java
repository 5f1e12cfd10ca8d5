/*
 * Inflates or wraps the snooze_intermediate layout and resolves its toolbar, two message texts and
 * two buttons once, as fields. inflate always ends in bind. bind checks the views in a fixed order
 * and either returns a binding whose fields are all non-null or throws, naming the first missing
 * ID. Nothing here fills text or sets listeners; callers do that through the fields and show
 * getRoot.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the snooze_intermediate layout, looked up once by bind.
 */
public final class SnoozeIntermediateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSnoozeMessage;

  @NonNull
  public final TextView tvOutstandingMessage;

  @NonNull
  public final Button btnPayOutstanding;

  @NonNull
  public final Button btnExtendRepayment;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private SnoozeIntermediateBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView tvSnoozeMessage, @NonNull TextView tvOutstandingMessage, @NonNull Button btnPayOutstanding, @NonNull Button btnExtendRepayment) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvSnoozeMessage = tvSnoozeMessage;
    this.tvOutstandingMessage = tvOutstandingMessage;
    this.btnPayOutstanding = btnPayOutstanding;
    this.btnExtendRepayment = btnExtendRepayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnoozeIntermediateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnoozeIntermediateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so that matching layout params are made; passing false here and
    // adding the root by hand below keeps both paths going through bind.
    View root = inflater.inflate(R.layout.snooze_intermediate, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnoozeIntermediateBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // id is overwritten before each lookup, so after a break it names the view that was missing,
    // e.g. tv_snooze_message if the toolbar was found but that text was not.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_snooze_message;
      TextView tvSnoozeMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSnoozeMessage == null) {
        break missingId;
      }

      id = R.id.tv_outstanding_message;
      TextView tvOutstandingMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOutstandingMessage == null) {
        break missingId;
      }

      id = R.id.btn_pay_outstanding;
      Button btnPayOutstanding = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnPayOutstanding == null) {
        break missingId;
      }

      id = R.id.btn_extend_repayment;
      Button btnExtendRepayment = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnExtendRepayment == null) {
        break missingId;
      }

      // Casts without a check, so a root that is not a LinearLayout throws ClassCastException here
      // rather than the missing-view error.
      return new SnoozeIntermediateBinding((LinearLayout) rootView, toolbar, tvSnoozeMessage, tvOutstandingMessage, btnPayOutstanding, btnExtendRepayment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
