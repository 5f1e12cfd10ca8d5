/*
 * Search screen started for a result: it reads its configuration from the launching intent, builds
 * a plain or editable adapter and a SearchPresenter, and reacts to presenter callbacks by showing
 * progress, results or messages. Default results come from the intent and later from a broadcast
 * that points to an entry in SearchDataCache, received only while the activity is resumed. Tapping
 * a result either finishes with that result, opens a carousel or detail screen whose OK result is
 * relayed back, or finishes with free text the user typed.
 */
package ai.welraro.android.sdk.search;

import ai.welraro.android.sdk.AnalyticsManager;
import ai.welraro.android.sdk.R;
import ai.welraro.android.sdk.data.api.QueryResults;
import ai.welraro.android.sdk.data.local.models.Business;
import ai.welraro.android.sdk.details.CarouselDetailActivity;
import ai.welraro.android.sdk.details.RestaurantDetailActivity;
import ai.welraro.android.sdk.internal.UIUtils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telvaza.BroadcastManager;
import com.telvaza.EditableSearchAdapter;
import com.telvaza.KeyboardUtils;
import com.telvaza.SearchAdapter;
import com.telvaza.SearchDataCache;
import com.telvaza.SearchPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchActivity extends BaseSearchActivity implements SearchPresenter.Callback {

    public static final String INTENT_EXTRA_KEY_QUERY_HINT = "intent_extra_key_query_hint";
    public static final String INTENT_EXTRA_KEY_BUSINESS = "intent_extra_key_business";
    public static final String INTENT_EXTRA_KEY_URL = "intent_extra_key_url";
    public static final String INTENT_EXTRA_QUERY_KEY = "intent_extra_query_key";
    public static final String OTHER_SEARCH_VALUE = "other_search_value";
    public static final String CHILD_POSITION = "child_position";
    public static final String FORM_NAME = "form_name";
    /**
     * Key for the list of default results passed in the launching intent.
     */
    private static final String DEFAULT_DATA = "default_data";
    public SearchPresenter searchPresenter;
    public Business business;
    public boolean isSearchEditable;
    /**
     * otherSearchKey and otherSearchValue describe another field's selection; a result whose title
     * equals otherSearchValue is refused with a message naming otherSearchKey.
     */
    public String otherSearchKey;
    public String otherSearchValue;
    /**
     * queryKey and childPosition are echoed back unchanged in the result intents built by
     * finishWithResult and finishWithFreeForm.
     */
    public String queryKey;
    public int childPosition;
    public String formName;
    /**
     * Latest default results, set from the intent or from the broadcast cache, and shown again by
     * showDefaultResults.
     */
    public ArrayList<QueryResults> queryResults;

    /**
     * Registered only between onResume and onPause, so broadcasts sent while paused are not
     * received.
     */
    public BroadcastReceiver searchDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast's URL extra is used as the key into SearchDataCache.
            String key = intent.getStringExtra(INTENT_EXTRA_KEY_URL);
            queryResults = (ArrayList<QueryResults>) SearchDataCache.getCache()
                    .get(key);
            hideEmptyViews();
            // Results are shown only while the field is empty and the cache holds a non-empty
            // list. If the user has typed, arrived results are kept without being shown.
            if ((queryResults == null) || (queryResults.isEmpty())) {
                Toast.makeText(context, getString(R.string.fetch_suggestions_failure), Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(searchEditText.getText())) {
                showDefaultResults();
            }
        }
    };

    /**
     * Packs every argument into extras; the editable flag and the other search key use literal
     * keys that onPostCreate reads back with the same strings.
     */
    public static void startSearchForResult(AppCompatActivity activity, String url, String queryKey, int requestCode,
                                            ArrayList<QueryResults> data, int childPosition, String otherSearchValue, String otherSearchKey, String hint, boolean isSearchEditable, Business business, String formName) {
        Intent searchIntent = new Intent(activity, SearchActivity.class);
        searchIntent.putExtra(INTENT_EXTRA_KEY_URL, url);
        searchIntent.putExtra(INTENT_EXTRA_KEY_QUERY_HINT, hint);
        searchIntent.putExtra(INTENT_EXTRA_QUERY_KEY, queryKey);
        searchIntent.putExtra(CHILD_POSITION, childPosition);
        searchIntent.putExtra(OTHER_SEARCH_VALUE, otherSearchValue);
        searchIntent.putExtra("is_search_editable", isSearchEditable);
        searchIntent.putExtra("other_search_key", otherSearchKey);
        searchIntent.putExtra(INTENT_EXTRA_KEY_BUSINESS, business);
        searchIntent.putExtra(FORM_NAME, formName);
        searchIntent.putParcelableArrayListExtra(DEFAULT_DATA, data);
        activity.startActivityForResult(searchIntent, requestCode);

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Intent intent = getIntent();

        // Reads the extras written by startSearchForResult; a missing child position defaults to 0
        // and a missing editable flag to false.
        business = intent.getParcelableExtra(INTENT_EXTRA_KEY_BUSINESS);
        isSearchEditable = intent.getBooleanExtra("is_search_editable", false);
        String url = intent.getStringExtra(INTENT_EXTRA_KEY_URL);
        otherSearchKey = intent.getStringExtra("other_search_key");
        otherSearchValue = intent.getStringExtra(OTHER_SEARCH_VALUE);
        queryKey = intent.getStringExtra(INTENT_EXTRA_QUERY_KEY);
        childPosition = intent.getIntExtra(CHILD_POSITION, 0);
        formName = intent.getStringExtra(FORM_NAME);
        // The editable adapter adds a free-form option, which several callbacks show or hide after
        // checking the adapter type.
        if (!isSearchEditable) {
            setAdapter(new SearchAdapter());
        } else {
            setAdapter(new EditableSearchAdapter());
        }
        // The presenter is given this activity as its Callback; default results are loaded right
        // after it is created.
        this.searchPresenter = new SearchPresenter(this, url);
        ArrayList<QueryResults> defaultResults = intent.getParcelableArrayListExtra(DEFAULT_DATA);
        searchPresenter.loadDefaultResults(defaultResults);
    }

    @Override
    public void onQueryCleared() {
        // Only the editable search reacts to a cleared query: it empties the list but keeps the
        // free-form option and header visible.
        if (isSearchEditable && !isFinishing()) {
            adapter.setResults(null);
            ((EditableSearchAdapter) adapter).showFreeFormOption();
            resultsView.setVisibility(View.VISIBLE);
            resultsHeaderView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void clearQuery() {
        if (!TextUtils.isEmpty(searchEditText.getText())) {
            searchEditText.setText(null);
        }
    }

    @Override
    public void onQueryChanged(CharSequence s) {
        hideEmptyViews();
        adapter.setQuery(s);
        searchPresenter.search(s);
    }

    @Override
    public void showResults(ArrayList<QueryResults> newSuggestions) {
        // Nothing is updated once the activity is finishing; hiding the progress and header views
        // first lets the result list replace the spinner.
        if(!isFinishing()) {
            hideResultViews();
            adapter.setResults(newSuggestions);
            resultsView.setVisibility(View.VISIBLE);
            if(adapter instanceof EditableSearchAdapter){
                ((EditableSearchAdapter)adapter).showFreeFormOption();
            }
        }
    }

    @Override
    public void onDefaultResultsLoaded(ArrayList<QueryResults> results) {
        // Stored even when empty; a non-empty list is shown at once, while an empty one opens the
        // keyboard after a 300 ms delay.
        queryResults = results;
        if (!results.isEmpty()) {
            hideEmptyViews();
            resultsView.setVisibility(View.VISIBLE);
            adapter.setResults(queryResults);
        }
        this.searchEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(results.isEmpty()){
                    UIUtils.showKeyboard(SearchActivity.this.searchEditText);
                }
            }
        }, 300);
    }

    public void hideEmptyViews() {
        emptyView.setVisibility(View.GONE);
        emptyTextView.setVisibility(View.GONE);
    }


    @Override
    public void onPause() {
        super.onPause();
        BroadcastManager.getInstance(this)
                .unregisterReceiver(searchDataReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        BroadcastManager.getInstance(this)
                .registerReceiver(searchDataReceiver, new IntentFilter("intent_filter_search_data_available"));
    }

    @Override
    public void onSearchFailed() {
        showMessage(getString(R.string.please_try_again));
    }

    @Override
    public void onNoResults() {
        showMessage(getString(R.string.welraro_search_no_result));
    }

    /**
     * An editable search shows an empty result list instead of a toast, which leaves the free-form
     * option visible; a plain search shows the message as a toast.
     */
    public final void showMessage(String message) {
        if(!isFinishing()) {
            hideResultViews();
            if (isSearchEditable) {
                showResults(null);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void hideResultViews() {
        progressView.setVisibility(View.GONE);
        resultsHeaderView.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
        resultsView.setVisibility(View.GONE);
    }

    @Override
    public void hideSearchDrawable() {
        this.searchEditText.hideDrawable();
        if (this.adapter instanceof EditableSearchAdapter) {
            ((EditableSearchAdapter) this.adapter).hideFreeFormOption();
        }
    }

    @Override
    public void showSearchDrawable() {
        this.searchEditText.showDrawable();
        if (this.adapter instanceof EditableSearchAdapter) {
            ((EditableSearchAdapter) this.adapter).showFreeFormOption();
        }
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("intent_extra_should_inflate_form", true);
        setResult(RESULT_CANCELED, data);
        finishSearch();
    }

    @Override
    public void onResultClicked(QueryResults queryResult) {
        // A result whose title contains the ask-assistant string finishes with the trimmed typed
        // text as a free-form answer.
        if (queryResult.getTitle().contains(getString(R.string.ask_assistant))) {
            finishWithFreeForm(searchEditText.getText().toString().trim());
        } else {
            // A result equal to the other field's value is refused with a toast, and the activity
            // stays open.
            if (!TextUtils.isEmpty(otherSearchValue) && otherSearchValue.equals(queryResult.getTitle())) {
                Toast.makeText(this, getResources().getString(R.string.search_duplicate_message, queryHint, otherSearchKey), Toast.LENGTH_SHORT).show();
            } else {
                String type = queryResult.getType();
                // Results with no type, or with type DEFAULT or FORM_AUTO_SENT, finish with the
                // result; CAROUSEL_URL may open a detail screen and leaves this one open; any
                // other type does nothing beyond analytics.
                if (TextUtils.isEmpty(type)) {
                    finishWithResult(queryResult);
                } else {
                    switch (type) {
                        case "DEFAULT":
                        case "FORM_AUTO_SENT":
                            finishWithResult(queryResult);
                            break;
                        case "CAROUSEL_URL":
                            // The carousel info's uri picks the screen: CAROUSEL_URL_DETAIL opens
                            // the carousel detail, and CAROUSEL_DETAIL opens the restaurant detail
                            // only when a URL is present; other values open nothing.
                            String carouselUrl = queryResult.getCarouselInfo().getUrl();
                            String displayType = queryResult.getCarouselInfo().getUri();
                            int categoryId = Integer.valueOf(queryResult.getCarouselInfo().getId());

                            switch (displayType) {
                                case "CAROUSEL_URL_DETAIL":
                                    CarouselDetailActivity.start(this, carouselUrl, business);
                                    break;
                                case "CAROUSEL_DETAIL":
                                    if (!TextUtils.isEmpty(carouselUrl)) {
                                        RestaurantDetailActivity.startWithUrl(this, 1, carouselUrl, categoryId, business.getId());
                                    }
                                    break;
                            }
                            break;
                    }
                }
            }
        }
        // Analytics are sent for every tap, including refused duplicates; the action is
        // Default_Option when the field is empty and Search_Result otherwise.
        String action = searchEditText.getText().toString().trim().isEmpty() ? "Default_Option" : "Search_Result";
        sendSearchResultAnalytics(action, queryResult.getMetadata(), queryResult.getCaption());
    }

    @Override
    public void showDefaultResults() {
        showResults(queryResults);
    }

    /**
     * Returns the chosen result with the field key and child position, then closes the keyboard
     * and finishes.
     */
    public void finishWithResult(QueryResults results) {
        Intent data = new Intent();
        data.putExtra("intent_extra_query_result", results);
        data.putExtra(INTENT_EXTRA_QUERY_KEY, queryKey);
        data.putExtra(CHILD_POSITION, childPosition);
        setResult(Activity.RESULT_OK, data);
        finishSearch();
    }

    public void finishWithFreeForm(CharSequence freeFormMesage) {
        Intent data = new Intent();
        // Free text is wrapped in a QueryResults, so the caller reads it from the same extra as a
        // picked result.
        QueryResults freeFormResult = new QueryResults(freeFormMesage.toString());
        data.putExtra("intent_extra_query_result", freeFormResult);
        data.putExtra(INTENT_EXTRA_QUERY_KEY, queryKey);
        data.putExtra(CHILD_POSITION, childPosition);
        setResult(Activity.RESULT_OK, data);
        sendSearchResultAnalytics("Free_Form", freeFormResult.getMetadata(), freeFormResult.getCaption());
        finishSearch();
    }

    public void sendSearchResultAnalytics(String key, String metadata, String caption) {
        // Each event records the form, the field key, the result type and the result's metadata
        // and caption; null values are stored as they are.
        Map<String, Object> searchResultData = new HashMap<>();
        searchResultData.put("Form_Name", formName);
        searchResultData.put("Field_Name", queryKey);
        searchResultData.put("Search_Result_Type", key);
        searchResultData.put("Metadata", metadata);
        searchResultData.put("Caption", caption);
        AnalyticsManager.sendEvent("Form_Search_Result_Tapped", searchResultData);
    }

    public final void finishSearch() {
        // The keyboard is hidden before finishing on every exit that goes through this method.
        KeyboardUtils.hideKeyboard(searchEditText);
        this.finish();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results from the screens started here are relayed; anything else leaves the
        // search open.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request code 1 is forwarded as it is, while 114 also gets the request code added under
        // request_code; both then finish this screen, and other codes are ignored.
        switch (requestCode) {
            case 1:
                setResult(Activity.RESULT_OK, data);
                this.finish();
                break;
            case 114:
                data.putExtra("request_code", requestCode);
                setResult(Activity.RESULT_OK, data);
                this.finish();
                break;
        }
    }
}
