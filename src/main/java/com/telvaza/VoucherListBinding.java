/*
 * Wraps the activity_voucher_list layout, finding its logo, amount, instructions and list views,
 * and fills the amount text and the list from a VoucherLimitResponse. bind finds the four views or
 * throws, naming the first missing ID. Each call to setLimitResponse then writes the amount and
 * installs a fresh layout manager and VoucherListAdapter. Until the setter runs, limitResponse is
 * null and the amount and list stay as inflated.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the activity_voucher_list layout, looked up once by bind.
 */
public final class VoucherListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView voucherLogoIV;

  @NonNull
  public final TextView amountTV;

  @NonNull
  public final TextView instructionsTV;

  @NonNull
  public final RecyclerView voucherListRV;

  private VoucherListBinding(@NonNull LinearLayout rootView, @NonNull ImageView voucherLogoIV, @NonNull TextView amountTV, @NonNull TextView instructionsTV, @NonNull RecyclerView voucherListRV) {
    this.rootView = rootView;
    this.voucherLogoIV = voucherLogoIV;
    this.amountTV = amountTV;
    this.instructionsTV = instructionsTV;
    this.voucherListRV = voucherListRV;
  }

  /**
   * Not set by bind; only setLimitResponse changes it.
   */
  @Nullable
  private com.telvaza.ui.voucher.model.VoucherLimitResponse limitResponse;

  /** The data-binding variable limitResponse: shows the voucher amount and lists its gift cards. */
  @Nullable
  public com.telvaza.ui.voucher.model.VoucherLimitResponse getLimitResponse() {
    return limitResponse;
  }

  public void setLimitResponse(@Nullable com.telvaza.ui.voucher.model.VoucherLimitResponse limitResponse) {
    this.limitResponse = limitResponse;
    // A null response, null data or null voucher all lead to the same empty state: a blank amount
    // and an empty list.
    com.telvaza.ui.voucher.model.VoucherLimitResponse.Data.Voucher voucher =
        limitResponse == null || limitResponse.getData() == null ? null : limitResponse.getData().getVoucher();
    // The prefix is the rupee sign, so a product value of 500 is shown as ₹500; with no voucher
    // the text is empty.
    amountTV.setText(voucher == null ? "" : "\u20B9" + voucher.getProductValue());
    // A new layout manager and adapter are set on every call, so the list is rebuilt from scratch
    // each time and, like any view change, this must run on the main thread.
    voucherListRV.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(rootView.getContext()));
    voucherListRV.setAdapter(new com.telvaza.ui.voucher.adapter.VoucherListAdapter(
        voucher == null || voucher.getGiftCardDetails() == null ? java.util.Collections.emptyList() : voucher.getGiftCardDetails()));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoucherListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_voucher_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoucherListBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // id is set before each lookup, so a break reports the view that was missing.
    missingId: {
      id = R.id.voucherLogoIV;
      ImageView voucherLogoIV = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (voucherLogoIV == null) {
        break missingId;
      }

      id = R.id.amountTV;
      TextView amountTV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountTV == null) {
        break missingId;
      }

      id = R.id.instructionsTV;
      TextView instructionsTV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (instructionsTV == null) {
        break missingId;
      }

      id = R.id.voucherListRV;
      RecyclerView voucherListRV = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (voucherListRV == null) {
        break missingId;
      }

      return new VoucherListBinding((LinearLayout) rootView, voucherLogoIV, amountTV, instructionsTV, voucherListRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
