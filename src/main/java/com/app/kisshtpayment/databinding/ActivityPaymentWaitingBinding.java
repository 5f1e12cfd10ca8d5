/*
 * Gives typed access to the payment waiting screen: a ProgressBar and six AppCompatTextViews under
 * a RelativeLayout root. inflate builds activity_payment_waiting and hands the root to bind. bind
 * resolves the seven children in the order the fields are declared and passes them to the private
 * constructor, which stores each one once. If any child is absent, bind throws, and no binding
 * exists for that tree. The same bind path serves callers that inflated the layout themselves.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityPaymentWaitingBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind casts this view to AppCompatTextView, so the view at mark_as_paid must be that class or a
   * subclass.
   */
  @NonNull
  public final AppCompatTextView markAsPaid;

  /**
   * Any ProgressBar subclass at payment_timer_progress passes the cast in bind.
   */
  @NonNull
  public final ProgressBar paymentTimerProgress;

  @NonNull
  public final AppCompatTextView paymentTimerVal;

  @NonNull
  public final AppCompatTextView paymentTimerValHint;

  @NonNull
  public final AppCompatTextView paymentUpiHintBottom;

  @NonNull
  public final AppCompatTextView paymentUpiHintTop;

  @NonNull
  public final AppCompatTextView paymentUpiWarning;

  /**
   * Private, so only bind creates instances, and only after all seven null checks have passed.
   */
  private ActivityPaymentWaitingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView markAsPaid, @NonNull ProgressBar paymentTimerProgress,
      @NonNull AppCompatTextView paymentTimerVal, @NonNull AppCompatTextView paymentTimerValHint,
      @NonNull AppCompatTextView paymentUpiHintBottom,
      @NonNull AppCompatTextView paymentUpiHintTop,
      @NonNull AppCompatTextView paymentUpiWarning) {
    this.rootView = rootView;
    this.markAsPaid = markAsPaid;
    this.paymentTimerProgress = paymentTimerProgress;
    this.paymentTimerVal = paymentTimerVal;
    this.paymentTimerValHint = paymentTimerValHint;
    this.paymentUpiHintBottom = paymentUpiHintBottom;
    this.paymentUpiHintTop = paymentUpiHintTop;
    this.paymentUpiWarning = paymentUpiWarning;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach leave the root free for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind sees the layout root. A true attachToParent with a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_payment_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentWaitingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each failed check breaks out of this block with id still set to the ID just tried.
    missingId: {
      id = R.id.mark_as_paid;
      AppCompatTextView markAsPaid = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (markAsPaid == null) {
        break missingId;
      }

      id = R.id.payment_timer_progress;
      // A view of another class at this ID throws ClassCastException here rather than the
      // missing-view exception.
      ProgressBar paymentTimerProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (paymentTimerProgress == null) {
        break missingId;
      }

      id = R.id.payment_timer_val;
      AppCompatTextView paymentTimerVal = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentTimerVal == null) {
        break missingId;
      }

      id = R.id.payment_timer_val_hint;
      AppCompatTextView paymentTimerValHint = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentTimerValHint == null) {
        break missingId;
      }

      id = R.id.payment_upi_hint_bottom;
      AppCompatTextView paymentUpiHintBottom = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentUpiHintBottom == null) {
        break missingId;
      }

      id = R.id.payment_upi_hint_top;
      AppCompatTextView paymentUpiHintTop = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentUpiHintTop == null) {
        break missingId;
      }

      id = R.id.payment_upi_warning;
      AppCompatTextView paymentUpiWarning = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentUpiWarning == null) {
        break missingId;
      }

      // All seven lookups succeeded. The root cast requires the top view to be a RelativeLayout.
      return new ActivityPaymentWaitingBinding((RelativeLayout) rootView, markAsPaid,
          paymentTimerProgress, paymentTimerVal, paymentTimerValHint, paymentUpiHintBottom,
          paymentUpiHintTop, paymentUpiWarning);
    }
    // If payment_upi_hint_top is missing, the five lookups before it succeed, id ends as
    // R.id.payment_upi_hint_top, and payment_upi_warning is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
