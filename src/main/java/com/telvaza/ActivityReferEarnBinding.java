/*
 * Binds the refer-and-earn screen's nine child views under a LinearLayout root and also feeds two
 * of those views from a view model. The inflate and bind methods resolve the views once.
 * setViewModel can then be called on the finished binding to link the referral and reward LiveData
 * values to their TextViews. observeWhileAttached ties each LiveData subscription to the root
 * view's window attachment, so updates stop when the screen is detached and resume when it is
 * attached again.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the activity_refer_earn layout, looked up once by bind.
 */
public final class ActivityReferEarnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final TextView textReferenceCode;

  @NonNull
  public final TextView textCreditAmount;

  @NonNull
  public final TextView textCreditFriendAmount;

  @NonNull
  public final TextView textReferralBalance;

  @NonNull
  public final TextView textRewardValue;

  @NonNull
  public final TextView textViewDetails;

  /**
   * Typed as AppCompatButton, so the element under button_whatsapp must be that class or a
   * subclass, or bind's cast fails.
   */
  @NonNull
  public final AppCompatButton buttonWhatsapp;

  @NonNull
  public final TextView textShare;

  private ActivityReferEarnBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivInfo, @NonNull TextView textReferenceCode, @NonNull TextView textCreditAmount, @NonNull TextView textCreditFriendAmount, @NonNull TextView textReferralBalance, @NonNull TextView textRewardValue, @NonNull TextView textViewDetails, @NonNull AppCompatButton buttonWhatsapp, @NonNull TextView textShare) {
    this.rootView = rootView;
    this.ivInfo = ivInfo;
    this.textReferenceCode = textReferenceCode;
    this.textCreditAmount = textCreditAmount;
    this.textCreditFriendAmount = textCreditFriendAmount;
    this.textReferralBalance = textReferralBalance;
    this.textRewardValue = textRewardValue;
    this.textViewDetails = textViewDetails;
    this.buttonWhatsapp = buttonWhatsapp;
    this.textShare = textShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferEarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferEarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_refer_earn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReferEarnBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Nine lookups run in order from iv_info to text_share; the first one that returns null ends
    // the block and is the one reported.
    missingId: {
      id = R.id.iv_info;
      ImageView ivInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.text_reference_code;
      TextView textReferenceCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textReferenceCode == null) {
        break missingId;
      }

      id = R.id.text_credit_amount;
      TextView textCreditAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textCreditAmount == null) {
        break missingId;
      }

      id = R.id.text_credit_friend_amount;
      TextView textCreditFriendAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textCreditFriendAmount == null) {
        break missingId;
      }

      id = R.id.text_referral_balance;
      TextView textReferralBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textReferralBalance == null) {
        break missingId;
      }

      id = R.id.text_reward_value;
      TextView textRewardValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textRewardValue == null) {
        break missingId;
      }

      id = R.id.text_view_details;
      TextView textViewDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewDetails == null) {
        break missingId;
      }

      id = R.id.button_whatsapp;
      AppCompatButton buttonWhatsapp = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonWhatsapp == null) {
        break missingId;
      }

      id = R.id.text_share;
      TextView textShare = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textShare == null) {
        break missingId;
      }

      return new ActivityReferEarnBinding((LinearLayout) rootView, ivInfo, textReferenceCode, textCreditAmount, textCreditFriendAmount, textReferralBalance, textRewardValue, textViewDetails, buttonWhatsapp, textShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Shows the view model's stored referral and reward balances, as its data-binding variable "viewModel" did.
   */
  public void setViewModel(@NonNull ReferEarnViewModel viewModel) {
    // Each call creates a new method-reference observer and a new attach listener, so calling
    // setViewModel twice leaves the earlier observers in place, and both sets keep writing to the
    // same TextViews.
    observeWhileAttached(rootView, viewModel.getReferralAmount(), textReferralBalance::setText);
    observeWhileAttached(rootView, viewModel.getRewardAmount(), textRewardValue::setText);
  }

  /**
   * Registers at once, so values arrive even before the view is attached, then follows attach
   * state: detach removes the observer and a later attach adds it back. LiveData requires
   * observeForever on the main thread and delivers any value already set when the observer is
   * added.
   */
  private static <T> void observeWhileAttached(@NonNull View view, @NonNull LiveData<T> data,
      @NonNull Observer<T> observer) {
    data.observeForever(observer);
    view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(@NonNull View v) {
        // On the first attach the observer is normally still registered from the call above;
        // LiveData ignores observeForever for an observer it already holds, so this call takes
        // effect only after a detach.
        data.observeForever(observer);
      }

      @Override
      public void onViewDetachedFromWindow(@NonNull View v) {
        // Without this removal the LiveData would keep holding the observer, and through the
        // method reference the TextView, after the screen is detached.
        data.removeObserver(observer);
      }
    });
  }
}
