/*
 * Bottom-anchored dialog that fills the window over a transparent background and asks the user to
 * confirm a suggested email address. The constructor builds the view at once through setupContent,
 * binding a ClickHandler whose confirm action passes the message to the registered listener and
 * then dismisses. Listener and context are held only weakly, and dismiss clears both references
 * before closing.
 */
package com.telvaza;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class EmailSuggestionDialog extends Dialog {

    public DialogBinding binding;
    public WeakReference<Context> contextRef;
    public String message;
    public WeakReference<OnEmailSelectedListener> listenerRef;

    public EmailSuggestionDialog(Context context, String message) {
        super(context, R.style.Theme_AppCompat_Dialog);
        this.contextRef = new WeakReference<>(context);
        this.message = message;
        // An empty reference rather than null lets onConfirm call get() unguarded when setListener
        // was never called.
        this.listenerRef = new WeakReference<>(null);
        setupContent();
    }

    public void setupContent() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = DialogBinding.inflate(inflater, R.layout.email_suggested_dialog, null, false);
        setContentView(binding.getRoot());
        new StatusBarHelper(getWindow(), false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
        binding.setViewModel(new ClickHandler(getContext()));
        binding.footerText.setText("Confirm Your Email ID");
        binding.titleText.setText("Did you mean?");
        // With a null message, the layout's own text for that view stays.
        if (message != null) {
            binding.messageText.setText(message);
        }
    }

    /**
     * Only a weak reference is kept, so the caller must hold the listener elsewhere, or confirm
     * may find it collected and skip the callback.
     */
    public void setListener(OnEmailSelectedListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void dismiss() {
        if (listenerRef != null) {
            listenerRef.clear();
        }
        if (contextRef != null) {
            contextRef.clear();
        }
        super.dismiss();
    }

    public interface OnEmailSelectedListener {
        void onSelected(String selectedEmail);
    }

    public class ClickHandler {
        public Context context;

        public ClickHandler(Context context) {
            this.context = context;
        }

        public void onCancel() {
            dismiss();
        }

        public void onConfirm() {
            OnEmailSelectedListener listener = listenerRef.get();
            if (listener != null) {
                listener.onSelected(message);
            }
            dismiss();
        }
    }
}
