/*
 * Binds one transaction row: the transaction_row layout's logo image and its four texts for type,
 * date and time, amount and status are found once and kept as fields. inflate ends in bind, which
 * looks the views up in order and throws, naming the first missing ID. The binding sets no values
 * itself; callers write into the fields.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the transaction_row layout, looked up once by bind.
 */
public final class TransactionRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTransactionLogo;

  @NonNull
  public final TextView tvTransactionType;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvTransactionAmount;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so bind is the only way in and all five views are known to exist.
   */
  private TransactionRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTransactionLogo, @NonNull TextView tvTransactionType, @NonNull TextView tvDateTime, @NonNull TextView tvTransactionAmount, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivTransactionLogo = ivTransactionLogo;
    this.tvTransactionType = tvTransactionType;
    this.tvDateTime = tvDateTime;
    this.tvTransactionAmount = tvTransactionAmount;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives layout params for that parent without attaching; addView
    // below attaches only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.transaction_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionRowBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // On any miss the break leaves id set to the missing view, e.g. tvDateTime when the logo and
    // type were found but the date text was not.
    missingId: {
      id = R.id.ivTransactionLogo;
      ImageView ivTransactionLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTransactionLogo == null) {
        break missingId;
      }

      id = R.id.tvTransactionType;
      TextView tvTransactionType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionType == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvTransactionAmount;
      TextView tvTransactionAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionAmount == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; another root type throws
      // ClassCastException.
      return new TransactionRowBinding((LinearLayout) rootView, ivTransactionLogo, tvTransactionType, tvDateTime, tvTransactionAmount, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
