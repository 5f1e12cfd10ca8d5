/*
 * Gives typed access to the views of the activity_insurance layout: a toolbar, a progress bar, an
 * image, header and body texts, a list and a terms text. The inflate overloads create the layout
 * and pass it to bind. bind resolves each child by ID once and returns a binding only when every
 * one of them exists; otherwise it throws NullPointerException naming the first missing ID. The
 * root LinearLayout is exposed twice, through getRoot and as mainInsuranceLl.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.kisshtpayment.R;

/**
 * Holds the views of the activity_insurance layout, looked up once by bind.
 */
public final class ActivityInsuranceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the very same object as rootView. bind takes it from the root view itself rather than
   * from a lookup, so it can never be reported missing.
   */
  @NonNull
  public final LinearLayout mainInsuranceLl;

  @NonNull
  public final Toolbar paymentToolbar2;

  @NonNull
  public final ProgressBar paymentiProgressBar;

  @NonNull
  public final ImageView insuranceIv;

  @NonNull
  public final TextView headerTitleTv;

  @NonNull
  public final TextView headerDescTv;

  @NonNull
  public final TextView bodyTitleTv;

  @NonNull
  public final RecyclerView bodyRv;

  @NonNull
  public final TextView tcTextview;

  private ActivityInsuranceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainInsuranceLl, @NonNull Toolbar paymentToolbar2, @NonNull ProgressBar paymentiProgressBar, @NonNull ImageView insuranceIv, @NonNull TextView headerTitleTv, @NonNull TextView headerDescTv, @NonNull TextView bodyTitleTv, @NonNull RecyclerView bodyRv, @NonNull TextView tcTextview) {
    this.rootView = rootView;
    this.mainInsuranceLl = mainInsuranceLl;
    this.paymentToolbar2 = paymentToolbar2;
    this.paymentiProgressBar = paymentiProgressBar;
    this.insuranceIv = insuranceIv;
    this.headerTitleTv = headerTitleTv;
    this.headerDescTv = headerDescTv;
    this.bodyTitleTv = bodyTitleTv;
    this.bodyRv = bodyRv;
    this.tcTextview = tcTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInsuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params that fit that
    // parent, while it stays detached until addView. The result is the layout root, not the
    // parent, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_insurance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInsuranceBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // id is set before each lookup, so breaking out of this labelled block carries the failing ID
    // past the return to the throw below. The lookups run in the order written, and only the first
    // absent view is reported even when several are missing.
    missingId: {
      // The root needs no lookup. This cast requires the layout's root to be a LinearLayout;
      // otherwise bind fails with ClassCastException before any child is searched.
      LinearLayout mainInsuranceLl = (LinearLayout) rootView;

      id = R.id.payment_toolbar2;
      Toolbar paymentToolbar2 = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (paymentToolbar2 == null) {
        break missingId;
      }

      id = R.id.paymenti_progress_bar;
      ProgressBar paymentiProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (paymentiProgressBar == null) {
        break missingId;
      }

      id = R.id.insurance_iv;
      ImageView insuranceIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (insuranceIv == null) {
        break missingId;
      }

      id = R.id.header_title_tv;
      TextView headerTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTitleTv == null) {
        break missingId;
      }

      id = R.id.header_desc_tv;
      TextView headerDescTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerDescTv == null) {
        break missingId;
      }

      id = R.id.body_title_tv;
      TextView bodyTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyTitleTv == null) {
        break missingId;
      }

      id = R.id.body_rv;
      RecyclerView bodyRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bodyRv == null) {
        break missingId;
      }

      id = R.id.tc_textview;
      TextView tcTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tcTextview == null) {
        break missingId;
      }

      return new ActivityInsuranceBinding((LinearLayout) rootView, mainInsuranceLl, paymentToolbar2, paymentiProgressBar, insuranceIv, headerTitleTv, headerDescTv, bodyTitleTv, bodyRv, tcTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
