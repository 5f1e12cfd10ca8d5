/*
 * Binds the UPI collect payment-mode card to typed fields: a saved-UPI list, an entry field with a
 * verify label, verified-user details, a fee label and a pay-now button. Both inflate overloads
 * create the view tree from the layout and pass its root to bind. bind walks the required ids in a
 * fixed order and casts each view it finds to its field type. The first absent id stops the walk
 * and becomes the message of a thrown NullPointerException. A returned binding therefore always
 * holds all nineteen child references plus the root.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

public final class FragmentPaymentModeUpiCollectBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RelativeLayout addVpaL;

  @NonNull
  public final AppCompatEditText edtEnterUpi;

  @NonNull
  public final RelativeLayout enterUpiL;

  @NonNull
  public final TextView paymentAddNewUpiLable;

  /**
   * This card is the layout root, not a nested view, so it is the same instance that getRoot
   * returns.
   */
  @NonNull
  public final MaterialCardView paymentAddUpiCard;

  @NonNull
  public final ImageView paymentAddUpiIcon;

  @NonNull
  public final TextView paymentSaveUpiLable;

  @NonNull
  public final TextView paymentUpiCollectFlatFeeLable;

  @NonNull
  public final TextView paymentVerifyEnteredUpi;

  /**
   * This is only the list view; any adapter and layout manager must be attached by the caller.
   */
  @NonNull
  public final RecyclerView rvSavedUpis;

  @NonNull
  public final RelativeLayout savedUpiL;

  @NonNull
  public final AppCompatTextView upiCollectPayNowBtn;

  @NonNull
  public final RelativeLayout upiVerifiedDetailL;

  @NonNull
  public final ImageView upiVerifiedIcon;

  @NonNull
  public final TextView upiVerifiedUserName;

  /**
   * This field is typed as a plain View, so its concrete widget class is not constrained.
   */
  @NonNull
  public final View vpaDivider;

  @NonNull
  public final ImageView vpaIcon;

  @NonNull
  public final RelativeLayout vpaIconL;

  @NonNull
  public final TextView vpaId;

  private FragmentPaymentModeUpiCollectBinding(@NonNull MaterialCardView rootView,
      @NonNull RelativeLayout addVpaL, @NonNull AppCompatEditText edtEnterUpi,
      @NonNull RelativeLayout enterUpiL, @NonNull TextView paymentAddNewUpiLable,
      @NonNull MaterialCardView paymentAddUpiCard, @NonNull ImageView paymentAddUpiIcon,
      @NonNull TextView paymentSaveUpiLable, @NonNull TextView paymentUpiCollectFlatFeeLable,
      @NonNull TextView paymentVerifyEnteredUpi, @NonNull RecyclerView rvSavedUpis,
      @NonNull RelativeLayout savedUpiL, @NonNull AppCompatTextView upiCollectPayNowBtn,
      @NonNull RelativeLayout upiVerifiedDetailL, @NonNull ImageView upiVerifiedIcon,
      @NonNull TextView upiVerifiedUserName, @NonNull View vpaDivider, @NonNull ImageView vpaIcon,
      @NonNull RelativeLayout vpaIconL, @NonNull TextView vpaId) {
    this.rootView = rootView;
    this.addVpaL = addVpaL;
    this.edtEnterUpi = edtEnterUpi;
    this.enterUpiL = enterUpiL;
    this.paymentAddNewUpiLable = paymentAddNewUpiLable;
    this.paymentAddUpiCard = paymentAddUpiCard;
    this.paymentAddUpiIcon = paymentAddUpiIcon;
    this.paymentSaveUpiLable = paymentSaveUpiLable;
    this.paymentUpiCollectFlatFeeLable = paymentUpiCollectFlatFeeLable;
    this.paymentVerifyEnteredUpi = paymentVerifyEnteredUpi;
    this.rvSavedUpis = rvSavedUpis;
    this.savedUpiL = savedUpiL;
    this.upiCollectPayNowBtn = upiCollectPayNowBtn;
    this.upiVerifiedDetailL = upiVerifiedDetailL;
    this.upiVerifiedIcon = upiVerifiedIcon;
    this.upiVerifiedUserName = upiVerifiedUserName;
    this.vpaDivider = vpaDivider;
    this.vpaIcon = vpaIcon;
    this.vpaIconL = vpaIconL;
    this.vpaId = vpaId;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentModeUpiCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload delegates with a null parent and no attachment, so the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentModeUpiCollectBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Passing parent lets it build the root's layout
    // params, and attaching happens only in the next step.
    View root = inflater.inflate(R.layout.fragment_payment_mode_upi_collect, parent, false);
    // When attachToParent is true, parent cannot be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentModeUpiCollectBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each lookup first stores its id in id, so a break reports the id of the view that failed
      // rather than an earlier one.
      id = R.id.add_vpa_l;
      // findChildViewById returns a plain View. If the view under this id has another class, the
      // cast throws ClassCastException rather than being reported as missing.
      RelativeLayout addVpaL = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (addVpaL == null) {
        break missingId;
      }

      id = R.id.edt_enter_upi;
      AppCompatEditText edtEnterUpi = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (edtEnterUpi == null) {
        break missingId;
      }

      id = R.id.enter_upi_l;
      RelativeLayout enterUpiL = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (enterUpiL == null) {
        break missingId;
      }

      id = R.id.payment_add_new_upi_lable;
      TextView paymentAddNewUpiLable = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentAddNewUpiLable == null) {
        break missingId;
      }

      // No lookup happens here: the root is cast directly, and this throws ClassCastException if
      // the layout root is not a MaterialCardView.
      MaterialCardView paymentAddUpiCard = (MaterialCardView) rootView;

      id = R.id.payment_add_upi_icon;
      ImageView paymentAddUpiIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (paymentAddUpiIcon == null) {
        break missingId;
      }

      id = R.id.payment_save_upi_lable;
      TextView paymentSaveUpiLable = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentSaveUpiLable == null) {
        break missingId;
      }

      id = R.id.payment_upi_collect_flat_fee_lable;
      TextView paymentUpiCollectFlatFeeLable = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentUpiCollectFlatFeeLable == null) {
        break missingId;
      }

      id = R.id.payment_verify_entered_upi;
      TextView paymentVerifyEnteredUpi = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentVerifyEnteredUpi == null) {
        break missingId;
      }

      id = R.id.rv_saved_upis;
      RecyclerView rvSavedUpis = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSavedUpis == null) {
        break missingId;
      }

      id = R.id.saved_upi_l;
      RelativeLayout savedUpiL = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (savedUpiL == null) {
        break missingId;
      }

      id = R.id.upi_collect_pay_now_btn;
      AppCompatTextView upiCollectPayNowBtn = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (upiCollectPayNowBtn == null) {
        break missingId;
      }

      id = R.id.upi_verified_detail_l;
      RelativeLayout upiVerifiedDetailL = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (upiVerifiedDetailL == null) {
        break missingId;
      }

      id = R.id.upi_verified_icon;
      ImageView upiVerifiedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (upiVerifiedIcon == null) {
        break missingId;
      }

      id = R.id.upi_verified_user_name;
      TextView upiVerifiedUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upiVerifiedUserName == null) {
        break missingId;
      }

      id = R.id.vpa_divider;
      // No cast is made here, so any view class under vpa_divider is accepted.
      View vpaDivider = ViewBindings.findChildViewById(rootView, id);
      if (vpaDivider == null) {
        break missingId;
      }

      id = R.id.vpa_icon;
      ImageView vpaIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vpaIcon == null) {
        break missingId;
      }

      id = R.id.vpa_icon_l;
      RelativeLayout vpaIconL = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (vpaIconL == null) {
        break missingId;
      }

      id = R.id.vpa_id;
      TextView vpaId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vpaId == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Several of them share a type,
      // such as the many TextViews and RelativeLayouts, so a swap would still compile but bind the
      // wrong views.
      return new FragmentPaymentModeUpiCollectBinding((MaterialCardView) rootView, addVpaL,
          edtEnterUpi, enterUpiL, paymentAddNewUpiLable, paymentAddUpiCard, paymentAddUpiIcon,
          paymentSaveUpiLable, paymentUpiCollectFlatFeeLable, paymentVerifyEnteredUpi, rvSavedUpis,
          savedUpiL, upiCollectPayNowBtn, upiVerifiedDetailL, upiVerifiedIcon, upiVerifiedUserName,
          vpaDivider, vpaIcon, vpaIconL, vpaId);
    }
    // This point is reached only after a break; getResourceName turns the stored id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
