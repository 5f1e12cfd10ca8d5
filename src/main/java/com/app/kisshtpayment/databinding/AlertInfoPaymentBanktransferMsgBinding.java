/*
 * Binds the two text views of the bank transfer info alert layout to final fields, so callers
 * reach them without repeated lookups. Both inflate overloads end in bind, and bind is also the
 * entry point for a root that was inflated elsewhere. bind finds each view by id in a fixed order.
 * It builds the object only when all of them are found; otherwise it throws an exception naming
 * the first missing id.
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

public final class AlertInfoPaymentBanktransferMsgBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertInfoBankTransferMsg;

  @NonNull
  public final TextView alertInfoDoneBtn;

  private AlertInfoPaymentBanktransferMsgBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertInfoBankTransferMsg, @NonNull TextView alertInfoDoneBtn) {
    this.rootView = rootView;
    this.alertInfoBankTransferMsg = alertInfoBankTransferMsg;
    this.alertInfoDoneBtn = alertInfoDoneBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertInfoPaymentBanktransferMsgBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertInfoPaymentBanktransferMsgBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false makes the inflater return the inflated root itself rather than the
    // parent, which bind needs. The parent only informs the root's layout params, and any
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.alert_info_payment_banktransfer_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertInfoPaymentBanktransferMsgBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the shared error path. For example, if both
    // views are absent, the message names the alert_info_bank_transfer_msg id, because it is
    // checked first.
    missingId: {
      id = R.id.alert_info_bank_transfer_msg;
      TextView alertInfoBankTransferMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alertInfoBankTransferMsg == null) {
        break missingId;
      }

      id = R.id.alert_info_done_btn;
      TextView alertInfoDoneBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alertInfoDoneBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new AlertInfoPaymentBanktransferMsgBinding((LinearLayout) rootView,
          alertInfoBankTransferMsg, alertInfoDoneBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
