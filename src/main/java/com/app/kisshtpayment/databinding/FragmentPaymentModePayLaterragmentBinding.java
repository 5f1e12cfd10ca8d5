/*
 * Holds typed references to the views of the fragment_payment_mode_pay_laterragment layout, whose
 * root is a ConstraintLayout. Unlike the card-rooted bindings, the MaterialCardView here is a
 * child found by id, so rootView and mainCv are different objects. Both inflate overloads end in
 * bind. bind checks six child ids in order and throws naming the first absent one; otherwise it
 * passes the root and the six children to the private constructor.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

public final class FragmentPaymentModePayLaterragmentBinding {
  /**
   * The ConstraintLayout passed to bind; getRoot returns it, and it is the view to attach or
   * return, since mainCv sits inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activateNowTv;

  @NonNull
  public final ImageView iconTv;

  @NonNull
  public final TextView laterpayFeeTv;

  @NonNull
  public final AppCompatTextView laterpayPaynowTv;

  @NonNull
  public final TextView laterpayTitleTv;

  /**
   * Found under the root by id, so it is a descendant of rootView, not the root itself.
   */
  @NonNull
  public final MaterialCardView mainCv;

  private FragmentPaymentModePayLaterragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activateNowTv, @NonNull ImageView iconTv, @NonNull TextView laterpayFeeTv,
      @NonNull AppCompatTextView laterpayPaynowTv, @NonNull TextView laterpayTitleTv,
      @NonNull MaterialCardView mainCv) {
    this.rootView = rootView;
    this.activateNowTv = activateNowTv;
    this.iconTv = iconTv;
    this.laterpayFeeTv = laterpayFeeTv;
    this.laterpayPaynowTv = laterpayPaynowTv;
    this.laterpayTitleTv = laterpayTitleTv;
    this.mainCv = mainCv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentModePayLaterragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentModePayLaterragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to build the root's layout parameters; the optional addView follows, so
    // bind always receives the ConstraintLayout root.
    View root = inflater.inflate(R.layout.fragment_payment_mode_pay_laterragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentModePayLaterragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is not cast until the constructor call at the end, so a root that is not a
      // ConstraintLayout passes all six lookups and fails only there with ClassCastException.
      id = R.id.activate_now_tv;
      TextView activateNowTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (activateNowTv == null) {
        break missingId;
      }

      id = R.id.icon_tv;
      ImageView iconTv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTv == null) {
        break missingId;
      }

      id = R.id.laterpay_fee_tv;
      TextView laterpayFeeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (laterpayFeeTv == null) {
        break missingId;
      }

      id = R.id.laterpay_paynow_tv;
      AppCompatTextView laterpayPaynowTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (laterpayPaynowTv == null) {
        break missingId;
      }

      id = R.id.laterpay_title_tv;
      TextView laterpayTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (laterpayTitleTv == null) {
        break missingId;
      }

      // Last lookup; after it every required child is known to be present.
      id = R.id.main_cv;
      MaterialCardView mainCv = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (mainCv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here for the first time.
      return new FragmentPaymentModePayLaterragmentBinding((ConstraintLayout) rootView, activateNowTv,
          iconTv, laterpayFeeTv, laterpayPaynowTv, laterpayTitleTv, mainCv);
    }
    // Reached only through a break; for example, with main_cv absent and the other five present,
    // id holds main_cv when this line runs, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
