/*
 * Binds loan_disbursment_six_months, whose two children are bound through other binding classes:
 * the view under R.id.toolbar as ToolbarTitleBinding and the view under R.id.fees_popup_layout as
 * LayoutFeesPopupBinding. The fields hold those nested bindings rather than views, so callers
 * reach inner views through them. bind resolves the toolbar first, then the fees popup, and throws
 * naming whichever ID is missing first.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the loan_disbursment_six_months layout, looked up once by bind.
 */
public final class LoanDisbursmentSixMonthsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarTitleBinding toolbar;

  @NonNull
  public final LayoutFeesPopupBinding feesPopupLayout;

  private LoanDisbursmentSixMonthsBinding(@NonNull LinearLayout rootView, @NonNull ToolbarTitleBinding toolbar, @NonNull LayoutFeesPopupBinding feesPopupLayout) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.feesPopupLayout = feesPopupLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoanDisbursmentSixMonthsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoanDisbursmentSixMonthsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the addView below is the sole attaching step.
    View root = inflater.inflate(R.layout.loan_disbursment_six_months, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoanDisbursmentSixMonthsBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    missingId: {
      id = R.id.toolbar;
      // The nested bind runs right after its view is found, so if ToolbarTitleBinding.bind throws,
      // fees_popup_layout is never looked up.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarTitleBinding toolbar = ToolbarTitleBinding.bind(toolbarView);

      id = R.id.fees_popup_layout;
      View feesPopupLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (feesPopupLayoutView == null) {
        break missingId;
      }
      LayoutFeesPopupBinding feesPopupLayout = LayoutFeesPopupBinding.bind(feesPopupLayoutView);

      // Only the root is cast here; a root that is not a LinearLayout throws ClassCastException
      // after both nested binds have run.
      return new LoanDisbursmentSixMonthsBinding((LinearLayout) rootView, toolbar, feesPopupLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
