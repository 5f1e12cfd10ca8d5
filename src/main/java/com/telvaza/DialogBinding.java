/*
 * Holds the views of a two-button dialog layout. inflate inflates whichever layout id it is given,
 * finds six views by id and passes them to the constructor, which stores them in final fields.
 * setViewModel must be called after that, because it is the only place in this class that sets
 * click listeners; until it runs, the buttons do nothing. Clicks then go to the handler's
 * onConfirm and onCancel.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public class DialogBinding implements ViewBinding {

    /**
     * Public and not final. The button listeners use the handler passed to setViewModel, not this
     * field, so assigning the field directly does not change what a click does.
     */
    public EmailSuggestionDialog.ClickHandler mViewModel;
    public final View root;
    public final MaterialButton positiveButton;
    public final MaterialButton negativeButton;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final TextView messageText;
    public final TextView footerText;
    /**
     * The binding component and the local field count are accepted but never stored or read.
     */
    public DialogBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton positiveButton, MaterialButton negativeButton,
                            ConstraintLayout rootLayout, TextView titleText, TextView messageText, TextView footerText) {
        this.root = _root;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.messageText = messageText;
        this.footerText = footerText;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** Inflates the dialog layout and looks its views up by id. */
    public static DialogBinding inflate(LayoutInflater inflater, int layout, ViewGroup parent, boolean attachToParent) {
        View v = inflater.inflate(layout, parent, attachToParent);
        // findViewById returns null for an id that is not in the layout, and nothing here checks
        // for that. A missing button only surfaces as an exception when setViewModel sets its
        // listener.
        return new DialogBinding(null, v, 0, v.findViewById(R.id.positive_button), v.findViewById(R.id.negative_button),
                v.findViewById(R.id.root_layout), v.findViewById(R.id.title_text), v.findViewById(R.id.message_text), v.findViewById(R.id.footer_text));
    }

    /**
     * Stores the view model and joins the buttons to it, as the layout's data binding did.
     */
    public void setViewModel(EmailSuggestionDialog.ClickHandler viewModel) {
        mViewModel = viewModel;
        // Each lambda captures the viewModel parameter. Calling setViewModel again replaces both
        // listeners with ones that point at the new handler.
        positiveButton.setOnClickListener(v -> viewModel.onConfirm());
        negativeButton.setOnClickListener(v -> viewModel.onCancel());
    }
}
