/*
 * Wraps the loan foreclosure layout so callers reach its four amount texts and its pay button
 * through typed fields instead of repeated lookups. Both inflate overloads read the layout from
 * resources and pass the root to bind. bind finds every required child once, in a fixed order, and
 * builds the instance. The constructor is private, so bind is the only way to get one. All fields
 * are final, so a binding stays tied to the view tree it was built from.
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

/**
 * Holds the views of the activity_loan_detail_foreclosure layout, looked up once by bind.
 */
public final class ActivityLoanDetailForeclosureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of looking up
   * a child, so this field and getRoot() return one LinearLayout.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvLoanAmount;

  @NonNull
  public final TextView tvPrincipalOutstanding;

  @NonNull
  public final TextView tvForeclosureFees;

  @NonNull
  public final TextView tvForeclosureAmount;

  @NonNull
  public final Button btnPay;

  private ActivityLoanDetailForeclosureBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout, @NonNull TextView tvLoanAmount, @NonNull TextView tvPrincipalOutstanding, @NonNull TextView tvForeclosureFees, @NonNull TextView tvForeclosureAmount, @NonNull Button btnPay) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.tvLoanAmount = tvLoanAmount;
    this.tvPrincipalOutstanding = tvPrincipalOutstanding;
    this.tvForeclosureFees = tvForeclosureFees;
    this.tvForeclosureAmount = tvForeclosureAmount;
    this.btnPay = btnPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoanDetailForeclosureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // to anything, so the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoanDetailForeclosureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params while attaching is
    // left to the explicit addView below. A non-null parent is required whenever attachToParent is
    // true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_loan_detail_foreclosure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoanDetailForeclosureBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the view that
    // was absent. Reaching the return means all five children were found. Only the first missing
    // ID in this order is reported, even if several are absent.
    missingId: {
      // This cast throws ClassCastException when the root handed to bind is not a LinearLayout,
      // before any child is searched.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tv_loan_amount;
      TextView tvLoanAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoanAmount == null) {
        break missingId;
      }

      id = R.id.tv_principal_outstanding;
      TextView tvPrincipalOutstanding = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrincipalOutstanding == null) {
        break missingId;
      }

      id = R.id.tv_foreclosure_fees;
      TextView tvForeclosureFees = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvForeclosureFees == null) {
        break missingId;
      }

      id = R.id.tv_foreclosure_amount;
      TextView tvForeclosureAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvForeclosureAmount == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      Button btnPay = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      return new ActivityLoanDetailForeclosureBinding((LinearLayout) rootView, rootLayout, tvLoanAmount, tvPrincipalOutstanding, tvForeclosureFees, tvForeclosureAmount, btnPay);
    }
    // getResourceName turns the int ID into its package:type/entry name, so the exception names
    // the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
