/*
 * Binds a small LinearLayout holding a terms checkbox, a note layout, a text view and a pay button
 * to typed public fields. inflate creates the root detached and passes it to bind, which finds all
 * four children by id and throws a NullPointerException naming the first one absent. No binding is
 * built unless every view was found.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.belbevel.android.payment.CustomButton;
import com.belbevel.android.payment.CustomTextView;

/**
 * A view binder for {@code R.layout.belbevel_fragment_neft}.
 * <p>
 * Use {@link #inflate(LayoutInflater)},
 * {@link #inflate(LayoutInflater, ViewGroup, boolean)}, or {@link #bind(View)}
 * as per the need.
 */
public final class BelbevelFragmentNeftBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox belbevelChkAcceptTerms;

  @NonNull
  public final LinearLayout belbevelNoteLyt;

  @NonNull
  public final CustomTextView belbevelTxtAccept;

  /**
   * The id belbevel_upi_pay_btn is also bound by the netbanking binder. Each binder searches only
   * under its own root, so the two do not interfere.
   */
  @NonNull
  public final CustomButton belbevelUpiPayBtn;

  private BelbevelFragmentNeftBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox belbevelChkAcceptTerms, @NonNull LinearLayout belbevelNoteLyt,
      @NonNull CustomTextView belbevelTxtAccept, @NonNull CustomButton belbevelUpiPayBtn) {
    this.rootView = rootView;
    this.belbevelChkAcceptTerms = belbevelChkAcceptTerms;
    this.belbevelNoteLyt = belbevelNoteLyt;
    this.belbevelTxtAccept = belbevelTxtAccept;
    this.belbevelUpiPayBtn = belbevelUpiPayBtn;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static BelbevelFragmentNeftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelbevelFragmentNeftBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that inflate returns this layout's root for bind. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.belbevel_fragment_neft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelbevelFragmentNeftBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id so the error can name it.
    int id;
    missingId: {
      // Lookup order decides which id is reported first when several views are missing.
      id = R.id.belbevel_chk_accept_terms;
      CheckBox belbevelChkAcceptTerms = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (belbevelChkAcceptTerms == null) {
        break missingId;
      }

      id = R.id.belbevel_note_lyt;
      LinearLayout belbevelNoteLyt = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (belbevelNoteLyt == null) {
        break missingId;
      }

      id = R.id.belbevel_txt_accept;
      CustomTextView belbevelTxtAccept = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelTxtAccept == null) {
        break missingId;
      }

      id = R.id.belbevel_upi_pay_btn;
      CustomButton belbevelUpiPayBtn = (CustomButton) ViewBindings.findChildViewById(rootView, id);
      if (belbevelUpiPayBtn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all four children are found.
      return new BelbevelFragmentNeftBinding((LinearLayout) rootView, belbevelChkAcceptTerms,
          belbevelNoteLyt, belbevelTxtAccept, belbevelUpiPayBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never holds a binding with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
