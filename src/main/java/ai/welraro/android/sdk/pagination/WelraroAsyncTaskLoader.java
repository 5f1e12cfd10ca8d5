/*
 * Abstract loader that pages through results in fixed-size chunks. Subclasses supply the first
 * index and fetch one page; the loader tracks the next start index, whether more pages exist and
 * whether a load is running. init resets paging, onStartLoading triggers only the first page, and
 * later pages load only when a load is forced again.
 */
package ai.welraro.android.sdk.pagination;

import ai.welraro.android.sdk.internal.AnalyticUtils;

import android.content.Context;

import androidx.annotation.Keep;

import androidx.loader.content.AsyncTaskLoader;

import java.util.List;

@Keep
public abstract class WelraroAsyncTaskLoader<DataModel> extends AsyncTaskLoader<List<DataModel>> {
    private boolean hasMoreItems;
    private int startIndex;
    private boolean isLoading;
    /**
     * Page size; a full page of this many items means another page may exist.
     */
    private static final int MAX_RESULTS = 15;

    public WelraroAsyncTaskLoader(Context context) {
        super(context);
        init();
    }

    public void init() {
        this.startIndex = getInitialStartIndex();
        this.hasMoreItems = true;
        // Resets paging and starts the first load if the loader has already been started.
        if (isStarted()) {
            this.onForceLoad();
        }
    }

    @Override
    protected void onStartLoading() {
        // The first load waits for the start, so that its result is delivered and not dropped.
        if (startIndex == getInitialStartIndex() && hasMoreItems && !isLoading) {
            forceLoad();
        }
    }

    public abstract int getInitialStartIndex();

    public int getMaxResults(){
        return MAX_RESULTS;
    }

    @Override
    public List<DataModel> loadInBackground() {
        // Once paging is exhausted, loads return null without calling fetchResult.
        if (!hasMoreItems) {
            return null;
        }
        try {
            List<DataModel> itemList;
            this.isLoading=true;
            itemList = fetchResult(startIndex, getMaxResults());
            // Example starting at 0: a full page of 15 moves the start to 15; a later page of 7
            // marks paging done and leaves the start at 15.
            if (itemList == null) {
                hasMoreItems = false;
                return null;
            } else if (itemList.size() < getMaxResults()) {
                hasMoreItems = false;
            } else {
                startIndex += getMaxResults();
            }
            return itemList;
        } catch (RuntimeException e) {
            AnalyticUtils.logException(e);
        }
        return null;
    }

    public boolean isHasMoreItems() {
        return hasMoreItems;
    }

    public abstract List<DataModel> fetchResult(int startIndex, int maxResults);

    @Override
    public void deliverResult(List<DataModel> data) {
        isLoading = false;
        // Results arriving after a reset or a stop are dropped, though isLoading is cleared first
        // either way.
        if (isReset()||!isStarted()) {
            return;
        }
        super.deliverResult(data);
    }

    @Override
    public void onCanceled(List<DataModel> data) {
        isLoading = false;
        super.onCanceled(data);
    }

    public boolean isLoading() {
        return isLoading;
    }

}
