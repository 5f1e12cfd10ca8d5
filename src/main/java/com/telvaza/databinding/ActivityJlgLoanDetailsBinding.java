/*
 * The jlg loan details screen: the root layout, four text views (loan amount, first emi,
 * outstanding, emi progress) and five buttons (pay, fee structure, payment list, foreclosure,
 * noc). inflate builds the tree and passes it to bind. bind takes the root as rootLayout, then
 * looks up the nine children in order and throws on the first missing one.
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
 * Holds the views of the activity_jlg_loan_details layout, looked up once by bind.
 */
public final class ActivityJlgLoanDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled by casting the root itself, so this field and getRoot return the same view.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvLoanAmount;

  @NonNull
  public final TextView tvFirstEmi;

  @NonNull
  public final TextView tvOutstanding;

  @NonNull
  public final TextView tvEmiProgress;

  @NonNull
  public final Button btnPay;

  /**
   * Declared and cast as a Button despite the tv prefix, so a TextView under tv_fee_structure
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final Button tvFeeStructure;

  /**
   * Also a Button, found under tv_payment_list.
   */
  @NonNull
  public final Button tvPaymentList;

  @NonNull
  public final Button btnForeclosure;

  @NonNull
  public final Button btnNoc;

  private ActivityJlgLoanDetailsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout, @NonNull TextView tvLoanAmount, @NonNull TextView tvFirstEmi, @NonNull TextView tvOutstanding, @NonNull TextView tvEmiProgress, @NonNull Button btnPay, @NonNull Button tvFeeStructure, @NonNull Button tvPaymentList, @NonNull Button btnForeclosure, @NonNull Button btnNoc) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.tvLoanAmount = tvLoanAmount;
    this.tvFirstEmi = tvFirstEmi;
    this.tvOutstanding = tvOutstanding;
    this.tvEmiProgress = tvEmiProgress;
    this.btnPay = btnPay;
    this.tvFeeStructure = tvFeeStructure;
    this.tvPaymentList = tvPaymentList;
    this.btnForeclosure = btnForeclosure;
    this.btnNoc = btnNoc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJlgLoanDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and returns the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJlgLoanDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params, then attached below only when asked.
    View root = inflater.inflate(R.layout.activity_jlg_loan_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJlgLoanDetailsBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    missingId: {
      // The root is cast before any lookup, because findChildViewById searches only the root's
      // descendants and would not find it. A root that is not a LinearLayout fails here with
      // ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tv_loan_amount;
      TextView tvLoanAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoanAmount == null) {
        break missingId;
      }

      id = R.id.tv_first_emi;
      TextView tvFirstEmi = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFirstEmi == null) {
        break missingId;
      }

      id = R.id.tv_outstanding;
      TextView tvOutstanding = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOutstanding == null) {
        break missingId;
      }

      id = R.id.tv_emi_progress;
      TextView tvEmiProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmiProgress == null) {
        break missingId;
      }

      // The buttons are checked after the four texts, so a layout missing both tv_outstanding and
      // btn_pay reports tv_outstanding.
      id = R.id.btn_pay;
      Button btnPay = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.tv_fee_structure;
      Button tvFeeStructure = (Button) ViewBindings.findChildViewById(rootView, id);
      if (tvFeeStructure == null) {
        break missingId;
      }

      id = R.id.tv_payment_list;
      Button tvPaymentList = (Button) ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentList == null) {
        break missingId;
      }

      id = R.id.btn_foreclosure;
      Button btnForeclosure = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnForeclosure == null) {
        break missingId;
      }

      id = R.id.btn_noc;
      Button btnNoc = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnNoc == null) {
        break missingId;
      }

      // The root appears twice here, once as rootView and once as rootLayout.
      return new ActivityJlgLoanDetailsBinding((LinearLayout) rootView, rootLayout, tvLoanAmount, tvFirstEmi, tvOutstanding, tvEmiProgress, btnPay, tvFeeStructure, tvPaymentList, btnForeclosure, btnNoc);
    }
    // Turns the stored numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
