/*
 * Wraps R.layout.belbevel_edit_text_bg, whose binding holds only its root LinearLayout. The
 * inflate overloads load the layout and pass its root to bind, which casts the view and stores it.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.kisshtpayment.R;

/**
 * Binding for R.layout.belbevel_edit_text_bg. The layout has no child views with ids, so the root
 * LinearLayout is all it holds.
 */
public final class BelbevelEditTextBgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private BelbevelEditTextBgBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelbevelEditTextBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelbevelEditTextBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.belbevel_edit_text_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelbevelEditTextBgBinding bind(@NonNull View rootView) {
    // An explicit null check, since there are no child lookups here that would otherwise fail on a
    // null root. The message gives only the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new BelbevelEditTextBgBinding((LinearLayout) rootView);
  }
}
