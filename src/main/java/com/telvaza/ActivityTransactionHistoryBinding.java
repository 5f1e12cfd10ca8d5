/*
 * Wraps an inflated activity_transaction_history tree and holds the transactions RecyclerView, the
 * no-data LinearLayout and the search-failed TextView alongside the LinearLayout root. Inflate
 * builds the tree, and bind resolves the three children in one pass, so callers work only with
 * these fields. Bind never returns an instance with any of the three absent, because a missing one
 * ends in a NullPointerException naming its ID.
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
 * Holds the views of the activity_transaction_history layout, looked up once by bind.
 */
public final class ActivityTransactionHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTransactions;

  @NonNull
  public final LinearLayout layoutNoDataFound;

  @NonNull
  public final TextView txtSearchFailed;

  private ActivityTransactionHistoryBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvTransactions, @NonNull LinearLayout layoutNoDataFound, @NonNull TextView txtSearchFailed) {
    this.rootView = rootView;
    this.rvTransactions = rvTransactions;
    this.layoutNoDataFound = layoutNoDataFound;
    this.txtSearchFailed = txtSearchFailed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens through addView, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_transaction_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionHistoryBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // The lookups run in the order rvTransactions, layoutNoDataFound, txtSearchFailed, and the
    // first null stops the search. For example, with the last two both missing, the message names
    // layoutNoDataFound only.
    missingId: {
      id = R.id.rvTransactions;
      // The cast assumes the view with this ID is a RecyclerView. A view of another type throws
      // ClassCastException instead of the missing-view NullPointerException.
      RecyclerView rvTransactions = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvTransactions == null) {
        break missingId;
      }

      id = R.id.layoutNoDataFound;
      LinearLayout layoutNoDataFound = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutNoDataFound == null) {
        break missingId;
      }

      id = R.id.txtSearchFailed;
      TextView txtSearchFailed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSearchFailed == null) {
        break missingId;
      }

      return new ActivityTransactionHistoryBinding((LinearLayout) rootView, rvTransactions, layoutNoDataFound, txtSearchFailed);
    }
    // id still holds the ID of the lookup that broke out of the block, so the message names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
