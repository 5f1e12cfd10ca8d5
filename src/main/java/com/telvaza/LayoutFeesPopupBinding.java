/*
 * Binds the layout_fees_popup layout. inflate builds the tree, can add it to a parent, and passes
 * the root to bind, which requires a RecyclerView with ID fees_list beneath it.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the layout_fees_popup layout, looked up once by bind.
 */
public final class LayoutFeesPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The list view found under the root. This class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView feesList;

  private LayoutFeesPopupBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView feesList) {
    this.rootView = rootView;
    this.feesList = feesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeesPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeesPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_fees_popup, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeesPopupBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Falls through to the exception below when fees_list is absent, with id still holding
    // R.id.fees_list for the message.
    missingId: {
      id = R.id.fees_list;
      RecyclerView feesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (feesList == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded. The root must be a LinearLayout, or the cast
      // throws.
      return new LayoutFeesPopupBinding((LinearLayout) rootView, feesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
