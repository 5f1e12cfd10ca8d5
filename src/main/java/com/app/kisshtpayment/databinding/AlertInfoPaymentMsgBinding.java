/*
 * Holds direct references to the done button, message, title and status icon of the payment info
 * alert layout. Both inflate overloads inflate the layout and hand the root to bind, which can
 * also take a root that was inflated elsewhere. bind looks up the four views in order and returns
 * a populated binding only when all of them exist. So once an instance is built, every public
 * field refers to a found view.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;

public final class AlertInfoPaymentMsgBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertInfoDoneBtn;

  @NonNull
  public final TextView alertInfoMsg;

  @NonNull
  public final TextView alertInfoTitle;

  @NonNull
  public final ImageView alertStatusIcon;

  private AlertInfoPaymentMsgBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertInfoDoneBtn, @NonNull TextView alertInfoMsg,
      @NonNull TextView alertInfoTitle, @NonNull ImageView alertStatusIcon) {
    this.rootView = rootView;
    this.alertInfoDoneBtn = alertInfoDoneBtn;
    this.alertInfoMsg = alertInfoMsg;
    this.alertInfoTitle = alertInfoTitle;
    this.alertStatusIcon = alertStatusIcon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertInfoPaymentMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertInfoPaymentMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_info_payment_msg, parent, false);
    // When attachToParent is true, the view is added after inflation, so parent must be non-null
    // in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertInfoPaymentMsgBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // The order of checks decides which id is reported. With only the title and icon missing, the
    // exception names alert_info_title, since the done button and message pass first.
    missingId: {
      id = R.id.alert_info_done_btn;
      TextView alertInfoDoneBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alertInfoDoneBtn == null) {
        break missingId;
      }

      id = R.id.alert_info_msg;
      TextView alertInfoMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alertInfoMsg == null) {
        break missingId;
      }

      id = R.id.alert_info_title;
      TextView alertInfoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alertInfoTitle == null) {
        break missingId;
      }

      id = R.id.alert_status_icon;
      ImageView alertStatusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (alertStatusIcon == null) {
        break missingId;
      }

      return new AlertInfoPaymentMsgBinding((LinearLayout) rootView, alertInfoDoneBtn,
          alertInfoMsg, alertInfoTitle, alertStatusIcon);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
