/*
 * Shows one product whose data arrives in the launching Intent's extras: its name, price, an EMI
 * figure worked out from the loan terms, HTML details in a WebView, an image pager with dot
 * indicators and a fixed list of expandable FAQ rows. onCreate builds the FAQ list first, then
 * initView reads the extras, fills the views, wires the buy button and the FAQ rows, draws the
 * dots and starts auto-scroll. The FAQ rows share the three selected* fields, so opening one
 * answer through its plus icon or its row closes the one opened before. mCurrentPage is written
 * both by the pager listener and by the auto-scroll task, and the timer is cancelled in onDestroy.
 */
package com.telvaza.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.appevents.AppEventsLogger;
import com.telvaza.AppConstants;
import com.telvaza.AppLogger2;
import com.telvaza.AppUtils;
import com.telvaza.AnalyticsEvents;
import com.telvaza.ImagePagerAdapter;
import com.telvaza.R;
import com.telvaza.model.FAQModel;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ProductDetailActivity extends ParentActionBarActivity
{

    public ViewPager        mPager;
    public androidx.viewpager.widget.PagerAdapter mAdapter;
    /**
     * Filled from extras in initView; a string key missing from the extras leaves its field null.
     */
    public String           productName, productDescription, productCategory, productSku;
    public double              interestPercentage, downPaymentPercentage;
    /**
     * productPrice starts at 0, and Bundle.getInt also gives 0 for a missing key, so an absent
     * price shows and forwards as 0.
     */
    public int                 productPrice = 0, tenure;
    public Context          context;
    public AppEventsLogger  facebookEventLogger;
    public LinearLayout     layoutFaq;
    /**
     * Untyped list of FAQModel, filled by loadFaqs before initView walks it to build the rows.
     */
    public ArrayList        faqList;
    /**
     * The currently expanded FAQ answer and its two icons; all three are set together and cleared
     * together, and are null while no answer has been opened through the opening path.
     */
    public TextView selectedAnswer;
    public ImageView selectedPlusIcon;
    public ImageView selectedMinusIcon;
    public ArrayList    mImageSliderList;

    public String 		productImage    = "", technicalDetails    = "";
    public final String fromDefault = "category";
    /**
     * Stays "category" unless the extras carry "from"; the buy button checks it for "brands" to
     * choose between forwarded brand values and AppConstants values.
     */
    public String       fromSource = "category";
    public Button       btnBuynow;
    public TextView     txtProductDescription,
            txtProductName,
            txtProductPrice;
    public WebView      webView;
    public LinearLayout layoutSliderDotsPanel;
    /**
     * Index of the shown image, written by onPageSelected and advanced by the auto-scroll
     * runnable.
     */
    public int  mCurrentPage    = 0;
    public int  mPageCount;
    /**
     * One bullet TextView per pager page, rebuilt on every showPageDots call.
     */
    public TextView[] mDotsText;
    /**
     * Created in startAutoScroll and cancelled in onDestroy.
     */
    private Timer autoScrollTimer;

    /**
     * The brand fields change only when "from" is "brands"; shortDescription and categoryName stay
     * non-null because they are read only behind containsKey checks.
     */
    public String brandName               = "";
    public String kisshtMerchantId        = "";
    public String siteKey                 = "";
    public String secretKey               = "";
    public String shortDescription        = "";
    public String categoryName            = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because all of its findViewById lookups depend
        // on it.
        setContentView(R.layout.activity_product_detail_new);

        // Must run before initView, which iterates faqList to inflate one row per entry.
        loadFaqs();
        initView();
    }

    private void loadFaqs()
    {
        try
        {
            // Seven fixed question/answer pairs from string resources; if a lookup throws, the
            // entries added before it stay in the list.
            faqList      = new ArrayList();

            faqList.add(new FAQModel(getString(R.string.samsung_faq_q26), getResources().getString(R.string.samsung_faq_a26)));
            faqList.add(new FAQModel(getString(R.string.samsung_faq_q27), getResources().getString(R.string.samsung_faq_a27)));
            faqList.add(new FAQModel(getString(R.string.samsung_faq_q28), getResources().getString(R.string.samsung_faq_a28)));
            faqList.add(new FAQModel(getString(R.string.samsung_faq_q29), getResources().getString(R.string.samsung_faq_a29)));
            faqList.add(new FAQModel(getString(R.string.samsung_faq_q30), getResources().getString(R.string.samsung_faq_a30)));
            faqList.add(new FAQModel(getString(R.string.samsung_faq_q31), getResources().getString(R.string.samsung_faq_a31)));
            faqList.add(new FAQModel(getString(R.string.samsung_faq_q32), getResources().getString(R.string.samsung_faq_a32)));

        }
        catch(Exception e)
        {
            AppLogger2.error("Exception","**",e);
        }
    }

    private void initView()
    {
        try
        {
            facebookEventLogger  = AppEventsLogger.newLogger(this);
            // Kept as a field so the click listeners and showPageDots can use the activity as a
            // Context.
            context              = ProductDetailActivity.this;
            layoutFaq            = (LinearLayout) findViewById(R.id.llProductDetailDesc);
            layoutSliderDotsPanel= (LinearLayout) findViewById(R.id.vpProductImageSliderDots1);
            txtProductName       = (TextView) findViewById(R.id.txtProductDetailTitle);
            txtProductDescription= (TextView) findViewById(R.id.tv_product_emi);
            txtProductPrice      = (TextView) findViewById(R.id.tv_product_price);
            btnBuynow            = (Button) findViewById(R.id.btnProductListMoreDeal);
            webView              = (WebView) findViewById(R.id.wvProductDetailDescData);

            // Gives the pager adapter an empty list when the Intent has no extras; otherwise it is
            // replaced by the "ImageList" extra.
            mImageSliderList= new ArrayList();

            Bundle extras           = getIntent().getExtras();
            if(extras != null)
            {
                productName         = extras.getString("Product_Name");
                productDescription  = extras.getString("Product_Description");
                productCategory     = extras.getString("Product_Category");
                productImage        = extras.getString("Product_Image");
                productPrice        = extras.getInt("Product_Price");
                productSku          = extras.getString("Product_SKU");
                technicalDetails    = extras.getString("Product_Technical_Details");
                tenure              = extras.getInt("Tenure");
                interestPercentage  = extras.getDouble("Interest_Percentage");
                downPaymentPercentage = extras.getDouble("Down_Payment_Percentage");
                // The containsKey guards fall back to "" so the equalsIgnoreCase call on
                // categoryName below works even when the key is missing.
                shortDescription    = extras.containsKey("short_description")? extras.getString("short_description"):"";
                categoryName        = extras.containsKey("cat_name")? extras.getString("cat_name"):"";

                AppLogger2.info("SHORT DESCP ON ",shortDescription);
                AppLogger2.info("LONG DESCP ON ",productDescription);
                AppLogger2.info("tech DESCP ON ",technicalDetails);
                AppLogger2.info("CAT NAME  ",productCategory);


                mImageSliderList    = extras.getStringArrayList("ImageList");
                if(extras.containsKey("from"))
                {
                    fromSource      = extras.getString("from");

                    // Only the "brands" source carries its own merchant id, site key and secret
                    // key; the buy button forwards them unchanged.
                    if(fromSource.equals("brands"))
                    {
                        brandName       = extras.getString("brand_name");
                        AppLogger2.debug("BRAND ON ",brandName);
                        kisshtMerchantId= extras.getString("kissht_merchant_id");
                        siteKey         = extras.getString("site_key");
                        secretKey       = extras.getString("secret_key");
                    }
                }

                AnalyticsEvents.logSetUserProperty(productName, productSku);

                try
                {
                    Bundle parameters=new Bundle();
                    parameters.putString("fb_currency", "INR");
                    parameters.putString("fb_content_type", "product");
                    parameters.putString("fb_content_id", productSku);
                }
                catch (Exception e)
                {
                    AppLogger2.error("Exception","**",e);
                }

                // Falls back to the generic title_product_detail string when no product name was
                // passed.
                setUpToolbar(productName==null?getResources().getString(R.string.title_product_detail):productName);

                txtProductName.setText(productName);

                // AppUtils works out the EMI from price, interest, down payment and tenure, and
                // the raw double is shown as text, so a result of 1234.5 appears as "1234.5".
                double emi = AppUtils.calculateLoanEmi(productPrice,interestPercentage,downPaymentPercentage, tenure);
                txtProductDescription.setText(emi + "");

                txtProductPrice.setText(productPrice + "");

                // Only the "Holiday Packages" category, matched without regard to case, shows the
                // short description; every other category shows the technical details, both loaded
                // as HTML.
                if(categoryName.equalsIgnoreCase("Holiday Packages"))
                    webView.loadData(shortDescription, "text/html", "UTF-8");
                else
                    webView.loadData(technicalDetails, "text/html", "UTF-8");
            }


            if(fromSource.equals("samsung"))
            {

            }

            mPager= (ViewPager) findViewById(R.id.vpProductImageSlider);
            // The adapter's page count, which comes from this image list, sets the number of dots
            // and the wrap point of auto-scroll.
            mAdapter=new ImagePagerAdapter(getSupportFragmentManager(),mImageSliderList);

            mPager.setAdapter(mAdapter);

            mPager.setCurrentItem(0);

            // Opens ShippingDetailActivity with the product extras; only the merchant values, the
            // Source label and the "from" extra depend on fromSource.
            btnBuynow.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    AnalyticsEvents.logScreenView(productName,productSku,"kissht");

                    if (fromSource.equals("brands"))
                    {
                        // The brand branch forwards the brand name as Source, the merchant values
                        // taken from the extras, and fromSource.
                        startActivity(new Intent(context, ShippingDetailActivity.class)
                                .putExtra("Product_SKU", productSku)
                                .putExtra("Product_Price", productPrice)
                                .putExtra("Product_Category", productCategory)
                                .putExtra("Product_Name", productName)
                                .putExtra("Product_Image", productImage)
                                .putExtra("Source",brandName)
                                .putExtra("merchant_id", kisshtMerchantId)
                                .putExtra("sitekey", siteKey)
                                .putExtra("secret_key",secretKey)
                                .putExtra("from",fromSource)
                                .putExtra("orderId",""+AppUtils.randomInt(context,1111111,9999999)));

                    }
                    else
                    {
                        // Every other source sends the fixed merchant values from AppConstants and
                        // a fixed Source label, and passes no "from" extra.
                        startActivity(new Intent(context, ShippingDetailActivity.class)
                                .putExtra("Product_SKU",productSku)
                                .putExtra("Product_Price", productPrice)
                                .putExtra("Product_Category", productCategory)
                                .putExtra("Product_Name", productName)
                                .putExtra("Product_Image", productImage)
                                .putExtra("Source", "samsung")
                                .putExtra("merchant_id", AppConstants.merchantIdA)
                                .putExtra("sitekey", AppConstants.merchantKeyA)
                                .putExtra("secret_key", AppConstants.merchantSaltA)
                                .putExtra("orderId",""+AppUtils.randomInt(context,1111111,9999999)));
                    }

                    try
                    {
                        Bundle parameters=new Bundle();
                        parameters.putString("fb_currency", "INR");
                        parameters.putString("fb_content_type", "product");
                        parameters.putString("fb_content_id", productSku);

                        Bundle params=new Bundle();
                        params.putString("ITEM_NAME", productName);
                        params.putString("ITEM_CATEGORY", productCategory);
                        params.putString("PRICE", productPrice+"");
                    }
                    catch (Exception e)
                    {
                        AppLogger2.error("Exception","**",e);
                    }
                }
            });

            // Each FAQ row is inflated with no parent and added to layoutFaq only after all of its
            // listeners are wired.
            for (int jPos = 0; jPos < faqList.size(); jPos++)
            {
                final FAQModel faq = (FAQModel) faqList.get(jPos);
                final LinearLayout layout = (LinearLayout) LayoutInflater.from(ProductDetailActivity.this)
                        .inflate(R.layout.layout_faq_listitem, null, false);
                layout.setVisibility(View.VISIBLE);

                LinearLayout layoutBottom = (LinearLayout) layout.findViewById(R.id.bottom_layout);
                layoutBottom.setVisibility(View.VISIBLE);

                TextView questionText = (TextView) layout.findViewById(R.id.question_textview);
                questionText.setText(AppUtils.toTitleCase(faq.getQuestion()));

                final TextView answerText = (TextView) layout.findViewById(R.id.answers_textview);
                // Questions are title-cased through AppUtils and answers are parsed as HTML, so
                // markup in the answer strings is rendered.
                answerText.setText(Html.fromHtml(faq.getAnswer()));

                final ImageView plusImage = (ImageView) layout.findViewById(R.id.plus_imageview);
                final ImageView minusImage = (ImageView) layout.findViewById(R.id.minus_imageview);

                // Tapping a row opens it when its plus icon shows and collapses it when its minus
                // icon shows, so the icon state decides which way the row toggles.
                layout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        if (plusImage != null && plusImage.getVisibility() == View.VISIBLE)
                        {
                            // Closes the answer opened before this one first, so only one answer
                            // stays open through this path.
                            if (selectedAnswer != null)
                            {
                                selectedAnswer.setVisibility(View.GONE);
                                selectedAnswer = null;
                                selectedPlusIcon.setVisibility(View.VISIBLE);
                                selectedPlusIcon = null;
                                selectedMinusIcon.setVisibility(View.GONE);
                                selectedMinusIcon = null;
                            }

                            answerText.setVisibility(View.VISIBLE);
                            plusImage.setVisibility(View.GONE);
                            minusImage.setVisibility(View.VISIBLE);
                            // Remembers this row so the next opening elsewhere can collapse it.
                            selectedAnswer = answerText;
                            selectedPlusIcon = plusImage;
                            selectedMinusIcon = minusImage;

                        }
                        else if (minusImage != null && minusImage.getVisibility() == View.VISIBLE)
                        {
                            // Collapsing leaves the selected* fields pointing at this row, so the
                            // next opening elsewhere hides this answer again and resets its icons.
                            answerText.setVisibility(View.GONE);
                            plusImage.setVisibility(View.VISIBLE);
                            minusImage.setVisibility(View.GONE);
                        }
                    }
                });

                // Same opening steps as the row's plus branch, but without checking the icon's
                // visibility first.
                plusImage.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        if (selectedAnswer != null)
                        {
                            selectedAnswer.setVisibility(View.GONE);
                            selectedAnswer = null;
                            selectedPlusIcon.setVisibility(View.VISIBLE);
                            selectedPlusIcon = null;
                            selectedMinusIcon.setVisibility(View.GONE);
                            selectedMinusIcon = null;
                        }

                        answerText.setVisibility(View.VISIBLE);
                        plusImage.setVisibility(View.GONE);
                        minusImage.setVisibility(View.VISIBLE);
                        selectedAnswer = answerText;
                        selectedPlusIcon = plusImage;
                        selectedMinusIcon = minusImage;
                    }
                });

                // Collapses only this row and leaves the selected* fields as they are.
                minusImage.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        answerText.setVisibility(View.GONE);
                        plusImage.setVisibility(View.VISIBLE);
                        minusImage.setVisibility(View.GONE);
                    }
                });

                layoutFaq.addView(layout);
            }

            try
            {
                // Draws the dots once with the first page highlighted, matching setCurrentItem(0)
                // above.
                showPageDots(0);
            }
            catch(Exception e)
            {
                AppLogger2.error("Exception","**",e);
            }
            // Keeps mCurrentPage and the dots in line with the shown page, whether it changed by a
            // swipe or by the auto-scroll task.
            mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageSelected(int pos) {
                    mCurrentPage = pos;
                    try
                    {
                        showPageDots(mCurrentPage);
                    }
                    catch(Exception e)
                    {
                        AppLogger2.error("Exception","**",e);
                    }
                }
            });

            // Started last, once the adapter and the page listener are in place.
            startAutoScroll();
        }
        catch (Resources.NotFoundException e)
        {
            // Only Resources.NotFoundException is caught here; any other exception from initView
            // goes on to onCreate.
            AppLogger2.error("Exception","**",e);
        }
    }



    /**
     * Rebuilds the dot row: one grey bullet for each adapter page, then the bullet at
     * startPosition in the primary colour; with 3 images and position 1, only the middle dot is
     * coloured.
     */
    public final void showPageDots(final int startPosition)
    {
        try
        {
            mPageCount=mAdapter.getCount();
            mDotsText= new TextView[mPageCount];

            // Clearing first stops repeated calls, one per page change, from adding more dots.
            layoutSliderDotsPanel.removeAllViews();
            for (int i = 0; i < mDotsText.length; i++) {
                mDotsText[i] = new TextView(this);
                // The HTML entity becomes a bullet character, sized and coloured as a dot.
                mDotsText[i].setText(Html.fromHtml("&#8226;"));
                mDotsText[i].setTextSize(35);
                mDotsText[i].setTextColor(androidx.core.content.ContextCompat.getColor(context,R.color.grey));

                layoutSliderDotsPanel.addView(mDotsText[i]);
            }

            // With an empty adapter no dots exist and none is highlighted.
            if ( mDotsText.length > 0) {
                mDotsText[startPosition].setTextColor(androidx.core.content.ContextCompat.getColor(context,R.color.myPrimaryColor));
            }

        }
        catch(Exception e)
        {
            AppLogger2.error("Exception","**",e);
        }

    }

    /**
     * The Timer thread fires 3000 ms after start and then every 3000 ms. It posts to a Handler
     * created on the calling thread, so the ViewPager is only touched from that thread.
     */
    public final void startAutoScroll()
    {
        try
        {
            // The count is read once, so the wrap point follows the adapter size at start time and
            // not any later change.
            final int count=mAdapter.getCount();
            /* After 3 seconds automatically scroll to next page
             */
            final long DELAY_MS = 3000;//delay in milliseconds before task is to be executed
            final long PERIOD_MS = 3000;// time in milliseconds between successive task executions.
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable()
            {
                public void run()
                {
                    // Advances and wraps to the first page: with 3 pages the sequence runs 0, 1,
                    // 2, 0.
                    mCurrentPage++;
                    if (mCurrentPage == count) {
                        mCurrentPage = 0;
                    }
                    // Scrolls smoothly, which fires onPageSelected and so updates the dots as
                    // well.
                    mPager.setCurrentItem(mCurrentPage, true);
                }
            };

            // Kept in a field so onDestroy can stop it.
            autoScrollTimer = new Timer();
            autoScrollTimer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    // Runs on the timer thread and only hands the page change to the handler.
                    handler.post(runnable);
                }
            }, DELAY_MS, PERIOD_MS);

        }
        catch(Exception e)
        {
            AppLogger2.error("Exception","**",e);
        }

    }

    @Override
    protected void onDestroy()
    {
        // Cancelling stops the timer from posting page changes after the activity is destroyed;
        // the null check covers startAutoScroll failing before it created the timer.
        if (autoScrollTimer != null)
        {
            autoScrollTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home/up item closes this screen; every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
