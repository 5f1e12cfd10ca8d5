/*
 * Gives typed access to the single list in an inflated belbevel_fragment_customervault tree, built
 * by inflate or bind the same way as the other bindings: lookup first, root cast last, and a
 * NullPointerException naming the ID if the list is absent.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for belbevel_fragment_customervault, whose only required view with an ID is the list. The
 * root must be a LinearLayout, or bind throws a ClassCastException.
 */
public final class BelbevelFragmentCustomervaultBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView belbevelList;

    private BelbevelFragmentCustomervaultBinding(@NonNull LinearLayout rootView,
            @NonNull ListView belbevelList) {
        this.rootView = rootView;
        this.belbevelList = belbevelList;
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
    public static BelbevelFragmentCustomervaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BelbevelFragmentCustomervaultBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the call returns the inflated root. A true attachToParent
        // with a null parent throws on addView.
        View root = inflater.inflate(R.layout.belbevel_fragment_customervault, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BelbevelFragmentCustomervaultBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.belbevel_list;
            ListView belbevelList = (ListView) ViewBindings.findChildViewById(rootView, id);
            if (belbevelList == null) {
                break missingId;
            }

            // The cast happens only after the list is found, so a missing list is reported even
            // when the root is not a LinearLayout.
            return new BelbevelFragmentCustomervaultBinding((LinearLayout) rootView, belbevelList);
        }
        // With one lookup, id can only hold R.id.belbevel_list here, so the message always names
        // the list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
