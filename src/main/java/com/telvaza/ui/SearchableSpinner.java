/*
 * Replaces the spinner's own dropdown with a SearchableListDialog. init creates the dialog around
 * _items and registers the spinner as its own touch listener, and each finger-up copies the
 * current adapter's entries into _items before the dialog is shown. When hint text comes from XML,
 * setAdapter keeps the caller's adapter in _adapter but displays a one-row hint adapter instead,
 * and the selection getters report nothing until _isDirty is true. _isAdapterUpdate lets init
 * install that hint adapter without it being stored as the caller's adapter. The title and button
 * setters forward to the dialog.
 */
package com.telvaza.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import com.telvaza.AppLogger2;
import com.telvaza.R;

import java.util.ArrayList;
import java.util.List;

public class SearchableSpinner extends AppCompatSpinner implements View.OnTouchListener, SearchableListDialog.SearchableItem {

    /**
     * _items is the list passed to SearchableListDialog.newInstance in init, and it is refilled
     * from _adapter on each touch.
     */
    public Context _context;
    public List _items;
    public ArrayAdapter _adapter;
    public SearchableListDialog _searchableListDialog;
    /**
     * _isDirty decides between hint mode and showing the real adapter and selection; it starts
     * false.
     */
    public boolean _isDirty;
    public String _strHintText;
    /**
     * _isAdapterUpdate is a one-shot flag: it is set just before an internal setAdapter call, and
     * that call clears it and skips the hint logic.
     */
    public boolean _isAdapterUpdate;

    public SearchableSpinner(Context context) {
        super(context);

        try {
            this._context = context;

            init();
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * The hint is read before init runs, because init shows the hint adapter only when
     * _strHintText is already set. The other two constructors read no attributes and so never show
     * a hint.
     */
    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);

        try {
            this._context = context;

            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchableSpinner);

            int N = a.getIndexCount();
            for (int i = 0; i < N; ++i) {
                int attr = a.getIndex(i);

                // Only the hintText attribute is taken as the hint text.
                if (attr == R.styleable.SearchableSpinner_hintText) {
                    _strHintText = a.getString(attr);
                }
            }
            // Recycling hands the TypedArray back to the framework, so it must not be read after
            // this point.
            a.recycle();

            init();
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * The style attribute goes to the superclass, but no hint text is read from attrs here.
     */
    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        try {
            this._context = context;
            init();
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    public final void init() {
        try {
            _items = new ArrayList();
            // If newInstance returned null, setItem throws here; the exception is caught below and
            // the rest of init, including the touch listener, does not run.
            _searchableListDialog = SearchableListDialog.newInstance(_items);
            _searchableListDialog.setItem(this);
            setOnTouchListener(this);
            // Picks up whatever adapter the superclass already holds, which is null unless one was
            // set during construction.
            _adapter = (ArrayAdapter) this.getAdapter();

            // Example: with hintText "Choose", the spinner shows the single row "Choose" while
            // _adapter keeps the adapter it had.
            if (!TextUtils.isEmpty(_strHintText)) {
                String[] strings = new String[1];
                strings[0] = _strHintText;
                ArrayAdapter arrayAdapter = new ArrayAdapter(_context, android.R.layout.simple_list_item_1, strings);
                // The flag is set just before setAdapter, so the override below installs the hint
                // list without storing it in _adapter.
                _isAdapterUpdate = true;

                setAdapter(arrayAdapter);

            }
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    public void setTitle(String strTitle) {
        try {
            _searchableListDialog.setTitle(strTitle);
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    public void setPositiveButton(String strPositiveButtonText) {
        try {
            _searchableListDialog.setPositiveButtonText(strPositiveButtonText);
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }


    public void setPositiveButton(String strPositiveButtonText, DialogInterface.OnClickListener okButtonListener) {
        try {
            _searchableListDialog.setPositiveButton(strPositiveButtonText, okButtonListener);
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }


    /**
     * Follows ContextWrapper base contexts until it reaches an Activity. For example, a theme
     * wrapper around an Activity yields that Activity after one step, and a chain that ends
     * without one yields null.
     */
    public final Activity findActivity(Context context) {
        try {
            if (context == null) {
                return null;
            } else if (context instanceof Activity) {
                return (Activity) context;
            } else if (context instanceof ContextWrapper) {
                return findActivity(((ContextWrapper) context).getBaseContext());
            }

            return null;
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
            return null;
        }
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        try {
            // Caller adapters are stored in _adapter so onTouch can list their entries even while
            // only the hint is displayed. An adapter that is not an ArrayAdapter fails the cast,
            // and the failure is only logged.
            if (!_isAdapterUpdate) {
                _adapter = (ArrayAdapter) adapter;
                if (TextUtils.isEmpty(_strHintText) || _isDirty) {
                    super.setAdapter(adapter);
                } else {
                    // show only the hint until a selection has been made
                    super.setAdapter(new ArrayAdapter(_context, android.R.layout.simple_list_item_1, new String[]{_strHintText}));
                }
            } else {
                // This is the internal call from init: the one-shot flag is cleared and the given
                // adapter is shown unchanged.
                _isAdapterUpdate = false;
                super.setAdapter(adapter);
            }

        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    @Override
    public Object getSelectedItem() {
        try {
            // While the hint is shown and _isDirty is false, the selected row is the hint itself,
            // so null is returned instead.
            if (TextUtils.isEmpty(_strHintText) || _isDirty) {
                return super.getSelectedItem();
            } else
                return null;
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
            return null;
        }
    }

    @Override
    public int getSelectedItemPosition() {
        try {
            // -1 equals AdapterView.INVALID_POSITION, so the hint row counts as no selection.
            if (TextUtils.isEmpty(_strHintText) || _isDirty) {
                return super.getSelectedItemPosition();
            } else
                return -1;
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
            return -1;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // Only finger-up opens the dialog, and only once an adapter has been set. Returning
            // true for every event consumes the touch, so the spinner's own popup never opens.
            if (event.getAction() == MotionEvent.ACTION_UP && _adapter != null) {
                {
                    // The list is cleared and rebuilt from the adapter on each open, so it matches
                    // the adapter's entries at the moment of the touch.
                    _items.clear();

                    for (int i = 0; i < _adapter.getCount(); i++) {
                        _items.add(_adapter.getItem(i));
                    }

                    // If findActivity returns null, this call throws and the exception is logged
                    // without showing anything. "TAG" is the fragment manager tag for the dialog.
                    _searchableListDialog.show(findActivity(_context).getFragmentManager(), "TAG");
                }
            }
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
        return true;
    }

    public void setOnSearchTextChangedListener(SearchableListDialog.SearchTextListener dListener) {
        try {
            _searchableListDialog.setSearchTextChangedListener(dListener);
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }
}
