/*
 * Holds typed references to the views of the fragment_snooze layout, whose root is a
 * MaterialCardView. Both inflate overloads inflate that layout and hand the root to bind, which
 * callers can also call directly on a root they inflated themselves. bind checks eight child ids
 * in a fixed order and throws a NullPointerException naming the first absent one, so a returned
 * instance never holds a null field.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

public final class FragmentSnoozeBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Refers to the root itself, taken from the cast in bind, not to a separate child view.
   */
  @NonNull
  public final MaterialCardView snoozeDetailsCard;

  @NonNull
  public final LinearLayout snoozeEmiAmountL;

  @NonNull
  public final AppCompatTextView snoozeEmiAmountLable;

  @NonNull
  public final AppCompatTextView snoozeEmiAmountVal;

  @NonNull
  public final AppCompatTextView snoozeReschedulingFeesVal;

  @NonNull
  public final LinearLayout snoozeReschedulingL;

  @NonNull
  public final AppCompatTextView snoozeReschedulingLable;

  @NonNull
  public final TextView snoozeTotalOutstandingAmount;

  /**
   * Declared and looked up as AppCompatTextView, so the view with this id in the layout must be
   * that class or a subclass for the cast in bind to pass.
   */
  @NonNull
  public final AppCompatTextView snoozeTotalOutstandingRadioBtn;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private FragmentSnoozeBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView snoozeDetailsCard, @NonNull LinearLayout snoozeEmiAmountL,
      @NonNull AppCompatTextView snoozeEmiAmountLable,
      @NonNull AppCompatTextView snoozeEmiAmountVal,
      @NonNull AppCompatTextView snoozeReschedulingFeesVal,
      @NonNull LinearLayout snoozeReschedulingL,
      @NonNull AppCompatTextView snoozeReschedulingLable,
      @NonNull TextView snoozeTotalOutstandingAmount,
      @NonNull AppCompatTextView snoozeTotalOutstandingRadioBtn) {
    this.rootView = rootView;
    this.snoozeDetailsCard = snoozeDetailsCard;
    this.snoozeEmiAmountL = snoozeEmiAmountL;
    this.snoozeEmiAmountLable = snoozeEmiAmountLable;
    this.snoozeEmiAmountVal = snoozeEmiAmountVal;
    this.snoozeReschedulingFeesVal = snoozeReschedulingFeesVal;
    this.snoozeReschedulingL = snoozeReschedulingL;
    this.snoozeReschedulingLable = snoozeReschedulingLable;
    this.snoozeTotalOutstandingAmount = snoozeTotalOutstandingAmount;
    this.snoozeTotalOutstandingRadioBtn = snoozeTotalOutstandingRadioBtn;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSnoozeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSnoozeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout parameters only; the root is attached separately, which
    // is what allows a null parent when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_snooze, parent, false);
    // A true flag with a null parent throws NullPointerException on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSnoozeBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the failure path can report which id was missing.
    int id;
    // A break leaves this block and falls through to the exception below; only a full run reaches
    // the return.
    missingId: {
      // Throws ClassCastException when bind is given a root that is not a MaterialCardView.
      MaterialCardView snoozeDetailsCard = (MaterialCardView) rootView;

      id = R.id.snooze_emi_amount_l;
      LinearLayout snoozeEmiAmountL = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (snoozeEmiAmountL == null) {
        break missingId;
      }

      id = R.id.snooze_emi_amount_lable;
      AppCompatTextView snoozeEmiAmountLable = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (snoozeEmiAmountLable == null) {
        break missingId;
      }

      id = R.id.snooze_emi_amount_val;
      AppCompatTextView snoozeEmiAmountVal = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (snoozeEmiAmountVal == null) {
        break missingId;
      }

      id = R.id.snooze_rescheduling_fees_val;
      AppCompatTextView snoozeReschedulingFeesVal = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (snoozeReschedulingFeesVal == null) {
        break missingId;
      }

      id = R.id.snooze_rescheduling_l;
      LinearLayout snoozeReschedulingL = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (snoozeReschedulingL == null) {
        break missingId;
      }

      id = R.id.snooze_rescheduling_lable;
      AppCompatTextView snoozeReschedulingLable = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (snoozeReschedulingLable == null) {
        break missingId;
      }

      id = R.id.snooze_total_outstanding_amount;
      TextView snoozeTotalOutstandingAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (snoozeTotalOutstandingAmount == null) {
        break missingId;
      }

      // Example: with every other id present but this one absent, the lookup returns null, id
      // equals R.id.snooze_total_outstanding_radio_btn, and the exception names that resource.
      id = R.id.snooze_total_outstanding_radio_btn;
      AppCompatTextView snoozeTotalOutstandingRadioBtn = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (snoozeTotalOutstandingRadioBtn == null) {
        break missingId;
      }

      return new FragmentSnoozeBinding((MaterialCardView) rootView, snoozeDetailsCard,
          snoozeEmiAmountL, snoozeEmiAmountLable, snoozeEmiAmountVal,
          snoozeReschedulingFeesVal, snoozeReschedulingL, snoozeReschedulingLable,
          snoozeTotalOutstandingAmount, snoozeTotalOutstandingRadioBtn);
    }
    // getResourceName maps the numeric id back to its resource name, giving a readable message
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
