/*
 * Binds the loan payment-list layout, which holds a summary text, a LinearLayout for dues and a
 * pay button. Callers get an instance from bind, either directly or through inflate. bind checks
 * the three children in order and throws on the first one that is absent. The root is exposed
 * twice: through getRoot() and through rootLayout.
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
 * Holds the views of the activity_loan_detail_payment_list layout, looked up once by bind.
 */
public final class ActivityLoanDetailPaymentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the root cast to LinearLayout, not a child lookup, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvEmiSummary;

  /**
   * The view under ll_dues is cast to LinearLayout, so a different view type under that ID makes
   * bind throw ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final LinearLayout llDues;

  @NonNull
  public final Button btnPay;

  private ActivityLoanDetailPaymentListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout, @NonNull TextView tvEmiSummary, @NonNull LinearLayout llDues, @NonNull Button btnPay) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.tvEmiSummary = tvEmiSummary;
    this.llDues = llDues;
    this.btnPay = btnPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoanDetailPaymentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoanDetailPaymentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here. It is attached only by the addView
    // call, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_loan_detail_payment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoanDetailPaymentListBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // The root is cast before any lookup, so a root of the wrong type fails before any missing
    // child can be reported.
    missingId: {
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tv_emi_summary;
      TextView tvEmiSummary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmiSummary == null) {
        break missingId;
      }

      id = R.id.ll_dues;
      LinearLayout llDues = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDues == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      Button btnPay = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      return new ActivityLoanDetailPaymentListBinding((LinearLayout) rootView, rootLayout, tvEmiSummary, llDues, btnPay);
    }
    // id still holds the ID whose lookup returned null, and it is reported by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
