package com.telvaza;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for a dialog layout with two buttons and three text views. The view model is held
 * separately from the final view fields.
 */
public abstract class DialogBinding extends ViewDataBinding {

    /**
     * Stays null until setViewModel is called, so code reading it must allow for null.
     */
    public ViewModelBindings.ViewModel mViewModel;
    public final MaterialButton positiveButton;
    public final MaterialButton negativeButton;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final TextView messageText;
    public final TextView footerText;
    public DialogBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton positiveButton, MaterialButton negativeButton,
                            ConstraintLayout rootLayout, TextView titleText, TextView messageText, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.messageText = messageText;
        this.footerText = footerText;
    }

    /**
     * Subclasses are expected to store the view model and apply it to the bound views.
     */
    public abstract void setViewModel(ViewModelBindings.ViewModel viewModel);
}
