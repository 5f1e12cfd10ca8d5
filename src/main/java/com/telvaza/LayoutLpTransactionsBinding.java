/*
 * Binds the layout_lp_transactions layout, a LinearLayout holding a message area, a spent-amount
 * area with a settle button, a header, a transaction list and a view-all button. bind looks up the
 * eight children one after another and builds the binding only when all are present; otherwise it
 * throws NullPointerException for the first absent one. inflate inflates the layout and can attach
 * it before calling bind.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the layout_lp_transactions layout, looked up once by bind.
 */
public final class LayoutLpTransactionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * messageLayout and messageText are looked up separately under the root, so each must carry its
   * own ID.
   */
  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final LinearLayout spentLayout;

  @NonNull
  public final TextView spentText;

  @NonNull
  public final Button btnSettle;

  @NonNull
  public final TextView transactionsHeader;

  /**
   * This class sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView transactionList;

  @NonNull
  public final Button btnViewAllTransaction;

  private LayoutLpTransactionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout messageLayout, @NonNull TextView messageText, @NonNull LinearLayout spentLayout, @NonNull TextView spentText, @NonNull Button btnSettle, @NonNull TextView transactionsHeader, @NonNull RecyclerView transactionList, @NonNull Button btnViewAllTransaction) {
    this.rootView = rootView;
    this.messageLayout = messageLayout;
    this.messageText = messageText;
    this.spentLayout = spentLayout;
    this.spentText = spentText;
    this.btnSettle = btnSettle;
    this.transactionsHeader = transactionsHeader;
    this.transactionList = transactionList;
    this.btnViewAllTransaction = btnViewAllTransaction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLpTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLpTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_lp_transactions, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLpTransactionsBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Lookups run in field order. The first null breaks out, so later views are not checked.
    missingId: {
      id = R.id.messageLayout;
      LinearLayout messageLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // If messageLayout and messageText were found but spentLayout is missing, id is
      // R.id.spentLayout when the break happens, and the message names it.
      id = R.id.spentLayout;
      LinearLayout spentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (spentLayout == null) {
        break missingId;
      }

      id = R.id.spentText;
      TextView spentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (spentText == null) {
        break missingId;
      }

      id = R.id.btnSettle;
      Button btnSettle = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSettle == null) {
        break missingId;
      }

      id = R.id.transactionsHeader;
      TextView transactionsHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (transactionsHeader == null) {
        break missingId;
      }

      // If a view with this ID has another type, the cast to RecyclerView throws
      // ClassCastException rather than the missing-view error.
      id = R.id.transactionList;
      RecyclerView transactionList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (transactionList == null) {
        break missingId;
      }

      id = R.id.btnViewAllTransaction;
      Button btnViewAllTransaction = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnViewAllTransaction == null) {
        break missingId;
      }

      // Reached only with all eight views non-null. The root itself must be a LinearLayout.
      return new LayoutLpTransactionsBinding((LinearLayout) rootView, messageLayout, messageText, spentLayout, spentText, btnSettle, transactionsHeader, transactionList, btnViewAllTransaction);
    }
    // getResourceName gives the package:type/entry form, such as a name ending in id/btnSettle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
