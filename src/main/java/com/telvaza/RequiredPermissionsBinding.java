/*
 * Inflates or wraps the required_permissions layout and holds its SMS, location and phone rows and
 * its back and continue buttons as typed fields. Either inflate overload ends in bind, which looks
 * up each view once; after that, callers read the fields instead of searching the tree. The
 * layout's root must be a LinearLayout, because bind casts it.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the required_permissions layout, looked up once by bind.
 */
public final class RequiredPermissionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView smsIcon;

  @NonNull
  public final TextView smsText;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button continueButton;

  /**
   * The constructor is private, so the only way to get an instance is through bind, which has
   * already checked that every view exists.
   */
  private RequiredPermissionsBinding(@NonNull LinearLayout rootView, @NonNull ImageView smsIcon, @NonNull TextView smsText, @NonNull ImageView locationIcon, @NonNull TextView locationText, @NonNull ImageView phoneIcon, @NonNull TextView phoneText, @NonNull Button backButton, @NonNull Button continueButton) {
    this.rootView = rootView;
    this.smsIcon = smsIcon;
    this.smsText = smsText;
    this.locationIcon = locationIcon;
    this.locationText = locationText;
    this.phoneIcon = phoneIcon;
    this.phoneText = phoneText;
    this.backButton = backButton;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequiredPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequiredPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false, so the root gets that parent's layout params without being
    // attached. Attaching is done by hand below, and when attachToParent is true the parent must
    // not be null.
    View root = inflater.inflate(R.layout.required_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequiredPermissionsBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Each step stores the id before the lookup, so a break leaves id on the first missing view.
    // Views are checked in field order. A view of the wrong type fails its cast with
    // ClassCastException instead.
    missingId: {
      id = R.id.sms_icon;
      ImageView smsIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (smsIcon == null) {
        break missingId;
      }

      id = R.id.sms_text;
      TextView smsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (smsText == null) {
        break missingId;
      }

      id = R.id.location_icon;
      ImageView locationIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.location_text;
      TextView locationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.phone_text;
      TextView phoneText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.back_button;
      Button backButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      return new RequiredPermissionsBinding((LinearLayout) rootView, smsIcon, smsText, locationIcon, locationText, phoneIcon, phoneText, backButton, continueButton);
    }
    // getResourceName gives the full package:id/name form, so the message names the missing view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
