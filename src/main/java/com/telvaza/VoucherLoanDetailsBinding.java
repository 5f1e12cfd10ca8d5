/*
 * Inflates or wraps the voucher_loan_details layout and finds its logo image and how-to-use text
 * once, as non-null fields. inflate always ends in bind, which throws naming the first missing ID;
 * getRoot returns the root LinearLayout.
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
 * Holds the views of the voucher_loan_details layout, looked up once by bind.
 */
public final class VoucherLoanDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView voucherLogoIV;

  @NonNull
  public final TextView howToUseTV;

  private VoucherLoanDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView voucherLogoIV, @NonNull TextView howToUseTV) {
    this.rootView = rootView;
    this.voucherLogoIV = voucherLogoIV;
    this.howToUseTV = howToUseTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherLoanDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoucherLoanDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; addView below attaches on request and throws if
    // parent is null.
    View root = inflater.inflate(R.layout.voucher_loan_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoucherLoanDetailsBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // If voucherLogoIV is missing, id names it and howToUseTV is never looked up.
    missingId: {
      id = R.id.voucherLogoIV;
      ImageView voucherLogoIV = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (voucherLogoIV == null) {
        break missingId;
      }

      id = R.id.howToUseTV;
      TextView howToUseTV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (howToUseTV == null) {
        break missingId;
      }

      // Reached only when both views exist; the root must be a LinearLayout or the cast throws.
      return new VoucherLoanDetailsBinding((LinearLayout) rootView, voucherLogoIV, howToUseTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the full resource name in package:type/name form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
