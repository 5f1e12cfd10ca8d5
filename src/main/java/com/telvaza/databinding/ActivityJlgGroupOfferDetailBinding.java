/*
 * The jlg group offer detail screen: an error layout with its image, a container for display
 * screens, the bank details and change bank texts, and the proceed button. inflate builds the tree
 * and passes it to bind, which looks the six views up in that order under the LinearLayout root.
 * It throws on the first one that is absent.
 */
package com.telvaza.databinding;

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
import com.telvaza.R;

/**
 * Holds the views of the activity_jlg_group_offer_detail layout, looked up once by bind.
 */
public final class ActivityJlgGroupOfferDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * errorLayout and llDisplayScreens are both always bound; nothing here sets which one is
   * visible.
   */
  @NonNull
  public final LinearLayout errorLayout;

  /**
   * Found by its own id under the root, not through errorLayout, so bind does not check that it
   * sits inside that layout.
   */
  @NonNull
  public final ImageView imgErrorLayout;

  @NonNull
  public final LinearLayout llDisplayScreens;

  @NonNull
  public final TextView txtBankDetails;

  @NonNull
  public final TextView txtChangeBank;

  @NonNull
  public final Button btnProceed;

  /**
   * Called only from bind, after all six lookups succeed.
   */
  private ActivityJlgGroupOfferDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout errorLayout, @NonNull ImageView imgErrorLayout, @NonNull LinearLayout llDisplayScreens, @NonNull TextView txtBankDetails, @NonNull TextView txtChangeBank, @NonNull Button btnProceed) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.imgErrorLayout = imgErrorLayout;
    this.llDisplayScreens = llDisplayScreens;
    this.txtBankDetails = txtBankDetails;
    this.txtChangeBank = txtChangeBank;
    this.btnProceed = btnProceed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJlgGroupOfferDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJlgGroupOfferDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params; attaching waits for the check below.
    View root = inflater.inflate(R.layout.activity_jlg_group_offer_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJlgGroupOfferDetailBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    missingId: {
      // Each id is stored before its lookup, so on a break the last stored id is the missing one.
      // For example, a layout that has error_layout but lacks img_error_layout reports
      // img_error_layout.
      id = R.id.error_layout;
      LinearLayout errorLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.img_error_layout;
      ImageView imgErrorLayout = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgErrorLayout == null) {
        break missingId;
      }

      id = R.id.ll_display_screens;
      LinearLayout llDisplayScreens = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDisplayScreens == null) {
        break missingId;
      }

      id = R.id.txt_bank_details;
      TextView txtBankDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtBankDetails == null) {
        break missingId;
      }

      id = R.id.txt_change_bank;
      TextView txtChangeBank = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtChangeBank == null) {
        break missingId;
      }

      id = R.id.btn_proceed;
      Button btnProceed = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after every child was
      // already found.
      return new ActivityJlgGroupOfferDetailBinding((LinearLayout) rootView, errorLayout, imgErrorLayout, llDisplayScreens, txtBankDetails, txtChangeBank, btnProceed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
