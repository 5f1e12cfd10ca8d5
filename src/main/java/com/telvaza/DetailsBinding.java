/*
 * Binds the transaction-detail layout and fills it from one transaction. inflate builds the layout
 * unattached, adds it to parent only on request, and bind looks up six text views and two buttons
 * by ID in a fixed order, failing on the first absent one. setTransaction then writes the
 * transaction's texts, amount, status, date-time and ID into the text views and keeps the object
 * for getTransaction. The two buttons are only exposed here; whoever holds the binding wires their
 * clicks.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvaza.laterpay.model.response.TransactionDetailResponse;

/**
 * Holds the views of the activity_transaction_detail layout, looked up once by bind.
 */
public final class DetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTransactionText1;

  @NonNull
  public final TextView tvTransactionAmount;

  @NonNull
  public final TextView tvTransactionStatus;

  @NonNull
  public final TextView tvTransactionDateTime;

  @NonNull
  public final TextView tvTransactionText2;

  @NonNull
  public final TextView tvTransactionId;

  @NonNull
  public final Button btnEmail;

  @NonNull
  public final Button btnRetry;

  /**
   * Private: instances come only from bind, which has already checked that every view was found.
   */
  private DetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTransactionText1, @NonNull TextView tvTransactionAmount, @NonNull TextView tvTransactionStatus, @NonNull TextView tvTransactionDateTime, @NonNull TextView tvTransactionText2, @NonNull TextView tvTransactionId, @NonNull Button btnEmail, @NonNull Button btnRetry) {
    this.rootView = rootView;
    this.tvTransactionText1 = tvTransactionText1;
    this.tvTransactionAmount = tvTransactionAmount;
    this.tvTransactionStatus = tvTransactionStatus;
    this.tvTransactionDateTime = tvTransactionDateTime;
    this.tvTransactionText2 = tvTransactionText2;
    this.tvTransactionId = tvTransactionId;
    this.btnEmail = btnEmail;
    this.btnRetry = btnRetry;
  }

  /** The layout's one variable: the transaction whose fields the text views show. */
  @Nullable
  private TransactionDetailResponse.Data.Transaction transaction;

  @Nullable
  public TransactionDetailResponse.Data.Transaction getTransaction() {
    return transaction;
  }

  /**
   * Stores the value before the null check, so null clears what getTransaction returns but leaves
   * the views showing the last transaction's text.
   */
  public void setTransaction(@Nullable TransactionDetailResponse.Data.Transaction transaction) {
    this.transaction = transaction;
    if (transaction == null) {
      return;
    }
    tvTransactionText1.setText(transaction.getTransactionText1());
    // String.valueOf turns the amount into plain text with no currency sign or grouping; passing
    // an int straight to setText would be read as a string resource ID.
    tvTransactionAmount.setText(String.valueOf(transaction.getTransactionAmount()));
    tvTransactionStatus.setText(transaction.getTransactionDisplayStatus());
    tvTransactionDateTime.setText(transaction.getTransactionDatetime());
    tvTransactionText2.setText(transaction.getTransactionText2());
    tvTransactionId.setText(transaction.getFbTransactionId());
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the layout's root; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_transaction_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // id is reassigned before each of the eight lookups, so a break leaves the ID of the first
    // missing view for the message below.
    missingId: {
      id = R.id.tvTransactionText1;
      TextView tvTransactionText1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionText1 == null) {
        break missingId;
      }

      id = R.id.tvTransactionAmount;
      TextView tvTransactionAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionAmount == null) {
        break missingId;
      }

      id = R.id.tvTransactionStatus;
      TextView tvTransactionStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionStatus == null) {
        break missingId;
      }

      id = R.id.tvTransactionDateTime;
      TextView tvTransactionDateTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionDateTime == null) {
        break missingId;
      }

      id = R.id.tvTransactionText2;
      TextView tvTransactionText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionText2 == null) {
        break missingId;
      }

      id = R.id.tvTransactionId;
      TextView tvTransactionId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionId == null) {
        break missingId;
      }

      id = R.id.btnEmail;
      Button btnEmail = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      Button btnRetry = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout; the constructor keeps it as the root.
      return new DetailsBinding((LinearLayout) rootView, tvTransactionText1, tvTransactionAmount, tvTransactionStatus, tvTransactionDateTime, tvTransactionText2, tvTransactionId, btnEmail, btnRetry);
    }
    // getResourceName gives the full name, e.g. "com.telvaza:id/btnRetry", so the exception says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
