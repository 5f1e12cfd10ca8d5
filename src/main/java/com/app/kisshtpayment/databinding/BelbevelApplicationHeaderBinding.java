/*
 * Inflates or binds the header layout: a LinearLayout root with one ImageView under imageView1.
 * The activity bindings call bind on the view they find under application_header or
 * belbevel_header. If the header lacks imageView1, their bind fails with this class's message,
 * which names imageView1 rather than the header id.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the one view of the belbevel_application_header layout. It is bound under
 * application_header or belbevel_header by the activity bindings.
 */
public final class BelbevelApplicationHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public static BelbevelApplicationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static BelbevelApplicationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-attach order as the other bindings; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.belbevel_application_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  private BelbevelApplicationHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView1) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
  }

  @NonNull
  public static BelbevelApplicationHeaderBinding bind(@NonNull View rootView) {
    int id = R.id.imageView1;
    ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (imageView1 == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the header root to be a LinearLayout.
    return new BelbevelApplicationHeaderBinding((LinearLayout) rootView, imageView1);
  }
}
