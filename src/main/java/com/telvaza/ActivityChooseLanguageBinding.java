/*
 * Binds the choose-language screen's LinearLayout root and three text views, found by bind and
 * handed to the private constructor. setHandler then wires clicks on the back text and the
 * language row to the handler; tvCurrentLanguage gets no listener and is only exposed for the
 * caller to fill in.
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
import com.telvaza.my_account.activity.ChooseLanguageActivity;

/**
 * Holds the views of the activity_choose_language layout, looked up once by bind.
 */
public final class ActivityChooseLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCurrentLanguage;

  @NonNull
  public final TextView tvLanguage;

  private ActivityChooseLanguageBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBack, @NonNull TextView tvCurrentLanguage, @NonNull TextView tvLanguage) {
    this.rootView = rootView;
    this.tvBack = tvBack;
    this.tvCurrentLanguage = tvCurrentLanguage;
    this.tvLanguage = tvLanguage;
  }

  /** The layout's click handlers: back closes, the language row opens the choice. */
  public void setHandler(@NonNull ChooseLanguageActivity.LanguageHandler handler) {
    // Listeners set here replace any set before, so a second call swaps the handler rather than
    // adding another one.
    tvBack.setOnClickListener(v -> handler.onBackClick());
    tvLanguage.setOnClickListener(v -> handler.onLanguageClick());
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it; attaching is done by
    // addView, which fails on a null parent.
    View root = inflater.inflate(R.layout.activity_choose_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseLanguageBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Lookups run tv_back, tv_current_language, tv_language in that order; the first null breaks
    // out with id still set to that lookup, so the throw below names it.
    missingId: {
      id = R.id.tv_back;
      TextView tvBack = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_current_language;
      TextView tvCurrentLanguage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLanguage == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityChooseLanguageBinding((LinearLayout) rootView, tvBack, tvCurrentLanguage, tvLanguage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
