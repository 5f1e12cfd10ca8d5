/*
 * Inflates or binds the WebView activity layout under a RelativeLayout root. It exposes a submit
 * CustomButton, two CustomEditText fields, a login LinearLayout, a WebView and nested header and
 * loader bindings. Both inflate overloads end in bind. bind checks the seven ids in a fixed order
 * and binds the header and loader as soon as each is found. A missing id stops the lookups and
 * throws a NullPointerException naming it, so no partly built binding is ever returned.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.belbevel.android.payment.CustomButton;
import com.belbevel.android.payment.CustomEditText;

/**
 * Holds the views of the belbevel_activity_webview layout. This includes both the login fields and
 * the WebView, and all are required.
 */
public final class BelbevelActivityWebviewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field name follows its id, for example belbevel_btn_submit and belbevel_edit_password;
   * bind casts each view to the declared type.
   */
  @NonNull
  public final CustomButton belbevelBtnSubmit;

  @NonNull
  public final CustomEditText belbevelEditPassword;

  @NonNull
  public final CustomEditText belbevelEditUserId;

  /**
   * Named belbevelHeader because its id is belbevel_header, yet it is typed as the shared header
   * binding.
   */
  @NonNull
  public final BelbevelApplicationHeaderBinding belbevelHeader;

  @NonNull
  public final BelbevelLoaderBinding belbevelLoader;

  @NonNull
  public final LinearLayout belbevelLytLogin;

  /**
   * bind casts the view under belbevel_webview_webkit to WebView.
   */
  @NonNull
  public final WebView belbevelWebviewWebkit;

  @NonNull
  public static BelbevelActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static BelbevelActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below, so bind always gets the
    // inflated root.
    View root = inflater.inflate(R.layout.belbevel_activity_webview, parent, false);
    if (attachToParent) {
      // parent must be non-null in this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  /**
   * Only bind calls this, after every argument has been checked non-null.
   */
  private BelbevelActivityWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton belbevelBtnSubmit, @NonNull CustomEditText belbevelEditPassword,
      @NonNull CustomEditText belbevelEditUserId,
      @NonNull BelbevelApplicationHeaderBinding belbevelHeader,
      @NonNull BelbevelLoaderBinding belbevelLoader, @NonNull LinearLayout belbevelLytLogin,
      @NonNull WebView belbevelWebviewWebkit) {
    this.rootView = rootView;
    this.belbevelBtnSubmit = belbevelBtnSubmit;
    this.belbevelEditPassword = belbevelEditPassword;
    this.belbevelEditUserId = belbevelEditUserId;
    this.belbevelHeader = belbevelHeader;
    this.belbevelLoader = belbevelLoader;
    this.belbevelLytLogin = belbevelLytLogin;
    this.belbevelWebviewWebkit = belbevelWebviewWebkit;
  }

  @NonNull
  public static BelbevelActivityWebviewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.belbevel_btn_submit;
      // The submit button is tried first, so if both it and the WebView are absent, the error
      // names belbevel_btn_submit.
      CustomButton belbevelBtnSubmit = (CustomButton) ViewBindings.findChildViewById(rootView, id);
      if (belbevelBtnSubmit == null) {
        break missingId;
      }

      id = R.id.belbevel_edit_password;
      CustomEditText belbevelEditPassword = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (belbevelEditPassword == null) {
        break missingId;
      }

      id = R.id.belbevel_edit_user_id;
      CustomEditText belbevelEditUserId = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (belbevelEditUserId == null) {
        break missingId;
      }

      id = R.id.belbevel_header;
      // The header sits under belbevel_header here, not application_header, but it still binds
      // through the same header binding, which requires its own child.
      View belbevelHeader = ViewBindings.findChildViewById(rootView, id);
      if (belbevelHeader == null) {
        break missingId;
      }
      BelbevelApplicationHeaderBinding binding_belbevelHeader = BelbevelApplicationHeaderBinding.bind(belbevelHeader);

      id = R.id.belbevel_loader;
      View belbevelLoader = ViewBindings.findChildViewById(rootView, id);
      if (belbevelLoader == null) {
        break missingId;
      }
      BelbevelLoaderBinding binding_belbevelLoader = BelbevelLoaderBinding.bind(belbevelLoader);

      id = R.id.belbevel_lyt_login;
      LinearLayout belbevelLytLogin = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (belbevelLytLogin == null) {
        break missingId;
      }

      id = R.id.belbevel_webview_webkit;
      // Checked last, so a layout that has every login view but no WebView still fails here.
      WebView belbevelWebviewWebkit = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelWebviewWebkit == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws.
      return new BelbevelActivityWebviewBinding((RelativeLayout) rootView, belbevelBtnSubmit,
          belbevelEditPassword, belbevelEditUserId, binding_belbevelHeader, binding_belbevelLoader,
          belbevelLytLogin, belbevelWebviewWebkit);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
