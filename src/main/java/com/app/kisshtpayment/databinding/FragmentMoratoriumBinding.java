/*
 * Holds typed references to the views of the fragment_moratorium layout, whose root is a
 * MaterialCardView. Both inflate overloads inflate the layout and end in bind. bind looks up three
 * child ids in order and throws with the first absent id's resource name; otherwise it passes the
 * root and the three children to the private constructor.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

public final class FragmentMoratoriumBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * bind fills this by casting the root, so it is the same object as rootView.
   */
  @NonNull
  public final MaterialCardView moratoriumDetailsCard;

  @NonNull
  public final AppCompatTextView moratoriumHint;

  @NonNull
  public final TextView moratoriumTotalOutstandingAmount;

  /**
   * bind casts the view at this id to AppCompatTextView, so the layout's view must be that class
   * or a subclass.
   */
  @NonNull
  public final AppCompatTextView moratoriumTotalOutstandingRadioBtn;

  private FragmentMoratoriumBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView moratoriumDetailsCard, @NonNull AppCompatTextView moratoriumHint,
      @NonNull TextView moratoriumTotalOutstandingAmount,
      @NonNull AppCompatTextView moratoriumTotalOutstandingRadioBtn) {
    this.rootView = rootView;
    this.moratoriumDetailsCard = moratoriumDetailsCard;
    this.moratoriumHint = moratoriumHint;
    this.moratoriumTotalOutstandingAmount = moratoriumTotalOutstandingAmount;
    this.moratoriumTotalOutstandingRadioBtn = moratoriumTotalOutstandingRadioBtn;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoratoriumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoratoriumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets layout parameters built for it; attaching happens on
    // the next lines so bind gets the card root, not the parent.
    View root = inflater.inflate(R.layout.fragment_moratorium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoratoriumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any child lookup, so a root that is not a MaterialCardView fails
      // at once with ClassCastException.
      MaterialCardView moratoriumDetailsCard = (MaterialCardView) rootView;

      id = R.id.moratorium_hint;
      AppCompatTextView moratoriumHint = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (moratoriumHint == null) {
        break missingId;
      }

      id = R.id.moratorium_total_outstanding_amount;
      TextView moratoriumTotalOutstandingAmount =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (moratoriumTotalOutstandingAmount == null) {
        break missingId;
      }

      id = R.id.moratorium_total_outstanding_radio_btn;
      AppCompatTextView moratoriumTotalOutstandingRadioBtn =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (moratoriumTotalOutstandingRadioBtn == null) {
        break missingId;
      }

      return new FragmentMoratoriumBinding((MaterialCardView) rootView, moratoriumDetailsCard,
          moratoriumHint, moratoriumTotalOutstandingAmount, moratoriumTotalOutstandingRadioBtn);
    }
    // Reached only through a break; the id left by the last lookup is turned into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
