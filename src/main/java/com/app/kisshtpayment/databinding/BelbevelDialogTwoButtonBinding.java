/*
 * Holds typed references to the four child views of the belbevel_dialog_two_button layout, under a
 * LinearLayout root. Each inflate overload inflates the layout and hands the root to bind, which
 * looks up each child id in a fixed order and calls the private constructor only when all four
 * were found. Otherwise bind throws a NullPointerException naming the first missing id.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.belbevel.android.payment.CustomButton;
import com.belbevel.android.payment.CustomTextView;

/**
 * Binds R.layout.belbevel_dialog_two_button. Instances exist only when all four children were
 * found.
 */
public final class BelbevelDialogTwoButtonBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogButtonLayout;

  @NonNull
  public final CustomButton belbevelCustomDialogButtonCancel;

  @NonNull
  public final CustomButton belbevelCustomDialogButtonOK;

  @NonNull
  public final CustomTextView belbevelCustomDialogText;

  @NonNull
  public static BelbevelDialogTwoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelbevelDialogTwoButtonBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the layout's own root comes back for bind. With
    // attachToParent true the root joins parent before bind runs, so a null parent fails at
    // addView and a missing id leaves the view attached.
    View root = inflater.inflate(R.layout.belbevel_dialog_two_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private BelbevelDialogTwoButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogButtonLayout,
      @NonNull CustomButton belbevelCustomDialogButtonCancel,
      @NonNull CustomButton belbevelCustomDialogButtonOK,
      @NonNull CustomTextView belbevelCustomDialogText) {
    this.rootView = rootView;
    this.dialogButtonLayout = dialogButtonLayout;
    this.belbevelCustomDialogButtonCancel = belbevelCustomDialogButtonCancel;
    this.belbevelCustomDialogButtonOK = belbevelCustomDialogButtonOK;
    this.belbevelCustomDialogText = belbevelCustomDialogText;
  }

  /**
   * The root is cast to LinearLayout only after all four lookups pass, so a root of another class
   * surfaces as ClassCastException at construction, not as a missing id.
   */
  @NonNull
  public static BelbevelDialogTwoButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dialog_button_layout;
      LinearLayout dialogButtonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonLayout == null) {
        break missingId;
      }

      id = R.id.belbevel_custom_dialog_ButtonCancel;
      CustomButton belbevelCustomDialogButtonCancel = (CustomButton) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCustomDialogButtonCancel == null) {
        break missingId;
      }

      id = R.id.belbevel_custom_dialog_ButtonOK;
      CustomButton belbevelCustomDialogButtonOK = (CustomButton) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCustomDialogButtonOK == null) {
        break missingId;
      }

      id = R.id.belbevel_custom_dialog_text;
      CustomTextView belbevelCustomDialogText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCustomDialogText == null) {
        break missingId;
      }

      return new BelbevelDialogTwoButtonBinding((LinearLayout) rootView, dialogButtonLayout,
          belbevelCustomDialogButtonCancel, belbevelCustomDialogButtonOK, belbevelCustomDialogText);
    }
    // Reached only by a break, with id holding the lookup that returned null, for example
    // R.id.belbevel_custom_dialog_ButtonOK when the cancel button exists but the OK button does
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
