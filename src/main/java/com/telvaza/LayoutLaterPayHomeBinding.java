/*
 * Binds the layout_later_pay_home screen, a ScrollView holding a shimmer container, a loading
 * layout and six included sections. bind first finds the two plain containers. Then, for each
 * section, it finds the included root by ID and hands it to that section's own binding class, so
 * the result is a tree of bindings reached through the nested fields. Any view absent at either
 * level ends binding with NullPointerException, and no partial binding is returned.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the layout_later_pay_home layout, looked up once by bind.
 */
public final class LayoutLaterPayHomeBinding implements ViewBinding {
  /**
   * The screen's root, returned by getRoot. The cast in bind fixes its type to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout shimmerContainer;

  @NonNull
  public final LinearLayout loadingLayout;

  /**
   * Nested bindings. Inner views are reached through these, for example carousel.recyclerView or
   * actions.btnViewBill.
   */
  @NonNull
  public final LayoutLpCarouselBinding carousel;

  @NonNull
  public final LayoutLpActivateBinding activateCreditLine;

  @NonNull
  public final LayoutSummaryBinding summary;

  @NonNull
  public final LayoutLpScanQrBinding scanQr;

  @NonNull
  public final LayoutLpActionsBinding actions;

  @NonNull
  public final LayoutLpTransactionsBinding transactions;

  private LayoutLaterPayHomeBinding(@NonNull ScrollView rootView, @NonNull FrameLayout shimmerContainer, @NonNull LinearLayout loadingLayout, @NonNull LayoutLpCarouselBinding carousel, @NonNull LayoutLpActivateBinding activateCreditLine, @NonNull LayoutSummaryBinding summary, @NonNull LayoutLpScanQrBinding scanQr, @NonNull LayoutLpActionsBinding actions, @NonNull LayoutLpTransactionsBinding transactions) {
    this.rootView = rootView;
    this.shimmerContainer = shimmerContainer;
    this.loadingLayout = loadingLayout;
    this.carousel = carousel;
    this.activateCreditLine = activateCreditLine;
    this.summary = summary;
    this.scanQr = scanQr;
    this.actions = actions;
    this.transactions = transactions;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLaterPayHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLaterPayHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_later_pay_home, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent. Inflation itself never attaches, so root is
      // the inflated layout's root, not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLaterPayHomeBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    missingId: {
      id = R.id.shimmerContainer;
      FrameLayout shimmerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainer == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // For an included section, the outer check covers only the include's ID. The views inside
      // are checked by the nested bind call that follows.
      id = R.id.carousel;
      View carouselView = ViewBindings.findChildViewById(rootView, id);
      if (carouselView == null) {
        break missingId;
      }
      // This call can throw on its own. If the carousel's recyclerView is missing, the message
      // names that inner ID, and activateCreditLine and the later sections are never examined.
      LayoutLpCarouselBinding carousel = LayoutLpCarouselBinding.bind(carouselView);

      id = R.id.activateCreditLine;
      View activateCreditLineView = ViewBindings.findChildViewById(rootView, id);
      if (activateCreditLineView == null) {
        break missingId;
      }
      LayoutLpActivateBinding activateCreditLine = LayoutLpActivateBinding.bind(activateCreditLineView);

      id = R.id.summary;
      View summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }
      LayoutSummaryBinding summary = LayoutSummaryBinding.bind(summaryView);

      id = R.id.scanQr;
      View scanQrView = ViewBindings.findChildViewById(rootView, id);
      if (scanQrView == null) {
        break missingId;
      }
      LayoutLpScanQrBinding scanQr = LayoutLpScanQrBinding.bind(scanQrView);

      id = R.id.actions;
      View actionsView = ViewBindings.findChildViewById(rootView, id);
      if (actionsView == null) {
        break missingId;
      }
      LayoutLpActionsBinding actions = LayoutLpActionsBinding.bind(actionsView);

      id = R.id.transactions;
      View transactionsView = ViewBindings.findChildViewById(rootView, id);
      if (transactionsView == null) {
        break missingId;
      }
      LayoutLpTransactionsBinding transactions = LayoutLpTransactionsBinding.bind(transactionsView);

      // Built only after all eight lookups and six nested binds succeed. The root must be a
      // ScrollView, or the cast throws ClassCastException.
      return new LayoutLaterPayHomeBinding((ScrollView) rootView, shimmerContainer, loadingLayout, carousel, activateCreditLine, summary, scanQr, actions, transactions);
    }
    // id holds the outer ID that failed, such as R.id.summary when the summary include is absent.
    // Failures inside a nested bind throw from that class instead and never reach here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
