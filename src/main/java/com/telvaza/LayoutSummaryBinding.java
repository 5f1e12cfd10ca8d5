/*
 * Binds layout_summary: bind finds a title and an availableText TextView, a ProgressBar and a
 * limitText TextView by ID, in that order. It passes them with the LinearLayout root to the
 * private constructor. Both inflate overloads end in bind, so an inflated summary has all four
 * views or no binding at all, because bind throws on the first missing one.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the layout_summary layout, looked up once by bind.
 */
public final class LayoutSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView availableText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView limitText;

  private LayoutSummaryBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView availableText, @NonNull ProgressBar progressBar, @NonNull TextView limitText) {
    this.rootView = rootView;
    this.title = title;
    this.availableText = availableText;
    this.progressBar = progressBar;
    this.limitText = limitText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given; the parent supplies layout params, and
    // attachToParent then adds the root explicitly, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSummaryBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // A view with the right ID but the wrong class throws ClassCastException at its cast rather
    // than taking the missing-ID path.
    missingId: {
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.availableText;
      TextView availableText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (availableText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.limitText;
      TextView limitText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (limitText == null) {
        break missingId;
      }

      return new LayoutSummaryBinding((LinearLayout) rootView, title, availableText, progressBar, limitText);
    }
    // Reached only through a break, with id holding the failed lookup; for example, a missing
    // progressBar after title and availableText were found reports progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
