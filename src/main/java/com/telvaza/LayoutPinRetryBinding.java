/*
 * Binds the layout_pin_retry view tree: bind looks up the layoutMain and layoutTerms containers by
 * ID and passes them, with the root cast to LinearLayout, to the private constructor. The inflate
 * overloads build the view tree first and then call bind, so a binding exists only once both
 * children have been found.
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
 * Holds the views of the layout_pin_retry layout, looked up once by bind.
 */
public final class LayoutPinRetryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final LinearLayout layoutTerms;

  private LayoutPinRetryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutMain, @NonNull LinearLayout layoutTerms) {
    this.rootView = rootView;
    this.layoutMain = layoutMain;
    this.layoutTerms = layoutTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPinRetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPinRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pin_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPinRetryBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // id is set before each lookup so that, when a break leaves the block, it holds the ID that
    // failed; with both containers missing, layoutMain is the one named in the exception.
    missingId: {
      id = R.id.layoutMain;
      LinearLayout layoutMain = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.layoutTerms;
      LinearLayout layoutTerms = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTerms == null) {
        break missingId;
      }

      return new LayoutPinRetryBinding((LinearLayout) rootView, layoutMain, layoutTerms);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
