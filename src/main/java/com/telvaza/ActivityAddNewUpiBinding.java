/*
 * Finds the toolbar, UPI ID field and verify button of activity_add_new_upi and keeps them as
 * fields that never change. inflate builds the layout and passes it to bind. bind looks up the
 * three views in order and throws on the first one not found, so a binding exists only when all
 * three are present.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the activity_add_new_upi layout, looked up once by bind.
 */
public final class ActivityAddNewUpiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText etUpiId;

  @NonNull
  public final Button btnVerifyUpi;

  private ActivityAddNewUpiBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull EditText etUpiId, @NonNull Button btnVerifyUpi) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.etUpiId = etUpiId;
    this.btnVerifyUpi = btnVerifyUpi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddNewUpiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNewUpiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here. With attachToParent true the view is added below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_new_upi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNewUpiBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Every lookup stores its ID in id before testing for null, so a break leaves id on the
    // missing view, e.g. R.id.btn_verify_upi when only the button is absent.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.et_upi_id;
      EditText etUpiId = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etUpiId == null) {
        break missingId;
      }

      id = R.id.btn_verify_upi;
      Button btnVerifyUpi = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyUpi == null) {
        break missingId;
      }

      // The root is cast to LinearLayout last, so a root of another type fails here even when all
      // three views were found.
      return new ActivityAddNewUpiBinding((LinearLayout) rootView, toolbar, etUpiId, btnVerifyUpi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
