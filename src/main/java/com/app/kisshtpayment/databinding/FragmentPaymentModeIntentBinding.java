/*
 * Holds typed references to the views of the fragment_payment_mode_intent layout, whose root is a
 * MaterialCardView holding an icon, two text views, a RecyclerView and a plain divider view. Both
 * inflate overloads end in bind, which checks the five child ids in order and throws naming the
 * first absent one. Otherwise it builds the object through the private constructor. This class
 * only locates the RecyclerView and sets no adapter or layout manager on it.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

public final class FragmentPaymentModeIntentBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView; bind obtains it by casting the root rather than by id.
   */
  @NonNull
  public final MaterialCardView paymentUpiAppsCard;

  @NonNull
  public final ImageView paymentUpiAppsIcon;

  @NonNull
  public final TextView paymentUpiAppsLable;

  @NonNull
  public final TextView paymentUpiIntentFlatFees;

  @NonNull
  public final RecyclerView rvUpiApps;

  /**
   * Kept as a plain View because bind does no cast for it, so a view of any type at this id is
   * accepted.
   */
  @NonNull
  public final View rvUpiAppsDivider;

  private FragmentPaymentModeIntentBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView paymentUpiAppsCard, @NonNull ImageView paymentUpiAppsIcon,
      @NonNull TextView paymentUpiAppsLable, @NonNull TextView paymentUpiIntentFlatFees,
      @NonNull RecyclerView rvUpiApps, @NonNull View rvUpiAppsDivider) {
    this.rootView = rootView;
    this.paymentUpiAppsCard = paymentUpiAppsCard;
    this.paymentUpiAppsIcon = paymentUpiAppsIcon;
    this.paymentUpiAppsLable = paymentUpiAppsLable;
    this.paymentUpiIntentFlatFees = paymentUpiIntentFlatFees;
    this.rvUpiApps = rvUpiApps;
    this.rvUpiAppsDivider = rvUpiAppsDivider;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentModeIntentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentModeIntentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent but attachToRoot false, then calls addView when asked; the root
    // gets parent-derived layout parameters, and bind still receives the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_payment_mode_intent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentModeIntentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails immediately with
      // ClassCastException.
      MaterialCardView paymentUpiAppsCard = (MaterialCardView) rootView;

      id = R.id.payment_upi_apps_icon;
      ImageView paymentUpiAppsIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (paymentUpiAppsIcon == null) {
        break missingId;
      }

      id = R.id.payment_upi_apps_lable;
      TextView paymentUpiAppsLable = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentUpiAppsLable == null) {
        break missingId;
      }

      id = R.id.payment_upi_intent_flat_fees;
      TextView paymentUpiIntentFlatFees = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentUpiIntentFlatFees == null) {
        break missingId;
      }

      id = R.id.rv_upi_apps;
      RecyclerView rvUpiApps = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvUpiApps == null) {
        break missingId;
      }

      id = R.id.rv_upi_apps_divider;
      // No cast here, unlike the other lookups, so this step can fail only when the id is absent.
      View rvUpiAppsDivider = ViewBindings.findChildViewById(rootView, id);
      if (rvUpiAppsDivider == null) {
        break missingId;
      }

      return new FragmentPaymentModeIntentBinding((MaterialCardView) rootView, paymentUpiAppsCard,
          paymentUpiAppsIcon, paymentUpiAppsLable, paymentUpiIntentFlatFees, rvUpiApps,
          rvUpiAppsDivider);
    }
    // Reached only through a break; id still holds the id that was not found, for example
    // rv_upi_apps when the list is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
