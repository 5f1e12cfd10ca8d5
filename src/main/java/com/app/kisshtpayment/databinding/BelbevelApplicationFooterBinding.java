/*
 * Inflates or binds the footer layout, a LinearLayout root holding one TextView; the payment and
 * payment-modes bindings bind it as a nested layout. bind looks up belbevel_tv_footer_note and
 * throws a NullPointerException naming that id if it is absent. A caller therefore gets either a
 * complete binding or an exception.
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

/**
 * Holds the one view of the belbevel_application_footer layout. The activity bindings bind it as a
 * nested layout and fail if its child is missing.
 */
public final class BelbevelApplicationFooterBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView belbevelTvFooterNote;

  @NonNull
  public static BelbevelApplicationFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static BelbevelApplicationFooterBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent only supplies layout params until the view is added below,
    // where a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.belbevel_application_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  private BelbevelApplicationFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView belbevelTvFooterNote) {
    this.rootView = rootView;
    this.belbevelTvFooterNote = belbevelTvFooterNote;
  }

  @NonNull
  public static BelbevelApplicationFooterBinding bind(@NonNull View rootView) {
    int id = R.id.belbevel_tv_footer_note;
    // The child must be a TextView, and the root must be a LinearLayout for the cast on return.
    TextView belbevelTvFooterNote = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (belbevelTvFooterNote == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new BelbevelApplicationFooterBinding((LinearLayout) rootView, belbevelTvFooterNote);
  }
}
