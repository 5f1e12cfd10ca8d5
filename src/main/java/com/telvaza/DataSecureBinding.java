/*
 * Binds the data-secure layout, whose one required view is the privacy description text. inflate
 * builds the layout unattached, adds it to parent only on request, and bind looks the text up by
 * ID. getRoot is the view to show; descriptionPrivacyTv is the view to fill.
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
 * Holds the views of the data_secure layout, looked up once by bind.
 */
public final class DataSecureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionPrivacyTv;

  private DataSecureBinding(@NonNull LinearLayout rootView, @NonNull TextView descriptionPrivacyTv) {
    this.rootView = rootView;
    this.descriptionPrivacyTv = descriptionPrivacyTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataSecureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataSecureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs; a true
    // attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.data_secure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataSecureBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Setting id before the lookup lets the code after the block name the missing view.
    missingId: {
      id = R.id.description_privacy_tv;
      TextView descriptionPrivacyTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionPrivacyTv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast.
      return new DataSecureBinding((LinearLayout) rootView, descriptionPrivacyTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
