/*
 * Binds the communication-language screen: a LinearLayout root, a RecyclerView and a continue text
 * view. inflate builds the tree and hands it to bind, which looks up both children by id and
 * throws naming the first one absent. Nothing here sets an adapter or layout manager on languageRv
 * or a listener on continueTv.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the activity_communication_language layout, looked up once by bind.
 */
public final class ActivityCommunicationLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView languageRv;

  @NonNull
  public final TextView continueTv;

  private ActivityCommunicationLanguageBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView languageRv, @NonNull TextView continueTv) {
    this.rootView = rootView;
    this.languageRv = languageRv;
    this.continueTv = continueTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommunicationLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root has no
    // container layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommunicationLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_communication_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommunicationLanguageBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // language_rv is searched first; if it is absent, continue_tv is never searched and the error
    // names language_rv.
    missingId: {
      id = R.id.language_rv;
      RecyclerView languageRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (languageRv == null) {
        break missingId;
      }

      id = R.id.continue_tv;
      TextView continueTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (continueTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityCommunicationLanguageBinding((LinearLayout) rootView, languageRv, continueTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
