/*
 * Binds the confirm-offer layout. inflate builds it unattached, optionally adds it to parent, and
 * bind finds the title text by ID, throwing if it is absent. Callers take getRoot as the view to
 * show and reach the title through confirmTitle.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the confirm_offer layout, looked up once by bind.
 */
public final class ConfirmOfferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmTitle;

  private ConfirmOfferBinding(@NonNull LinearLayout rootView, @NonNull TextView confirmTitle) {
    this.rootView = rootView;
    this.confirmTitle = confirmTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the result is the layout's root; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.confirm_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmOfferBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // id is set before the lookup, so a break reports that ID in the exception below.
    missingId: {
      id = R.id.confirmTitle;
      TextView confirmTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmTitle == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws.
      return new ConfirmOfferBinding((LinearLayout) rootView, confirmTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
