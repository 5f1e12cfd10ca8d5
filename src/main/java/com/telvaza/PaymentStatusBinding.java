/*
 * Gives typed access to the views of the payment_status layout under a LinearLayout root. These
 * are a status badge, icon, title, message and hint, a success indicator, texts for amount, UPI
 * name and ID, date and total, a progress bar, the view with id root, a credit line group, three
 * buttons and a nested spend section. inflate builds the tree, and bind looks up each view by ID
 * in field order. The spend section is wrapped in its own LayoutSpendSectionBinding, so callers
 * reach its views through that object. Any missing view ends bind with a NullPointerException
 * naming its resource.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the payment_status layout, looked up once by bind.
 */
public final class PaymentStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout statusBadge;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusTitleText;

  /**
   * Held as a plain View, so any view class under this ID is accepted; the same holds for root.
   */
  @NonNull
  public final View successIndicator;

  @NonNull
  public final TextView statusMessageText;

  @NonNull
  public final TextView processingHint;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView upiNameText;

  @NonNull
  public final TextView upiIdText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView totalAmountText;

  @NonNull
  public final ProgressBar loadingIndicator;

  /** The view whose id is "root" (the line the credit line group takes the place of); getRoot() is the layout. */
  @NonNull
  public final View root;

  @NonNull
  public final LinearLayout creditLineGroup;

  /**
   * Holds a binding, not a view: bind wraps the view found under the spendSection ID with
   * LayoutSpendSectionBinding.bind.
   */
  @NonNull
  public final LayoutSpendSectionBinding spendSection;

  @NonNull
  public final Button btnViewDetails;

  @NonNull
  public final Button btnShareReceipt;

  @NonNull
  public final Button btnNext;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private PaymentStatusBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout statusBadge, @NonNull ImageView statusIcon, @NonNull TextView statusTitleText, @NonNull View successIndicator, @NonNull TextView statusMessageText, @NonNull TextView processingHint, @NonNull TextView amountText, @NonNull TextView upiNameText, @NonNull TextView upiIdText, @NonNull TextView dateText, @NonNull TextView totalAmountText, @NonNull ProgressBar loadingIndicator, @NonNull View root, @NonNull LinearLayout creditLineGroup, @NonNull LayoutSpendSectionBinding spendSection, @NonNull Button btnViewDetails, @NonNull Button btnShareReceipt, @NonNull Button btnNext) {
    this.rootView = rootView;
    this.statusBadge = statusBadge;
    this.statusIcon = statusIcon;
    this.statusTitleText = statusTitleText;
    this.successIndicator = successIndicator;
    this.statusMessageText = statusMessageText;
    this.processingHint = processingHint;
    this.amountText = amountText;
    this.upiNameText = upiNameText;
    this.upiIdText = upiIdText;
    this.dateText = dateText;
    this.totalAmountText = totalAmountText;
    this.loadingIndicator = loadingIndicator;
    this.root = root;
    this.creditLineGroup = creditLineGroup;
    this.spendSection = spendSection;
    this.btnViewDetails = btnViewDetails;
    this.btnShareReceipt = btnShareReceipt;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.payment_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentStatusBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // A failed lookup breaks out with id still naming the view just searched. For example, if
    // amountText is missing, the six views before it are found, the search stops there, and no
    // later ID is tried.
    missingId: {
      id = R.id.statusBadge;
      FrameLayout statusBadge = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusBadge == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.statusTitleText;
      TextView statusTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusTitleText == null) {
        break missingId;
      }

      id = R.id.successIndicator;
      View successIndicator = ViewBindings.findChildViewById(rootView, id);
      if (successIndicator == null) {
        break missingId;
      }

      id = R.id.statusMessageText;
      TextView statusMessageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusMessageText == null) {
        break missingId;
      }

      id = R.id.processingHint;
      TextView processingHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (processingHint == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.upiNameText;
      TextView upiNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upiNameText == null) {
        break missingId;
      }

      id = R.id.upiIdText;
      TextView upiIdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upiIdText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.totalAmountText;
      TextView totalAmountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalAmountText == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      // Casting before the null check means a view under this ID that is not a ProgressBar throws
      // ClassCastException, not the missing-view error.
      ProgressBar loadingIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.root;
      View root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.creditLineGroup;
      LinearLayout creditLineGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (creditLineGroup == null) {
        break missingId;
      }

      id = R.id.spendSection;
      // This lookup is kept as a plain View because the nested binding is built from it next.
      View spendSectionView = ViewBindings.findChildViewById(rootView, id);
      if (spendSectionView == null) {
        break missingId;
      }
      // Runs only after the section view was found, and the binding it returns is what the
      // constructor stores. Any exception it throws passes straight out of bind, without the
      // missing-view message below.
      LayoutSpendSectionBinding spendSection = LayoutSpendSectionBinding.bind(spendSectionView);

      id = R.id.btnViewDetails;
      Button btnViewDetails = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnViewDetails == null) {
        break missingId;
      }

      id = R.id.btnShareReceipt;
      Button btnShareReceipt = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnShareReceipt == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; the root cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new PaymentStatusBinding((LinearLayout) rootView, statusBadge, statusIcon, statusTitleText, successIndicator, statusMessageText, processingHint, amountText, upiNameText, upiIdText, dateText, totalAmountText, loadingIndicator, root, creditLineGroup, spendSection, btnViewDetails, btnShareReceipt, btnNext);
    }
    // Builds the message from the ID left in id, for example the resource name of btnNext when
    // only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
