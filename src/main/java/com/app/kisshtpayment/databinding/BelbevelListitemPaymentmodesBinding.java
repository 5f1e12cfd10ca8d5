/*
 * Gives typed access to a payment-mode list row: a RelativeLayout root holding two TextViews and a
 * CustomTextView label, exposed as final fields. The inflate overloads inflate the layout and
 * delegate to bind. bind searches for each child in a fixed order and constructs the binding only
 * after all three are found. The first missing child ends the search, and its resource name is
 * reported in a NullPointerException.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.belbevel.android.payment.CustomTextView;

public final class BelbevelListitemPaymentmodesBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the root itself, since bind passes rootView for both arguments.
   */
  @NonNull
  public final RelativeLayout lytMain;

  @NonNull
  public final TextView belbevelListArrowIcon;

  @NonNull
  public final TextView belbevelListPmIcon;

  @NonNull
  public final CustomTextView belbevelListPmTextLabel;

  private BelbevelListitemPaymentmodesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout lytMain, @NonNull TextView belbevelListArrowIcon,
      @NonNull TextView belbevelListPmIcon, @NonNull CustomTextView belbevelListPmTextLabel) {
    this.rootView = rootView;
    this.lytMain = lytMain;
    this.belbevelListArrowIcon = belbevelListArrowIcon;
    this.belbevelListPmIcon = belbevelListPmIcon;
    this.belbevelListPmTextLabel = belbevelListPmTextLabel;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelbevelListitemPaymentmodesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes are not matched to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelbevelListitemPaymentmodesBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching through addView rather than the inflater keeps the returned view as the row root
    // that bind casts. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.belbevel_listitem_paymentmodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelbevelListitemPaymentmodesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // If the root is not a RelativeLayout, this cast throws ClassCastException before any
      // lookup.
      RelativeLayout lytMain = (RelativeLayout) rootView;

      // The lookups run arrow, icon, then label. That order decides which ID is named when several
      // are missing.
      id = R.id.belbevel_list_arrow_icon;
      TextView belbevelListArrowIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelListArrowIcon == null) {
        break missingId;
      }

      id = R.id.belbevel_list_pm_icon;
      TextView belbevelListPmIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelListPmIcon == null) {
        break missingId;
      }

      id = R.id.belbevel_list_pm_text_label;
      CustomTextView belbevelListPmTextLabel =
          (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelListPmTextLabel == null) {
        break missingId;
      }

      return new BelbevelListitemPaymentmodesBinding((RelativeLayout) rootView, lytMain,
          belbevelListArrowIcon, belbevelListPmIcon, belbevelListPmTextLabel);
    }
    // This is reached only by a break, so id still holds the failed lookup's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
