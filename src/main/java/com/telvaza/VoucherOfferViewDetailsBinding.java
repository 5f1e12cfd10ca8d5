/*
 * Wraps one inflated copy of the voucher offer details layout: inflate builds the view tree and
 * passes it to bind, which looks up the logo image and the amount text below the root and keeps
 * them with it. setOfferData stores an offer and writes its fee text into the amount view in the
 * same call, so the view shows the offer set last.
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
 * Holds the views of the activity_voucher_offer_view_details layout, looked up once by bind.
 */
public final class VoucherOfferViewDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView voucherLogoIV;

  @NonNull
  public final TextView offerAmountTV;

  private VoucherOfferViewDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView voucherLogoIV, @NonNull TextView offerAmountTV) {
    this.rootView = rootView;
    this.voucherLogoIV = voucherLogoIV;
    this.offerAmountTV = offerAmountTV;
  }

  /**
   * Starts null and changes only through setOfferData; only getOfferData reads it here.
   */
  @Nullable
  private com.telvaza.ui.voucher.model.VoucherOfferResponse.Data.OfferData offerData;

  /** The data-binding variable offerData: shows the offer's upfront fee. */
  @Nullable
  public com.telvaza.ui.voucher.model.VoucherOfferResponse.Data.OfferData getOfferData() {
    return offerData;
  }

  public void setOfferData(@Nullable com.telvaza.ui.voucher.model.VoucherOfferResponse.Data.OfferData offerData) {
    this.offerData = offerData;
    // A null offer, or an offer whose processing fee is null, blanks the amount, so setting null
    // clears what an earlier offer showed.
    offerAmountTV.setText(offerData == null || offerData.getProcessingFee() == null ? "" : offerData.getProcessingFee().getDisplayInitiationAmt());
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherOfferViewDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoucherOfferViewDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params that fit it, while false leaves the
    // attaching to the next step.
    View root = inflater.inflate(R.layout.activity_voucher_offer_view_details, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoucherOfferViewDetailsBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id of the view that
    // was absent.
    missingId: {
      id = R.id.voucherLogoIV;
      ImageView voucherLogoIV = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (voucherLogoIV == null) {
        break missingId;
      }

      id = R.id.offerAmountTV;
      TextView offerAmountTV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (offerAmountTV == null) {
        break missingId;
      }

      return new VoucherOfferViewDetailsBinding((LinearLayout) rootView, voucherLogoIV, offerAmountTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
