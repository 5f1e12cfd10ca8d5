package com.telvaza;

import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class EmojiEditTextHelper {
    public final EmojiEditTextHelperBase helper;
    public int maxEmojiCount = Integer.MAX_VALUE;
    public int emojiReplaceStrategy = 0;

    /**
     * Helper class that aids with enabling emoji processing for
     * {@link EditText}.
     *
     * @param editText           The underlying {@link EditText}.
     * @param enabled            initial value for enabling the emoji processing.
     * @see #setEnabled(boolean)
     */
    public EmojiEditTextHelper(@NonNull EditText editText, boolean enabled) {
        // Rejects a null editText before any helper state is created.
        Checks.checkNotNull(editText, "editText cannot be null");
        // All public methods delegate to this helper. setEnabled and isEnabled act through its
        // text watcher.
        helper = new EmojiEditTextHelperImpl(editText, enabled);
    }

    /**
     * @param enabled new value for enabling the HelperInternal
     * @see #isEnabled()
     * @see #onCreateInputConnection(InputConnection, EditorInfo)
     */
    public void setEnabled(boolean enabled) {
        helper.setEnabled(enabled);
    }

    /**
     * Wraps the key listener with {@link EmojiKeyListenerWrapper} unless it is
     * already wrapped, {@code null} or a {@link NumberKeyListener}.
     *
     * @param keyListener underlying key listener from {@link EditText}
     * @return wrapped key listener
     */
    public KeyListener getKeyListener(KeyListener keyListener) {
        return helper.getKeyListener(keyListener);
    }

    /**
     * @return {@code true} when the emoji processing was enabled for this
     * {@link EditText}
     */
    public boolean isEnabled() {
        return helper.isEnabled();
    }

    /**
     * Should be called from
     * {@link EditText#onCreateInputConnection(EditorInfo)}.
     *
     * @param inputConnection The input connection returned by the super class
     *                        calls.
     * @param outAttrs        The out attributes that are populated by the call to
     *                        the super EditText constructor.
     * @return An {@link EmojiInputConnectionWrapper} if the InputConnection passed into the
     * method is non-{@code null}, otherwise {@code null}.
     */
    public InputConnection onCreateInputConnection(InputConnection inputConnection,
            EditorInfo outAttrs) {
        // With a null connection it returns null at once, so the helper never receives null, as
        // its NonNull parameter requires.
        if (inputConnection == null) {
            return null;
        }
        return helper.onCreateInputConnection(inputConnection, outAttrs);
    }

    /**
     * The constructor registers a text watcher and replaces the editable factory on the given
     * EditText. Creating two helpers for one EditText therefore adds two watchers.
     */
    public static class EmojiEditTextHelperImpl extends EmojiEditTextHelperBase {
        public final EditText editText;
        public final EmojiEditTextWatcher textWatcher;

        public EmojiEditTextHelperImpl(@NonNull EditText editText, boolean enabled) {
            this.editText = editText;
            textWatcher = new EmojiEditTextWatcher(editText, enabled);
            textWatcher.setEnabled(enabled);
            this.editText.addTextChangedListener(textWatcher);
            // Sets a shared factory instance, so every EditText using this helper gets the same
            // factory object.
            this.editText.setEditableFactory(EmojiEditableFactoryHolder.getInstance());
        }

        @Override
        public void setEnabled(boolean enabled) {
            textWatcher.setEnabled(enabled);
        }

        @Override
        public boolean isEnabled() {
            return textWatcher.getEnabled();
        }

        @NonNull
        @Override
        public InputConnection onCreateInputConnection(@NonNull InputConnection inputConnection,
                @NonNull EditorInfo outAttrs) {
            if (inputConnection instanceof EmojiInputConnectionWrapper) {
                // do not add the Wrapper multiple times
                return inputConnection;
            }
            return new EmojiInputConnectionWrapper(editText, inputConnection, outAttrs);
        }

        @Nullable
        @Override
        public KeyListener getKeyListener(@Nullable KeyListener keyListener) {
            // The checks run in this order: an existing wrapper, then null, then
            // NumberKeyListener. Every other listener is wrapped exactly once.
            if (keyListener instanceof EmojiKeyListenerWrapper) {
                // do not add the Wrapper multiple times
                return keyListener;
            } else if (keyListener == null) {
                return null;
            } else if (keyListener instanceof NumberKeyListener) {
                // number key listeners are left unwrapped
                return keyListener;
            } else {
                return new EmojiKeyListenerWrapper(keyListener);
            }
        }

    }

    /**
     * The contract behind the public helper. Implementations may return null from both factory
     * methods.
     */
    public abstract static class EmojiEditTextHelperBase {
        public abstract void setEnabled(boolean enabled);

        public abstract boolean isEnabled();

        @Nullable
        public abstract InputConnection onCreateInputConnection(@NonNull InputConnection inputConnection,
                @NonNull EditorInfo outAttrs);

        @Nullable
        public abstract KeyListener getKeyListener(@Nullable KeyListener keyListener);
    }
}
