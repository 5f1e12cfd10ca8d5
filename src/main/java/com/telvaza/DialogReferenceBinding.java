/*
 * Binds the reference-contact dialog. inflate builds the dialog_reference_detail layout
 * unattached, adds it to parent only on request, and bind looks up the contact name, the number
 * group and the confirm button by ID, failing on the first one absent. Callers show getRoot and
 * reach the views through the three public fields.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views (under their shortened field names, which the screen reads) of the dialog_reference_detail layout:
 * the contact's name, its numbers to choose from and the confirm button.
 */
public final class DialogReferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final RadioGroup rgContactNumbers;

  @NonNull
  public final Button btnConfirmContact;

  private DialogReferenceBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContactName, @NonNull RadioGroup rgContactNumbers, @NonNull Button btnConfirmContact) {
    this.rootView = rootView;
    this.tvContactName = tvContactName;
    this.rgContactNumbers = rgContactNumbers;
    this.btnConfirmContact = btnConfirmContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_reference_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReferenceBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // The lookups run name, numbers, button; id is set before each, so a break reports the first
    // one missing.
    missingId: {
      id = R.id.tv_contact_name;
      TextView tvContactName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.rg_contact_numbers;
      // Cast to RadioGroup, so the layout's rg_contact_numbers must be a RadioGroup or this throws
      // ClassCastException.
      RadioGroup rgContactNumbers = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (rgContactNumbers == null) {
        break missingId;
      }

      id = R.id.btn_confirm_contact;
      Button btnConfirmContact = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmContact == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout or this cast throws.
      return new DialogReferenceBinding((LinearLayout) rootView, tvContactName, rgContactNumbers, btnConfirmContact);
    }
    // getResourceName turns the int ID into its full resource name for the message, e.g. an absent
    // button gives one ending in "id/btn_confirm_contact".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
