package com.telvaza;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * A {@link TextWatcher} implementation that replaces emojis in the EditText.
 */
public final class EmojiEditTextWatcher implements TextWatcher {

    public final EditText editText;

    public boolean enabled;
    public final boolean allowLoadFallback;

    public int maxEmojiCount = Integer.MAX_VALUE;
    public int replaceStrategy = EmojiCompat.REPLACE_STRATEGY_DEFAULT;

    public EmojiCompat.InitCallback initCallback;

    public EmojiEditTextWatcher(final EditText editText, final boolean allowLoadFallback) {
        this.editText = editText;
        this.allowLoadFallback = allowLoadFallback;
        this.enabled = true;
    }

    /**
     * Reprocesses the whole text, but only once emoji data has loaded and the view is non-null and
     * attached to a window. Any other load state does nothing.
     */
    public static void updateEditText(EditText editText, int loadState) {
        if (loadState == EmojiCompat.LOAD_STATE_SUCCESS
                && editText != null && editText.isAttachedToWindow()) {
            final Editable editable = editText.getEditableText();
            // The selection is read before processing and restored after it, so replacing text
            // with emoji spans leaves the cursor where the user had it.
            final int selectionStart = Selection.getSelectionStart(editable);
            final int selectionEnd = Selection.getSelectionEnd(editable);
            EmojiCompat.get().process(editable);

            SelectionHelper.updateSelection(editable, selectionStart, selectionEnd);
        }
    }

    /**
     * Created once and reused, so repeated registrations while loading pass the same instance and
     * setEnabled can unregister it.
     */
    public final EmojiCompat.InitCallback getInitCallback() {
        if (initCallback == null) {
            initCallback = new EmojiInitCallback(editText);
        }
        return initCallback;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Skipped in the layout editor preview, where emoji data is not loaded.
        if (editText.isInEditMode()) {
            return;
        }

        final boolean shouldSkipProcessing = shouldSkipProcessing();

        if (shouldSkipProcessing) {
            return;
        }
        if (before > count) {
            // Deletion. Return early.
            return;
        }
        if (!(charSequence instanceof Spannable)) {
            // Transform can't be applied. Return early
            return;
        }
        final int loadState = EmojiCompat.get().getLoadState();
        switch (loadState) {
            case EmojiCompat.LOAD_STATE_SUCCESS:
                // Only the inserted range start..start+count is processed; text outside it keeps
                // whatever spans it already has.
                final Spannable spannable = (Spannable) charSequence;
                // This can make the change in the spannable or create a new one.
                EmojiCompat.get().process(spannable, start, start + count,
                        maxEmojiCount,
                        replaceStrategy);
                break;
            case EmojiCompat.LOAD_STATE_DEFAULT:
            case EmojiCompat.LOAD_STATE_LOADING:
                // if we are not yet initialized, register for updates
                EmojiCompat.get().registerInitCallback(getInitCallback());
                break;
            case EmojiCompat.LOAD_STATE_FAILED:
                // do nothing, we were not able to initialize emoji yet
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Checks if the text change should not be processed. Text change should not be processed
     * if EmojiEditTextWatcher is disabled or if we don't allow fallback and EmojiCompat is not
     * configured.
     */
    public final boolean shouldSkipProcessing() {
        return !enabled || (!allowLoadFallback && !EmojiCompat.isConfigured());
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        // Any pending init callback is unregistered on every toggle. Re-enabling then reprocesses
        // the whole text, because edits made while disabled were never processed.
        if (this.enabled != enabled) {
            // If there is a init callback registered, remove it
            if (initCallback != null) {
                EmojiCompat.get().unregisterInitCallback(initCallback);
            }
            this.enabled = enabled;
            if (this.enabled) {
                EmojiEditTextWatcher.updateEditText(this.editText,
                        EmojiCompat.get().getLoadState());
            }
        }
    }

    /**
     * Callback to update the display of the EditText.
     */
    public static class EmojiInitCallback extends EmojiCompat.InitCallback {

        /**
         * Held weakly so a callback kept by EmojiCompat does not keep the EditText alive. get()
         * may return null, which updateEditText ignores.
         */
        public final Reference<EditText> editTextRef;

        public EmojiInitCallback(EditText editText) {
            super();
            editTextRef = new WeakReference<>(editText);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            EmojiEditTextWatcher.updateEditText(editTextRef.get(),
                    EmojiCompat.LOAD_STATE_SUCCESS);
        }
    }
}
