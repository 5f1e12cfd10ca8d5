/*
 * Binds item_kyc_document, a LinearLayout row, exposing the row itself as documentLayout plus a
 * description TextView and a check ImageView. bind takes the root as documentLayout without a
 * lookup, then finds the two children in order. It throws, naming the first one missing.
 */
package com.telvaza.databinding;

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
import com.telvaza.R;

/**
 * Holds the views of the item_kyc_document layout, looked up once by bind.
 */
public final class ItemKycDocumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout documentLayout;

  @NonNull
  public final TextView tvDocumentDescription;

  @NonNull
  public final ImageView iconCheck;

  private ItemKycDocumentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout documentLayout, @NonNull TextView tvDocumentDescription, @NonNull ImageView iconCheck) {
    this.rootView = rootView;
    this.documentLayout = documentLayout;
    this.tvDocumentDescription = tvDocumentDescription;
    this.iconCheck = iconCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKycDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKycDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_kyc_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKycDocumentBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    missingId: {
      // documentLayout is the root view itself, so this step has no lookup to fail, and
      // documentLayout and getRoot() return the same object; a root that is not a LinearLayout
      // throws ClassCastException here, before any child is searched.
      LinearLayout documentLayout = (LinearLayout) rootView;

      // The first ID that can be reported missing is tv_document_description; if it is found and
      // icon_check is not, the message names icon_check instead.
      id = R.id.tv_document_description;
      TextView tvDocumentDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentDescription == null) {
        break missingId;
      }

      id = R.id.icon_check;
      ImageView iconCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconCheck == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as documentLayout, so both fields
      // always refer to the same view.
      return new ItemKycDocumentBinding((LinearLayout) rootView, documentLayout, tvDocumentDescription, iconCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
