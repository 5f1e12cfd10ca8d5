/*
 * Binds the bank-transfer (virtual account) payment-mode card to typed fields: two icons, a label,
 * a note and a RecyclerView for the bank details. inflate creates the tree from its layout and
 * forwards the root to bind. bind casts the root to the card field and finds the five children by
 * id in order. If any child is missing, bind throws and names it, so a returned binding never
 * holds a null view.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

public final class FragmentPaymentModeVirtualAccountBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This field refers to the root card itself, so it is identical to getRoot().
   */
  @NonNull
  public final MaterialCardView paymentBankTransferCard;

  @NonNull
  public final ImageView paymentBankTransferDetailIcon;

  @NonNull
  public final ImageView paymentBankTransferIcon;

  @NonNull
  public final TextView paymentBankTransferLable;

  @NonNull
  public final TextView paymentBankTransferNote;

  /**
   * This is only the RecyclerView; filling it with bank details requires an adapter set by the
   * caller.
   */
  @NonNull
  public final RecyclerView rvBankInfo;

  private FragmentPaymentModeVirtualAccountBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView paymentBankTransferCard,
      @NonNull ImageView paymentBankTransferDetailIcon,
      @NonNull ImageView paymentBankTransferIcon,
      @NonNull TextView paymentBankTransferLable, @NonNull TextView paymentBankTransferNote,
      @NonNull RecyclerView rvBankInfo) {
    this.rootView = rootView;
    this.paymentBankTransferCard = paymentBankTransferCard;
    this.paymentBankTransferDetailIcon = paymentBankTransferDetailIcon;
    this.paymentBankTransferIcon = paymentBankTransferIcon;
    this.paymentBankTransferLable = paymentBankTransferLable;
    this.paymentBankTransferNote = paymentBankTransferNote;
    this.rvBankInfo = rvBankInfo;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentModeVirtualAccountBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The root is built without a parent and left detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentModeVirtualAccountBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the return value is the new root; a non-null parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_payment_mode_virtual_account, parent, false);
    // This step needs a non-null parent; a null parent with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentModeVirtualAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // This is the only value taken without a lookup, so it cannot cause a break. A root of any
      // other class throws ClassCastException here instead.
      MaterialCardView paymentBankTransferCard = (MaterialCardView) rootView;

      id = R.id.payment_bank_transfer_detail_icon;
      // The id is set before each search so that a failure reports this exact view; a view of the
      // wrong class fails the cast rather than counting as missing.
      ImageView paymentBankTransferDetailIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (paymentBankTransferDetailIcon == null) {
        break missingId;
      }

      id = R.id.payment_bank_transfer_icon;
      ImageView paymentBankTransferIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (paymentBankTransferIcon == null) {
        break missingId;
      }

      id = R.id.payment_bank_transfer_lable;
      TextView paymentBankTransferLable = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentBankTransferLable == null) {
        break missingId;
      }

      id = R.id.payment_bank_transfer_note;
      TextView paymentBankTransferNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentBankTransferNote == null) {
        break missingId;
      }

      id = R.id.rv_bank_info;
      RecyclerView rvBankInfo = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvBankInfo == null) {
        break missingId;
      }

      // The root appears twice, once as rootView and once as paymentBankTransferCard, so both name
      // the same card.
      return new FragmentPaymentModeVirtualAccountBinding((MaterialCardView) rootView,
          paymentBankTransferCard, paymentBankTransferDetailIcon, paymentBankTransferIcon,
          paymentBankTransferLable, paymentBankTransferNote, rvBankInfo);
    }
    // Reached only when some lookup returned null; for example, if everything up to
    // payment_bank_transfer_note exists but rv_bank_info does not, id still holds rv_bank_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
