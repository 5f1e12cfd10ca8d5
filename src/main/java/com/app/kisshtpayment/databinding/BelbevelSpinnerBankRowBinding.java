/*
 * Gives typed access to a spinner row whose LinearLayout root holds one required TextView. The
 * inflate overloads inflate the row and pass it to bind. bind fetches the TextView once and throws
 * NullPointerException with its resource name if it is absent.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;

public final class BelbevelSpinnerBankRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView belbevelTxtBankName;

  private BelbevelSpinnerBankRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView belbevelTxtBankName) {
    this.rootView = rootView;
    this.belbevelTxtBankName = belbevelTxtBankName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelbevelSpinnerBankRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelbevelSpinnerBankRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned view is the row root that bind needs. addView
    // does the attaching and requires a non-null parent.
    View root = inflater.inflate(R.layout.belbevel_spinner_bank_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelbevelSpinnerBankRowBinding bind(@NonNull View rootView) {
    int id = R.id.belbevel_txt_bank_name;
    TextView belbevelTxtBankName = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (belbevelTxtBankName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    // This throws ClassCastException if the root is not a LinearLayout.
    return new BelbevelSpinnerBankRowBinding((LinearLayout) rootView, belbevelTxtBankName);
  }
}
