/*
 * Binds the UPI screenshot screen layout to typed views: an image switcher with previous and next
 * arrows, a page number, the UPI logo, name and description, and an included toolbar. inflate
 * always ends in bind. bind looks up each required child by id in a fixed order and throws a
 * NullPointerException naming the first missing one, so a successful binding has every field
 * non-null.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class UpiScreenshotBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageSwitcher imageSwitcher;

  @NonNull
  public final AppCompatImageView ivUpiLogo;

  @NonNull
  public final ImageView nextImage;

  @NonNull
  public final ImageView prevImage;

  @NonNull
  public final TextView tvPageNo;

  @NonNull
  public final TextView upiDescription;

  @NonNull
  public final TextView upiName;

  /**
   * A nested binding for the included toolbar layout rather than a View, built by
   * ToolbarBinding.bind.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Stores references unchecked; only bind guarantees they are non-null.
   */
  public UpiScreenshotBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageSwitcher imageSwitcher,
      @NonNull AppCompatImageView ivUpiLogo, @NonNull ImageView nextImage,
      @NonNull ImageView prevImage, @NonNull TextView tvPageNo, @NonNull TextView upiDescription,
      @NonNull TextView upiName, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.imageSwitcher = imageSwitcher;
    this.ivUpiLogo = ivUpiLogo;
    this.nextImage = nextImage;
    this.prevImage = prevImage;
    this.tvPageNo = tvPageNo;
    this.upiDescription = upiDescription;
    this.upiName = upiName;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpiScreenshotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpiScreenshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the root manually when requested, so bind always receives
    // the layout's own root. attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_upi_screenshot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpiScreenshotBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so that it can be reported.
    int id;
    // The labeled block returns on success, so the reporting code after it runs only after a break
    // for a missing view.
    missingId: {
      // id is set before each lookup so that a break leaves it naming the view that was missing.
      // Only the first missing view in this order is reported.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.imgSw;
      ImageSwitcher imageSwitcher = (ImageSwitcher) ViewBindings.findChildViewById(rootView, id);
      if (imageSwitcher == null) {
        break missingId;
      }

      id = R.id.iv_upi_logo;
      AppCompatImageView ivUpiLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUpiLogo == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView nextImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (nextImage == null) {
        break missingId;
      }

      id = R.id.prev;
      ImageView prevImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (prevImage == null) {
        break missingId;
      }

      id = R.id.tv_page_no;
      TextView tvPageNo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPageNo == null) {
        break missingId;
      }

      id = R.id.tv_upi_desc_ss;
      TextView upiDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upiDescription == null) {
        break missingId;
      }

      id = R.id.tv_upi_name_ss;
      TextView upiName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upiName == null) {
        break missingId;
      }

      id = R.id.upi_screenshot_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind may itself throw if the included toolbar lacks one of its own required
      // views.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast to ConstraintLayout happens last, so a root of another type fails with
      // ClassCastException after all children were found.
      return new UpiScreenshotBinding((ConstraintLayout) rootView, constraintLayout, imageSwitcher,
          ivUpiLogo, nextImage, prevImage, tvPageNo, upiDescription, upiName, binding_toolbar);
    }
    // Resolves the id to its full resource name so the exception identifies the missing view by
    // its layout name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
