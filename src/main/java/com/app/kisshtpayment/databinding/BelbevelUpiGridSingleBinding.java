/*
 * Gives typed access to a single grid cell whose LinearLayout root holds an ImageView and a
 * TextView, exposed as final fields. Both inflate overloads inflate the cell and delegate to bind.
 * bind looks for the image and then the text, and constructs the binding only after both are
 * found. The first absent child stops the search and is named in a NullPointerException.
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

public final class BelbevelUpiGridSingleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView gridImage;

  @NonNull
  public final TextView gridText;

  private BelbevelUpiGridSingleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView gridImage, @NonNull TextView gridText) {
    this.rootView = rootView;
    this.gridImage = gridImage;
    this.gridText = gridText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelbevelUpiGridSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelbevelUpiGridSingleBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the cell root rather than the parent, so bind can cast
    // it. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.belbevel_upi_grid_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelbevelUpiGridSingleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The image is checked before the text, so a cell missing both reports grid_image.
      id = R.id.grid_image;
      ImageView gridImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gridImage == null) {
        break missingId;
      }

      id = R.id.grid_text;
      TextView gridText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gridText == null) {
        break missingId;
      }

      return new BelbevelUpiGridSingleBinding((LinearLayout) rootView, gridImage, gridText);
    }
    // Only a break reaches here, so id is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
