/*
 * Shows the auto-debit mandate state for one transaction and lets the user set up either an
 * e-mandate (net banking or debit card) or a physical NACH form. Each resume runs a chain of
 * requests: mandate status, then the bank account list, then (for NACH-enabled banks) the uploaded
 * documents. Every response comes back through onResponse, which sends it to a handler by request
 * code, and each handler fills shared fields that the next step and the click listeners read. The
 * buttons start a mandate request: the e-mandate path opens a web page for result 201, and the
 * physical path gets a NACH reference, asks for a PDF URL and downloads the PDF for viewing. One
 * loading dialog is opened at the start of a chain and closed by whichever handler ends it, or on
 * error.
 */
package com.telvaza.ui.enach;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.telvaza.R;
import com.telvaza.AppConstants;
import com.telvaza.AppUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvaza.DialogHelper;
import com.telvaza.DocumentItem;
import com.telvaza.ImageRequest;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import com.telvaza.AppLogger2;
import com.telvaza.ResponseListener;
import com.telvaza.ui.BankDetailsActivity;
import com.telvaza.ui.DocumentViewActivity;
import com.telvaza.ui.ParentActionBarActivity;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.util.Config;
import com.google.android.material.snackbar.Snackbar;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All network results reach this screen through ResponseListener, so onResponse must know every
 * request code that is sent from here.
 */
public class KAutoDebitStatusActivity extends ParentActionBarActivity implements ResponseListener {

    /**
     * Set to the activity itself in setupViews. The static getContext accessor and every request
     * helper read it, so it is null until setupViews runs.
     */
    public Context context;
    public Toolbar toolbar;
    public ActionBar actionBar;
    public RelativeLayout parentLayout, enachLayout, physicalLayout, enachInfoLayout, mnachInfoLayout, bottomLayout;
    public RadioButton enachRadio, mnachRadio;
    public Button changeBankButton, enachButton, physicalButton, enachNetButton, enachDcButton, addDocButton, downloadNachButton;
    public TextView enachTitleText, enachDescText, enachHowItWorksText, mnachHowItWorksText, enachNoteText;
    public TextView bankNameText, bankNumberText, bankIfscText;
    public TextView chooseOptionText;
    public ImageView statusImage, bankLogoImage;
    public CardView enachCard, mnachCard, mnachInfoCard;

    /**
     * A fresh helper is built for every request, so this field only ever holds the one most
     * recently started.
     */
    public ApiRequestHelper requestHelper;
    /**
     * Read from the "fb_transaction_id" extra and left empty when that extra is absent. It is
     * appended as a path segment to the status and documents URLs and sent as
     * source_reference_number.
     */
    public String transactionId = "";
    public String secretKey = "YOUR_SECRET_KEY";
    public String tempText = "";
    /**
     * nachUrl starts as an empty string, while pdfUrl starts as null. handleNachResponse fills
     * nachUrl, and startPdfDownload copies it into pdfUrl only when it contains ".pdf".
     */
    public String pdfUrl, nachUrl = "";
    /**
     * pdfFileName is set before the download and used again by viewDownloadedPdf to rebuild the
     * same File in the app's external pictures directory.
     */
    public File pdfFile;
    public String pdfFileName, downloadUrl;
    /**
     * Set when the e-mandate web page is launched. When the refreshed bank list later shows the
     * e-mandate approved, this flag makes the activity finish with the bank data instead of
     * staying open.
     */
    public boolean awaitingWebResult = false;
    /**
     * Set once request 201 returns, whatever its result code. It suppresses the already-approved
     * dialog so the user is not asked again after finishing the web flow.
     */
    public boolean webResultReceived = false;

    /**
     * A raw list that holds DocumentItem objects. handleDocumentsResponse replaces it and the
     * adapter together so they always refer to the same list.
     */
    public ArrayList documents;
    public DocumentAdapter docAdapter;
    public RecyclerView docsRecycler;

    /**
     * Comes from the mandate status response and may become null if that key is missing. It is the
     * path segment of the bank-list request and is passed on when changing the bank.
     */
    public String bankDetailsId = "";
    /**
     * Both statuses are null when the response leaves them out. "APPROVED" or "AUTHORISED" in
     * either one, in any letter case, counts as a finished mandate in onBackPressed and
     * handleBankListResponse.
     */
    public String physicalStatus = "", emandateStatus = "";
    /**
     * Taken from the first bank account and sent as user_bank_reference_number in every mandate
     * request.
     */
    public String userBankRefNumber = "";
    /**
     * Must be set to "EMANDATE" or "PHYSICAL" before requestMandate is called, because
     * handleMandateUrlResponse picks its branch from it. With the initial empty value neither
     * branch runs.
     */
    public String requestType = "";
    public String tempStatus = "";
    /**
     * Either null or the server's reference after a status load, and a non-empty string after a
     * physical mandate request. When it is non-empty, the download button skips creating a new
     * mandate and uploads straight away.
     */
    public String nachReferenceNumber = "";
    /**
     * Shared by all document tiles, so a tap on any tile within 2000 ms of the last accepted tap
     * is ignored.
     */
    public long lastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If any step of layout inflation or view binding throws, the exception is only logged and
        // the activity stays open with whatever was bound up to that point.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_k_auto_debit_status);
            setupViews();
        } catch (Exception e) {
            AppLogger2.d("Exception", "" + e.getStackTrace());
        }
    }

    /**
     * The toolbar's back arrow arrives here as android.R.id.home and is treated like the back key.
     * Every item reports true unless handling it throws.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {

                case android.R.id.home:
                    onBackPressed();
                    break;
            }
            return true;
        } catch (Exception e) {
            AppLogger2.d("Exception", "" + e.getStackTrace());
            return false;
        }
    }

    /**
     * There are three outcomes. If either mandate is approved or authorised, the result is
     * RESULT_OK and the activity finishes. Otherwise, if the main layout is showing, it finishes
     * with no result. Otherwise a how-it-works page is closed and the main layout comes back.
     */
    @Override
    public void onBackPressed() {
        // && binds tighter than ||, so this reads as (e-mandate approved or authorised) ||
        // (physical approved or authorised). For example, an emandateStatus of "authorised"
        // matches because equalsIgnoreCase ignores letter case.
        if (emandateStatus != null && (emandateStatus.equalsIgnoreCase("APPROVED") || emandateStatus.equalsIgnoreCase("AUTHORISED")) || physicalStatus != null && (physicalStatus.equalsIgnoreCase("APPROVED") || physicalStatus.equalsIgnoreCase("AUTHORISED"))) {
            setResult(RESULT_OK);
            finish();

        } else if (parentLayout.getVisibility() == RelativeLayout.VISIBLE) {
            finish();
        } else {
            // If none of the three layouts is visible, the back press has no effect.
            if (enachLayout.getVisibility() == RelativeLayout.VISIBLE || physicalLayout.getVisibility() == RelativeLayout.VISIBLE) {
                setToolbarTitle(getResources().getString(R.string.title_activity_ads));
                parentLayout.setVisibility(RelativeLayout.VISIBLE);
                enachLayout.setVisibility(RelativeLayout.GONE);
                physicalLayout.setVisibility(RelativeLayout.GONE);
            }
        }
    }

    /**
     * Binds every view field and attaches every listener. The response handlers and static
     * accessors dereference these fields, so this must run before any request is started in
     * onResume.
     */
    private void setupViews() {
        try {

            context = this;
            // The toolbar setup has its own try, so a failure there is logged and the view binding
            // below still runs.
            try {

                super.setTitle(this.getResources().getString(R.string.title_activity_ads));
                toolbar = (Toolbar) findViewById(R.id.toolbar);
                setSupportActionBar(toolbar);

                infoIcon = (ImageView) findViewById(R.id.iv_info);

                if ((toolbar) != null) {
                    toolbar.setTitle(this.getResources().getString(R.string.title_activity_ads));
                    // With the navigation icon set on the support toolbar, a tap on it is
                    // delivered as android.R.id.home to onOptionsItemSelected.
                    toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
                }

                actionBar = getSupportActionBar();
                actionBar.setDisplayHomeAsUpEnabled(false);
            } catch (Exception e) {
                AppLogger2.d("Exception", "" + e.getStackTrace());
            }

            try {
                // If the extra is missing, transactionId stays empty and the later request URLs
                // end with a bare "/".
                Bundle bb = getIntent().getExtras();
                if (bb != null) {
                    transactionId = bb.containsKey("fb_transaction_id") ? bb.getString("fb_transaction_id") : "";
                }
            } catch (Exception e) {
                AppLogger2.d("Exception", "" + e.getStackTrace());
            }

            parentLayout = findViewById(R.id.rlADSParent);
            enachLayout = findViewById(R.id.rlADSenach);
            physicalLayout = findViewById(R.id.rlADSPnach);
            enachInfoLayout = findViewById(R.id.llADSeNachInfo);
            mnachInfoLayout = findViewById(R.id.llADSMNachInfo);

            changeBankButton = findViewById(R.id.btnADSChangeBank);
            addDocButton = findViewById(R.id.btnADSMnachAddDoc);
            enachButton = findViewById(R.id.btnADSenach);
            physicalButton = findViewById(R.id.btnADSPnach);
            downloadNachButton = findViewById(R.id.btnADSMnachDownNach);
            enachNetButton = findViewById(R.id.btnADSEnachNet);
            enachDcButton = findViewById(R.id.btnADSEnachDC);

            enachTitleText = findViewById(R.id.txtenachTitle);
            enachDescText = findViewById(R.id.txtenachDesc);
            enachHowItWorksText = findViewById(R.id.txtADSEnachHIW);
            mnachHowItWorksText = findViewById(R.id.txtADSMnachHIW);
            enachNoteText = findViewById(R.id.txtADSenachDesc);

            bankNameText = findViewById(R.id.txtADSBank);
            bankNumberText = findViewById(R.id.txtADSBankNo);
            bankIfscText = findViewById(R.id.txtADSBankIFSC);
            enachRadio = findViewById(R.id.rbADSEnach);
            mnachRadio = findViewById(R.id.rbADSMnach);

            statusImage = findViewById(R.id.iveNachStatus);
            bankLogoImage = findViewById(R.id.ivADSBank);
            enachCard = findViewById(R.id.cvADSeNach);
            mnachCard = findViewById(R.id.cvADSmNach);
            mnachInfoCard = findViewById(R.id.cvADSmNachInfo);
            bottomLayout = findViewById(R.id.p_nach_bottom_l);
            chooseOptionText = findViewById(R.id.textChooseOption);


            // The grid starts on an empty list. Each documents response swaps in a new list and a
            // new adapter.
            documents = new ArrayList();
            docAdapter = new DocumentAdapter(context, documents);
            docsRecycler = (RecyclerView) findViewById(R.id.rvADSMnachDocsPreview);
            docsRecycler.setHasFixedSize(true);
            // Document thumbnails are laid out three per row.
            docsRecycler.setLayoutManager(new GridLayoutManager(context, 3));
            docsRecycler.setAdapter(docAdapter);
            docAdapter.notifyDataSetChanged();

            // The note string holds HTML markup, which Html.fromHtml turns into styled text.
            enachNoteText.setText(Html.fromHtml(getString(R.string.lbl_ad_status_enach_note)));

            // When online, this opens BankDetailsActivity with the transaction and bank-details
            // ids, clears the task and finishes this screen. When offline, it only shows a
            // snackbar. handleBankListResponse also triggers it with performClick when the user
            // has no bank account.
            changeBankButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (AppUtils.isNetworkConnected(getContext(KAutoDebitStatusActivity.this))) {
                            Intent intent = new Intent(getContext(KAutoDebitStatusActivity.this), BankDetailsActivity.class);
                            intent.putExtra("fb_transaction_id", getTransactionId(KAutoDebitStatusActivity.this));
                            intent.putExtra("user_bank_details_id", bankDetailsId);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            Snackbar.make(v, getResources().getString(R.string.nointernet_title), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        AppLogger2.d("Exception", "" + e.getStackTrace());
                    }
                }
            });

            // The two option radios are kept exclusive here: checking this one unchecks the
            // physical radio. That in turn fires the physical radio's listener, which hides its
            // info layout.
            enachRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (getEnachRadio(KAutoDebitStatusActivity.this).isChecked()) {
                            getEnachInfoLayout(KAutoDebitStatusActivity.this).setVisibility(RelativeLayout.VISIBLE);
                            getMnachRadio(KAutoDebitStatusActivity.this).setChecked(false);

                        } else {
                            getEnachInfoLayout(KAutoDebitStatusActivity.this).setVisibility(RelativeLayout.GONE);
                        }
                    } catch (Exception e) {
                        AppLogger2.d("Exception", "" + e.getStackTrace());
                    }
                }
            });
            // Switches to the e-mandate explanation page and hides the bottom bar. The enach
            // button or the back key brings back the main layout.
            enachHowItWorksText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        setTitleFor(KAutoDebitStatusActivity.this, getResources().getString(R.string.title_activity_enach));
                        getParentLayout(KAutoDebitStatusActivity.this).setVisibility(RelativeLayout.GONE);
                        getEnachLayout(KAutoDebitStatusActivity.this).setVisibility(RelativeLayout.VISIBLE);
                        getPhysicalLayout(KAutoDebitStatusActivity.this).setVisibility(RelativeLayout.GONE);
                        getBottomLayout(KAutoDebitStatusActivity.this).setVisibility(RelativeLayout.GONE);
                    } catch (Exception e) {
                        AppLogger2.d("Exception", "" + e.getStackTrace());
                    }
                }
            });
            // On return to the main layout, updateButtonVisibility runs again so the bottom bar
            // matches the current card visibility.
            enachButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        setTitleFor(KAutoDebitStatusActivity.this, getResources().getString(R.string.title_activity_ads));
                        getParentLayout(KAutoDebitStatusActivity.this).setVisibility(RelativeLayout.VISIBLE);
                        refreshButtons(KAutoDebitStatusActivity.this);
                        getEnachLayout(KAutoDebitStatusActivity.this).setVisibility(RelativeLayout.GONE);
                        getPhysicalLayout(KAutoDebitStatusActivity.this).setVisibility(RelativeLayout.GONE);
                    } catch (Exception e) {
                        AppLogger2.d("Exception", "" + e.getStackTrace());
                    }
                }
            });

            // requestType is set before the request so that handleMandateUrlResponse opens the
            // mandate web page. "net" becomes auth_mode in requestMandate.
            enachNetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppUtils.isNetworkConnected(getContext(KAutoDebitStatusActivity.this))) {
                        requestType = "EMANDATE";
                        startMandate(KAutoDebitStatusActivity.this, "EMANDATE", "net");
                    } else {
                        Toast.makeText(getContext(KAutoDebitStatusActivity.this), getResources().getString(R.string.nointernet_title), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Same as the net-banking button, but sends auth_mode "debit".
            enachDcButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppUtils.isNetworkConnected(getContext(KAutoDebitStatusActivity.this))) {
                        requestType = "EMANDATE";
                        startMandate(KAutoDebitStatusActivity.this, "EMANDATE", "debit");
                    } else {
                        Toast.makeText(getContext(KAutoDebitStatusActivity.this), getResources().getString(R.string.nointernet_title), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // The mirror of the e-mandate radio listener. The add-document button is shown only
            // when a NACH reference already exists, so there is something to attach documents to.
            mnachRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (getMnachRadio(KAutoDebitStatusActivity.this).isChecked()) {
                            getMnachLayout(KAutoDebitStatusActivity.this).setVisibility(RelativeLayout.VISIBLE);
                            if (nachReferenceNumber != null && !nachReferenceNumber.isEmpty()) {
                                getAddDocButton(KAutoDebitStatusActivity.this).setVisibility(Button.VISIBLE);
                            } else {
                                getAddDocButton(KAutoDebitStatusActivity.this).setVisibility(Button.GONE);
                            }
                            getEnachRadio(KAutoDebitStatusActivity.this).setChecked(false);
                        } else {
                            getMnachLayout(KAutoDebitStatusActivity.this).setVisibility(RelativeLayout.GONE);
                        }
                    } catch (Exception e) {
                        AppLogger2.d("Exception", "" + e.getStackTrace());
                    }
                }
            });
            // Switches to the physical NACH explanation page. Unlike the e-mandate page, it leaves
            // the bottom bar as it is.
            mnachHowItWorksText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        setTitleFor(KAutoDebitStatusActivity.this, getResources().getString(R.string.title_activity_mnach));
                        getParentLayout(KAutoDebitStatusActivity.this).setVisibility(RelativeLayout.GONE);
                        getEnachLayout(KAutoDebitStatusActivity.this).setVisibility(RelativeLayout.GONE);
                        getPhysicalLayout(KAutoDebitStatusActivity.this).setVisibility(RelativeLayout.VISIBLE);
                    } catch (Exception e) {
                        AppLogger2.d("Exception", "" + e.getStackTrace());
                    }
                }
            });
            // Returns from the physical explanation page to the main layout without running
            // updateButtonVisibility.
            physicalButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        setTitleFor(KAutoDebitStatusActivity.this, getResources().getString(R.string.title_activity_ads));
                        getParentLayout(KAutoDebitStatusActivity.this).setVisibility(RelativeLayout.VISIBLE);
                        getEnachLayout(KAutoDebitStatusActivity.this).setVisibility(RelativeLayout.GONE);
                        getPhysicalLayout(KAutoDebitStatusActivity.this).setVisibility(RelativeLayout.GONE);
                    } catch (Exception e) {
                        AppLogger2.d("Exception", "" + e.getStackTrace());
                    }
                }
            });
            // The only visible effect here is the offline snackbar.
            addDocButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!AppUtils.isNetworkConnected(getContext(KAutoDebitStatusActivity.this))) {
                            Snackbar.make(v, getResources().getString(R.string.nointernet_title), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        AppLogger2.d("Exception", "" + e.getStackTrace());
                    }
                }
            });
            // The download needs WRITE_EXTERNAL_STORAGE. When it is granted, an existing NACH
            // reference goes straight to the upload. Otherwise a PHYSICAL mandate is requested
            // first, and its response supplies the reference. When it is not granted, permission
            // is requested with code 2 and the flow resumes in onRequestPermissionsResult.
            downloadNachButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int permissionCheck = ContextCompat.checkSelfPermission(getContext(KAutoDebitStatusActivity.this),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        if (AppUtils.isNetworkConnected(getContext(KAutoDebitStatusActivity.this))) {
                            if (nachReferenceNumber != null && !nachReferenceNumber.isEmpty()) {
                                uploadNach(KAutoDebitStatusActivity.this);
                            } else {
                                requestType = "PHYSICAL";
                                startMandate(KAutoDebitStatusActivity.this, "PHYSICAL", "");
                            }
                        } else {
                            Toast.makeText(getContext(KAutoDebitStatusActivity.this), getResources().getString(R.string.nointernet_title), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ActivityCompat.requestPermissions(KAutoDebitStatusActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    }
                }
            });
            // A tap on the bottom bar commits the user to the physical path. It hides the bar and
            // the physical card and checks the physical radio, whose listener then shows the NACH
            // info and unchecks the e-mandate radio.
            bottomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getBottomLayout(KAutoDebitStatusActivity.this).setVisibility(RelativeLayout.GONE);
                    getMnachCard(KAutoDebitStatusActivity.this).setVisibility(RelativeLayout.GONE);
                    getMnachRadio(KAutoDebitStatusActivity.this).setChecked(true);
                }
            });

        } catch (Exception e) {
            AppLogger2.d("Exception", "" + e.getStackTrace());
        }
    }

    /**
     * Runs on every return to the foreground, including the return from the mandate web page, so
     * the screen always shows the status the server reports at that moment.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            fetchMandateStatus();
        } catch (Exception e) {
            AppLogger2.d("Exception", "" + e.getStackTrace());
        }
    }

    /**
     * An inner class rather than a static one, so bindDocument can use the activity's
     * lastClickTime, startActivity and static accessors.
     */
    public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder> {

        public Context context;
        public ArrayList documents;

        public DocumentAdapter(Context context, ArrayList documents) {
            try {
                this.context = context;
                this.documents = documents;
            } catch (Exception e) {
                AppLogger2.d("Exception", "" + e.getStackTrace());
            }
        }

        /**
         * Only appends to the list. The caller must call notifyDataSetChanged, which showDocuments
         * does afterwards on the posted runnable.
         */
        public final void addDocument(DocumentItem documentItem) {
            try {
                this.documents.add(documentItem);
            } catch (Exception e) {
                AppLogger2.d("Exception", "" + e.getStackTrace());
            }
        }

        /**
         * Each element is cast to DocumentItem. An element of another type throws, the exception
         * is caught, and the items added before it remain while the rest are skipped.
         */
        public void addDocuments(ArrayList documentItems) {
            try {
                for (DocumentItem documentItem : (ArrayList<DocumentItem>) documentItems) {
                    addDocument(documentItem);
                }
            } catch (Exception e) {
                AppLogger2.d("Exception", "" + e.getStackTrace());
            }
        }

        @Override
        public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_doc_preview, parent, false);
            return new DocumentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DocumentViewHolder holder, int position) {
            bindDocument(holder, position);
        }

        /**
         * Fills one tile with its thumbnail, a 1-based number and the underwriter status, and
         * attaches a tap handler. Marking the holder not recyclable stops RecyclerView from
         * reusing it for another position.
         */
        public void bindDocument(DocumentViewHolder holder, int i) {
            try {
                holder.setIsRecyclable(false);

                String logoLink = "";
                String docStatus = "";

                // A missing URL or the literal string "null" leaves logoLink empty, and Glide is
                // then asked to load an empty string.
                if (((DocumentItem) documents.get(i)).getDocumentUrl() != null && !((DocumentItem) documents.get(i)).getDocumentUrl().equalsIgnoreCase("null")) {
                    logoLink = ((DocumentItem) documents.get(i)).getDocumentUrl();
                }
                try {
                    Glide.with(getContext(KAutoDebitStatusActivity.this)).load(logoLink).into(holder.image);
                } catch (Exception e) {
                    AppLogger2.d("Exception", "" + e.getStackTrace());
                }

                // Positions start at 0, so the first tile shows "1".
                holder.countText.setText("" + (i + 1));

                if (((DocumentItem) documents.get(i)).getStatus() != null && !((DocumentItem) documents.get(i)).getStatus().equalsIgnoreCase("null")) {
                    docStatus = ((DocumentItem) documents.get(i)).getStatus();
                }

                // docStatus starts as "" and is replaced only by a non-null status, so this test
                // always passes. Only "REWORK" and "APPROVE" get an icon; any other status is
                // shown as text alone.
                if (docStatus != null) {
                    holder.statusText.setText(docStatus);
                    if (docStatus.equalsIgnoreCase("REWORK")) {
                        holder.statusText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_incorrect_doc, 0, 0, 0);
                    } else if (docStatus.equalsIgnoreCase("APPROVE")) {
                        holder.statusText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_approvedicon, 0, 0, 0);
                    }
                }

                // A final copy is needed so the anonymous click listener can capture the URL.
                final String url = logoLink;
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ignore repeated taps within two seconds
                        if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                            return;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();
                        String mUrl = null;
                        try {
                            // Spaces are encoded first so the URI parser accepts the string; for
                            // example, "a b.pdf" becomes "a%20b.pdf". If parsing still fails, mUrl
                            // stays null and the tap falls through to the in-app viewer with the
                            // raw URL.
                            URI uri = new URI(url.replace(" ", "%20"));
                            mUrl = String.valueOf(uri);
                        } catch (Exception e) {
                            AppLogger2.d("Exception", "" + e.getStackTrace());
                        }
                        // A PDF is recognised only by the substring ".pdf" or ".PDF" and is handed
                        // to any app that handles ACTION_VIEW for that URI. Anything else opens
                        // DocumentViewActivity with the unencoded URL.
                        if (mUrl != null && (mUrl.contains(".pdf") || mUrl.contains(".PDF"))) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
                        } else {
                            startActivity(new Intent(KAutoDebitStatusActivity.this, DocumentViewActivity.class).putExtra("imgurl", url).putExtra("title", "NACH"));
                        }

                    }
                });

            } catch (Exception e) {
                AppLogger2.d("Exception", "" + e.getStackTrace());
            }
        }


        @Override
        public int getItemCount() {
            // Reports zero if the list is null, so a missing list shows an empty grid instead of
            // throwing.
            return documents != null ? documents.size() : 0;
        }

        /**
         * Holds the four views of one row_doc_preview tile, looked up once when the holder is
         * created.
         */
        public class DocumentViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public RelativeLayout layout;
            public TextView countText, statusText;

            public DocumentViewHolder(View view) {
                super(view);
                layout = view.findViewById(R.id.rlDoc);
                image = view.findViewById(R.id.ivDocDocImage);
                countText = view.findViewById(R.id.txtDocDocCount);
                statusText = view.findViewById(R.id.txtDocDocStatus);
            }
        }
    }

    /**
     * params[0] is the PDF URL and params[1] is the file name. The outcome goes back through
     * succeeded rather than the returned String, which is always null.
     */
    public class PdfDownloadTask extends AsyncTask<String, Integer, String> {
        public Boolean succeeded = false;

        @Override
        public String doInBackground(String... params) {
            pdfUrl = params[0];
            pdfFileName = params[1];
            try {
                // The file goes in the app-specific external pictures directory. createNewFile
                // returns false without error if the file already exists, and the download then
                // overwrites it.
                pdfFile = new File(getContext(KAutoDebitStatusActivity.this).getExternalFilesDir(Environment.DIRECTORY_PICTURES), pdfFileName);
                pdfFile.createNewFile();
                // downloadFile rethrows any failure as a RuntimeException, so succeeded stays
                // false and onPostExecute shows the error toast.
                downloadFile(pdfUrl, pdfFile);
                succeeded = true;
            } catch (Exception e) {
                ApiRequestHelper.dismissDialog(getContext(KAutoDebitStatusActivity.this));
                AppLogger2.d("Exception", "" + e.getStackTrace());
            }
            return null;
        }

        /**
         * The success toast and opening the viewer depend on succeeded; otherwise the download
         * error toast is shown. Dismissing the dialog and showing the add-document button happen
         * in every case.
         */
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                ApiRequestHelper.dismissDialog(getContext(KAutoDebitStatusActivity.this));
                if (succeeded) {
                    Toast.makeText(getContext(KAutoDebitStatusActivity.this), getResources().getString(R.string.website_download), Toast.LENGTH_SHORT).show();
                    succeeded = false;
                    viewPdf(KAutoDebitStatusActivity.this);
                } else {
                    Toast.makeText(getContext(KAutoDebitStatusActivity.this), getResources().getString(R.string.website_download_error), Toast.LENGTH_LONG).show();
                }
                getAddDocButton(KAutoDebitStatusActivity.this).setVisibility(Button.VISIBLE);
            } catch (Exception e) {
                ApiRequestHelper.dismissDialog(getContext(KAutoDebitStatusActivity.this));
                AppLogger2.d("Exception", "" + e.getStackTrace());
            }
        }
    }

    /**
     * Lists the documents uploaded for this transaction, filtered by the fixed category_id. The
     * result reaches handleDocumentsResponse through onResponse. No loading dialog is opened for
     * this request.
     */
    public final void fetchDocumentsData() {
        try {
            requestHelper = new ApiRequestHelper(context, this);
            requestHelper.getStringWithParams(Config.RequestEnum.GET_DOCUMENTS_DATA.getUrl() + "/" + transactionId + "?category_id=73", null, Config.RequestEnum.GET_DOCUMENTS_DATA.getCode());
        } catch (Exception e) {
            AppLogger2.d("Exception", "" + e.getStackTrace());
        }
    }

    /**
     * Turns each entry of data.documents into a DocumentItem built from document_url,
     * underwriter_status and rework_reason, with a missing value or the literal "null" becoming
     * "". A non-zero response_code gives an empty list, but the adapter is still replaced, which
     * clears any earlier tiles.
     */
    public final void handleDocumentsResponse(String response) {
        ArrayList reworkDocs = new ArrayList();
        try {
            DocumentItem documentItem;

            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("response_code").contentEquals("0")) {
                JSONArray originalItems = jsonObject.getJSONObject("data").getJSONArray("documents");

                for (int i = 0; i < originalItems.length(); i++) {
                    JSONObject originalItem = (JSONObject) originalItems.get(i);

                    String documentUrl = "";
                    String status = "";
                    String documentType = "";

                    if (originalItem.has("document_url") && originalItem.getString("document_url") != null && !originalItem.getString("document_url").equalsIgnoreCase("null")) {
                        documentUrl = originalItem.getString("document_url");
                    }
                    if (originalItem.has("underwriter_status") && originalItem.getString("underwriter_status") != null && !originalItem.getString("underwriter_status").equalsIgnoreCase("null")) {
                        status = originalItem.getString("underwriter_status");
                    }
                    if (originalItem.has("rework_reason") && originalItem.getString("rework_reason") != null && !originalItem.getString("rework_reason").equalsIgnoreCase("null")) {
                        documentType = originalItem.getString("rework_reason");
                    }
                    documentItem = new DocumentItem(documentUrl, status, documentType);
                    reworkDocs.add(documentItem);
                }
            }
            // A new list and adapter are made each time because onResume fetches the documents on
            // every return. Appending to the old list would show every tile twice after the second
            // resume.
            documents = new ArrayList();
            docAdapter = new DocumentAdapter(context, documents);
            docsRecycler.setAdapter(docAdapter);
            showDocuments(reworkDocs);
        } catch (Exception e) {
            AppLogger2.d("Exception", "" + e.getStackTrace());
        }
    }

    /**
     * The second step of the resume chain. The loading dialog opened by fetchMandateStatus stays
     * up until handleBankListResponse finishes.
     */
    public final void fetchUserBankList() {
        try {
            requestHelper = new ApiRequestHelper(context, this);
            requestHelper.getStringWithParams(Config.RequestEnum.GET_USER_BANK_LIST.getUrl() + "/" + bankDetailsId, null, Config.RequestEnum.GET_USER_BANK_LIST.getCode());
        } catch (Exception e) {
            ApiRequestHelper.dismissDialog(context);
            AppLogger2.d("Exception", "" + e.getStackTrace());
        }
    }


    /**
     * Starts the resume chain and opens the loading dialog that the later handlers, or onError,
     * close.
     */
    public final void fetchMandateStatus() {
        try {
            requestHelper = new ApiRequestHelper(context, this);
            ApiRequestHelper.showLoadingDialog(context);
            requestHelper.getStringWithParams(Config.RequestEnum.GET_USER_MANDATE_STATUS.getUrl() + "/" + transactionId, null, Config.RequestEnum.GET_USER_MANDATE_STATUS.getCode());
        } catch (Exception e) {
            AppLogger2.d("Exception", "" + e.getStackTrace());
        }
    }

    /**
     * Adds the items, then posts the visibility changes and the notify to a Handler on the calling
     * thread's looper, so they run after the current response callback returns. A non-empty list
     * forces the physical path (card and bottom bar hidden, physical radio checked). An empty list
     * only refreshes the grid.
     */
    public final void showDocuments(final ArrayList list) {
        docAdapter.addDocuments(list);
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (list.size() > 0) {
                        getMnachCard(KAutoDebitStatusActivity.this).setVisibility(RelativeLayout.GONE);
                        getBottomLayout(KAutoDebitStatusActivity.this).setVisibility(RelativeLayout.GONE);
                        getMnachRadio(KAutoDebitStatusActivity.this).setChecked(true);
                    }
                    getDocumentAdapter(KAutoDebitStatusActivity.this).notifyDataSetChanged();
                } catch (Exception e) {
                    AppLogger2.d("Exception", "" + e.getStackTrace());
                }
            }
        });
    }

    /**
     * There are three cases. If only the e-mandate card is visible, the bottom bar is hidden. If
     * the e-mandate card is hidden, physical is the only path: its card and the bottom bar
     * collapse and the physical radio is selected, which reveals its info layout. If both cards
     * are visible, the bottom bar is shown again.
     */
    public final void updateButtonVisibility() {
        if (mnachCard.getVisibility() != RelativeLayout.VISIBLE && enachCard.getVisibility() == RelativeLayout.VISIBLE) {
            bottomLayout.setVisibility(RelativeLayout.GONE);
        } else {
            if (enachCard.getVisibility() != RelativeLayout.VISIBLE) {
                mnachCard.setVisibility(RelativeLayout.GONE);
                bottomLayout.setVisibility(RelativeLayout.GONE);
                mnachRadio.setChecked(true);
            } else {
                bottomLayout.setVisibility(RelativeLayout.VISIBLE);
            }
        }
    }

    /**
     * Sets both the activity title and the toolbar title, and re-applies the back arrow.
     */
    public final void setToolbarTitle(String title) {
        try {
            super.setTitle(title);
            if ((toolbar) != null) {
                toolbar.setTitle(title);
                toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
            }
        } catch (Exception e) {
            AppLogger2.d("Exception", "" + e.getStackTrace());
        }
    }

    /**
     * Streams the response body into toFile through a 1 MiB buffer. Any failure, including an HTTP
     * error status, which makes getInputStream throw, is logged and rethrown as a
     * RuntimeException. The finally block closes both streams and disconnects in every case.
     */
    public static void downloadFile(String downloadUrl, File toFile) {
        HttpURLConnection connection = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(downloadUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            is = connection.getInputStream();
            fos = new FileOutputStream(toFile);
            connection.getContentLength();
            byte data[] = new byte[1048576];
            int count;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((count = is.read(data)) > 0) {
                fos.write(data, 0, count);
            }
            fos.close();
        } catch (Exception e) {
            AppLogger2.d("Exception", "" + e.getStackTrace());
            throw new RuntimeException(e);
        } finally {
            closeQuietly(is);
            closeQuietly(fos);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Closes the stream if there is one and only logs a failure to close, so cleanup in
     * downloadFile's finally block cannot throw.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                AppLogger2.d("Exception", "" + e.getStackTrace());
            }
        }
    }

    /**
     * Proceeds only when nachUrl contains lowercase ".pdf". The file name is the transaction id,
     * an underscore and a number from AppUtils.randomInt with bounds 1111 and 9999; for example,
     * transaction "T1" and 4821 give "T1_4821.pdf". Otherwise it closes the dialog and shows the
     * download error.
     */
    public void startPdfDownload() {
        try {

            if (nachUrl != null && !nachUrl.isEmpty() && nachUrl.contains(".pdf")) {
                pdfUrl = nachUrl;
                downloadUrl = pdfUrl;
                pdfFileName = transactionId + "_" + AppUtils.randomInt(context, 1111, 9999) + ".pdf";
                new KAutoDebitStatusActivity.PdfDownloadTask().execute(pdfUrl, pdfFileName);
            } else {
                ApiRequestHelper.dismissDialog(context);
                Toast.makeText(context, getResources().getString(R.string.website_download_error), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            ApiRequestHelper.dismissDialog(context);
            AppLogger2.d("Exception", "" + e.getStackTrace());
        }
    }

    /**
     * Rebuilds the file from pdfFileName and shares it through FileProvider, using the authority
     * from the content_provider string, together with a read grant. NO_HISTORY keeps the viewer
     * off the back stack once the user leaves it.
     */
    public final void viewDownloadedPdf() {
        try {
            if (pdfFileName != null) {
                pdfFile = new File(getContext(KAutoDebitStatusActivity.this).getExternalFilesDir(Environment.DIRECTORY_PICTURES), pdfFileName);
                Uri.fromFile(pdfFile);

                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                pdfIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                pdfIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pdfIntent.setDataAndType(FileProvider.getUriForFile(context, getString(R.string.content_provider), pdfFile), "application/pdf");
                pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                try {
                    // A null resolveActivity result means no installed app can open a PDF, so the
                    // view error toast is shown instead of starting the intent.
                    if (pdfIntent.resolveActivity(context.getPackageManager()) != null) {

                        startActivity(pdfIntent);
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.website_view_error), Toast.LENGTH_SHORT).show();
                    }
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, getResources().getString(R.string.website_view_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(context, getResources().getString(R.string.website_view_error), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, getResources().getString(R.string.website_error), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            ApiRequestHelper.dismissDialog(context);
            AppLogger2.d("Exception", "" + e.getStackTrace());
        }
    }

    /**
     * Posts the transaction and the current nachReferenceNumber to the create-NACH endpoint. The
     * reply goes to handleNachResponse, which supplies the PDF URL. The loading dialog is left
     * open for that handler to close.
     */
    public final void uploadNachFile() {
        try {
            requestHelper = new ApiRequestHelper(context, this);
            HashMap<String, String> params = new HashMap<>();
            params.put("source_reference_number", transactionId);
            params.put("source_reference_type", "TRANSACTION");
            params.put("nach_reference_number", nachReferenceNumber);
            requestHelper.uploadFile(Config.RequestEnum.POST_CREATE_NACH.getUrl(), params, null, "file", Config.RequestEnum.POST_CREATE_NACH.getCode());
        } catch (Exception e) {
            AppLogger2.d("Exception", "" + e.getStackTrace());
        }
    }

    /**
     * Builds the JSON body from the bank reference, the transaction and the variant. auth_mode is
     * added only for "net" or "debit", so the PHYSICAL call, which passes "", sends none. The
     * reply is handled by handleMandateUrlResponse according to requestType.
     */
    public final void requestMandate(String source, String mandateVariant) {
        try {
            requestHelper = new ApiRequestHelper(context, this);
            ApiRequestHelper.showLoadingDialog(context);

            JSONObject params = new JSONObject();
            params.put("user_bank_reference_number", userBankRefNumber);
            params.put("source_reference_number", transactionId);
            params.put("source", "TRANSACTION");
            params.put("variant", source);
            if (mandateVariant != null) {
                if (mandateVariant.equalsIgnoreCase("net")) {
                    params.put("auth_mode", "net");
                } else if (mandateVariant.equalsIgnoreCase("debit")) {
                    params.put("auth_mode", "debit");
                }
            }

            requestHelper.postRawBodyLaravel(Config.RequestEnum.POST_USER_MANDATE_URL.getUrl(), params.toString(), Config.RequestEnum.POST_USER_MANDATE_URL.getCode());
        } catch (Exception e) {
            AppLogger2.d("Exception", "" + e.getStackTrace());
        }
    }

    /**
     * Only closes the loading dialog, with no message, so a failed request silently ends whatever
     * chain it belonged to.
     */
    @Override
    public void onError(VolleyError error) {
        try {
            ApiRequestHelper.dismissDialog(context);
        } catch (Exception e) {
            AppLogger2.d("Exception", "" + e.getStackTrace());
        }
    }

    /**
     * Sends each response to its handler by matching the request code. A code not listed here is
     * ignored, and a null response skips its handler.
     */
    @Override
    public void onResponse(Object response, int requestCode) {
        try {
            if (Config.RequestEnum.GET_USER_MANDATE_STATUS.getCode() == requestCode) {
                if (response != null && response.toString() != null) {
                    handleMandateStatusResponse(response.toString());
                }
            } else if (Config.RequestEnum.GET_USER_BANK_LIST.getCode() == requestCode) {
                if (response != null && response.toString() != null) {
                    handleBankListResponse(response.toString());
                }
            } else if (Config.RequestEnum.POST_USER_MANDATE_URL.getCode() == requestCode) {
                if (response != null && response.toString() != null) {
                    handleMandateUrlResponse(response.toString());
                }
            } else if (Config.RequestEnum.GET_DOCUMENTS_DATA.getCode() == requestCode) {
                if (response != null && response.toString() != null) {
                    handleDocumentsResponse(response.toString());
                }
            } else if (Config.RequestEnum.POST_CREATE_NACH.getCode() == requestCode) {
                if (response != null && response.toString() != null) {
                    handleNachResponse(response.toString());
                }
            }
        } catch (Exception e) {
            ApiRequestHelper.dismissDialog(context);
            AppLogger2.d("Exception", "" + e.getStackTrace());
        }
    }

    /**
     * Prefers data.nach_url, falls back to data.pdf_url, and uses "" if neither is present. A
     * non-empty URL continues to the download with the dialog still up; PdfDownloadTask closes it.
     * Every other outcome closes the dialog and shows the server's message, or server_error when
     * the message is missing or "null".
     */
    public final void handleNachResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String responseCode = jsonObject.getString("response_code");
            if (responseCode.contentEquals("0")) {
                JSONObject data = jsonObject.has("data") ? jsonObject.getJSONObject("data") : null;
                if (data != null) {
                    nachUrl = jsonObject.getJSONObject("data").has("nach_url") ? jsonObject.getJSONObject("data").getString("nach_url") : jsonObject.getJSONObject("data").has("pdf_url") ? jsonObject.getJSONObject("data").getString("pdf_url") : "";

                    if (!nachUrl.isEmpty()) {
                        startPdfDownload();
                    } else {
                        ApiRequestHelper.dismissDialog(context);
                        String message = jsonObject.has("message") ? jsonObject.getString("message") != null && !jsonObject.getString("message").equalsIgnoreCase("null") ? jsonObject.getString("message") : getResources().getString(R.string.server_error) : getResources().getString(R.string.server_error);
                        DialogHelper.showMessage(context, message, false);
                    }
                } else {
                    ApiRequestHelper.dismissDialog(context);
                    String message = jsonObject.has("message") ? jsonObject.getString("message") != null && !jsonObject.getString("message").equalsIgnoreCase("null") ? jsonObject.getString("message") : getResources().getString(R.string.server_error) : getResources().getString(R.string.server_error);
                    DialogHelper.showMessage(context, message, false);
                }
            } else {
                ApiRequestHelper.dismissDialog(context);
                String message = jsonObject.has("message") ? jsonObject.getString("message") != null && !jsonObject.getString("message").equalsIgnoreCase("null") ? jsonObject.getString("message") : getResources().getString(R.string.server_error) : getResources().getString(R.string.server_error);
                DialogHelper.showMessage(context, message, false);
            }
        } catch (Exception e) {
            ApiRequestHelper.dismissDialog(context);
            AppLogger2.d("Exception", "" + e.getStackTrace());
        }
    }

    /**
     * With EMANDATE, opens the returned mandate URL in KAutoDebitWebviewActivity for result 201
     * and passes the redirect URL. With PHYSICAL, it stores the returned NACH reference ("" if
     * absent) and goes on to uploadNachFile while the dialog stays open.
     */
    public final void handleMandateUrlResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String responseCode = jsonObject.getString("response_code");
            if (responseCode.contentEquals("0")) {
                if (requestType.equalsIgnoreCase("EMANDATE")) {
                    String mandateUrl = jsonObject.getJSONObject("data").has("mandate_url") ? jsonObject.getJSONObject("data").getString("mandate_url") : "";
                    String redirectUrl = jsonObject.getJSONObject("data").has("redirect_url") ? jsonObject.getJSONObject("data").getString("redirect_url") : "";
                    ApiRequestHelper.dismissDialog(context);
                    awaitingWebResult = true;
                    startActivityForResult(new Intent(context, KAutoDebitWebviewActivity.class).putExtra("url", mandateUrl).putExtra("redirect_url", redirectUrl).putExtra("title", getString(R.string.title_activity_ads_enach)), 201);
                } else if (requestType.equalsIgnoreCase("PHYSICAL")) {
                    nachReferenceNumber = jsonObject.getJSONObject("data").has("nach_reference_number") ? jsonObject.getJSONObject("data").getString("nach_reference_number") : "";
                    uploadNachFile();
                }
            } else {
                ApiRequestHelper.dismissDialog(context);
                String message = jsonObject.has("message") ? jsonObject.getString("message") != null && !jsonObject.getString("message").equalsIgnoreCase("null") ? jsonObject.getString("message") : getResources().getString(R.string.server_error) : getResources().getString(R.string.server_error);
                DialogHelper.showMessage(context, message, false);
            }
        } catch (Exception e) {
            ApiRequestHelper.dismissDialog(context);
            AppLogger2.d("Exception", "" + e.getStackTrace());
        }
    }

    /**
     * Reads data.mandate_status; if that object is missing, the JSONException is caught and the
     * dialog is closed. For example, physical {"status":"PENDING","nach_reference_number":"null"}
     * gives physicalStatus "PENDING" and nachReferenceNumber null. On success it continues the
     * chain with fetchUserBankList.
     */
    public final void handleMandateStatusResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String responseCode = jsonObject.getString("response_code");
            if (responseCode.contentEquals("0")) {
                JSONObject mandateStatusObj = jsonObject.getJSONObject("data").getJSONObject("mandate_status");

                bankDetailsId = mandateStatusObj.has("bank_details_id") ? mandateStatusObj.getString("bank_details_id") : null;
                physicalStatus = mandateStatusObj.has("physical") && mandateStatusObj.getJSONObject("physical").has("status") ? mandateStatusObj.getJSONObject("physical").getString("status") : null;
                nachReferenceNumber = mandateStatusObj.has("physical") && mandateStatusObj.getJSONObject("physical").has("nach_reference_number") && !mandateStatusObj.getJSONObject("physical").getString("nach_reference_number").equalsIgnoreCase("null") ? mandateStatusObj.getJSONObject("physical").getString("nach_reference_number") : null;
                emandateStatus = mandateStatusObj.has("emandate") && mandateStatusObj.getJSONObject("emandate").has("status") ? mandateStatusObj.getJSONObject("emandate").getString("status") : null;
                fetchUserBankList();
            } else {
                ApiRequestHelper.dismissDialog(context);
                String message = jsonObject.has("message") ? jsonObject.getString("message") != null && !jsonObject.getString("message").equalsIgnoreCase("null") ? jsonObject.getString("message") : getResources().getString(R.string.server_error) : getResources().getString(R.string.server_error);
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            ApiRequestHelper.dismissDialog(context);
            AppLogger2.d("Exception", "" + e.getStackTrace());
        }
    }

    /**
     * Uses only the first account in data.bank_account to fill the bank card and to choose the
     * status image, the texts and which option cards are shown. It closes the loading dialog once
     * the list is handled; an error reply shows the server's text instead.
     */
    public final void handleBankListResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String responseCode = jsonObject.getString("response_code");
            if (responseCode.contentEquals("0")) {

                JSONArray arrayList = jsonObject.getJSONObject("data").getJSONArray("bank_account");
                String bankName = "";
                String accountNumber = "";
                String ifsc = "";
                String logoUrl = "";
                if (arrayList != null && arrayList.length() > 0) {
                    JSONObject jsonObj = arrayList.getJSONObject(0);

                    if (jsonObj.has("logo_link") && jsonObj.getString("logo_link") != null && !jsonObj.getString("logo_link").equalsIgnoreCase("null")) {
                        logoUrl = jsonObj.getString("logo_link");
                    }
                    try {
                        Glide.with(context).load(logoUrl).into(bankLogoImage);
                    } catch (Exception e) {
                        AppLogger2.d("Exception", "" + e.getStackTrace());
                    }

                    bankName = jsonObj.has(AppConstants.bankNameKey) ? jsonObj.getString(AppConstants.bankNameKey) : "";
                    bankNameText.setText(bankName);

                    if (jsonObj.has("bank_account_no")) {
                        accountNumber = jsonObj.getString("bank_account_no");
                        // Mask the first six digits of the account number
                        if (accountNumber != null && accountNumber.length() > 6) {
                            // For example, "123456789012" is shown as "xxxxxx789012". Numbers of
                            // six characters or fewer are shown unmasked.
                            accountNumber = "xxxxxx" + accountNumber.substring(6);
                        }
                    }
                    bankNumberText.setText(accountNumber);

                    // The IFSC is shown in upper case whatever case the server returns.
                    ifsc = jsonObj.has("bank_branch_ifsc") ? jsonObj.getString("bank_branch_ifsc").toUpperCase() : "";
                    bankIfscText.setText(ifsc);

                    String nbEmandate = null, dcEmandate = null, nachEnabled = null;

                    if (jsonObj.has("nb_emandate_supported")) {
                        nbEmandate = jsonObj.getString("nb_emandate_supported");
                    }
                    if (jsonObj.has("dc_emandate_supported")) {
                        dcEmandate = jsonObj.getString("dc_emandate_supported");
                    }
                    if (jsonObj.has("is_nach_enabled")) {
                        nachEnabled = jsonObj.getString("is_nach_enabled");
                    }

                    // An approved or authorised mandate of either kind overrides everything below:
                    // both option cards are hidden, the info card is shown and the
                    // already-approved dialog is offered.
                    if (emandateStatus != null && (emandateStatus.equalsIgnoreCase("APPROVED") || emandateStatus.equalsIgnoreCase("AUTHORISED")) || physicalStatus != null && (physicalStatus.equalsIgnoreCase("APPROVED") || physicalStatus.equalsIgnoreCase("AUTHORISED"))) {
                        Glide.with(context).load(R.drawable.ic_right_tick).diskCacheStrategy(DiskCacheStrategy.NONE).into(statusImage);
                        enachTitleText.setText(getResources().getText(R.string.lbl_ad_status_approved_title));
                        enachTitleText.setTextColor(ContextCompat.getColor(context, R.color.verified_green));
                        enachDescText.setText(getResources().getText(R.string.lbl_ad_status_approved_desc_1));

                        enachCard.setVisibility(RelativeLayout.GONE);
                        mnachCard.setVisibility(RelativeLayout.GONE);
                        mnachInfoCard.setVisibility(RelativeLayout.VISIBLE);

                        showAlreadyApprovedDialog(jsonObj.toString());

                        // After a return from the web page, only an approved or authorised
                        // e-mandate ends the screen at once with RESULT_OK and the bank JSON. A
                        // physical approval still leaves the choice to the dialog's buttons.
                        if (awaitingWebResult) {
                            if (emandateStatus != null && (emandateStatus.equalsIgnoreCase("APPROVED") || emandateStatus.equalsIgnoreCase("AUTHORISED"))) {

                                try {
                                    Intent i = new Intent();
                                    i.putExtra("BANK_DATA", jsonObj.toString());
                                    setResult(RESULT_OK, i);
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    } else {
                        // These statuses mark an e-mandate still in progress. Any other value,
                        // including null, leaves the title, text and image as they were.
                        if (emandateStatus != null && (emandateStatus.equalsIgnoreCase("PENDING") || emandateStatus.equalsIgnoreCase("UPLOADED") || emandateStatus.equalsIgnoreCase("SCANNED") || emandateStatus.equalsIgnoreCase("READY_TO_SUBMIT") || emandateStatus.equalsIgnoreCase("SUBMITTED_TO_BANK") || emandateStatus.equalsIgnoreCase("RETRY"))) {
                            Glide.with(context).load(R.drawable.ic_success_done).diskCacheStrategy(DiskCacheStrategy.NONE).into(statusImage);
                            enachTitleText.setText(getResources().getText(R.string.lbl_ad_status_pending_title));
                            enachTitleText.setTextColor(ContextCompat.getColor(context, R.color.verified_green));
                            enachDescText.setText(getResources().getText(R.string.lbl_ad_status_pending_desc));

                        } else if (emandateStatus != null && (emandateStatus.equalsIgnoreCase("REJECTED") || emandateStatus.equalsIgnoreCase("CANCELLED"))) {
                            Glide.with(context).load(R.drawable.ic_incorrect_doc).diskCacheStrategy(DiskCacheStrategy.NONE).into(statusImage);
                            enachTitleText.setText(getResources().getText(R.string.lbl_ad_status_failure_title));
                            enachTitleText.setTextColor(ContextCompat.getColor(context, R.color.red_light_1));
                            enachDescText.setText(getResources().getText(R.string.lbl_ad_status_failure_desc_1));
                        }

                        // Physical status visuals replace the e-mandate ones only when both
                        // support flags are present and neither is "YES". For example, nb "NO", dc
                        // "NO" and physical "PENDING" show the upload icon. If either flag is
                        // missing, this block is skipped.
                        if (nbEmandate != null && !nbEmandate.equalsIgnoreCase("YES") && dcEmandate != null && !dcEmandate.equalsIgnoreCase("YES")) {
                            if (physicalStatus != null && (physicalStatus.equalsIgnoreCase("PENDING") || physicalStatus.equalsIgnoreCase("UPLOADED") || physicalStatus.equalsIgnoreCase("SCANNED") || physicalStatus.equalsIgnoreCase("READY_TO_SUBMIT") || physicalStatus.equalsIgnoreCase("SUBMITTED_TO_BANK") || physicalStatus.equalsIgnoreCase("RETRY"))) {
                                Glide.with(context).load(R.drawable.ic_upload_cloud).diskCacheStrategy(DiskCacheStrategy.NONE).into(statusImage);
                                enachTitleText.setText(getResources().getText(R.string.lbl_ad_status_mnach_title));
                                enachTitleText.setTextColor(ContextCompat.getColor(context, R.color.btn_blue));
                                enachDescText.setText(getResources().getText(R.string.lbl_ad_status_mnach_desc));
                            } else if (physicalStatus != null && (physicalStatus.equalsIgnoreCase("REJECTED") || physicalStatus.equalsIgnoreCase("CANCELLED"))) {
                                Glide.with(context).load(R.drawable.ic_incorrect_doc).diskCacheStrategy(DiskCacheStrategy.NONE).into(statusImage);
                                enachTitleText.setText(getResources().getText(R.string.lbl_ad_status_mnach_failure_title));
                                enachTitleText.setTextColor(ContextCompat.getColor(context, R.color.red_light_1));
                                enachDescText.setText(getResources().getText(R.string.lbl_ad_status_mnach_desc));
                            }
                        }

                        // The e-mandate card is shown if either method is supported, and the
                        // choose-option text only if both are. The e-mandate radio is selected by
                        // default unless the physical radio is already checked, for example by
                        // showDocuments on an earlier resume. INVISIBLE keeps each button's space
                        // so the layout does not shift.
                        if (nbEmandate != null && nbEmandate.equalsIgnoreCase("YES") || dcEmandate != null && dcEmandate.equalsIgnoreCase("YES")) {
                            enachCard.setVisibility(RelativeLayout.VISIBLE);

                            if (nbEmandate != null && nbEmandate.equalsIgnoreCase("YES") && dcEmandate != null && dcEmandate.equalsIgnoreCase("YES")) {
                                chooseOptionText.setVisibility(TextView.VISIBLE);
                            }

                            if (!mnachRadio.isChecked()) {
                                enachRadio.setChecked(true);
                            }
                            if (nbEmandate != null && nbEmandate.equalsIgnoreCase("YES")) {
                                enachNetButton.setVisibility(Button.VISIBLE);
                            } else {
                                enachNetButton.setVisibility(Button.INVISIBLE);
                            }
                            if (dcEmandate != null && dcEmandate.equalsIgnoreCase("YES")) {
                                enachDcButton.setVisibility(Button.VISIBLE);
                            } else {
                                enachDcButton.setVisibility(Button.INVISIBLE);
                            }
                        } else {
                            enachCard.setVisibility(RelativeLayout.GONE);
                        }

                        // For NACH-enabled banks, the card visibility is settled first and then
                        // the documents are fetched. A non-empty document list later forces the
                        // physical path in showDocuments.
                        if (nachEnabled != null && nachEnabled.equalsIgnoreCase("YES")) {
                            updateButtonVisibility();
                            fetchDocumentsData();
                        } else {
                            mnachCard.setVisibility(RelativeLayout.GONE);
                        }
                    }

                    // Read in both branches above because requestMandate sends it in every mandate
                    // request.
                    userBankRefNumber = jsonObj.has("user_bank_reference_number") ? jsonObj.getString("user_bank_reference_number") : "";

                    parentLayout.setVisibility(RelativeLayout.VISIBLE);
                } else {
                    // With no bank account on file, the change-bank click runs programmatically.
                    // When online it opens BankDetailsActivity and finishes this screen.
                    changeBankButton.performClick();
                }
                ApiRequestHelper.dismissDialog(context);
            } else {
                ApiRequestHelper.dismissDialog(context);
                // This handler reads "info" rather than "message" and also falls back to
                // server_error when the text is empty.
                String message = jsonObject.has("info") ? jsonObject.getString("info") != null && !jsonObject.getString("info").equals("null") && !jsonObject.getString("info").isEmpty() ? jsonObject.getString("info") : getResources().getString(R.string.server_error) : getResources().getString(R.string.server_error);
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            ApiRequestHelper.dismissDialog(context);
            AppLogger2.d("Exception", "" + e.getStackTrace());
        }
    }

    /**
     * Any result code from the web page counts. onResume then runs and refetches the status, which
     * decides what the screen shows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 201) {
            webResultReceived = true;
        }
    }

    /**
     * Code 2 comes from the download button. A grant continues the same flow as that button,
     * either uploading an existing reference or requesting a PHYSICAL mandate. A denial only shows
     * a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (AppUtils.isNetworkConnected(context)) {
                        if (nachReferenceNumber != null && !nachReferenceNumber.isEmpty()) {
                            uploadNachFile();
                        } else {
                            requestType = "PHYSICAL";
                            requestMandate("PHYSICAL", "");
                        }
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.nointernet_title), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Please grant external storage permission to download nach", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * The dialog cannot be cancelled by the back key or an outside tap. Continue returns RESULT_OK
     * with the bank data. Change Bank returns RESULT_CANCELED with the transaction and
     * bank-details ids, but only when online; offline, the tap just closes the dialog. It is not
     * shown at all after a result from the web page.
     */
    public final void showAlreadyApprovedDialog(final String bankData) {
        if (!webResultReceived) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.msg_already_approved_ad))
                    .setCancelable(false)
                    .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                Intent i = new Intent();
                                i.putExtra("BANK_DATA", bankData);
                                setResult(RESULT_OK, i);
                                finish();
                            } catch (Exception e) {
                                AppLogger2.d("Exception", "" + e.getStackTrace());
                            }
                        }
                    })
                    .setNegativeButton("Change Bank", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (AppUtils.isNetworkConnected(getContext(KAutoDebitStatusActivity.this))) {
                                Intent i = new Intent();
                                i.putExtra("fb_transaction_id", getTransactionId(KAutoDebitStatusActivity.this));
                                i.putExtra("user_bank_details_id", bankDetailsId);
                                setResult(RESULT_CANCELED, i);
                                finish();
                            }
                        }
                    }).show();
        }
    }

    /**
     * This and the following static accessors let the anonymous listeners and inner classes reach
     * activity fields and methods through an explicit instance. Each one only reads a field or
     * forwards a call.
     */
    public static Context getContext(KAutoDebitStatusActivity activity) {
        return activity.context;
    }

    public static String getTransactionId(KAutoDebitStatusActivity activity) {
        return activity.transactionId;
    }

    public static RelativeLayout getEnachInfoLayout(KAutoDebitStatusActivity activity) {
        return activity.enachInfoLayout;
    }

    public static RelativeLayout getEnachLayout(KAutoDebitStatusActivity activity) {
        return activity.enachLayout;
    }

    public static RelativeLayout getParentLayout(KAutoDebitStatusActivity activity) {
        return activity.parentLayout;
    }

    public static RelativeLayout getMnachLayout(KAutoDebitStatusActivity activity) {
        return activity.mnachInfoLayout;
    }

    public static RelativeLayout getBottomLayout(KAutoDebitStatusActivity activity) {
        return activity.bottomLayout;
    }

    public static RelativeLayout getPhysicalLayout(KAutoDebitStatusActivity activity) {
        return activity.physicalLayout;
    }

    public static RadioButton getEnachRadio(KAutoDebitStatusActivity activity) {
        return activity.enachRadio;
    }

    public static RadioButton getMnachRadio(KAutoDebitStatusActivity activity) {
        return activity.mnachRadio;
    }

    /**
     * Forwards to setToolbarTitle, so both the activity title and the toolbar change.
     */
    public static void setTitleFor(KAutoDebitStatusActivity activity, String title) {
        activity.setToolbarTitle(title);
    }

    public static void refreshButtons(KAutoDebitStatusActivity activity) {
        activity.updateButtonVisibility();
    }

    public static Button getAddDocButton(KAutoDebitStatusActivity activity) {
        return activity.addDocButton;
    }

    public static CardView getMnachCard(KAutoDebitStatusActivity activity) {
        return activity.mnachCard;
    }

    public static DocumentAdapter getDocumentAdapter(KAutoDebitStatusActivity activity) {
        return activity.docAdapter;
    }

    /**
     * Called by PdfDownloadTask after a successful download. It relies on pdfFileName, which was
     * set before that download started.
     */
    public static void viewPdf(KAutoDebitStatusActivity activity) {
        activity.viewDownloadedPdf();
    }

    public static void uploadNach(KAutoDebitStatusActivity activity) {
        activity.uploadNachFile();
    }

    /**
     * The caller must set requestType to the same value as the requestType argument beforehand,
     * because the response handler branches on the field, not on this argument.
     */
    public static void startMandate(KAutoDebitStatusActivity activity, String requestType, String authMode) {
        activity.requestMandate(requestType, authMode);
    }
}
