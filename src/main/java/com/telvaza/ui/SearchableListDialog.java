/*
 * Hosts a list picker in an AlertDialog built by a DialogFragment. newInstance stores the caller's
 * list under the "items" argument, and the setters record the title, the button text, the button
 * listener and the owning item before the dialog is shown. onCreateDialog reads those fields once
 * to build the dialog. Search box text reaches onQueryTextChange, which runs the list adapter's
 * filter, and the owning item is kept across recreation under the "item" state key. The dialog
 * dismisses itself on pause, and most methods catch their own exceptions and log them through
 * AppLogger2 rather than passing them on.
 */
package com.telvaza.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;

import com.telvaza.AppLogger2;
import com.telvaza.R;

import java.io.Serializable;
import java.util.List;

public class SearchableListDialog extends DialogFragment implements
        SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    /**
     * These fields are read only when onCreateDialog builds the dialog, so a setter called after
     * the dialog has been created does not change it.
     */
    public String positiveButtonText;
    public SearchView searchView;
    public ListView listView;
    public DialogInterface.OnClickListener positiveButtonListener;
    public SearchableItem item;
    public String title;

    /**
     * The list must be Serializable for the cast; otherwise the exception is logged and null is
     * returned, so a caller can receive no fragment at all.
     */
    public static SearchableListDialog newInstance(List items) {
        try {
            SearchableListDialog multiSelectExpandableFragment = new SearchableListDialog();
            Bundle args = new Bundle();
            args.putSerializable("items", (Serializable) items);
            multiSelectExpandableFragment.setArguments(args);
            return multiSelectExpandableFragment;
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
        return null;
    }

    public final void initViews(View v) {

    }

    public void setSearchTextChangedListener(SearchTextListener dListener) {

    }

    public void setItem(SearchableItem item) {
        try {
            this.item = item;
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    public void setPositiveButtonText(String positiveButtonText) {
        try {
            this.positiveButtonText = positiveButtonText;
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * Sets the text and the listener together, while the one-argument setter changes only the text
     * and keeps any listener set earlier.
     */
    public void setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener onClickListener) {
        try {
            this.positiveButtonText = positiveButtonText;
            positiveButtonListener = onClickListener;
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    public void setTitle(String strTitle) {
        try {
            title = strTitle;
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    @Override
    public boolean onClose() {
        // Returning false lets the SearchView run its default close behaviour.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            LayoutInflater inflater = LayoutInflater.from(getActivity());

            // A recreated fragment is a new instance with no item set, so the owner is read back
            // from the state written in onSaveInstanceState.
            if (savedInstanceState != null) {
                item = (SearchableItem) savedInstanceState.getSerializable("item");
            }

            // Inflated with a null parent because the view is handed to the builder rather than
            // attached to a container here.
            View v = inflater.inflate(R.layout.searchable_list_dialog, null);

            initViews(v);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setView(v);

            // A null text falls back to "CLOSE". A null listener still gives a button that only
            // closes the dialog.
            final String positiveText = (positiveButtonText == null) ? "CLOSE" : positiveButtonText;
            builder.setPositiveButton(positiveText, positiveButtonListener);

            final String dialogTitle = (title == null) ? "Select Item" : title;
            builder.setTitle(dialogTitle);

            final Dialog dialog = builder.create();

            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            return dialog;
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // In a DialogFragment, onCreateDialog runs before onCreateView, so getDialog() already
            // returns the dialog built above and the keyboard mode is applied to its window again.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            return super.onCreateView(inflater, container, savedInstanceState);
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
        return null;
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // Because the dialog is dismissed on every pause, it never survives the host going to
            // the background and must be shown again by its owner.
            dismiss();
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        try {
            // An empty query passes null to the filter, which makes an ArrayAdapter show its full
            // list again; any other text narrows the list to matching entries.
            if (TextUtils.isEmpty(newText)) {
                ((ArrayAdapter) listView.getAdapter()).getFilter().filter(null);
            } else {
                ((ArrayAdapter) listView.getAdapter()).getFilter().filter(newText);
            }
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        try {
            // Submitting only drops focus from the search view, because the list was already
            // filtered as the text changed.
            searchView.clearFocus();
            return true;
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            // Written before the super call, under the same "item" key that onCreateDialog reads
            // back.
            outState.putSerializable("item", item);

            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }

    }

    public interface SearchTextListener {

    }

    /**
     * The owning item is stored in saved instance state, so it has to be Serializable.
     */
    public interface SearchableItem<T> extends Serializable {

    }
}
