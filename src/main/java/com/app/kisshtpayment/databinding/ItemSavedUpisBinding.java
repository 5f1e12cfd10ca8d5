/*
 * Binds the item_saved_upis layout, a LinearLayout root with one required radio button,
 * savedUpiValue. inflate creates the views and passes them to bind, which throws with the id's
 * name if the radio button is absent.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;

/**
 * Only bind builds this class, so savedUpiValue is never null in a returned instance.
 */
public final class ItemSavedUpisBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatRadioButton savedUpiValue;

  private ItemSavedUpisBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatRadioButton savedUpiValue) {
    this.rootView = rootView;
    this.savedUpiValue = savedUpiValue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSavedUpisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSavedUpisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends its layout params. When attachToParent is true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.item_saved_upis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSavedUpisBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    // saved_upi_value is the only required child, so it is the only id this block can report.
    missingId: {
      id = R.id.saved_upi_value;
      AppCompatRadioButton savedUpiValue = ViewBindings.findChildViewById(rootView, id);
      if (savedUpiValue == null) {
        break missingId;
      }

      // A ClassCastException results if the root is not a LinearLayout.
      return new ItemSavedUpisBinding((LinearLayout) rootView, savedUpiValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
