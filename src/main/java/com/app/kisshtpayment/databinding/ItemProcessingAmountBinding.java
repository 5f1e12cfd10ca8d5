/*
 * Binds the item_processing_amount layout, a card that holds a close image, an icon image, a
 * title, and three message text views, each with an indicator text view. inflate creates the views
 * and passes the root to bind, which looks up all nine children in a fixed order. If one is
 * absent, bind throws and names the first missing id before any binding object exists. Callers
 * then use the public fields directly, and getRoot returns the card itself.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

/**
 * The constructor is private, so the nine child references are only ever set by bind after each
 * has passed its null check.
 */
public final class ItemProcessingAmountBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView dialogProcessingAmountClose;

  @NonNull
  public final AppCompatImageView dialogProcessingAmountIcon;

  /**
   * The three message fields are numbered 1 to 3 to match their ids, and so are the three
   * indicator fields below.
   */
  @NonNull
  public final AppCompatTextView dialogProcessingAmountMsg1;

  @NonNull
  public final AppCompatTextView dialogProcessingAmountMsg2;

  @NonNull
  public final AppCompatTextView dialogProcessingAmountMsg3;

  @NonNull
  public final AppCompatTextView dialogProcessingAmountMsgIndicator1;

  @NonNull
  public final AppCompatTextView dialogProcessingAmountMsgIndicator2;

  @NonNull
  public final AppCompatTextView dialogProcessingAmountMsgIndicator3;

  @NonNull
  public final AppCompatTextView dialogProcessingAmountTitle;

  private ItemProcessingAmountBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView dialogProcessingAmountClose,
      @NonNull AppCompatImageView dialogProcessingAmountIcon,
      @NonNull AppCompatTextView dialogProcessingAmountMsg1,
      @NonNull AppCompatTextView dialogProcessingAmountMsg2,
      @NonNull AppCompatTextView dialogProcessingAmountMsg3,
      @NonNull AppCompatTextView dialogProcessingAmountMsgIndicator1,
      @NonNull AppCompatTextView dialogProcessingAmountMsgIndicator2,
      @NonNull AppCompatTextView dialogProcessingAmountMsgIndicator3,
      @NonNull AppCompatTextView dialogProcessingAmountTitle) {
    this.rootView = rootView;
    this.dialogProcessingAmountClose = dialogProcessingAmountClose;
    this.dialogProcessingAmountIcon = dialogProcessingAmountIcon;
    this.dialogProcessingAmountMsg1 = dialogProcessingAmountMsg1;
    this.dialogProcessingAmountMsg2 = dialogProcessingAmountMsg2;
    this.dialogProcessingAmountMsg3 = dialogProcessingAmountMsg3;
    this.dialogProcessingAmountMsgIndicator1 = dialogProcessingAmountMsgIndicator1;
    this.dialogProcessingAmountMsgIndicator2 = dialogProcessingAmountMsgIndicator2;
    this.dialogProcessingAmountMsgIndicator3 = dialogProcessingAmountMsgIndicator3;
    this.dialogProcessingAmountTitle = dialogProcessingAmountTitle;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProcessingAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root keeps only the layout params it can build without a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProcessingAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching, so bind always gets the inflated card rather than the
    // parent. Setting attachToParent to true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_processing_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProcessingAmountBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    // Lookups go close, icon, msg1 to msg3, indicators 1 to 3, then title. For example, if msg2
    // and title are both missing, the block is left at msg2 with id holding
    // dialog_processing_amount_msg2. That name goes into the exception, and title is never
    // checked.
    missingId: {
      id = R.id.dialog_processing_amount_close;
      AppCompatImageView dialogProcessingAmountClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogProcessingAmountClose == null) {
        break missingId;
      }

      id = R.id.dialog_processing_amount_icon;
      AppCompatImageView dialogProcessingAmountIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogProcessingAmountIcon == null) {
        break missingId;
      }

      id = R.id.dialog_processing_amount_msg1;
      AppCompatTextView dialogProcessingAmountMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogProcessingAmountMsg1 == null) {
        break missingId;
      }

      id = R.id.dialog_processing_amount_msg2;
      AppCompatTextView dialogProcessingAmountMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogProcessingAmountMsg2 == null) {
        break missingId;
      }

      id = R.id.dialog_processing_amount_msg3;
      AppCompatTextView dialogProcessingAmountMsg3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogProcessingAmountMsg3 == null) {
        break missingId;
      }

      id = R.id.dialog_processing_amount_msg_indicator_1;
      AppCompatTextView dialogProcessingAmountMsgIndicator1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogProcessingAmountMsgIndicator1 == null) {
        break missingId;
      }

      id = R.id.dialog_processing_amount_msg_indicator_2;
      AppCompatTextView dialogProcessingAmountMsgIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogProcessingAmountMsgIndicator2 == null) {
        break missingId;
      }

      id = R.id.dialog_processing_amount_msg_indicator_3;
      AppCompatTextView dialogProcessingAmountMsgIndicator3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogProcessingAmountMsgIndicator3 == null) {
        break missingId;
      }

      // Getting past this check means all nine views were found, so the constructor below gets no
      // null arguments.
      id = R.id.dialog_processing_amount_title;
      AppCompatTextView dialogProcessingAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogProcessingAmountTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a MaterialCardView.
      return new ItemProcessingAmountBinding((MaterialCardView) rootView,
          dialogProcessingAmountClose, dialogProcessingAmountIcon, dialogProcessingAmountMsg1,
          dialogProcessingAmountMsg2, dialogProcessingAmountMsg3,
          dialogProcessingAmountMsgIndicator1, dialogProcessingAmountMsgIndicator2,
          dialogProcessingAmountMsgIndicator3, dialogProcessingAmountTitle);
    }
    // getResourceName gives the package-qualified type and entry name of the id, which says more
    // than the raw integer would.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
