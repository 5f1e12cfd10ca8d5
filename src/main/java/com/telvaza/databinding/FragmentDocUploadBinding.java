/*
 * Wraps an inflated fragment_doc_upload view tree whose root is a FrameLayout and returns that
 * root from getRoot. Both inflate overloads end in bind, which looks up no child views, so it
 * never throws for a missing ID; it only casts the root, and a root of another type fails with
 * ClassCastException.
 */
package com.telvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvaza.R;

/**
 * Holds the views of the fragment_doc_upload layout, looked up once by bind.
 */
public final class FragmentDocUploadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentDocUploadBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_doc_upload, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocUploadBinding bind(@NonNull View rootView) {
    return new FragmentDocUploadBinding((FrameLayout) rootView);
  }
}
