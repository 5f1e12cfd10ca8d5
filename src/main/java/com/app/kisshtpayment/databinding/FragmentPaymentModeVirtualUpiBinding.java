/*
 * Binds the pay-via-UPI card to typed fields: an icon and text, a UPI id line with a copy icon,
 * and a VPA label, note and divider. Both inflate overloads turn the layout into a view tree and
 * hand its root to bind. bind casts the root to the card field, then finds eight children by id in
 * a fixed order. The first one missing ends the search and throws a NullPointerException naming
 * its id. Every view field of a returned binding is therefore set.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

public final class FragmentPaymentModeVirtualUpiBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This field is the root card, the same reference that getRoot returns.
   */
  @NonNull
  public final MaterialCardView paymentViaUpiCard;

  @NonNull
  public final ImageView paymentViaUpiIcon;

  @NonNull
  public final TextView paymentViaUpiTxt;

  @NonNull
  public final TextView upiId;

  /**
   * Only the icon view is held here; any copy behaviour must be attached through a listener set by
   * the caller.
   */
  @NonNull
  public final ImageView upiIdCopy;

  @NonNull
  public final RelativeLayout upiIdL;

  @NonNull
  public final View upiIdVpaIdDivider;

  @NonNull
  public final TextView upiIdVpaIdLable;

  @NonNull
  public final TextView upiIdVpaIdNote;

  private FragmentPaymentModeVirtualUpiBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView paymentViaUpiCard, @NonNull ImageView paymentViaUpiIcon,
      @NonNull TextView paymentViaUpiTxt, @NonNull TextView upiId, @NonNull ImageView upiIdCopy,
      @NonNull RelativeLayout upiIdL, @NonNull View upiIdVpaIdDivider,
      @NonNull TextView upiIdVpaIdLable, @NonNull TextView upiIdVpaIdNote) {
    this.rootView = rootView;
    this.paymentViaUpiCard = paymentViaUpiCard;
    this.paymentViaUpiIcon = paymentViaUpiIcon;
    this.paymentViaUpiTxt = paymentViaUpiTxt;
    this.upiId = upiId;
    this.upiIdCopy = upiIdCopy;
    this.upiIdL = upiIdL;
    this.upiIdVpaIdDivider = upiIdVpaIdDivider;
    this.upiIdVpaIdLable = upiIdVpaIdLable;
    this.upiIdVpaIdNote = upiIdVpaIdNote;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentModeVirtualUpiBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflated root is left unattached and has no parent-derived layout params; add getRoot()
    // to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentModeVirtualUpiBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The parent argument, when non-null, only informs the root's layout
    // params, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_payment_mode_virtual_upi, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentModeVirtualUpiBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The card is the cast root rather than a found child, so an unexpected root type throws
      // ClassCastException before any lookup.
      MaterialCardView paymentViaUpiCard = (MaterialCardView) rootView;

      // Assigning id before each search keeps the error message tied to the view whose lookup
      // failed.
      id = R.id.payment_via_upi_icon;
      ImageView paymentViaUpiIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (paymentViaUpiIcon == null) {
        break missingId;
      }

      id = R.id.payment_via_upi_txt;
      TextView paymentViaUpiTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentViaUpiTxt == null) {
        break missingId;
      }

      id = R.id.upi_id;
      TextView upiId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upiId == null) {
        break missingId;
      }

      id = R.id.upi_id_copy;
      ImageView upiIdCopy = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (upiIdCopy == null) {
        break missingId;
      }

      id = R.id.upi_id_l;
      RelativeLayout upiIdL = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (upiIdL == null) {
        break missingId;
      }

      id = R.id.upi_id_vpa_id_divider;
      // This lookup is uncast, so the divider may be any View subclass.
      View upiIdVpaIdDivider = ViewBindings.findChildViewById(rootView, id);
      if (upiIdVpaIdDivider == null) {
        break missingId;
      }

      id = R.id.upi_id_vpa_id_lable;
      TextView upiIdVpaIdLable = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upiIdVpaIdLable == null) {
        break missingId;
      }

      id = R.id.upi_id_vpa_id_note;
      TextView upiIdVpaIdNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upiIdVpaIdNote == null) {
        break missingId;
      }

      // The argument order must match the constructor. Many of these share a type, such as the
      // TextViews and ImageViews, so a swap would compile but bind the wrong view.
      return new FragmentPaymentModeVirtualUpiBinding((MaterialCardView) rootView,
          paymentViaUpiCard, paymentViaUpiIcon, paymentViaUpiTxt, upiId, upiIdCopy, upiIdL,
          upiIdVpaIdDivider, upiIdVpaIdLable, upiIdVpaIdNote);
    }
    // Only a break reaches this line, so id is the first missing id; for example, a layout lacking
    // upi_id_copy but holding the earlier ids produces a message naming upi_id_copy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
