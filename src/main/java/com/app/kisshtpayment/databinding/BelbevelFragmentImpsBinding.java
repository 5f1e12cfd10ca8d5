/*
 * Binds a LinearLayout root and nine required children, including a scroll container, two inner
 * layouts, a checkbox, three edit texts, a pay button and a list, to typed public fields. inflate
 * inflates the layout detached, optionally adds it to a parent, and hands the root to bind. bind
 * looks up each child by id in a fixed order, and the first missing one ends the call with a
 * NullPointerException that names it. Only a fully resolved set of views reaches the private
 * constructor.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.belbevel.android.payment.CustomButton;
import com.belbevel.android.payment.CustomEditText;

/**
 * A view binder for {@code R.layout.belbevel_fragment_imps}.
 * <p>
 * Use {@link #inflate(LayoutInflater)},
 * {@link #inflate(LayoutInflater, ViewGroup, boolean)}, or {@link #bind(View)}
 * as per the need.
 */
public final class BelbevelFragmentImpsBinding {
  /**
   * The layout's top view. It is cast to LinearLayout only after all nine children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox belbevelImpsCheckboxVaultImps;

  @NonNull
  public final LinearLayout belbevelImpsContainerFreshImps;

  @NonNull
  public final LinearLayout belbevelImpsContainerVaultImps;

  /**
   * A child of the root, not the root itself, so lookups still start at the LinearLayout and reach
   * views inside this scroll view.
   */
  @NonNull
  public final ScrollView belbevelImpsMainContainer;

  @NonNull
  public final CustomEditText belbevelImpsMmidText;

  @NonNull
  public final CustomEditText belbevelImpsMobileNumberText;

  @NonNull
  public final CustomEditText belbevelImpsOtpCodeText;

  @NonNull
  public final CustomButton belbevelImpsPayBtn;

  @NonNull
  public final ListView belbevelList;

  /**
   * Private, so every binding comes from bind with all nine views already checked against null.
   * The arguments follow bind's lookup order and are stored as passed.
   */
  private BelbevelFragmentImpsBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox belbevelImpsCheckboxVaultImps,
      @NonNull LinearLayout belbevelImpsContainerFreshImps,
      @NonNull LinearLayout belbevelImpsContainerVaultImps,
      @NonNull ScrollView belbevelImpsMainContainer, @NonNull CustomEditText belbevelImpsMmidText,
      @NonNull CustomEditText belbevelImpsMobileNumberText,
      @NonNull CustomEditText belbevelImpsOtpCodeText, @NonNull CustomButton belbevelImpsPayBtn,
      @NonNull ListView belbevelList) {
    this.rootView = rootView;
    this.belbevelImpsCheckboxVaultImps = belbevelImpsCheckboxVaultImps;
    this.belbevelImpsContainerFreshImps = belbevelImpsContainerFreshImps;
    this.belbevelImpsContainerVaultImps = belbevelImpsContainerVaultImps;
    this.belbevelImpsMainContainer = belbevelImpsMainContainer;
    this.belbevelImpsMmidText = belbevelImpsMmidText;
    this.belbevelImpsMobileNumberText = belbevelImpsMobileNumberText;
    this.belbevelImpsOtpCodeText = belbevelImpsOtpCodeText;
    this.belbevelImpsPayBtn = belbevelImpsPayBtn;
    this.belbevelList = belbevelList;
  }

  @NonNull
  public View getRoot() {
    // Same object as getRootLayout, returned as a plain View.
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static BelbevelFragmentImpsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is created without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelbevelFragmentImpsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the new root and not the parent. The
    // parent, when given, only shapes the root's layout params, and parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.belbevel_fragment_imps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each call performs all nine lookups again and returns a new binding over the same views.
   */
  @NonNull
  public static BelbevelFragmentImpsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id so the error can name it.
    int id;
    missingId: {
      // Checks run in this fixed order, so if both the checkbox and the list were absent, the
      // error would name the checkbox.
      id = R.id.belbevel_imps_checkbox_vault_imps;
      CheckBox belbevelImpsCheckboxVaultImps = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (belbevelImpsCheckboxVaultImps == null) {
        break missingId;
      }

      id = R.id.belbevel_imps_container_fresh_imps;
      LinearLayout belbevelImpsContainerFreshImps = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (belbevelImpsContainerFreshImps == null) {
        break missingId;
      }

      id = R.id.belbevel_imps_container_vault_imps;
      LinearLayout belbevelImpsContainerVaultImps = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (belbevelImpsContainerVaultImps == null) {
        break missingId;
      }

      id = R.id.belbevel_imps_main_container;
      ScrollView belbevelImpsMainContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelImpsMainContainer == null) {
        break missingId;
      }

      id = R.id.belbevel_imps_mmidText;
      CustomEditText belbevelImpsMmidText = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (belbevelImpsMmidText == null) {
        break missingId;
      }

      id = R.id.belbevel_imps_mobileNumberText;
      CustomEditText belbevelImpsMobileNumberText = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (belbevelImpsMobileNumberText == null) {
        break missingId;
      }

      id = R.id.belbevel_imps_otpCodeText;
      CustomEditText belbevelImpsOtpCodeText = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (belbevelImpsOtpCodeText == null) {
        break missingId;
      }

      id = R.id.belbevel_imps_pay_btn;
      CustomButton belbevelImpsPayBtn = (CustomButton) ViewBindings.findChildViewById(rootView, id);
      if (belbevelImpsPayBtn == null) {
        break missingId;
      }

      // belbevel_list is also bound by the netbanking layout. Each binder searches only under its
      // own root, so the shared id does not clash.
      id = R.id.belbevel_list;
      ListView belbevelList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelList == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a LinearLayout fails with a
      // ClassCastException only after every child lookup has passed.
      return new BelbevelFragmentImpsBinding((LinearLayout) rootView, belbevelImpsCheckboxVaultImps,
          belbevelImpsContainerFreshImps, belbevelImpsContainerVaultImps, belbevelImpsMainContainer,
          belbevelImpsMmidText, belbevelImpsMobileNumberText, belbevelImpsOtpCodeText,
          belbevelImpsPayBtn, belbevelList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id still holds the lookup that failed, so the message names that entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
