/*
 * Binds the layout_lp_activate layout. bind finds the btnActivateCreditLine button under the root
 * LinearLayout and wraps both, while inflate first inflates the layout and can add it to a parent
 * before calling bind.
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
 * Holds the views of the layout_lp_activate layout, looked up once by bind.
 */
public final class LayoutLpActivateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnActivateCreditLine;

  private LayoutLpActivateBinding(@NonNull LinearLayout rootView, @NonNull Button btnActivateCreditLine) {
    this.rootView = rootView;
    this.btnActivateCreditLine = btnActivateCreditLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLpActivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLpActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here keeps the return value the inflated root, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.layout_lp_activate, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; otherwise this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLpActivateBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // The only required child. If it is absent, the break skips the return and the method throws.
    missingId: {
      id = R.id.btnActivateCreditLine;
      Button btnActivateCreditLine = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnActivateCreditLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new LayoutLpActivateBinding((LinearLayout) rootView, btnActivateCreditLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
