/*
 * Binds a bottom sheet layout with a close image, a RadioGroup and a confirm button. inflate reads
 * the layout and hands the root to bind. bind resolves the three children in that order and
 * constructs the binding, or throws naming the first child it could not find. The individual radio
 * buttons get no fields here, so they can only be reached through radioGroup.
 */
package com.telvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvaza.R;

/**
 * Holds the views of the bottomsheet_select_group layout, looked up once by bind.
 */
public final class BottomsheetSelectGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closePopup;

  /**
   * Typed as RadioGroup, so a view of another type under radio_group makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final Button btnConfirmProceed;

  private BottomsheetSelectGroupBinding(@NonNull LinearLayout rootView, @NonNull ImageView closePopup, @NonNull RadioGroup radioGroup, @NonNull Button btnConfirmProceed) {
    this.rootView = rootView;
    this.closePopup = closePopup;
    this.radioGroup = radioGroup;
    this.btnConfirmProceed = btnConfirmProceed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetSelectGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given container layout params nor attached, so the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetSelectGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is required when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.bottomsheet_select_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetSelectGroupBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // id holds the ID of the lookup in progress, so a break reports close_popup, radio_group or
    // btn_confirm_proceed, whichever was first found missing.
    missingId: {
      id = R.id.close_popup;
      ImageView closePopup = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closePopup == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.btn_confirm_proceed;
      Button btnConfirmProceed = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmProceed == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child lookup has succeeded.
      return new BottomsheetSelectGroupBinding((LinearLayout) rootView, closePopup, radioGroup, btnConfirmProceed);
    }
    // getResourceName maps the int ID to its readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
