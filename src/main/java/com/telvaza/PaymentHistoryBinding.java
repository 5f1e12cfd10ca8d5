/*
 * Gives typed access to the two child views of the activity_payment_history layout, an empty-state
 * text and a RecyclerView, under a LinearLayout root. inflate builds the tree, and bind finds both
 * by ID. If either is absent, bind throws a NullPointerException naming the first one missing.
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
 * Holds the views of the activity_payment_history layout, looked up once by bind.
 */
public final class PaymentHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView rvPaymentHistory;

  /**
   * Private; only bind builds an instance.
   */
  private PaymentHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyView, @NonNull RecyclerView rvPaymentHistory) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.rvPaymentHistory = rvPaymentHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root comes back for bind. With attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_payment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentHistoryBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // If empty_view is missing, the break comes before rv_payment_history is searched, so the
    // message names empty_view even when both are absent.
    missingId: {
      id = R.id.empty_view;
      TextView emptyView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.rv_payment_history;
      RecyclerView rvPaymentHistory = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPaymentHistory == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new PaymentHistoryBinding((LinearLayout) rootView, emptyView, rvPaymentHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
