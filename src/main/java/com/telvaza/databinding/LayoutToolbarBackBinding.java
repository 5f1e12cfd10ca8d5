/*
 * Binds layout_toolbar_back, a LinearLayout with a single required child, the ImageView
 * toolbarBackBtn. Both inflate overloads end in bind. bind finds that view and returns the
 * binding, or throws NullPointerException with the view's resource name when it is absent.
 */
package com.telvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvaza.R;

/**
 * Holds the views of the layout_toolbar_back layout, looked up once by bind.
 */
public final class LayoutToolbarBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView toolbarBackBtn;

  private LayoutToolbarBackBinding(@NonNull LinearLayout rootView, @NonNull ImageView toolbarBackBtn) {
    this.rootView = rootView;
    this.toolbarBackBtn = toolbarBackBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, the addView call below throws
    // NullPointerException after the layout has already been inflated.
    View root = inflater.inflate(R.layout.layout_toolbar_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBackBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    missingId: {
      id = R.id.toolbarBackBtn;
      // The lookup result is cast to ImageView, so a view of another type under toolbarBackBtn
      // throws ClassCastException instead of the missing-view error.
      ImageView toolbarBackBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackBtn == null) {
        break missingId;
      }

      return new LayoutToolbarBackBinding((LinearLayout) rootView, toolbarBackBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
