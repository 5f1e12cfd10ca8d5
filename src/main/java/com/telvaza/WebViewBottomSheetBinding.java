/*
 * Wraps one inflated copy of the web view bottom sheet layout, keeping its URL label, close image
 * and web view next to the LinearLayout root. inflate creates the tree and defers to bind, which
 * looks the three views up in that order and throws on the first one it cannot find.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the web_view_bottom_sheet layout, looked up once by bind.
 */
public final class WebViewBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView urlText;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final WebView webView;

  private WebViewBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView urlText, @NonNull ImageView closeButton, @NonNull WebView webView) {
    this.rootView = rootView;
    this.urlText = urlText;
    this.closeButton = closeButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false gives the root layout params from that parent without
    // adding it, so the lines below can attach it once.
    View root = inflater.inflate(R.layout.web_view_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBottomSheetBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    missingId: {
      id = R.id.url_text;
      // The cast assumes the view under this id is a TextView; another view type there raises
      // ClassCastException, not the missing-view error.
      TextView urlText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (urlText == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebViewBottomSheetBinding((LinearLayout) rootView, urlText, closeButton, webView);
    }
    // Reached only through a break, with id set to the first absent view; for example, if the URL
    // text is found but the close button is not, the message names close_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
