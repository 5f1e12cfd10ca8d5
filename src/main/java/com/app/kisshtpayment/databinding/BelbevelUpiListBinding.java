/*
 * Gives typed access to a layout whose CardView root holds one required ImageView. The inflate
 * overloads inflate the layout and call bind. bind fetches the image once, then wraps the root and
 * image, or throws NullPointerException naming the missing ID.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;

public final class BelbevelUpiListBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView belbevelUpiIcon;

  private BelbevelUpiListBinding(@NonNull CardView rootView, @NonNull ImageView belbevelUpiIcon) {
    this.rootView = rootView;
    this.belbevelUpiIcon = belbevelUpiIcon;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BelbevelUpiListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelbevelUpiListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind receives the card root. addView attaches it on request
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.belbevel_upi_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelbevelUpiListBinding bind(@NonNull View rootView) {
    int id = R.id.belbevel_upi_icon;
    ImageView belbevelUpiIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (belbevelUpiIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    // This throws ClassCastException if the root is not a CardView.
    return new BelbevelUpiListBinding((CardView) rootView, belbevelUpiIcon);
  }
}
