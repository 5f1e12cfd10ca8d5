/*
 * Inflates or binds the payment activity layout and exposes its RelativeLayout root, a FrameLayout
 * holder and nested bindings for the footer, header and loader. Both inflate overloads end in
 * bind. bind looks up each child id in a fixed order and binds each nested layout as soon as it is
 * found. It builds the object only when every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first id that could not be found.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the belbevel_activity_payment layout. Once built, every field refers to a view
 * found under the root.
 */
public final class BelbevelActivityPaymentBinding {
  /**
   * Root passed to bind and cast to RelativeLayout; getRoot and getRootLayout both return this
   * same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BelbevelApplicationFooterBinding applicationFooter;

  @NonNull
  public final BelbevelApplicationHeaderBinding applicationHeader;

  @NonNull
  public final BelbevelLoaderBinding belbevelLoader;

  @NonNull
  public final FrameLayout belbevelPaymentFragmentHolder;

  @NonNull
  public static BelbevelActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated view comes back detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public View getRoot() {
    // Same object as getRootLayout, only typed as a plain View.
    return getRootLayout();
  }

  @NonNull
  public static BelbevelActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view by hand below; a parent, when given,
    // still supplies layout params for the root.
    View root = inflater.inflate(R.layout.belbevel_activity_payment, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child throws with the view already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  /**
   * Private: instances come only from bind, which has already checked every argument.
   */
  private BelbevelActivityPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull BelbevelApplicationFooterBinding applicationFooter,
      @NonNull BelbevelApplicationHeaderBinding applicationHeader,
      @NonNull BelbevelLoaderBinding belbevelLoader,
      @NonNull FrameLayout belbevelPaymentFragmentHolder) {
    this.rootView = rootView;
    this.applicationFooter = applicationFooter;
    this.applicationHeader = applicationHeader;
    this.belbevelLoader = belbevelLoader;
    this.belbevelPaymentFragmentHolder = belbevelPaymentFragmentHolder;
  }

  @NonNull
  public static BelbevelActivityPaymentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.application_footer;
      // A nested layout is found and then bound right away, so a missing child inside the footer
      // throws from the footer's own bind naming belbevel_tv_footer_note before later ids here are
      // checked.
      View applicationFooter = ViewBindings.findChildViewById(rootView, id);
      if (applicationFooter == null) {
        break missingId;
      }
      BelbevelApplicationFooterBinding binding_applicationFooter = BelbevelApplicationFooterBinding.bind(applicationFooter);

      id = R.id.application_header;
      View applicationHeader = ViewBindings.findChildViewById(rootView, id);
      if (applicationHeader == null) {
        break missingId;
      }
      BelbevelApplicationHeaderBinding binding_applicationHeader = BelbevelApplicationHeaderBinding.bind(applicationHeader);

      id = R.id.belbevel_loader;
      View belbevelLoader = ViewBindings.findChildViewById(rootView, id);
      if (belbevelLoader == null) {
        break missingId;
      }
      BelbevelLoaderBinding binding_belbevelLoader = BelbevelLoaderBinding.bind(belbevelLoader);

      id = R.id.belbevel_payment_fragmentHolder;
      // The cast throws ClassCastException if the view under this id is not a FrameLayout.
      FrameLayout belbevelPaymentFragmentHolder = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (belbevelPaymentFragmentHolder == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; the root itself must also be a
      // RelativeLayout.
      return new BelbevelActivityPaymentBinding((RelativeLayout) rootView, binding_applicationFooter,
          binding_applicationHeader, binding_belbevelLoader, belbevelPaymentFragmentHolder);
    }
    // id still holds the id of the lookup that failed; for example, if application_header is
    // absent it names that id and belbevel_loader is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
