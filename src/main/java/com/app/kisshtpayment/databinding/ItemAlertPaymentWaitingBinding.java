/*
 * Binds the item_alert_payment_waiting layout, whose root is a LinearLayout, to its two text views
 * with ids cancel_payment_no and cancel_payment_yes. inflate inflates the layout, optionally
 * attaches it, and passes the root to bind, which finds both views or throws a
 * NullPointerException naming the missing id.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;

public final class ItemAlertPaymentWaitingBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView cancelPaymentNo;

  @NonNull
  public final AppCompatTextView cancelPaymentYes;

  private ItemAlertPaymentWaitingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView cancelPaymentNo,
      @NonNull AppCompatTextView cancelPaymentYes) {
    this.rootView = rootView;
    this.cancelPaymentNo = cancelPaymentNo;
    this.cancelPaymentYes = cancelPaymentYes;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlertPaymentWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlertPaymentWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters based on parent;
    // the explicit addView below then attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_alert_payment_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlertPaymentWaitingBinding bind(@NonNull View rootView) {
    // Keeps the last id tried so the throw after the block can name it.
    int id;
    missingId: {
      id = R.id.cancel_payment_no;
      AppCompatTextView cancelPaymentNo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelPaymentNo == null) {
        break missingId;
      }

      id = R.id.cancel_payment_yes;
      AppCompatTextView cancelPaymentYes = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelPaymentYes == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after both lookups, so a wrong root class
      // fails with ClassCastException rather than the missing-view exception.
      return new ItemAlertPaymentWaitingBinding((LinearLayout) rootView, cancelPaymentNo,
          cancelPaymentYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
