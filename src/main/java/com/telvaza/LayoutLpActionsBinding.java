/*
 * Binds the layout_lp_actions layout, a LinearLayout with two buttons, btnSpendDetails and
 * btnViewBill. inflate builds the tree and can attach it, then bind finds both buttons and returns
 * a binding holding them. If a button is missing, bind throws NullPointerException naming the
 * first one missing.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the layout_lp_actions layout, looked up once by bind.
 */
public final class LayoutLpActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A final reference set once in the constructor. This class adds no click listeners to either
   * button.
   */
  @NonNull
  public final Button btnSpendDetails;

  @NonNull
  public final Button btnViewBill;

  private LayoutLpActionsBinding(@NonNull LinearLayout rootView, @NonNull Button btnSpendDetails, @NonNull Button btnViewBill) {
    this.rootView = rootView;
    this.btnSpendDetails = btnSpendDetails;
    this.btnViewBill = btnViewBill;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLpActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLpActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_lp_actions, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLpActionsBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnSpendDetails;
      Button btnSpendDetails = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSpendDetails == null) {
        break missingId;
      }

      // Checked only after btnSpendDetails was found, so when both are missing the message names
      // btnSpendDetails.
      id = R.id.btnViewBill;
      Button btnViewBill = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnViewBill == null) {
        break missingId;
      }

      return new LayoutLpActionsBinding((LinearLayout) rootView, btnSpendDetails, btnViewBill);
    }
    // Produces the package:type/entry name of the failed ID. When only btnViewBill is absent, it
    // ends in id/btnViewBill.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
