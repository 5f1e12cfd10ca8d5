/*
 * Binds the loan-list screen: a LinearLayout root, two text views named for active and closed
 * loans, an error text and a RecyclerView. inflate builds the tree, and bind checks each of the
 * four children in turn and throws, naming the first id it can't find. The private constructor
 * then stores the references. No listeners, text or adapter are set here, so all behaviour comes
 * from whoever holds the binding.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the activity_loan_list layout, looked up once by bind.
 */
public final class ActivityLoanListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvActiveLoan;

  @NonNull
  public final TextView tvClosedLoan;

  @NonNull
  public final TextView errorTv;

  @NonNull
  public final RecyclerView loanListRv;

  private ActivityLoanListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvActiveLoan, @NonNull TextView tvClosedLoan, @NonNull TextView errorTv, @NonNull RecyclerView loanListRv) {
    this.rootView = rootView;
    this.tvActiveLoan = tvActiveLoan;
    this.tvClosedLoan = tvClosedLoan;
    this.errorTv = errorTv;
    this.loanListRv = loanListRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoanListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false but a parent gives the root layout params for that parent;
    // addView then attaches it, and throws if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.activity_loan_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoanListBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Lookups run tv_active_loan, tv_closed_loan, error_tv, loan_list_rv; for example, if only
    // error_tv is missing, the first two are found, loan_list_rv is never searched and the message
    // names error_tv.
    missingId: {
      id = R.id.tv_active_loan;
      TextView tvActiveLoan = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvActiveLoan == null) {
        break missingId;
      }

      id = R.id.tv_closed_loan;
      TextView tvClosedLoan = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClosedLoan == null) {
        break missingId;
      }

      id = R.id.error_tv;
      TextView errorTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorTv == null) {
        break missingId;
      }

      id = R.id.loan_list_rv;
      RecyclerView loanListRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (loanListRv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout, even after every
      // child was found.
      return new ActivityLoanListBinding((LinearLayout) rootView, tvActiveLoan, tvClosedLoan, errorTv, loanListRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
