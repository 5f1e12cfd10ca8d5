/*
 * Binds the layout_lp_scan_qr layout. bind requires the btnScanQr button beneath the root
 * LinearLayout, and both inflate overloads delegate to it after inflating, so every binding
 * returned holds a found button.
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
 * Holds the views of the layout_lp_scan_qr layout, looked up once by bind.
 */
public final class LayoutLpScanQrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once in the constructor and never null in a built binding, because bind throws rather than
   * pass null.
   */
  @NonNull
  public final Button btnScanQr;

  private LayoutLpScanQrBinding(@NonNull LinearLayout rootView, @NonNull Button btnScanQr) {
    this.rootView = rootView;
    this.btnScanQr = btnScanQr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLpScanQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLpScanQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_lp_scan_qr, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLpScanQrBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Breaking out of the labelled block skips the return and lands on the error path with id
    // still set to R.id.btnScanQr.
    missingId: {
      id = R.id.btnScanQr;
      Button btnScanQr = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnScanQr == null) {
        break missingId;
      }

      // ClassCastException results if the root view is not a LinearLayout.
      return new LayoutLpScanQrBinding((LinearLayout) rootView, btnScanQr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
