/*
 * Wraps one inflated fee-structure screen. inflate builds the view tree from the layout and passes
 * it to bind. bind looks up the three text views and the button by ID, stops at the first missing
 * ID, and hands every view to the private constructor. Callers then use the public fields and
 * getRoot instead of searching the tree themselves.
 */
package com.telvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvaza.R;

/**
 * Holds the views of the activity_jlg_loan_details_fee_structure layout, looked up once by bind.
 */
public final class ActivityJlgLoanDetailsFeeStructureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root itself instead of searching
   * for it.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvProcessingFee;

  @NonNull
  public final TextView tvInterestAmount;

  @NonNull
  public final TextView tvPenaltyCharge;

  @NonNull
  public final Button btnOk;

  private ActivityJlgLoanDetailsFeeStructureBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout, @NonNull TextView tvProcessingFee, @NonNull TextView tvInterestAmount, @NonNull TextView tvPenaltyCharge, @NonNull Button btnOk) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.tvProcessingFee = tvProcessingFee;
    this.tvInterestAmount = tvInterestAmount;
    this.tvPenaltyCharge = tvPenaltyCharge;
    this.btnOk = btnOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJlgLoanDetailsFeeStructureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJlgLoanDetailsFeeStructureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent for the root's layout parameters
    // without adding it. Adding happens only on the next line, so attachToParent of true with a
    // null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_jlg_loan_details_fee_structure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJlgLoanDetailsFeeStructureBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Each break leaves this block with id still set to the ID just looked up, so control falls
    // through to the throw below; only a full set of views reaches the return.
    missingId: {
      // A root that is not a LinearLayout fails here with a ClassCastException, before any ID is
      // checked and without the missing-view message.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tv_processing_fee;
      TextView tvProcessingFee = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProcessingFee == null) {
        break missingId;
      }

      id = R.id.tv_interest_amount;
      TextView tvInterestAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInterestAmount == null) {
        break missingId;
      }

      id = R.id.tv_penalty_charge;
      TextView tvPenaltyCharge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPenaltyCharge == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      return new ActivityJlgLoanDetailsFeeStructureBinding((LinearLayout) rootView, rootLayout, tvProcessingFee, tvInterestAmount, tvPenaltyCharge, btnOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
