/*
 * Inflates or wraps the select_upi layout and keeps as fields its toolbar, two inner
 * LinearLayouts, the UPI RecyclerView, the add-new-UPI text and the proceed button. Both inflate
 * overloads end in bind, which looks up each view once and throws on the first one missing.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the select_upi layout, looked up once by bind.
 */
public final class SelectUpiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This is an inner LinearLayout with id root_layout, distinct from rootView, the outermost view
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout upiListContainer;

  @NonNull
  public final RecyclerView rvUpiList;

  @NonNull
  public final TextView tvAddNewUpi;

  @NonNull
  public final Button btnProceedUpi;

  /**
   * The constructor is private, so every instance comes from bind with all six views found.
   */
  private SelectUpiBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull LinearLayout rootLayout, @NonNull LinearLayout upiListContainer, @NonNull RecyclerView rvUpiList, @NonNull TextView tvAddNewUpi, @NonNull Button btnProceedUpi) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.rootLayout = rootLayout;
    this.upiListContainer = upiListContainer;
    this.rvUpiList = rvUpiList;
    this.tvAddNewUpi = tvAddNewUpi;
    this.btnProceedUpi = btnProceedUpi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectUpiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectUpiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root its layout params but leaves attaching to the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.select_upi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectUpiBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // id is set before each lookup so that a break leaves it naming the missing view; the checks
    // run from toolbar to btnProceedUpi.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.root_layout;
      LinearLayout rootLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.upi_list_container;
      LinearLayout upiListContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (upiListContainer == null) {
        break missingId;
      }

      id = R.id.rv_upi_list;
      RecyclerView rvUpiList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvUpiList == null) {
        break missingId;
      }

      id = R.id.tv_add_new_upi;
      TextView tvAddNewUpi = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddNewUpi == null) {
        break missingId;
      }

      id = R.id.btn_proceed_upi;
      Button btnProceedUpi = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnProceedUpi == null) {
        break missingId;
      }

      // rootView must be a LinearLayout here, or this cast throws ClassCastException even though
      // all six views were found.
      return new SelectUpiBinding((LinearLayout) rootView, toolbar, rootLayout, upiListContainer, rvUpiList, tvAddNewUpi, btnProceedUpi);
    }
    // The exception names the resource in package:id/name form, not the bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
