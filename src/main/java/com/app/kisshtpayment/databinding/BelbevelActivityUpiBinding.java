/*
 * Inflates or binds the UPI activity layout: a RelativeLayout root with a nested header binding, a
 * CustomButton, a nested loader binding and a RecyclerView. Both inflate overloads end in bind.
 * bind checks the four ids in order and throws a NullPointerException naming the first one that is
 * absent. There is no footer lookup, so a layout without application_footer still binds.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.belbevel.android.payment.CustomButton;

/**
 * Holds the views of the belbevel_activity_upi layout, which has a header but no footer.
 */
public final class BelbevelActivityUpiBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BelbevelApplicationHeaderBinding applicationHeader;

  @NonNull
  public final CustomButton belbevelBtnPay;

  @NonNull
  public final BelbevelLoaderBinding belbevelLoader;

  /**
   * Held as a RecyclerView; bind casts to it, so the view under belbevel_upi_list must be one.
   */
  @NonNull
  public final RecyclerView belbevelUpiList;

  @NonNull
  public static BelbevelActivityUpiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static BelbevelActivityUpiBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent, if any, only supplies layout params until the view is added
    // below.
    View root = inflater.inflate(R.layout.belbevel_activity_upi, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  private BelbevelActivityUpiBinding(@NonNull RelativeLayout rootView,
      @NonNull BelbevelApplicationHeaderBinding applicationHeader,
      @NonNull CustomButton belbevelBtnPay, @NonNull BelbevelLoaderBinding belbevelLoader,
      @NonNull RecyclerView belbevelUpiList) {
    this.rootView = rootView;
    this.applicationHeader = applicationHeader;
    this.belbevelBtnPay = belbevelBtnPay;
    this.belbevelLoader = belbevelLoader;
    this.belbevelUpiList = belbevelUpiList;
  }

  @NonNull
  public static BelbevelActivityUpiBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.application_header;
      // The header is checked first, so its absence is reported even if the button and list are
      // also missing.
      View applicationHeader = ViewBindings.findChildViewById(rootView, id);
      if (applicationHeader == null) {
        break missingId;
      }
      // Binding the header here can throw for imageView1 before belbevel_btn_pay is ever looked
      // up.
      BelbevelApplicationHeaderBinding binding_applicationHeader = BelbevelApplicationHeaderBinding.bind(applicationHeader);

      id = R.id.belbevel_btn_pay;
      CustomButton belbevelBtnPay = (CustomButton) ViewBindings.findChildViewById(rootView, id);
      if (belbevelBtnPay == null) {
        break missingId;
      }

      id = R.id.belbevel_loader;
      View belbevelLoader = ViewBindings.findChildViewById(rootView, id);
      if (belbevelLoader == null) {
        break missingId;
      }
      BelbevelLoaderBinding binding_belbevelLoader = BelbevelLoaderBinding.bind(belbevelLoader);

      id = R.id.belbevel_upi_list;
      RecyclerView belbevelUpiList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelUpiList == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type fails this cast even after all lookups
      // have passed.
      return new BelbevelActivityUpiBinding((RelativeLayout) rootView, binding_applicationHeader,
          belbevelBtnPay, binding_belbevelLoader, belbevelUpiList);
    }
    // id still holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
