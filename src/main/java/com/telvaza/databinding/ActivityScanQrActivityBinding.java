/*
 * Binds the QR scan layout, which has an included back-button toolbar, a status text and a
 * scan-again button. Unlike a plain view binding, this class extends ViewDataBinding. Every
 * data-binding hook is a no-op or returns false, because the layout has no variables. bind finds
 * the toolbar first and wraps it in its own LayoutToolbarBackBinding before looking up the other
 * two views. Instances come only from bind, directly or through inflate.
 */
package com.telvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBindings;
import com.telvaza.R;

/**
 * Holds the views of the activity_scan_qr_activity layout, looked up once by bind (a data binding with no variables).
 */
public final class ActivityScanQrActivityBinding extends ViewDataBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a nested binding for the included toolbar layout, not a single view, so its own fields
   * are reached through it.
   */
  @NonNull
  public final LayoutToolbarBackBinding toolbar;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final Button btnScanAgain;

  private ActivityScanQrActivityBinding(@NonNull LinearLayout rootView, @NonNull LayoutToolbarBackBinding toolbar, @NonNull TextView statusView, @NonNull Button btnScanAgain) {
    // super receives no binding component, the root, and zero observed local fields, which matches
    // onFieldChange never having anything to watch.
    super(null, rootView, 0);
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.statusView = statusView;
    this.btnScanAgain = btnScanAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  // The layout binds no variables or expressions: there is nothing to execute.
  @Override
  protected void executeBindings() {
  }

  /**
   * Always false, because no variable or expression can ever become dirty in this class.
   */
  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  /**
   * Left empty: with no bindings to mark dirty, there is nothing to invalidate.
   */
  @Override
  public void invalidateAll() {
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Returns false for every variableId, which tells the caller that the layout declares no such
   * variable. The value is never stored.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    return false;
  }

  @NonNull
  public static ActivityScanQrActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanQrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is required when attachToParent is true, because addView is then called on
    // it.
    View root = inflater.inflate(R.layout.activity_scan_qr_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanQrActivityBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    missingId: {
      id = R.id.toolbar;
      // Kept as a plain View because it is handed to LayoutToolbarBackBinding.bind instead of
      // being cast to a widget type.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      LayoutToolbarBackBinding toolbar = LayoutToolbarBackBinding.bind(toolbarView);

      id = R.id.statusView;
      TextView statusView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.btnScanAgain;
      Button btnScanAgain = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnScanAgain == null) {
        break missingId;
      }

      return new ActivityScanQrActivityBinding((LinearLayout) rootView, toolbar, statusView, btnScanAgain);
    }
    // id holds the ID whose lookup returned null, checked in the order toolbar, statusView,
    // btnScanAgain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
