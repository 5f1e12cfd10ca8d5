/*
 * Restaurant detail screen that reuses the parent's menu pager and order box, built from either a
 * carousel payload or a URL and restaurant id. onCreate creates a RestaurantPresenter and asks it
 * to load the details. The presenter then drives the screen through the View callbacks implemented
 * here: title, description, progress, order input, and a menu shown as an image pager or in a
 * WebView. A typed order, or a value a child screen returns under request code 9999, is joined
 * with the first actionable's message and handed back with RESULT_OK.
 */
package ai.welraro.android.sdk.details;

import ai.welraro.android.sdk.R;
import ai.welraro.android.sdk.data.api.hsl.Actionable;
import ai.welraro.android.sdk.data.api.hsl.BasePayload;
import ai.welraro.android.sdk.data.api.hsl.CarouselPayload;
import ai.welraro.android.sdk.internal.PrefUtils;
import ai.welraro.android.sdk.internal.StringUtils;
import ai.welraro.android.sdk.widget.WelraroTextView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.telvaza.ImagePagerAdapter;
import com.telvaza.PageReadyRunnable;
import androidx.core.content.ContextCompat;
import com.telvaza.RestaurantPresenter;
import com.telvaza.RestaurantPresenterImpl;
import com.telvaza.StringUtils2;

import java.util.List;

public class RestaurantDetailActivity extends FullScreenMenuActivity implements RestaurantPresenter.View {

    public WelraroTextView titleText;
    public WelraroTextView subtitleText;
    public ProgressBar progressBar;
    public WebView menuWebView;
    public WelraroTextView descriptionText;
    public LinearLayout orderTextParent;

    /**
     * Holds a draft handed back by a cancelled child screen until onResume, because
     * onActivityResult runs before the activity resumes.
     */
    public String pendingOrderText;

    public RestaurantPresenter presenter;
    public CarouselPayload carouselPayload;

    /**
     * The payload is read back in onCreate as a CarouselPayload.
     */
    public static void startWithPayload(Activity activity, int requestCode, BasePayload basePayload, int businessId) {
        Intent intent = new Intent(activity, RestaurantDetailActivity.class);
        intent.putExtra("intent_extra_key_payload", basePayload);
        intent.putExtra("intent_extra_key_business_id", businessId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * No payload is put here, so onCreate reads carouselPayload as null and passes the URL and
     * restaurant id to loadDetails.
     */
    public static void startWithUrl(Activity activity, int requestCode, String url, int restaurantId, int businessId) {
        Intent intent = new Intent(activity, RestaurantDetailActivity.class);
        intent.putExtra("intent_extra_key_url", url);
        intent.putExtra("intent_extra_restaurant_id", restaurantId);
        intent.putExtra("intent_extra_key_business_id", businessId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void showDescription(String description) {
        if (StringUtils2.isNotEmpty(description)) {
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText(StringUtils.fromHtml(description));
        }
    }

    /**
     * Expects carouselPayload to hold at least one actionable. If that actionable has no payload
     * or no message, nothing is returned and the screen stays open. Otherwise the joined text, the
     * payload link as a note and the menuFrom tag go back with RESULT_OK.
     */
    public final void sendOrderAndFinish(String imageUrl, String menuFrom) {
        Actionable actionable = carouselPayload.getActionables().get(0);
        BasePayload basePayload = actionable.getPayload();

        if (basePayload != null && basePayload.getGogoMessage() != null) {
            String orderText = StringUtils.concateWithOneSpace(imageUrl, basePayload.getGogoMessage());
            Intent intent = new Intent();
            intent.putExtra("intent_extra_key_restaurant_order", orderText);
            intent.putExtra("intent_extra_key_restaurant_order_note", basePayload.getLink());
            intent.putExtra("intent_extra_menu_from", menuFrom);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void showCarousel(){
        super.showCarousel();
    }

    @Override
    public void showTitle(String title, String subtitle) {
        titleText.setText(title);
        if (StringUtils2.isNotEmpty(subtitle)) {
            subtitleText.setVisibility(View.VISIBLE);
            subtitleText.setText(subtitle);
        }
    }

    @Override
    public void showOrderInput() {
        orderTextParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // INVISIBLE keeps the progress bar's space in the layout.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 9999 is handled. On OK the returned value is sent as the order at
        // once; on cancel the returned draft is kept for onResume.
        if (data != null) {
            if (resultCode == RESULT_OK) {
                if (requestCode == 9999) {
                    String imageUrl = data.getStringExtra("intent_extra_key_restaurant_order");
                    sendOrderAndFinish(imageUrl, "menu_from_carousel_photos");
                }
            } else if (resultCode == RESULT_CANCELED) {
                if (requestCode == 9999) {
                    pendingOrderText = data.getStringExtra("intent_extra_key_restaurant_order");
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate inflates the parent's layout and binds its views, and setContentView then
        // replaces that layout. The fields this class and its parent use are therefore looked up
        // again below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welraro_activity_restaurant_detail);
        Intent intent = getIntent();

        // This local value shadows the inherited field, which super.onCreate has already set from
        // the same extra.
        int businessId = intent.getIntExtra("intent_extra_key_business_id", -1);

        presenter = new RestaurantPresenterImpl(this, PrefUtils.getUserId(this), businessId);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleText = (WelraroTextView) findViewById(R.id.toolbar_title);
        subtitleText = (WelraroTextView) findViewById(R.id.toolbar_subtitle);
        descriptionText = (WelraroTextView) findViewById(R.id.restaurant_description);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        viewPager = (ViewPager) findViewById(R.id.multi_image_view_pager);
        viewPager.setTag("Carousel");
        menuWebView = (WebView) findViewById(R.id.menu_webview);
        carouselLayout = (RelativeLayout) findViewById(R.id.layout_manual_carousel);
        orderTextParent = (LinearLayout) findViewById(R.id.order_text_parent);
        pageIndicator = (TextView) findViewById(R.id.pager_current_index);
        sendButton = (ImageView) findViewById(R.id.restaurant_order_send);
        sendButton.setColorFilter(ContextCompat.getColor(this, R.color.welraro_color_primary));
        orderText = (EditText) findViewById(R.id.restaurant_order_text);

        orderText.addTextChangedListener(textWatcher);

        rightArrow = (ImageView) findViewById(R.id.restaurant_pager_right);
        leftArrow = (ImageView) findViewById(R.id.restaurant_pager_left);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar!= null ) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        carouselPayload = intent.getParcelableExtra("intent_extra_key_payload");
        String url = intent.getStringExtra("intent_extra_key_url");
        int restaurantId = intent.getIntExtra("intent_extra_restaurant_id", 0);

        // Stays hidden until showOrderInput makes it visible.
        orderTextParent.setVisibility(View.INVISIBLE);

        presenter.loadDetails(carouselPayload, url, restaurantId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies a draft saved in onActivityResult once, then clears it so later resumes do not
        // overwrite the user's edits.
        if (StringUtils2.isNotEmpty(pendingOrderText)) {
            orderText.setText(pendingOrderText);
            pendingOrderText = null;
        }
    }

    @Override
    public void onSendButtonClick(View view) {
        // Replaces the parent's behaviour: the trimmed text takes the image URL's place in
        // sendOrderAndFinish, with no business-id or chat path.
        String text = orderText.getText().toString().trim();
        sendOrderAndFinish(text, "menu_from_carousel_details");
    }

    @Override
    public void loadMenuUrl(String url) {
        // The pager and description give way to the WebView, which starts invisible here and is
        // hidden again in onPageStarted for every load.
        viewPager.setVisibility(View.GONE);
        descriptionText.setVisibility(View.GONE);
        menuWebView.setVisibility(View.INVISIBLE);
        MenuWebViewClient webViewClient = new MenuWebViewClient();
        WebSettings settings = menuWebView.getSettings();
        // JavaScript and DOM storage are enabled for the menu page itself.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        menuWebView.setWebViewClient(webViewClient);
        menuWebView.loadUrl(url);
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // Any error closes the screen right after the toast.
        finish();
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void setOrderHint(String hint) {
        orderText.setHint(hint);
    }

    @Override
    public void setCarouselVisible(boolean visible) {
        super.setCarouselVisible(visible);
    }

    @Override
    public void showMenuImages(List<String> urlList) {
        // The adapter is assigned before setImagesAndPosition, as in the parent's onCreate, and
        // paging starts at the first image.
        menuWebView.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        pagerAdapter = new ImagePagerAdapter(urlList, R.layout.pager_item_restaurant_menu);
        setImagesAndPosition(urlList, 0);
    }

    @Override
    public void hideOrderInput() {
        orderTextParent.setVisibility(View.INVISIBLE);
    }

    public class MenuWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Waits 3500 ms after the page reports finished before PageReadyRunnable runs with
            // this client.
            view.postDelayed(new PageReadyRunnable(this), 3500);
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Keeps the WebView on the loaded menu page by blocking any further navigation
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new page load shows progress again and hides the WebView until the delayed
            // runnable has run.
            showProgress();
            menuWebView.setVisibility(View.INVISIBLE);
        }
    }
}
