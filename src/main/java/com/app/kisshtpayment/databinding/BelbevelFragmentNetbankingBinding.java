package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.belbevel.android.payment.CustomButton;
import com.belbevel.android.payment.CustomEditText;

/**
 * A view binder for {@code R.layout.belbevel_fragment_netbanking}.
 * <p>
 * Use {@link #inflate(LayoutInflater)},
 * {@link #inflate(LayoutInflater, ViewGroup, boolean)}, or {@link #bind(View)}
 * as per the need.
 */
public final class BelbevelFragmentNetbankingBinding {
  /**
   * The inflated layout's root. bind casts it to LinearLayout, so the layout's top element must be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomEditText belbevelEtSearchBank;

  @NonNull
  public final ListView belbevelList;

  @NonNull
  public final LinearLayout belbevelNoteLyt;

  @NonNull
  public final CustomButton belbevelUpiPayBtn;

  private BelbevelFragmentNetbankingBinding(@NonNull LinearLayout rootView,
      @NonNull CustomEditText belbevelEtSearchBank, @NonNull ListView belbevelList,
      @NonNull LinearLayout belbevelNoteLyt, @NonNull CustomButton belbevelUpiPayBtn) {
    this.rootView = rootView;
    this.belbevelEtSearchBank = belbevelEtSearchBank;
    this.belbevelList = belbevelList;
    this.belbevelNoteLyt = belbevelNoteLyt;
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
  public static BelbevelFragmentNetbankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelbevelFragmentNetbankingBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the layout's own root comes back for bind. parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.belbevel_fragment_netbanking, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelbevelFragmentNetbankingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.belbevel_et_search_bank;
      CustomEditText belbevelEtSearchBank = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (belbevelEtSearchBank == null) {
        break missingId;
      }

      // belbevel_list is also bound by the IMPS layout. The lookup stays under this root, so the
      // shared id does not clash.
      id = R.id.belbevel_list;
      ListView belbevelList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelList == null) {
        break missingId;
      }

      id = R.id.belbevel_note_lyt;
      LinearLayout belbevelNoteLyt = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (belbevelNoteLyt == null) {
        break missingId;
      }

      id = R.id.belbevel_upi_pay_btn;
      CustomButton belbevelUpiPayBtn = (CustomButton) ViewBindings.findChildViewById(rootView, id);
      if (belbevelUpiPayBtn == null) {
        break missingId;
      }

      // Reached only when all four lookups found their views. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new BelbevelFragmentNetbankingBinding((LinearLayout) rootView, belbevelEtSearchBank,
          belbevelList, belbevelNoteLyt, belbevelUpiPayBtn);
    }
    // id still holds the failed lookup, so the NullPointerException names the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
