/*
 * Binds the item_layout row: inflate builds the views, and bind finds its image and its text child
 * by ID before calling the private constructor. A missing child ends binding with a
 * NullPointerException naming its resource.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the item_layout layout, looked up once by bind.
 */
public final class ItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final TextView tvCreditLimitText;

  /**
   * Only bind calls this, with both children found.
   */
  private ItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView10, @NonNull TextView tvCreditLimitText) {
    this.rootView = rootView;
    this.imageView10 = imageView10;
    this.tvCreditLimitText = tvCreditLimitText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the row's own root; when attachToParent is true the root
    // is added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it names the child that was not found.
      id = R.id.imageView10;
      ImageView imageView10 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.tvCreditLimitText;
      TextView tvCreditLimitText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCreditLimitText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if item_layout's root is not a LinearLayout.
      return new ItemLayoutBinding((LinearLayout) rootView, imageView10, tvCreditLimitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
