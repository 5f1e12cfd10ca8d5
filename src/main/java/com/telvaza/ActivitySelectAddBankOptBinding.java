/*
 * Wraps an inflated activity_select_add_bank_opt tree and exposes its two option rows,
 * layoutUpiOption and layoutBankOption, as LinearLayout fields. Both inflate overloads lead to
 * bind. Bind looks up the two children by ID in that order and throws a NullPointerException
 * naming the first one missing. The root itself must also be a LinearLayout.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the activity_select_add_bank_opt layout, looked up once by bind.
 */
public final class ActivitySelectAddBankOptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutUpiOption;

  @NonNull
  public final LinearLayout layoutBankOption;

  private ActivitySelectAddBankOptBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutUpiOption, @NonNull LinearLayout layoutBankOption) {
    this.rootView = rootView;
    this.layoutUpiOption = layoutUpiOption;
    this.layoutBankOption = layoutBankOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectAddBankOptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectAddBankOptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView means a true attachToParent needs a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_select_add_bank_opt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectAddBankOptBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // If layout_upi_option is missing, layout_bank_option is never searched, and the message names
    // layout_upi_option even when both are absent.
    missingId: {
      id = R.id.layout_upi_option;
      LinearLayout layoutUpiOption = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutUpiOption == null) {
        break missingId;
      }

      id = R.id.layout_bank_option;
      LinearLayout layoutBankOption = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutBankOption == null) {
        break missingId;
      }

      // The root is cast only after both children are found. A root of another type therefore
      // fails here with ClassCastException rather than with the missing-view message.
      return new ActivitySelectAddBankOptBinding((LinearLayout) rootView, layoutUpiOption, layoutBankOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
