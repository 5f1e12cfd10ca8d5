/*
 * Binding for the insurance home layout, which holds only its LinearLayout root and no child
 * views. inflate creates the tree and passes it to bind, which simply wraps the root.
 */
package com.telvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvaza.R;

/**
 * Holds the views of the activity_insurance_home_activity layout, looked up once by bind.
 */
public final class ActivityInsuranceHomeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityInsuranceHomeActivityBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInsuranceHomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInsuranceHomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a non-null parent is required, because addView below is called on
    // it.
    View root = inflater.inflate(R.layout.activity_insurance_home_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInsuranceHomeActivityBinding bind(@NonNull View rootView) {
    // There are no lookups, so nothing can be reported missing; the only failure is a
    // ClassCastException when the root is not a LinearLayout.
    return new ActivityInsuranceHomeActivityBinding((LinearLayout) rootView);
  }
}
