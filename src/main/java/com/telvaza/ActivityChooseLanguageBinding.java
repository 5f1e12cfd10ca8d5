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
 * Holds the views of the activity_choose_language layout, looked up once by bind.
 */
public final class ActivityChooseLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvCurrentLanguage;

  @NonNull
  public final TextView tvLanguage;

  private ActivityChooseLanguageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvCurrentLanguage, @NonNull TextView tvLanguage) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvCurrentLanguage = tvCurrentLanguage;
    this.tvLanguage = tvLanguage;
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
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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

      return new ActivityChooseLanguageBinding((LinearLayout) rootView, ivBack, tvCurrentLanguage, tvLanguage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Joins the layout's clicks to the screen's handler, as its data-binding variable "handler" did.
   */
  public void setHandler(@NonNull com.telvaza.my_account.activity.ChooseLanguageActivity.LanguageHandler handler) {
    ivBack.setOnClickListener(v -> handler.onBackClick());
    tvLanguage.setOnClickListener(v -> handler.onLanguageClick());
  }
}
