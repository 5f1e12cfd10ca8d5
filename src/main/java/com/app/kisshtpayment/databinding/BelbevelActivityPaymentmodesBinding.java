/*
 * Inflates or binds the payment-modes activity layout, exposing a RelativeLayout root, two
 * LinearLayout containers, a ListView, two CustomTextView fields and nested footer, header and
 * loader bindings. Each inflate overload ends in bind. bind looks up the eight child ids in order
 * and binds each nested layout as soon as it is found. It constructs the object only after every
 * lookup succeeds. A missing id ends the search at once and throws a NullPointerException naming
 * it, so later ids are never checked.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.belbevel.android.payment.CustomTextView;

/**
 * Holds the views of the belbevel_activity_paymentmodes layout. All eight fields are non-null once
 * built.
 */
public final class BelbevelActivityPaymentmodesBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BelbevelApplicationFooterBinding applicationFooter;

  @NonNull
  public final BelbevelApplicationHeaderBinding applicationHeader;

  /**
   * Both container fields are LinearLayout; bind casts to that type, so the layout must declare a
   * LinearLayout or a subclass under each id.
   */
  @NonNull
  public final LinearLayout belbevelContentContainer;

  /**
   * Held as a ListView; the view under belbevel_list_payment_vaulted_modes must be one, or the
   * cast in bind throws.
   */
  @NonNull
  public final ListView belbevelListPaymentVaultedModes;

  @NonNull
  public final BelbevelLoaderBinding belbevelLoader;

  @NonNull
  public final LinearLayout belbevelNetworkContainer;

  /**
   * Both amount fields are CustomTextView; a view of another type under either id fails the cast
   * in bind.
   */
  @NonNull
  public final CustomTextView belbevelTvAmountText;

  @NonNull
  public final CustomTextView belbevelTvPaymentModeAmount;

  @NonNull
  public static BelbevelActivityPaymentmodesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is detached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static BelbevelActivityPaymentmodesBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; attaching is done separately below, so bind sees the same
    // inflated root either way.
    View root = inflater.inflate(R.layout.belbevel_activity_paymentmodes, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  /**
   * Private; the argument order matches the call in bind, where the footer, header and loader are
   * passed as their bindings, not as raw views.
   */
  private BelbevelActivityPaymentmodesBinding(@NonNull RelativeLayout rootView,
      @NonNull BelbevelApplicationFooterBinding applicationFooter,
      @NonNull BelbevelApplicationHeaderBinding applicationHeader,
      @NonNull LinearLayout belbevelContentContainer,
      @NonNull ListView belbevelListPaymentVaultedModes,
      @NonNull BelbevelLoaderBinding belbevelLoader,
      @NonNull LinearLayout belbevelNetworkContainer,
      @NonNull CustomTextView belbevelTvAmountText,
      @NonNull CustomTextView belbevelTvPaymentModeAmount) {
    this.rootView = rootView;
    this.applicationFooter = applicationFooter;
    this.applicationHeader = applicationHeader;
    this.belbevelContentContainer = belbevelContentContainer;
    this.belbevelListPaymentVaultedModes = belbevelListPaymentVaultedModes;
    this.belbevelLoader = belbevelLoader;
    this.belbevelNetworkContainer = belbevelNetworkContainer;
    this.belbevelTvAmountText = belbevelTvAmountText;
    this.belbevelTvPaymentModeAmount = belbevelTvPaymentModeAmount;
  }

  @NonNull
  public static BelbevelActivityPaymentmodesBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.application_footer;
      // The order of lookups decides which id an error names; the footer is tried first, so a
      // layout missing both the footer and the list reports application_footer.
      View applicationFooter = ViewBindings.findChildViewById(rootView, id);
      if (applicationFooter == null) {
        break missingId;
      }
      // Binds the footer immediately; if the footer lacks its own child, the exception comes from
      // there and names the footer's inner id.
      BelbevelApplicationFooterBinding binding_applicationFooter = BelbevelApplicationFooterBinding.bind(applicationFooter);

      id = R.id.application_header;
      View applicationHeader = ViewBindings.findChildViewById(rootView, id);
      if (applicationHeader == null) {
        break missingId;
      }
      BelbevelApplicationHeaderBinding binding_applicationHeader = BelbevelApplicationHeaderBinding.bind(applicationHeader);

      id = R.id.belbevel_content_container;
      // findChildViewById searches below the root; the cast then requires a LinearLayout or a
      // subclass.
      LinearLayout belbevelContentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (belbevelContentContainer == null) {
        break missingId;
      }

      id = R.id.belbevel_list_payment_vaulted_modes;
      ListView belbevelListPaymentVaultedModes = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelListPaymentVaultedModes == null) {
        break missingId;
      }

      id = R.id.belbevel_loader;
      // The loader is found as a plain View and only then handed to its own binding.
      View belbevelLoader = ViewBindings.findChildViewById(rootView, id);
      if (belbevelLoader == null) {
        break missingId;
      }
      BelbevelLoaderBinding binding_belbevelLoader = BelbevelLoaderBinding.bind(belbevelLoader);

      id = R.id.belbevel_network_container;
      LinearLayout belbevelNetworkContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (belbevelNetworkContainer == null) {
        break missingId;
      }

      id = R.id.belbevel_tv_amount_text;
      CustomTextView belbevelTvAmountText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelTvAmountText == null) {
        break missingId;
      }

      id = R.id.belbevel_tv_payment_mode_amount;
      CustomTextView belbevelTvPaymentModeAmount = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelTvPaymentModeAmount == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views; the root must be a
      // RelativeLayout, or this cast throws.
      return new BelbevelActivityPaymentmodesBinding((RelativeLayout) rootView,
          binding_applicationFooter, binding_applicationHeader, belbevelContentContainer,
          belbevelListPaymentVaultedModes, binding_belbevelLoader, belbevelNetworkContainer,
          belbevelTvAmountText, belbevelTvPaymentModeAmount);
    }
    // id holds whichever lookup failed; getResourceName turns it into a full package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
