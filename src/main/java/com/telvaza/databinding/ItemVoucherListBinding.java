/*
 * Binds item_voucher_list, a LinearLayout holding two TextViews and one Button, so each inflated
 * row carries direct references to its three views. bind looks them up in the order codeTV,
 * expiryTV, copyCodeBtn and throws on the first missing one. Otherwise it returns a binding whose
 * fields are all non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvaza.R;

/**
 * Holds the views of the item_voucher_list layout, looked up once by bind.
 */
public final class ItemVoucherListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView codeTV;

  @NonNull
  public final TextView expiryTV;

  @NonNull
  public final Button copyCodeBtn;

  private ItemVoucherListBinding(@NonNull LinearLayout rootView, @NonNull TextView codeTV, @NonNull TextView expiryTV, @NonNull Button copyCodeBtn) {
    this.rootView = rootView;
    this.codeTV = codeTV;
    this.expiryTV = expiryTV;
    this.copyCodeBtn = copyCodeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoucherListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoucherListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the container as parent with attachToParent false gives the row that container's
    // layout parameters without adding it; the row is added only when attachToParent is true, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.item_voucher_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoucherListBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    missingId: {
      id = R.id.codeTV;
      TextView codeTV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (codeTV == null) {
        break missingId;
      }

      id = R.id.expiryTV;
      TextView expiryTV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expiryTV == null) {
        break missingId;
      }

      id = R.id.copyCodeBtn;
      Button copyCodeBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (copyCodeBtn == null) {
        break missingId;
      }

      // Built only when all three lookups returned non-null; the root is cast to LinearLayout
      // here.
      return new ItemVoucherListBinding((LinearLayout) rootView, codeTV, expiryTV, copyCodeBtn);
    }
    // id still holds the last ID tried: if codeTV and expiryTV resolve but copyCodeBtn does not,
    // the name looked up here is that of R.id.copyCodeBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
