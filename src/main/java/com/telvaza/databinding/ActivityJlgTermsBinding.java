/*
 * Wraps one inflated terms screen. inflate builds the tree, and bind looks up the web view, the
 * accept check box and the next button by ID. bind throws with the first ID it cannot find, or
 * else passes all views to the private constructor.
 */
package com.telvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvaza.R;

/**
 * Holds the views of the activity_jlg_terms layout, looked up once by bind.
 */
public final class ActivityJlgTermsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final WebView webView;

  @NonNull
  public final CheckBox cbAccept;

  @NonNull
  public final Button btnNext;

  private ActivityJlgTermsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout, @NonNull WebView webView, @NonNull CheckBox cbAccept, @NonNull Button btnNext) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.webView = webView;
    this.cbAccept = cbAccept;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJlgTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJlgTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_jlg_terms, parent, false);
    // attachToParent of true with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJlgTermsBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    missingId: {
      // The root doubles as rootLayout, so it is cast before any lookup, and a root that is not a
      // LinearLayout throws ClassCastException before any ID is checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // Lookups run in this order, so if both web_view and btn_next are missing, only web_view is
      // named in the exception.
      id = R.id.web_view;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.cb_accept;
      CheckBox cbAccept = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbAccept == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      return new ActivityJlgTermsBinding((LinearLayout) rootView, rootLayout, webView, cbAccept, btnNext);
    }
    // id still holds the last ID assigned before the break; getResourceName turns it into the
    // package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
