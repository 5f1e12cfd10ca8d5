/*
 * Gives typed access to the payment web view screen. inflate builds activity_payments_web_view,
 * and bind finds a ProgressBar and a WebView under a LinearLayout root. bind throws if either of
 * the two is absent; otherwise it returns an instance whose references never change.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityPaymentsWebViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBarPayment;

  @NonNull
  public final WebView webviewPayment;

  private ActivityPaymentsWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBarPayment, @NonNull WebView webviewPayment) {
    this.rootView = rootView;
    this.progressBarPayment = progressBarPayment;
    this.webviewPayment = webviewPayment;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentsWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so no container layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentsWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind receives the layout root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_payments_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentsWebViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.progressBar_payment;
      // The view at progressBar_payment must be a ProgressBar or a subclass, or the cast throws
      // ClassCastException.
      ProgressBar progressBarPayment = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarPayment == null) {
        break missingId;
      }

      id = R.id.webview_payment;
      WebView webviewPayment = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webviewPayment == null) {
        break missingId;
      }

      // Both lookups succeeded. The cast requires the tree's top view to be a LinearLayout.
      return new ActivityPaymentsWebViewBinding((LinearLayout) rootView, progressBarPayment,
          webviewPayment);
    }
    // The progress bar is checked before the web view, so a layout missing both reports
    // progressBar_payment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
