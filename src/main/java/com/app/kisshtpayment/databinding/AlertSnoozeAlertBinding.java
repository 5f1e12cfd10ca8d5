/*
 * Wraps the snooze alert layout and exposes its regular-proceed and snooze-proceed text views as
 * final fields. inflate builds the view tree and delegates to bind. bind finds both views beneath
 * the root and constructs the binding, or throws a NullPointerException naming the first id it
 * could not find.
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

public final class AlertSnoozeAlertBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtRegularProceed;

  @NonNull
  public final TextView txtSnoozeProceed;

  private AlertSnoozeAlertBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtRegularProceed, @NonNull TextView txtSnoozeProceed) {
    this.rootView = rootView;
    this.txtRegularProceed = txtRegularProceed;
    this.txtSnoozeProceed = txtSnoozeProceed;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertSnoozeAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertSnoozeAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when a parent is given, so the inflater returns the inflated root
    // for bind. The optional add to the parent happens next.
    View root = inflater.inflate(R.layout.alert_snooze_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertSnoozeAlertBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // Lookup runs txt_regular_proceed, then txt_snooze_proceed, so a layout lacking both reports
    // txt_regular_proceed.
    missingId: {
      id = R.id.txt_regular_proceed;
      TextView txtRegularProceed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtRegularProceed == null) {
        break missingId;
      }

      id = R.id.txt_snooze_proceed;
      TextView txtSnoozeProceed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSnoozeProceed == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new AlertSnoozeAlertBinding((LinearLayout) rootView, txtRegularProceed,
          txtSnoozeProceed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
