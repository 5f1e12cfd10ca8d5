/*
 * Binds the spend details layout and also turns a SpendDetailsResponseModel spend summary into
 * text. bind finds six children in a fixed order and builds the instance. After that,
 * setSpendDetails stores a summary and right away rewrites four of the text views with labelled
 * amounts. label builds each line from two string resources and the amount. The stored summary
 * starts as null and changes only through setSpendDetails. initText and enterAmount are only
 * exposed, never written by this class.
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
import com.telvaza.laterpay.model.response.SpendDetailsResponseModel;

/**
 * Holds the views of the activity_spend_details layout, looked up once by bind.
 */
public final class ActivitySpendDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and the three below it are the only views setSpendDetails writes to.
   */
  @NonNull
  public final TextView tvTotalTransactionsAmount;

  @NonNull
  public final TextView tvTotalTransactionsFees;

  @NonNull
  public final TextView tvTotalLatefees;

  @NonNull
  public final TextView tvTotalPayableAmount;

  /**
   * setSpendDetails never touches this view, so its text is whatever the layout or a caller puts
   * there.
   */
  @NonNull
  public final TextView initText;

  @NonNull
  public final Button enterAmount;

  private ActivitySpendDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTotalTransactionsAmount, @NonNull TextView tvTotalTransactionsFees, @NonNull TextView tvTotalLatefees, @NonNull TextView tvTotalPayableAmount, @NonNull TextView initText, @NonNull Button enterAmount) {
    this.rootView = rootView;
    this.tvTotalTransactionsAmount = tvTotalTransactionsAmount;
    this.tvTotalTransactionsFees = tvTotalTransactionsFees;
    this.tvTotalLatefees = tvTotalLatefees;
    this.tvTotalPayableAmount = tvTotalPayableAmount;
    this.initText = initText;
    this.enterAmount = enterAmount;
  }

  /** The layout's one variable: the spend summary that the text views show. */
  @Nullable
  private SpendDetailsResponseModel.Data.SpendDetails spendDetails;

  /**
   * Returns the last summary passed to setSpendDetails, or null if the setter was never called or
   * was last given null.
   */
  @Nullable
  public SpendDetailsResponseModel.Data.SpendDetails getSpendDetails() {
    return spendDetails;
  }

  /**
   * Updates the views in the same call instead of deferring, so it must run where view text may be
   * changed, normally on the main thread.
   */
  public void setSpendDetails(@Nullable SpendDetailsResponseModel.Data.SpendDetails spendDetails) {
    this.spendDetails = spendDetails;
    // A null summary clears the four amount texts and returns before any getter is called on it,
    // so none of the label calls run.
    if (spendDetails == null) {
      tvTotalTransactionsAmount.setText(null);
      tvTotalTransactionsFees.setText(null);
      tvTotalLatefees.setText(null);
      tvTotalPayableAmount.setText(null);
      return;
    }
    // Each line pairs one string resource with one getter. Reordering these lines changes nothing,
    // because each writes a different view.
    tvTotalTransactionsAmount.setText(label(R.string.lp_spent, spendDetails.getTotalTransactionsAmount()));
    tvTotalTransactionsFees.setText(label(R.string.lp_fees, spendDetails.getTotalTransactionsFees()));
    tvTotalLatefees.setText(label(R.string.lp_late_fees, spendDetails.getTotalLatefees()));
    tvTotalPayableAmount.setText(label(R.string.lp_payable, spendDetails.getTotalPayableAmount()));
  }

  /**
   * The name string, then ": ", then the currency string, then the amount, with no space between
   * currency and amount. For example, if lp_spent resolves to "Spent", currency to "$" and amount
   * is 250.0, the text is "Spent: $250.0". A Double prints with a decimal point, and a null amount
   * prints as "null".
   */
  private String label(int name, Double amount) {
    // Both strings are resolved through the root's context on every call, so they follow that
    // context's locale and configuration.
    return rootView.getContext().getString(name) + ": " + rootView.getContext().getString(R.string.currency) + amount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpendDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpendDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_spend_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is the order the views are reported in when missing: the four totals, then
   * initText, then enterAmount.
   */
  @NonNull
  public static ActivitySpendDetailsBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    missingId: {
      id = R.id.tvTotalTransactionsAmount;
      TextView tvTotalTransactionsAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTransactionsAmount == null) {
        break missingId;
      }

      id = R.id.tvTotalTransactionsFees;
      TextView tvTotalTransactionsFees = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTransactionsFees == null) {
        break missingId;
      }

      id = R.id.tvTotalLatefees;
      TextView tvTotalLatefees = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLatefees == null) {
        break missingId;
      }

      id = R.id.tvTotalPayableAmount;
      TextView tvTotalPayableAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPayableAmount == null) {
        break missingId;
      }

      id = R.id.initText;
      TextView initText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (initText == null) {
        break missingId;
      }

      id = R.id.enterAmount;
      Button enterAmount = (Button) ViewBindings.findChildViewById(rootView, id);
      if (enterAmount == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found, so a root of the wrong type throws
      // ClassCastException rather than the missing-view error.
      return new ActivitySpendDetailsBinding((LinearLayout) rootView, tvTotalTransactionsAmount, tvTotalTransactionsFees, tvTotalLatefees, tvTotalPayableAmount, initText, enterAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
