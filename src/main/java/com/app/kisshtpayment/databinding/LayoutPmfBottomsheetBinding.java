/*
 * Binds the layout_pmf_bottomsheet layout to final typed fields. inflate creates the tree and
 * delegates to bind, which looks up eleven child views by ID in a fixed order and fails fast on
 * the first missing one. The root LinearLayout is stored twice, as the private root and as the
 * public llAadharBottomSheet field, so both refer to the same view.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;

public final class LayoutPmfBottomsheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonsLl;

  @NonNull
  public final LinearLayout fasterLl;

  @NonNull
  public final TextView insuranceKnowMoreTv;

  @NonNull
  public final LinearLayout insuranceLl;

  @NonNull
  public final TextView insuranceTcTv;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView keepTv;

  /**
   * Holds the same LinearLayout instance that getRoot returns, not a separate child found by ID.
   */
  @NonNull
  public final LinearLayout llAadharBottomSheet;

  @NonNull
  public final TextView okTv;

  @NonNull
  public final TextView removeTv;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView titleTv;

  private LayoutPmfBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonsLl, @NonNull LinearLayout fasterLl,
      @NonNull TextView insuranceKnowMoreTv, @NonNull LinearLayout insuranceLl,
      @NonNull TextView insuranceTcTv, @NonNull ImageView ivClose, @NonNull TextView keepTv,
      @NonNull LinearLayout llAadharBottomSheet, @NonNull TextView okTv,
      @NonNull TextView removeTv, @NonNull TextView subTitleTv, @NonNull TextView titleTv) {
    // Each field is assigned exactly once from the arguments and there are no setters, so a
    // binding always reflects the views found at bind time.
    this.rootView = rootView;
    this.buttonsLl = buttonsLl;
    this.fasterLl = fasterLl;
    this.insuranceKnowMoreTv = insuranceKnowMoreTv;
    this.insuranceLl = insuranceLl;
    this.insuranceTcTv = insuranceTcTv;
    this.ivClose = ivClose;
    this.keepTv = keepTv;
    this.llAadharBottomSheet = llAadharBottomSheet;
    this.okTv = okTv;
    this.removeTv = removeTv;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPmfBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPmfBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView below, so
    // bind always receives the layout's own root and never the parent.
    View root = inflater.inflate(R.layout.layout_pmf_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPmfBottomsheetBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first; a null result jumps past the constructor to the throw, with id
    // holding the first missing view. Example: if keep_tv and ok_tv are both absent, only keep_tv
    // is reported, because its lookup comes first.
    missingId: {
      id = R.id.buttons_ll;
      LinearLayout buttonsLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsLl == null) {
        break missingId;
      }

      id = R.id.faster_ll;
      LinearLayout fasterLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fasterLl == null) {
        break missingId;
      }

      id = R.id.insurance_know_more_tv;
      TextView insuranceKnowMoreTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (insuranceKnowMoreTv == null) {
        break missingId;
      }

      id = R.id.insurance_ll;
      LinearLayout insuranceLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (insuranceLl == null) {
        break missingId;
      }

      id = R.id.insurance_tc_tv;
      TextView insuranceTcTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (insuranceTcTv == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.keep_tv;
      TextView keepTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (keepTv == null) {
        break missingId;
      }

      // The root layout itself is the Aadhar bottom sheet container
      LinearLayout llAadharBottomSheet = (LinearLayout) rootView;

      // id is not reassigned for the root cast above, so a wrong root type fails there with
      // ClassCastException rather than the missing-view message.
      id = R.id.ok_tv;
      TextView okTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (okTv == null) {
        break missingId;
      }

      id = R.id.remove_tv;
      TextView removeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (removeTv == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is passed as both the rootView and llAadharBottomSheet arguments; the constructor
      // relies on argument order, so swapping two same-typed views here would compile but bind the
      // wrong widgets.
      return new LayoutPmfBottomsheetBinding(llAadharBottomSheet, buttonsLl, fasterLl,
          insuranceKnowMoreTv, insuranceLl, insuranceTcTv, ivClose, keepTv, llAadharBottomSheet,
          okTv, removeTv, subTitleTv, titleTv);
    }
    // Resolves the stored ID to its resource name for the message; a NullPointerException is
    // thrown to match the null result of the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
