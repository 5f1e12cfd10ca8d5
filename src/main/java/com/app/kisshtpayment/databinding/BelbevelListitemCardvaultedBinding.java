/*
 * Gives typed access to a list row whose RelativeLayout root holds a bank-name label, a
 * card-number label, a card icon and a delete icon, each as a final field. Callers either inflate
 * the row layout through an inflate overload, which always ends in bind, or pass an already
 * inflated view to bind. bind finds every required child before it constructs anything, so an
 * instance exists only when all four were found. Otherwise it throws NullPointerException naming
 * the first missing ID.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.belbevel.android.payment.CustomTextView;

public final class BelbevelListitemCardvaultedBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as the private root, because bind passes rootView for both, so lytMain
   * and getRoot() always return one view.
   */
  @NonNull
  public final RelativeLayout lytMain;

  @NonNull
  public final CustomTextView belbevelListCardBanknameLabel;

  @NonNull
  public final CustomTextView belbevelListCardCardnoLabel;

  @NonNull
  public final ImageView belbevelListCardIcon;

  @NonNull
  public final TextView belbevelListDeleteIcon;

  private BelbevelListitemCardvaultedBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout lytMain, @NonNull CustomTextView belbevelListCardBanknameLabel,
      @NonNull CustomTextView belbevelListCardCardnoLabel, @NonNull ImageView belbevelListCardIcon,
      @NonNull TextView belbevelListDeleteIcon) {
    this.rootView = rootView;
    this.lytMain = lytMain;
    this.belbevelListCardBanknameLabel = belbevelListCardBanknameLabel;
    this.belbevelListCardCardnoLabel = belbevelListCardCardnoLabel;
    this.belbevelListCardIcon = belbevelListCardIcon;
    this.belbevelListDeleteIcon = belbevelListDeleteIcon;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelbevelListitemCardvaultedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the row's root layout attributes are not matched to any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelbevelListitemCardvaultedBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the row root rather than the parent,
    // which bind needs for its casts. Attaching is done by addView instead. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.belbevel_listitem_cardvaulted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelbevelListitemCardvaultedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // This cast throws ClassCastException before any child is searched if the root is not a
      // RelativeLayout.
      RelativeLayout lytMain = (RelativeLayout) rootView;

      id = R.id.belbevel_list_card_bankname_label;
      // findChildViewById searches the views beneath rootView and returns null when none has the
      // ID.
      CustomTextView belbevelListCardBanknameLabel =
          (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelListCardBanknameLabel == null) {
        break missingId;
      }

      id = R.id.belbevel_list_card_cardno_label;
      CustomTextView belbevelListCardCardnoLabel =
          (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelListCardCardnoLabel == null) {
        break missingId;
      }

      id = R.id.belbevel_list_card_icon;
      ImageView belbevelListCardIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelListCardIcon == null) {
        break missingId;
      }

      id = R.id.belbevel_list_delete_icon;
      TextView belbevelListDeleteIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelListDeleteIcon == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeeded. Any break skips it and falls through
      // to the throw.
      return new BelbevelListitemCardvaultedBinding((RelativeLayout) rootView, lytMain,
          belbevelListCardBanknameLabel, belbevelListCardCardnoLabel, belbevelListCardIcon,
          belbevelListDeleteIcon);
    }
    // This is reachable only through a break, so id is the first ID, in lookup order, that was not
    // found. For example, a row lacking only the icon gets through both labels and reports
    // belbevel_list_card_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
