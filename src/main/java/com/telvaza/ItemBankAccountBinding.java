/*
 * Binds one bank-account row: inflate builds the item_bank_account views and bind collects the
 * root and nine of its children for the private constructor. The root doubles as mainLl, so it is
 * stored twice and can't be missing; each child is looked up by ID, and the first absent one ends
 * binding with a NullPointerException naming it.
 */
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
 * Holds the views of the item_bank_account layout, looked up once by bind.
 */
public final class ItemBankAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView: bind takes the root itself rather than searching for a child.
   */
  @NonNull
  public final LinearLayout mainLl;

  /**
   * Typed ImageView, as bind casts it; the layout's view with this ID must be an ImageView or a
   * subclass.
   */
  @NonNull
  public final ImageView logoTv;

  /**
   * Each field from here on is non-null once bind returns, so callers can set text or visibility
   * without checks.
   */
  @NonNull
  public final TextView bankNameTv;

  @NonNull
  public final TextView accountHolderNameTv;

  @NonNull
  public final TextView accountNumberTv;

  @NonNull
  public final TextView accountTypeTv;

  @NonNull
  public final TextView ifscTv;

  @NonNull
  public final TextView notEligibleForAutoDebitTv;

  @NonNull
  public final ImageView ivBankVerified;

  @NonNull
  public final ImageView autoDebitEnabledTag;

  /**
   * Receives the root twice, as rootView and as mainLl.
   */
  private ItemBankAccountBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainLl, @NonNull ImageView logoTv, @NonNull TextView bankNameTv, @NonNull TextView accountHolderNameTv, @NonNull TextView accountNumberTv, @NonNull TextView accountTypeTv, @NonNull TextView ifscTv, @NonNull TextView notEligibleForAutoDebitTv, @NonNull ImageView ivBankVerified, @NonNull ImageView autoDebitEnabledTag) {
    this.rootView = rootView;
    this.mainLl = mainLl;
    this.logoTv = logoTv;
    this.bankNameTv = bankNameTv;
    this.accountHolderNameTv = accountHolderNameTv;
    this.accountNumberTv = accountNumberTv;
    this.accountTypeTv = accountTypeTv;
    this.ifscTv = ifscTv;
    this.notEligibleForAutoDebitTv = notEligibleForAutoDebitTv;
    this.ivBankVerified = ivBankVerified;
    this.autoDebitEnabledTag = autoDebitEnabledTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBankAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent nothing is attached, and the root's XML layout params have no parent to be
    // resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBankAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the row's own root; attaching, when asked, is
    // done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bank_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBankAccountBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    missingId: {
      // The root is cast, not looked up, so a root that isn't a LinearLayout throws
      // ClassCastException here rather than the NullPointerException below.
      LinearLayout mainLl = (LinearLayout) rootView;

      // From here each lookup sets id first, so a break leaves id at the missing view's ID.
      id = R.id.logo_tv;
      ImageView logoTv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoTv == null) {
        break missingId;
      }

      id = R.id.bank_name_tv;
      TextView bankNameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bankNameTv == null) {
        break missingId;
      }

      id = R.id.account_holder_name_tv;
      TextView accountHolderNameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountHolderNameTv == null) {
        break missingId;
      }

      id = R.id.account_number_tv;
      TextView accountNumberTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountNumberTv == null) {
        break missingId;
      }

      id = R.id.account_type_tv;
      TextView accountTypeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountTypeTv == null) {
        break missingId;
      }

      id = R.id.ifsc_tv;
      TextView ifscTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ifscTv == null) {
        break missingId;
      }

      id = R.id.not_eligible_for_auto_debit_tv;
      TextView notEligibleForAutoDebitTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notEligibleForAutoDebitTv == null) {
        break missingId;
      }

      id = R.id.iv_bank_verified;
      ImageView ivBankVerified = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBankVerified == null) {
        break missingId;
      }

      id = R.id.auto_debit_enabled_tag;
      ImageView autoDebitEnabledTag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (autoDebitEnabledTag == null) {
        break missingId;
      }

      // Reached only after all nine lookups have succeeded.
      return new ItemBankAccountBinding((LinearLayout) rootView, mainLl, logoTv, bankNameTv, accountHolderNameTv, accountNumberTv, accountTypeTv, ifscTv, notEligibleForAutoDebitTv, ivBankVerified, autoDebitEnabledTag);
    }
    // getResourceName gives the ID's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
