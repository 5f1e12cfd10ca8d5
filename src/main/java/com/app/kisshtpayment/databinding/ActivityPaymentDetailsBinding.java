/*
 * Holds typed references to the payment details screen's views, so callers read fields instead of
 * searching by ID. Either inflate overload builds the tree from the activity_payment_details
 * layout and hands its root to bind. bind looks up fifteen child views and wraps them, with the
 * root, in one immutable instance. Callers that inflated the layout themselves can call bind
 * directly on that tree. Every reference is fixed at construction and belongs to that one tree.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityPaymentDetailsBinding {
  /**
   * Top view of the tree, exposed only through getRoot. Because bind casts to this type, the tree
   * passed to bind must have a LinearLayout at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addTv;

  @NonNull
  public final TextView amountTv;

  @NonNull
  public final TextView insuranceAmountTv;

  @NonNull
  public final TextView lateFeesTv;

  @NonNull
  public final Toolbar paymentToolbar;

  @NonNull
  public final TextView pmAmountTv;

  @NonNull
  public final LinearLayout pmLl;

  /**
   * Typed as a plain View, so bind applies no cast here and accepts any view class at pm_view.
   */
  @NonNull
  public final View pmView;

  @NonNull
  public final TextView pmfAmountTv;

  @NonNull
  public final LinearLayout pmfdLl;

  @NonNull
  public final TextView removeTv;

  /**
   * Looked up below the root like the other fields rather than taken from rootView, so it names a
   * view found by the root_layout ID among the root's children.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView strikeTv;

  @NonNull
  public final TextView totalTv;

  @NonNull
  public final TextView viewBenifitsTv;

  /**
   * Private, so instances come only from bind, which passes each argument only after its null
   * check has passed.
   */
  private ActivityPaymentDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView addTv,
      @NonNull TextView amountTv, @NonNull TextView insuranceAmountTv, @NonNull TextView lateFeesTv,
      @NonNull Toolbar paymentToolbar, @NonNull TextView pmAmountTv,
      @NonNull LinearLayout pmLl, @NonNull View pmView, @NonNull TextView pmfAmountTv,
      @NonNull LinearLayout pmfdLl, @NonNull TextView removeTv, @NonNull LinearLayout rootLayout,
      @NonNull TextView strikeTv, @NonNull TextView totalTv, @NonNull TextView viewBenifitsTv) {
    this.rootView = rootView;
    this.addTv = addTv;
    this.amountTv = amountTv;
    this.insuranceAmountTv = insuranceAmountTv;
    this.lateFeesTv = lateFeesTv;
    this.paymentToolbar = paymentToolbar;
    this.pmAmountTv = pmAmountTv;
    this.pmLl = pmLl;
    this.pmView = pmView;
    this.pmfAmountTv = pmfAmountTv;
    this.pmfdLl = pmfdLl;
    this.removeTv = removeTv;
    this.rootLayout = rootLayout;
    this.strikeTv = strikeTv;
    this.totalTv = totalTv;
    this.viewBenifitsTv = viewBenifitsTv;
  }

  /**
   * Returns the top view of the bound tree, the view a caller places on screen; the fields all
   * point into this same tree.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root's layout parameters are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so that the returned view is the layout's own root,
    // not the parent. Passing parent still lets the root's layout parameters be built for that
    // container.
    View root = inflater.inflate(R.layout.activity_payment_details, parent, false);
    // Attaching is done by hand. When attachToParent is true, parent must be non-null, or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each null check breaks out of this labeled block and skips the return. The order of the
    // checks decides which ID is reported when several views are missing.
    missingId: {
      id = R.id.add_tv;
      // A view of another class under this ID makes the cast throw ClassCastException. Only an
      // absent view leads to the exception at the end.
      TextView addTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addTv == null) {
        break missingId;
      }

      id = R.id.amount_tv;
      TextView amountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountTv == null) {
        break missingId;
      }

      id = R.id.insurance_amount_tv;
      TextView insuranceAmountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (insuranceAmountTv == null) {
        break missingId;
      }

      id = R.id.late_fees_tv;
      TextView lateFeesTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lateFeesTv == null) {
        break missingId;
      }

      id = R.id.payment_toolbar;
      Toolbar paymentToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (paymentToolbar == null) {
        break missingId;
      }

      id = R.id.pm_amount_tv;
      TextView pmAmountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pmAmountTv == null) {
        break missingId;
      }

      id = R.id.pm_ll;
      LinearLayout pmLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pmLl == null) {
        break missingId;
      }

      id = R.id.pm_view;
      View pmView = ViewBindings.findChildViewById(rootView, id);
      if (pmView == null) {
        break missingId;
      }

      id = R.id.pmf_amount_tv;
      TextView pmfAmountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pmfAmountTv == null) {
        break missingId;
      }

      id = R.id.pmfd_ll;
      LinearLayout pmfdLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pmfdLl == null) {
        break missingId;
      }

      id = R.id.remove_tv;
      TextView removeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (removeTv == null) {
        break missingId;
      }

      id = R.id.root_layout;
      LinearLayout rootLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.strike_tv;
      TextView strikeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (strikeTv == null) {
        break missingId;
      }

      id = R.id.total_tv;
      TextView totalTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalTv == null) {
        break missingId;
      }

      id = R.id.view_benifits_tv;
      TextView viewBenifitsTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewBenifitsTv == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view. The root cast still throws
      // ClassCastException if the top view is not a LinearLayout.
      return new ActivityPaymentDetailsBinding((LinearLayout) rootView, addTv, amountTv,
          insuranceAmountTv, lateFeesTv, paymentToolbar, pmAmountTv, pmLl, pmView, pmfAmountTv,
          pmfdLl, removeTv, rootLayout, strikeTv, totalTv, viewBenifitsTv);
    }
    // id still holds the ID of the lookup that broke out. For example, if strike_tv is absent, the
    // first twelve lookups succeed, id is R.id.strike_tv, and the message ends with a name such as
    // package:id/strike_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
