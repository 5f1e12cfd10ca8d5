/*
 * Binds layout_adress_card_row_fastcash, a LinearLayout row holding an icon, a title and an
 * address text. inflate produces the row and passes it to bind. bind takes the row itself as
 * cardLayout, then finds the three child views. It throws a NullPointerException that names the
 * first ID it cannot find.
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
 * Holds the views of the layout_adress_card_row_fastcash layout, looked up once by bind.
 */
public final class AddressCardRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same LinearLayout object as rootView, since bind assigns both from the root. A change made
   * through either field affects the one view.
   */
  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView addressText;

  private AddressCardRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardLayout, @NonNull ImageView iconView, @NonNull TextView titleText, @NonNull TextView addressText) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.iconView = iconView;
    this.titleText = titleText;
    this.addressText = addressText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressCardRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressCardRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the row itself, then adds it to parent only on
    // request. A true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_adress_card_row_fastcash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressCardRowBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    missingId: {
      // Needs no lookup and cannot fail, so it sits before the first ID check. A root that is not
      // a LinearLayout throws ClassCastException here, before any child is searched.
      LinearLayout cardLayout = (LinearLayout) rootView;

      id = R.id.icon_view;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.address_text;
      TextView addressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      // The root is cast again for rootView, giving the same object as cardLayout.
      return new AddressCardRowBinding((LinearLayout) rootView, cardLayout, iconView, titleText, addressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
