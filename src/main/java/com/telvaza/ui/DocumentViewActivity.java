/*
 * Shows a remote document or image whose address comes from the "imgurl" intent extra. onCreate
 * reads the extras, turns spaces in the address into %20, and picks a path from the resulting URL
 * text. Addresses that look like PDF or .xls files go to the WebView, with PDFs wrapped in a
 * hosted viewer page, unless the flow type is "retails", in which case nothing is shown. Every
 * other address is downloaded off the main thread by ImageLoadTask and decoded into the ImageView.
 * The one progress bar is shared: it is shown while a page or image loads and hidden by
 * PageClient.onPageFinished or by showBitmap.
 */
package com.telvaza.ui;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telvaza.AppLogger2;
import com.telvaza.AppUtils;
import com.telvaza.R;
import com.telvaza.util.Config;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;

public class DocumentViewActivity extends ParentActionBarActivity {

    public WebView webView;

    /**
     * Each string is filled in onCreate from its intent extra, falling back to an empty string, or
     * to a fixed label for the title.
     */
    public String imageUrl = "",title = "",flowType = "",documentPassword;

    public ProgressBar progressBar;

    public FrameLayout imageContainer;

    public ImageView imageView;

    public Toolbar toolbar3;
    public ActionBar actionBar3;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Config.logMessage("in onCreate method");
        setContentView(R.layout.activity_document_view);
        imageView = (ImageView) findViewById(R.id.image);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        imageContainer = (FrameLayout) findViewById(R.id.fml_imageview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        webView.setWebViewClient(new PageClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Remote inspection of web contents is turned on only when the app's manifest marks it as
        // debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        if (getIntent().hasExtra("imgurl")) {
            imageUrl = getIntent().getExtras().getString("imgurl");
        } else {
            imageUrl = "";
        }

        if (getIntent().hasExtra("title")) {
            title = getIntent().getExtras().getString("title");
        } else {
            title = "Example Lender";
        }
        if (getIntent().hasExtra("flowtype")) {
            flowType = getIntent().getExtras().getString("flowtype");
        } else {
            flowType = "";
        }

        if (getIntent().hasExtra("documentpassword")) {
            documentPassword = getIntent().getExtras().getString("documentpassword");
        } else {
            documentPassword = "";
        }

        toolbar3 = (Toolbar) findViewById(R.id.toolbar_actionbar);
        if (toolbar3 != null) {

            toolbar3.setTitle(title);
            setSupportActionBar(toolbar3);
        }

        actionBar3 = getSupportActionBar();

        if (actionBar3 != null) {

            actionBar3.setDisplayHomeAsUpEnabled(true);
        }
        AppUtils.styleToolbarTitle(this,toolbar3);
        Config.logMessage("image url is " + imageUrl);


        // Stays null when the url cannot be parsed
        String finalUrl = null;
        try {
            // Only spaces are encoded, so "a b.pdf" becomes "a%20b.pdf"; any other illegal
            // character makes the constructor throw, and finalUrl then stays null.
            URI finalUri = new URI(imageUrl.replace(" ", "%20"));
            finalUrl = String.valueOf(finalUri);
            Config.logMessage("final image url is " + finalUrl);
        } catch (Exception e) {
            AppLogger2.logException("Exception", "**", e);
        }


        boolean pdf = false;
        boolean isExcel = false;
        if (finalUrl!=null){
            pdf = finalUrl.endsWith(".pdf");
        }

        if (finalUrl!=null){
            isExcel = finalUrl.endsWith(".xls");
        }


        // This replaces the endsWith result, so a URL such as "x.pdf?t=1" also counts as PDF,
        // while isExcel still needs ".xls" at the very end.
        pdf=finalUrl != null && finalUrl.contains(".pdf");

        if (pdf || isExcel) {

            // The match ignores case; for this flow both views are hidden and no load starts.
            if (flowType.equalsIgnoreCase("retails")) {

                imageContainer.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);

            } else {


                imageContainer.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                if (pdf) {
                    AppLogger2.log("load url","is =====>" + "https://docs.google.com/gview?embedded=true&url=" + finalUrl);
                    // The document URL is appended without further encoding as the viewer's url
                    // parameter, so the viewer service fetches the file itself.
                    webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + finalUrl);
                } else {


                    // .xls addresses are loaded straight into the WebView with no viewer wrapper.
                    webView.loadUrl(finalUrl);
                }


            }
        } else {

            // A null finalUrl also takes this path: new URL(null) throws inside loadBitmap, the
            // error is logged, and the view receives a null bitmap.
            ImageLoadTask mt = new ImageLoadTask(((ImageView) findViewById(R.id.image)));

            mt.execute(new String[]{finalUrl});

        }



    }


    /**
     * A raw AsyncTask: onPreExecute shows the progress bar on the main thread, doInBackground
     * downloads and decodes, and onPostExecute hands the result to showBitmap back on the main
     * thread.
     */
    public class ImageLoadTask extends AsyncTask {

        public ImageView imageView;

        public ImageLoadTask(ImageView imageView) {

            super();

            this.imageView = imageView;

        }

        @Override

        public void onPreExecute() {

            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override

        public Object doInBackground(Object... params) {

            // The varargs array is the String[] built in the execute call, so the cast holds.
            return loadBitmap((String[])params);

        }

        @Override

        public void onPostExecute(Object result) {
            showBitmap((Bitmap)result);

        }

        /**
         * Only the first element is read. It returns null when opening or reading the stream
         * fails, and also when the bytes do not decode as an image.
         */
        public Bitmap loadBitmap(String... param) {

            Bitmap bmp = null;

            String url = param[0];

            try (InputStream in = new URL(url).openStream()) {

                bmp = BitmapFactory.decodeStream(in);

            } catch (Exception e) {
                AppLogger2.logMessage("Error",  e.getMessage());
                AppLogger2.logException("Exception", "**", e);

            }

            return bmp;

        }

        /**
         * A null bitmap clears the image instead of failing; the progress bar is hidden first, so
         * it disappears even when loading failed.
         */
        public void showBitmap(Bitmap bmp) {

            try {

                progressBar.setVisibility(View.GONE);
                imageView.setImageBitmap(bmp);

            }catch (Exception e){
                AppLogger2.logException("Exception", "**", e);

            }

            System.gc();

        }






    }

    /**
     * Runs pending finalizers and then asks for collection twice; these calls are only hints to
     * the runtime.
     */
    public void collectGarbage() {

        System.runFinalization();

        Runtime.getRuntime().gc();

        System.gc();

    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                finish();

                return true;

        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {
        Config.logEvent("inOnBackPressed::", "");
        super.onBackPressed();


    }

    @Override
    public void onResume() {
        Config.logEvent("inOnResume::", "");
        super.onResume();

    }

    @Override
    public void onDestroy() {
        collectGarbage();
        Config.logEvent("inOnDestory::", "");
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onPause() {
        Config.logEvent("inOnPause::", "");
        super.onPause();


    }

    /**
     * Static accessor through which PageClient reaches the activity's progress bar.
     */
    public static ProgressBar getProgressBar(DocumentViewActivity cfa) {
        return cfa.progressBar;
    }


    /**
     * The WebViewClient used by the embedded webview.
     */
    public class PageClient extends WebViewClient {
        /**
         * Hides the bar and sets it to full once the WebView reports that the page has finished.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            getProgressBar(DocumentViewActivity.this).setVisibility(View.GONE);
            getProgressBar(DocumentViewActivity.this).setProgress(100);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            getProgressBar(DocumentViewActivity.this).setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each link navigation is kept inside this WebView by loading it here and returning
            // true.
            view.loadUrl(url);
            return true;
        }
    }






}
