/*
 * Wraps the layout_pin_error view tree: the LinearLayout root is exposed as inputLayout, alongside
 * the icon ImageView and message TextView found beneath it. Both inflate overloads end in bind,
 * which does the ID lookups once and passes the views to the private constructor, or throws naming
 * the first missing ID.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the layout_pin_error layout, looked up once by bind.
 */
public final class LayoutPinErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  private LayoutPinErrorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout inputLayout, @NonNull ImageView icon, @NonNull TextView message) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.icon = icon;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPinErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPinErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params while attachToRoot stays false; adding happens
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_pin_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPinErrorBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    missingId: {
      // The root itself is taken as inputLayout without any lookup, so rootView and inputLayout
      // refer to the same object; a root of another class throws ClassCastException here, before
      // icon is searched.
      LinearLayout inputLayout = (LinearLayout) rootView;

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new LayoutPinErrorBinding((LinearLayout) rootView, inputLayout, icon, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
