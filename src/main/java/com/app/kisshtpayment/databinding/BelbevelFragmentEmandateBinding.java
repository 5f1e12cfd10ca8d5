/*
 * Exposes the two text fields of an inflated belbevel_fragment_emandate tree as typed fields.
 * inflate builds the tree, optionally adds it to a parent, then passes it to bind. bind looks up
 * the account number field first and the holder name second, and only then casts the root and
 * builds the object. Any missing field ends in a NullPointerException naming its ID.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.belbevel.android.payment.CustomEditText;

/**
 * Binding for belbevel_fragment_emandate, holding the account number and holder name fields. Both
 * are non-null in any instance, because bind throws before construction if either is missing.
 */
public final class BelbevelFragmentEmandateBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomEditText belbevelDigitalMandateAccountNumber;

    @NonNull
    public final CustomEditText belbevelEtAccountHolderName;

    private BelbevelFragmentEmandateBinding(@NonNull LinearLayout rootView,
            @NonNull CustomEditText belbevelDigitalMandateAccountNumber,
            @NonNull CustomEditText belbevelEtAccountHolderName) {
        this.rootView = rootView;
        this.belbevelDigitalMandateAccountNumber = belbevelDigitalMandateAccountNumber;
        this.belbevelEtAccountHolderName = belbevelEtAccountHolderName;
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static BelbevelFragmentEmandateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BelbevelFragmentEmandateBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies LayoutParams here. The attach happens in the next
        // step, so inflate can return the root itself.
        View root = inflater.inflate(R.layout.belbevel_fragment_emandate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after any attach, so a missing field throws with the root already in parent.
        return bind(root);
    }

    @NonNull
    public static BelbevelFragmentEmandateBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.belbevel_digital_mandate_account_number;
            CustomEditText belbevelDigitalMandateAccountNumber = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
            if (belbevelDigitalMandateAccountNumber == null) {
                break missingId;
            }

            // Reached only when the account number field exists. If both fields are missing, id
            // still holds the account number ID and the message names that one.
            id = R.id.belbevel_et_account_holder_name;
            CustomEditText belbevelEtAccountHolderName = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
            if (belbevelEtAccountHolderName == null) {
                break missingId;
            }

            // The root cast comes after both lookups, so a missing field is reported before a
            // wrong root type.
            return new BelbevelFragmentEmandateBinding((LinearLayout) rootView,
                    belbevelDigitalMandateAccountNumber, belbevelEtAccountHolderName);
        }
        // id names whichever lookup broke out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
