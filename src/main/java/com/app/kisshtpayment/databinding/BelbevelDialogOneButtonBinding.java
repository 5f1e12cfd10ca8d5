/*
 * Inflates or binds the one-button dialog layout, exposing a RelativeLayout root, an inner
 * RelativeLayout button row, a CustomButton and a CustomTextView. Both inflate overloads end in
 * bind. bind checks dialog_button_layout, belbevel_dialog_one_btn and belbevel_dialog_one_tv in
 * that order and builds the object only when all three are found. There are no nested bindings, so
 * every failure comes from this bind as a NullPointerException naming the first missing id.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.belbevel.android.payment.CustomButton;
import com.belbevel.android.payment.CustomTextView;

/**
 * Holds the views of the belbevel_dialog_one_button layout: a button row, one button and one text
 * view, all required.
 */
public final class BelbevelDialogOneButtonBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Both the root and this field are RelativeLayout; bind casts each one separately.
   */
  @NonNull
  public final RelativeLayout dialogButtonLayout;

  @NonNull
  public final CustomButton belbevelDialogOneBtn;

  @NonNull
  public final CustomTextView belbevelDialogOneTv;

  @NonNull
  public static BelbevelDialogOneButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static BelbevelDialogOneButtonBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added below; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.belbevel_dialog_one_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  private BelbevelDialogOneButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dialogButtonLayout, @NonNull CustomButton belbevelDialogOneBtn,
      @NonNull CustomTextView belbevelDialogOneTv) {
    this.rootView = rootView;
    this.dialogButtonLayout = dialogButtonLayout;
    this.belbevelDialogOneBtn = belbevelDialogOneBtn;
    this.belbevelDialogOneTv = belbevelDialogOneTv;
  }

  @NonNull
  public static BelbevelDialogOneButtonBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.dialog_button_layout;
      // The row is checked first, so a layout missing all three views reports
      // dialog_button_layout.
      RelativeLayout dialogButtonLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonLayout == null) {
        break missingId;
      }

      id = R.id.belbevel_dialog_one_btn;
      CustomButton belbevelDialogOneBtn = (CustomButton) ViewBindings.findChildViewById(rootView, id);
      if (belbevelDialogOneBtn == null) {
        break missingId;
      }

      id = R.id.belbevel_dialog_one_tv;
      CustomTextView belbevelDialogOneTv = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelDialogOneTv == null) {
        break missingId;
      }

      return new BelbevelDialogOneButtonBinding((RelativeLayout) rootView, dialogButtonLayout,
          belbevelDialogOneBtn, belbevelDialogOneTv);
    }
    // id is the lookup that failed; for example, it is belbevel_dialog_one_tv when only the text
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
