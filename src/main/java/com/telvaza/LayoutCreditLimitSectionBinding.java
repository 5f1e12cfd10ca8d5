/*
 * Binds the layout_credit_limit_section layout, whose root LinearLayout holds two label-and-value
 * text pairs, a progress bar and a separator view. inflate creates the tree and hands it to bind.
 * bind looks up the six children in a fixed order and builds the binding only when every one is
 * found; otherwise it throws NullPointerException naming the first absent ID. The public fields
 * are final, so a binding always refers to the views it was built with.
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
 * Holds the views of the layout_credit_limit_section layout, looked up once by bind.
 */
public final class LayoutCreditLimitSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView availableLabelText;

  @NonNull
  public final TextView availableCreditText;

  @NonNull
  public final ProgressBar creditProgressBar;

  @NonNull
  public final View creditSeparator;

  @NonNull
  public final TextView limitLabelText;

  @NonNull
  public final TextView creditLimitText;

  private LayoutCreditLimitSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView availableLabelText, @NonNull TextView availableCreditText, @NonNull ProgressBar creditProgressBar, @NonNull View creditSeparator, @NonNull TextView limitLabelText, @NonNull TextView creditLimitText) {
    this.rootView = rootView;
    this.availableLabelText = availableLabelText;
    this.availableCreditText = availableCreditText;
    this.creditProgressBar = creditProgressBar;
    this.creditSeparator = creditSeparator;
    this.limitLabelText = limitLabelText;
    this.creditLimitText = creditLimitText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreditLimitSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreditLimitSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root stays the inflated root view. parent, if given,
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.layout_credit_limit_section, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCreditLimitSectionBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    missingId: {
      // Each step sets id before searching, so a break leaves id pointing at the view that failed.
      // If both creditProgressBar and limitLabelText are absent, the message names
      // creditProgressBar because the later check is never reached.
      id = R.id.availableLabelText;
      TextView availableLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (availableLabelText == null) {
        break missingId;
      }

      id = R.id.availableCreditText;
      TextView availableCreditText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (availableCreditText == null) {
        break missingId;
      }

      id = R.id.creditProgressBar;
      ProgressBar creditProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (creditProgressBar == null) {
        break missingId;
      }

      id = R.id.creditSeparator;
      // There is no cast here, so the separator may be any View type.
      View creditSeparator = ViewBindings.findChildViewById(rootView, id);
      if (creditSeparator == null) {
        break missingId;
      }

      id = R.id.limitLabelText;
      TextView limitLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (limitLabelText == null) {
        break missingId;
      }

      id = R.id.creditLimitText;
      TextView creditLimitText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (creditLimitText == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the root is another view type, even
      // after all six children were found.
      return new LayoutCreditLimitSectionBinding((LinearLayout) rootView, availableLabelText, availableCreditText, creditProgressBar, creditSeparator, limitLabelText, creditLimitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
