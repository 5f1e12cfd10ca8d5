/*
 * Binds the views of the insurance row layout: inflate builds the view tree and hands it to bind,
 * which finds the two required text views by ID and wraps them with the root in an immutable
 * holder, or throws if either is missing.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;

public final class LayoutInsuranceRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView benifitDescTv;

  @NonNull
  public final TextView numberTv;

  private LayoutInsuranceRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView benifitDescTv, @NonNull TextView numberTv) {
    this.rootView = rootView;
    this.benifitDescTv = benifitDescTv;
    this.numberTv = numberTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInsuranceRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInsuranceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params shape the root, while attaching is done by
    // hand below; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_insurance_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInsuranceRowBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so when a lookup fails and breaks out, id still names
    // the missing view for the error message.
    missingId: {
      id = R.id.benifit_desc_tv;
      TextView benifitDescTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (benifitDescTv == null) {
        break missingId;
      }

      id = R.id.number_tv;
      TextView numberTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (numberTv == null) {
        break missingId;
      }

      return new LayoutInsuranceRowBinding((LinearLayout) rootView, benifitDescTv, numberTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
