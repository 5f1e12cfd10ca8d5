/*
 * Full-screen pager of menu images with a page indicator, left and right arrows, download and
 * share actions, and an order text box. onCreate reads the image URL list, the start position and
 * the business id from the intent. setImagesAndPosition stores the list and page count,
 * updatePagerState refreshes the indicator and arrows, and onPageChanged repeats that refresh on
 * each page change. Sent text either goes back to the caller as a result when there is no business
 * id, or goes out as a chat message; backing out returns the draft with RESULT_CANCELED.
 */
package ai.welraro.android.sdk.details;

import ai.welraro.android.sdk.R;
import ai.welraro.android.sdk.data.local.models.Chat;
import ai.welraro.android.sdk.data.local.models.ChatModel;
import ai.welraro.android.sdk.internal.PrefUtils;
import ai.welraro.android.sdk.internal.UIUtils;
import ai.welraro.android.sdk.messaging.ChatService;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import com.telvaza.ImagePagerAdapter;
import com.telvaza.PermissionHelper;
import androidx.core.content.ContextCompat;
import com.telvaza.RuntimePermissions;
import com.telvaza.StringUtils2;
import com.telvaza.TextChangeListener;

import java.util.ArrayList;
import java.util.List;

public class FullScreenMenuActivity extends BaseImagePagerActivity implements View.OnClickListener, RuntimePermissions.Callback {

    public TextView pageIndicator;
    public ImageView rightArrow;
    public ImageView leftArrow;
    public ImageView sendButton;
    public EditText orderText;

    public RelativeLayout carouselLayout;
    public int pageCount;
    /**
     * Holds -1 when the intent carries no business id, and that value selects the return-to-caller
     * path in onSendButtonClick.
     */
    public int businessId;

    /**
     * Shows the send button only when the text has non-whitespace characters. It also fires when
     * onCreate pre-fills a draft.
     */
    public TextChangeListener textWatcher = new TextChangeListener() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (String.valueOf(s).trim().length() == 0) {
                sendButton.setVisibility(View.INVISIBLE);
            } else {
                sendButton.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Puts a one-element list and no position extra, so onCreate opens page 0 and removes the
     * carousel controls for the single image.
     */
    public static void start(Context context, String imageUrl, int businessId, String appName, String businessName) {
        Intent intent = new Intent(context, FullScreenMenuActivity.class);
        ArrayList<String> urlList = new ArrayList<>();
        urlList.add(imageUrl);
        intent.putStringArrayListExtra("intent_extra_images_url_list", urlList);
        intent.putExtra("intent_extra_key_business_id", businessId);
        intent.putExtra("intent_extra_key_business_via_name", appName);
        intent.putExtra("intent_extra_business_name", businessName);
        context.startActivity(intent);
    }

    /**
     * Initialize the value of page indicator && update visibility state of arrows.
     * */
    private void updatePagerState(){
        // The indicator is one-based. With 3 pages, position 0 shows page 1 of 3 with only the
        // right arrow, and position 2 shows 3 of 3 with only the left arrow. With one page the
        // first branch wins and the right arrow stays visible, so onCreate hides the whole
        // carousel in that case.
        String indicatorText = getString(R.string.menu_pager_indicator_text, currentPosition+1, pageCount);
        pageIndicator.setText(indicatorText);

        if(currentPosition == 0){
            leftArrow.setVisibility(View.INVISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        }else if( currentPosition == pageCount - 1) {
            rightArrow.setVisibility(View.INVISIBLE);
            leftArrow.setVisibility(View.VISIBLE);
        }else {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The fields are set before updatePagerState reads them. Callers assign pagerAdapter first, as
     * onCreate here and showMenuImages in the subclass both do.
     */
    public void setImagesAndPosition(List<String> imagesUrl, int position){
        imageUrls = imagesUrl;
        pageCount = imagesUrl.size();
        currentPosition = position;
        updatePagerState();
        setupPager(position);
    }

    @Override
    public void onPageChanged() {
        updatePagerState();
    }

    public void showCarousel() {
        carouselLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // The draft goes back under intent_extra_restaurant_order even on cancel, which is the
        // same key onCreate reads to pre-fill the order box.
        Intent intent = new Intent();
        intent.putExtra("intent_extra_restaurant_order", orderText.getText().toString());
        setResult(Activity.RESULT_CANCELED, intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Codes 2001 (download) and 2002 (share) are matched again in onRequestPermissionsResult,
        // which runs the same action once the permission is granted.
        if (v.getId() == R.id.menu_download) {
            if (PermissionHelper.checkPermission(this, 2001))
                downloadImage();
        } else if (v.getId() == R.id.menu_share && PermissionHelper.checkPermission(this, 2002)) {
            shareImage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welraro_activity_full_screen_menu);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }

        pageIndicator = (TextView) findViewById(R.id.pager_current_index);
        carouselLayout = (RelativeLayout) findViewById(R.id.layout_manual_carousel);
        rightArrow = (ImageView) findViewById(R.id.restaurant_pager_right);
        leftArrow = (ImageView) findViewById(R.id.restaurant_pager_left);
        sendButton = (ImageView) findViewById(R.id.restaurant_order_send);
        sendButton.setColorFilter(ContextCompat.getColor(this, R.color.welraro_color_primary));
        orderText = (EditText) findViewById(R.id.restaurant_order_text);

        orderText.addTextChangedListener(textWatcher);

        findViewById(R.id.menu_download).setOnClickListener(this);
        findViewById(R.id.menu_share).setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.multi_image_view_pager);

        Intent intent = getIntent();
        if (intent != null) {
            String text = intent.getStringExtra("intent_extra_restaurant_order");
            if (!TextUtils.isEmpty(text)) {
                orderText.setText(text);
                orderText.setSelection(text.length());
            }

            ArrayList<String> list = intent.getStringArrayListExtra("intent_extra_images_url_list");
            int position = intent.getIntExtra("intent_extra_key_position", 0);
            if (list != null) {
                if (list.size() == 1)
                    setCarouselVisible(true);
                pagerAdapter = new ImagePagerAdapter(list, R.layout.pager_item_full_menu);
                setImagesAndPosition(list, position);
            }

            LinearLayout rootView = (LinearLayout) findViewById(R.id.root_view);
            businessId = intent.getIntExtra("intent_extra_key_business_id", -1);
            // A real business id switches the screen to a black background and the message hint.
            if (businessId > -1) {
                rootView.setBackgroundColor(Color.BLACK);
                orderText.setHint(getString(R.string.message_hint));
            }
            else {
                rootView.setBackgroundColor(Color.WHITE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2001
                || requestCode == 2002) {
            // Only a single granted result counts; any other shape of result is treated as a
            // denial.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == 2002)
                    shareImage();
                else
                    downloadImage();
            } else {
                // Settings open only when no storage rationale is due and PrefUtils does not
                // report a first run for this class name, so a denial does not always redirect.
                if (!RuntimePermissions.shouldShowRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && !PrefUtils.isFirstRunRationale(FullScreenMenuActivity.this, FullScreenMenuActivity.class.getSimpleName())) {
                    UIUtils.openPermissionSettings(this, "Storage");
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onSendButtonClick(View view) {
        String text = orderText.getText().toString();
        // Whitespace-only text passes this check, but the text watcher keeps the send button
        // invisible in that case.
        if (StringUtils2.isNotEmpty(text)) {
            if (businessId == -1) {
                Intent intent = new Intent();
                intent.putExtra("intent_extra_restaurant_order", text);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                // The business and app names come from the start extras. The message is sent
                // directly, and the activity finishes without setting a result.
                Intent intent = getIntent();
                String businessName = intent.getStringExtra("intent_extra_business_name");
                String appName = intent.getStringExtra("intent_extra_key_business_via_name");
                ChatModel chatModel = ChatModel.createForUserMsg(text, ChatModel.ChatType.TEXT,
                        businessName, appName, businessId);
                Chat chat = new Chat(chatModel);
                ChatService.sendMessage(chat);
                finish();
            }
        }
    }

    /**
     * updatePagerState hides the arrow at each end, so these taps move one page within the list.
     */
    public void showNextMenu(View view) {
        viewPager.setCurrentItem(currentPosition+1);
    }

    public void showPreviousMenu(View view) {
        viewPager.setCurrentItem(currentPosition-1);
    }

    // true removes the carousel controls from the layout, false only hides them
    public void setCarouselVisible(boolean visible) {
        if (visible)
            carouselLayout.setVisibility(View.GONE);
        else
            carouselLayout.setVisibility(View.INVISIBLE);
    }
}
