/*
 * Wraps an inflated activity_technical_error tree whose only exposed view is its LinearLayout
 * root. Bind does no child lookups, so binding fails only on a null root or on a root of another
 * type.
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
 * Holds the views of the activity_technical_error layout, looked up once by bind.
 */
public final class ActivityTechnicalErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityTechnicalErrorBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTechnicalErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTechnicalErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_technical_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTechnicalErrorBinding bind(@NonNull View rootView) {
    // A cast of null succeeds, so without this check a null root would be stored and returned by
    // getRoot. The check makes bind fail at once, with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityTechnicalErrorBinding((LinearLayout) rootView);
  }
}
