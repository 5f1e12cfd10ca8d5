/*
 * Gives typed access to a list row whose LinearLayout root holds an ImageView and an app-name
 * TextView, exposed as final fields. Callers inflate the row through an inflate overload, which
 * always ends in bind, or call bind on a view they already have. bind finds the image before the
 * text and constructs the binding only when both exist. Otherwise it throws NullPointerException
 * naming the first missing ID.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;

public final class BelbevelUpiListRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView belbevelImgIcon;

  @NonNull
  public final TextView belbevelTxtAppName;

  private BelbevelUpiListRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView belbevelImgIcon, @NonNull TextView belbevelTxtAppName) {
    this.rootView = rootView;
    this.belbevelImgIcon = belbevelImgIcon;
    this.belbevelTxtAppName = belbevelTxtAppName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelbevelUpiListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelbevelUpiListRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the row root for bind instead of the
    // parent. attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.belbevel_upi_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelbevelUpiListRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.belbevel_img_icon;
      ImageView belbevelImgIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelImgIcon == null) {
        break missingId;
      }

      id = R.id.belbevel_txt_app_name;
      TextView belbevelTxtAppName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelTxtAppName == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type throws ClassCastException only after both
      // children are found.
      return new BelbevelUpiListRowBinding((LinearLayout) rootView, belbevelImgIcon,
          belbevelTxtAppName);
    }
    // Only a break reaches this line. For example, a row with the image but no text fails at the
    // second lookup and reports belbevel_txt_app_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
