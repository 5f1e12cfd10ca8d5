/*
 * The payment PIN screen: a nested toolbar binding, the total amount text, a PinEditText entry, a
 * description text, the forgot PIN text and the submit button. bind looks each of these up under
 * the LinearLayout root in order. The toolbar is found as a plain view and passed to
 * LayoutPinToolbarBinding.bind, whose result is stored as topToolbar.
 */
package com.telvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvaza.R;
import com.telvaza.laterpay.adapter.PinEditText;

/**
 * Holds the views of the activity_bnpl_payment_enter_pin layout, looked up once by bind.
 */
public final class ActivityBnplPaymentEnterPinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a nested binding object, not a view; it is built by LayoutPinToolbarBinding.bind from
   * the view found under topToolbar.
   */
  @NonNull
  public final LayoutPinToolbarBinding topToolbar;

  @NonNull
  public final TextView totalAmountTv;

  /**
   * The lookup result is cast straight to PinEditText, so a plain EditText under this id would
   * throw ClassCastException.
   */
  @NonNull
  public final PinEditText pinTxt;

  @NonNull
  public final TextView pinDescTv;

  @NonNull
  public final TextView forgotPin;

  @NonNull
  public final Button submitBtn;

  private ActivityBnplPaymentEnterPinBinding(@NonNull LinearLayout rootView, @NonNull LayoutPinToolbarBinding topToolbar, @NonNull TextView totalAmountTv, @NonNull PinEditText pinTxt, @NonNull TextView pinDescTv, @NonNull TextView forgotPin, @NonNull Button submitBtn) {
    this.rootView = rootView;
    this.topToolbar = topToolbar;
    this.totalAmountTv = totalAmountTv;
    this.pinTxt = pinTxt;
    this.pinDescTv = pinDescTv;
    this.forgotPin = forgotPin;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBnplPaymentEnterPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBnplPaymentEnterPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is done just below when asked.
    View root = inflater.inflate(R.layout.activity_bnpl_payment_enter_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBnplPaymentEnterPinBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    missingId: {
      id = R.id.topToolbar;
      // Kept as a plain View without a cast, because the whole view is handed to another binding
      // and not stored itself.
      View topToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (topToolbarView == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so any exception it throws comes ahead of this
      // method's own missing-view error.
      LayoutPinToolbarBinding topToolbar = LayoutPinToolbarBinding.bind(topToolbarView);

      id = R.id.totalAmountTv;
      TextView totalAmountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalAmountTv == null) {
        break missingId;
      }

      id = R.id.pinTxt;
      PinEditText pinTxt = (PinEditText) ViewBindings.findChildViewById(rootView, id);
      if (pinTxt == null) {
        break missingId;
      }

      id = R.id.pinDescTv;
      TextView pinDescTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pinDescTv == null) {
        break missingId;
      }

      id = R.id.forgotPin;
      TextView forgotPin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (forgotPin == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      Button submitBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      // The arguments follow the constructor's field order, with the root cast to LinearLayout.
      return new ActivityBnplPaymentEnterPinBinding((LinearLayout) rootView, topToolbar, totalAmountTv, pinTxt, pinDescTv, forgotPin, submitBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
