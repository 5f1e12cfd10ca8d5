package com.telvaza.model;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * A page on a wizard - provides its fragment and keeps the page contents, notifying
 * {@link ModelCallbacks} when they change.
 */
public abstract  class Page implements PageTreeNode {
    public static final String SIMPLE_DATA_KEY = "_";
    protected int spinnerValue;

    /**
     * The wizard model instance to which this page should notify when its data has changed.
     */
    protected ModelCallbacks mCallbacks;

    /**
     * The page content, where user inputs are stored.
     */
    protected Bundle mData = new Bundle();

    /**
     * The title of the page.
     */
    protected String mTitle;

    protected String mInfoText;

    /**
     * Flag indicating whether the page needs to be filled.
     */
    protected boolean mRequired = false;

    /**
     * Optional value indicating the parent's key, prefixed to this page's key.
     */
    protected String mParentKey;

    /**
     * mInfoText stays null with this constructor.
     */
    public Page(ModelCallbacks callbacks, String title) {
        mCallbacks = callbacks;
        mTitle = title;
    }


    public Page(ModelCallbacks callbacks, String title, String infoText) {
        mCallbacks = callbacks;
        mTitle = title;
        mInfoText = infoText;
    }



    public abstract Fragment createFragment();

    @Override
    public void flattenCurrentPageSequence(ArrayList<Page> dest) {
        dest.add(this);
    }

    public abstract void getReviewItems(ArrayList<ReviewItem> dest);

    /**
     * By default a page always counts as complete.
     */
    public boolean isCompleted() {
        return true;
    }

    @Override
    public Page findByKey(String key) {
        // getKey() is the receiver of equals, so a null key simply gives null. A null title with
        // no parent key throws NullPointerException here.
        return getKey().equals(key) ? this : null;
    }

    /**
     * Returns the page's data stored in a bundle, where user inputs are stored.
     *
     * @return bundle with user's input.
     */
    public Bundle getData() {
        return mData;
    }

    public String getInfoText() {
        return mInfoText;
    }

    /**
     * Returns the key used to save page's data.
     *
     * @return key used to save page's data
     */
    public String getKey() {
        // With parent key "Address" and title "City", this gives "Address:City". Without a parent
        // key it is just the title.
        return mParentKey != null ? mParentKey + ":" + mTitle : mTitle;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Returns if page is required.
     *
     * @return true if page is required, otherwise returns false.
     */
    public boolean isRequired() {
        return mRequired;
    }

    /**
     * Notify callback for data changes.
     */
    public void notifyDataChanged() {
        // mCallbacks must be non-null, or every data change throws NullPointerException.
        mCallbacks.onPageDataChanged(this);
    }

    /**
     * Reset the data with the given value, notifying callback.
     *
     * @param data bundle where page data is stored in.
     */
    public void resetData(Bundle data) {
        // Keeps the given bundle itself rather than a copy, so later edits to it change this
        // page's data.
        mData = data;
        notifyDataChanged();
    }

    /**
     * Sets the parent's key, used as a prefix of this page's key.
     *
     * @param parentKey the parent's key.
     */
    public void setParentKey(String parentKey) {
        mParentKey = parentKey;
    }

    /**
     * Sets whether the page is required.
     *
     * @param required true if the page needs to be filled.
     */
    public Page setRequired(boolean required) {
        // Returns this so calls can be chained after construction.
        mRequired = required;
        return this;
    }

    @Override
    public String toString() {
        return "Page{" +
                "mCallbacks=" + mCallbacks +
                ", mData=" + mData +
                ", mTitle='" + mTitle + '\'' +
                ", mRequired=" + mRequired +
                ", mParentKey='" + mParentKey + '\'' +
                '}';
    }


}
