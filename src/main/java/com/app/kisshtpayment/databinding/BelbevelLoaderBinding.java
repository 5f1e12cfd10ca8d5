/*
 * Gives typed access to a layout whose LinearLayout root holds an ImageView and a WebView, exposed
 * as final fields. Both inflate overloads end in bind. bind looks up the image first and the
 * WebView second, and builds the binding only when both exist. Otherwise it throws
 * NullPointerException with the first missing ID's resource name.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;

public final class BelbevelLoaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView belbevelImgLogo;

  @NonNull
  public final WebView belbevelWebview;

  private BelbevelLoaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView belbevelImgLogo,
      @NonNull WebView belbevelWebview) {
    this.rootView = rootView;
    this.belbevelImgLogo = belbevelImgLogo;
    this.belbevelWebview = belbevelWebview;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelbevelLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelbevelLoaderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Not attaching in the inflater keeps the returned view as the layout root that bind expects.
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.belbevel_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelbevelLoaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // If both children are missing, only this first ID is reported.
      id = R.id.belbevel_img_logo;
      ImageView belbevelImgLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelImgLogo == null) {
        break missingId;
      }

      id = R.id.belbevel_webview;
      WebView belbevelWebview = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelWebview == null) {
        break missingId;
      }

      // The root cast runs only after both children are found. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new BelbevelLoaderBinding((LinearLayout) rootView, belbevelImgLogo, belbevelWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
