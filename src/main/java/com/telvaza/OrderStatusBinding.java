/*
 * Gives typed access to the eight child views of the activity_order_status_transaction_work_flow
 * layout, all under a LinearLayout root. These are a confetti image, three LinearLayout
 * containers, a title, a subtext and two buttons. inflate builds the tree, and bind looks up each
 * view by ID in field order, building the binding only when all eight exist. A missing view ends
 * bind with a NullPointerException that names its resource. Nothing is reassigned after
 * construction.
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
 * Holds the views of the activity_order_status_transaction_work_flow layout, looked up once by bind.
 */
public final class OrderStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView confettiImage;

  @NonNull
  public final LinearLayout cartItem;

  @NonNull
  public final LinearLayout statusLinearLayout;

  @NonNull
  public final TextView orderStatusSuccessTitle;

  @NonNull
  public final LinearLayout cashDisbursedLinearLayout;

  @NonNull
  public final TextView txtSubtext;

  @NonNull
  public final Button primaryButtonPrimary;

  @NonNull
  public final Button primaryButtonSecondary;

  /**
   * Private; bind is the only caller and passes views it has already null-checked.
   */
  private OrderStatusBinding(@NonNull LinearLayout rootView, @NonNull ImageView confettiImage, @NonNull LinearLayout cartItem, @NonNull LinearLayout statusLinearLayout, @NonNull TextView orderStatusSuccessTitle, @NonNull LinearLayout cashDisbursedLinearLayout, @NonNull TextView txtSubtext, @NonNull Button primaryButtonPrimary, @NonNull Button primaryButtonSecondary) {
    this.rootView = rootView;
    this.confettiImage = confettiImage;
    this.cartItem = cartItem;
    this.statusLinearLayout = statusLinearLayout;
    this.orderStatusSuccessTitle = orderStatusSuccessTitle;
    this.cashDisbursedLinearLayout = cashDisbursedLinearLayout;
    this.txtSubtext = txtSubtext;
    this.primaryButtonPrimary = primaryButtonPrimary;
    this.primaryButtonSecondary = primaryButtonSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so inflate returns the layout root for bind. Attaching happens
    // below only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_order_status_transaction_work_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderStatusBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Leaving this block by break skips the return, and id then holds the ID whose lookup failed.
    // For example, with cart_item absent, confetti_image is found, the search stops at cart_item,
    // and that name goes into the message.
    missingId: {
      id = R.id.confetti_image;
      ImageView confettiImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (confettiImage == null) {
        break missingId;
      }

      id = R.id.cart_item;
      // The lookup result is cast before the null check, so a view of the wrong class under this
      // ID throws ClassCastException rather than the missing-view error.
      LinearLayout cartItem = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cartItem == null) {
        break missingId;
      }

      id = R.id.status_linear_layout;
      LinearLayout statusLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusLinearLayout == null) {
        break missingId;
      }

      id = R.id.order_status_success_title;
      TextView orderStatusSuccessTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderStatusSuccessTitle == null) {
        break missingId;
      }

      id = R.id.cash_disbursed_linear_layout;
      LinearLayout cashDisbursedLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cashDisbursedLinearLayout == null) {
        break missingId;
      }

      id = R.id.txt_subtext;
      TextView txtSubtext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSubtext == null) {
        break missingId;
      }

      id = R.id.primary_button_primary;
      Button primaryButtonPrimary = (Button) ViewBindings.findChildViewById(rootView, id);
      if (primaryButtonPrimary == null) {
        break missingId;
      }

      id = R.id.primary_button_secondary;
      Button primaryButtonSecondary = (Button) ViewBindings.findChildViewById(rootView, id);
      if (primaryButtonSecondary == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout root is not a LinearLayout.
      return new OrderStatusBinding((LinearLayout) rootView, confettiImage, cartItem, statusLinearLayout, orderStatusSuccessTitle, cashDisbursedLinearLayout, txtSubtext, primaryButtonPrimary, primaryButtonSecondary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
