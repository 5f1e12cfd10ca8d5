/*
 * Holds typed references to the views of the fragment_restructure layout, whose root is a
 * MaterialCardView. Callers either inflate the layout through one of the inflate overloads, which
 * both end in bind, or pass an already inflated root straight to bind. bind looks up each required
 * child by id in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names it. Only when all nine lookups succeed does it call the private
 * constructor, so every public field of a returned instance is non-null.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

public final class FragmentRestructureBinding {
  /**
   * Kept private so callers reach the root only through getRoot.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as the root: bind assigns the cast root to this field rather than looking it up by
   * id.
   */
  @NonNull
  public final MaterialCardView restructureDetailsCard;

  @NonNull
  public final LinearLayout restructureEmiAmountL;

  @NonNull
  public final AppCompatTextView restructureEmiAmountLable;

  @NonNull
  public final AppCompatTextView restructureEmiAmountVal;

  @NonNull
  public final AppCompatTextView restructureHint;

  @NonNull
  public final AppCompatTextView restructureReschedulingFeesVal;

  @NonNull
  public final LinearLayout restructureReschedulingL;

  @NonNull
  public final AppCompatTextView restructureReschedulingLable;

  @NonNull
  public final TextView restructureTotalOutstandingAmount;

  @NonNull
  public final AppCompatRadioButton restructureTotalOutstandingRadioBtn;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentRestructureBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView restructureDetailsCard,
      @NonNull LinearLayout restructureEmiAmountL,
      @NonNull AppCompatTextView restructureEmiAmountLable,
      @NonNull AppCompatTextView restructureEmiAmountVal,
      @NonNull AppCompatTextView restructureHint,
      @NonNull AppCompatTextView restructureReschedulingFeesVal,
      @NonNull LinearLayout restructureReschedulingL,
      @NonNull AppCompatTextView restructureReschedulingLable,
      @NonNull TextView restructureTotalOutstandingAmount,
      @NonNull AppCompatRadioButton restructureTotalOutstandingRadioBtn) {
    this.rootView = rootView;
    this.restructureDetailsCard = restructureDetailsCard;
    this.restructureEmiAmountL = restructureEmiAmountL;
    this.restructureEmiAmountLable = restructureEmiAmountLable;
    this.restructureEmiAmountVal = restructureEmiAmountVal;
    this.restructureHint = restructureHint;
    this.restructureReschedulingFeesVal = restructureReschedulingFeesVal;
    this.restructureReschedulingL = restructureReschedulingL;
    this.restructureReschedulingLable = restructureReschedulingLable;
    this.restructureTotalOutstandingAmount = restructureTotalOutstandingAmount;
    this.restructureTotalOutstandingRadioBtn = restructureTotalOutstandingRadioBtn;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is neither attached to nor given layout parameters by
   * any container.
   */
  @NonNull
  public static FragmentRestructureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is dereferenced to add the
   * root.
   */
  @NonNull
  public static FragmentRestructureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout parameters
    // from parent, while the attach step is left to the check below, so both cases share one path
    // into bind.
    View root = inflater.inflate(R.layout.fragment_restructure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestructureBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found.
    int id;
    // Any break out of this labeled block skips the return and lands on the throw after it.
    missingId: {
      // This cast throws ClassCastException before any lookup if the root view is not a
      // MaterialCardView.
      MaterialCardView restructureDetailsCard = (MaterialCardView) rootView;

      id = R.id.restructure_emi_amount_l;
      // The lookup returns null when no view with this id exists under the root; a view of another
      // class fails the cast instead.
      LinearLayout restructureEmiAmountL = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (restructureEmiAmountL == null) {
        break missingId;
      }

      id = R.id.restructure_emi_amount_lable;
      AppCompatTextView restructureEmiAmountLable = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (restructureEmiAmountLable == null) {
        break missingId;
      }

      id = R.id.restructure_emi_amount_val;
      AppCompatTextView restructureEmiAmountVal = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (restructureEmiAmountVal == null) {
        break missingId;
      }

      id = R.id.restructure_hint;
      AppCompatTextView restructureHint = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (restructureHint == null) {
        break missingId;
      }

      id = R.id.restructure_rescheduling_fees_val;
      AppCompatTextView restructureReschedulingFeesVal = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (restructureReschedulingFeesVal == null) {
        break missingId;
      }

      id = R.id.restructure_rescheduling_l;
      LinearLayout restructureReschedulingL = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (restructureReschedulingL == null) {
        break missingId;
      }

      id = R.id.restructure_rescheduling_lable;
      AppCompatTextView restructureReschedulingLable = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (restructureReschedulingLable == null) {
        break missingId;
      }

      id = R.id.restructure_total_outstanding_amount;
      TextView restructureTotalOutstandingAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (restructureTotalOutstandingAmount == null) {
        break missingId;
      }

      id = R.id.restructure_total_outstanding_radio_btn;
      AppCompatRadioButton restructureTotalOutstandingRadioBtn = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (restructureTotalOutstandingRadioBtn == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded; the root is passed twice, once as the
      // private root and once as the details card.
      return new FragmentRestructureBinding((MaterialCardView) rootView, restructureDetailsCard,
          restructureEmiAmountL, restructureEmiAmountLable, restructureEmiAmountVal,
          restructureHint, restructureReschedulingFeesVal, restructureReschedulingL,
          restructureReschedulingLable, restructureTotalOutstandingAmount,
          restructureTotalOutstandingRadioBtn);
    }
    // Example: if restructure_hint is absent, the three emi lookups succeed, the fourth returns
    // null, id still holds R.id.restructure_hint, and the later views are never looked up;
    // getResourceName turns that id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
