/*
 * Shows an insurance benefits screen with three parts: a description built from an HTML string
 * resource, a terms link that opens in an external app, and an accordion of question-and-answer
 * rows. onCreate sets the layout, then loadFaqs fills faqList with fixed pairs, then initViews
 * inflates one row per pair into faqContainer. The row, plus-icon and minus-icon listeners share
 * three fields that track the expanded row, so opening one row first collapses the row opened
 * before it.
 */
package com.telvaza.EasyLoans.insurance;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvaza.AppLogger2;
import com.telvaza.AppUtils;
import com.telvaza.R;
import com.telvaza.model.FAQModel;
import com.telvaza.ui.ParentActionBarActivity;

import java.util.ArrayList;

public class InsuranceDetailsActivity extends ParentActionBarActivity {

    private LinearLayout faqContainer;
    private TextView termsLink, descriptionView;
    /**
     * Raw list of FAQModel instances, so each element is cast back to FAQModel when read. It stays
     * null until loadFaqs runs.
     */
    private ArrayList faqList;
    // The currently expanded FAQ item; only one answer is shown at a time.
    private TextView openAnswerView;
    /**
     * Plus and minus icons of the expanded row. They are set and cleared together with
     * openAnswerView, so whenever openAnswerView is non-null these two are too, and restoring them
     * never dereferences null.
     */
    private ImageView openPlusImage;
    private ImageView openMinusImage;

    /**
     * Binds the static views and builds the FAQ rows. Both setContentView and loadFaqs must
     * already have run, because findViewById and faqList are used straight away.
     */
    private void initViews() {

        faqContainer = (LinearLayout) findViewById(R.id.faq_ll);
        descriptionView = (TextView) findViewById(R.id.description_tv);
        descriptionView.setText(Html.fromHtml(getResources().getString(R.string.insurance_description)));
        termsLink = (TextView) findViewById(R.id.tc_tv);

        termsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW with a web URI lets the system pick an app to open it. If no app
                // can, startActivity throws, the catch only logs, and the tap does nothing
                // visible.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://ci-api-gw.lendwell.example/home/aditya_birla_life_insurance_terms_and_conditions"));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    AppLogger2.e("Exception", "**", e);
                }
            }
        });

        // Builds one row per FAQ in list order, so rows appear in the order loadFaqs added them.
        // An empty list leaves the container without rows.
        for (int i = 0; i < faqList.size(); i++) {
            FAQModel faqModel = (FAQModel) faqList.get(i);
            final LinearLayout listItemLayout = (LinearLayout) LayoutInflater.from(InsuranceDetailsActivity.this).inflate(R.layout.layout_faq_listitem, null, false);
            listItemLayout.setVisibility(View.VISIBLE);
            // These locals are final so the listeners below can capture them. Each row's listeners
            // therefore act only on that row's own views, while the open* fields are shared by all
            // rows.
            final LinearLayout bottomLayout = (LinearLayout) listItemLayout.findViewById(R.id.bottom_layout);
            bottomLayout.setVisibility(View.VISIBLE);
            TextView questionText = (TextView) listItemLayout.findViewById(R.id.question_textview);
            questionText.setText(AppUtils.toTitleCase(faqModel.getQuestion()));
            final TextView answerText = (TextView) listItemLayout.findViewById(R.id.answers_textview);
            answerText.setText(Html.fromHtml(faqModel.getAnswer()));
            final ImageView plusImage = (ImageView) listItemLayout.findViewById(R.id.plus_imageview);
            final ImageView minusImage = (ImageView) listItemLayout.findViewById(R.id.minus_imageview);
            listItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The visible icon decides the action. Plus showing means the row is
                    // collapsed, so the tap expands it; minus showing means it is expanded, so the
                    // tap collapses it. If neither icon is visible, the tap does nothing.
                    if ((plusImage != null) && (plusImage.getVisibility() == View.VISIBLE)) {
                        // Collapses the previously expanded row and clears all three shared fields
                        // together, keeping the rule that they are either all set or all null.
                        if (openAnswerView != null) {
                            openAnswerView.setVisibility(View.GONE);
                            openAnswerView = null;
                            openPlusImage.setVisibility(View.VISIBLE);
                            openPlusImage = null;
                            openMinusImage.setVisibility(View.GONE);
                            openMinusImage = null;
                        }
                        answerText.setVisibility(View.VISIBLE);
                        plusImage.setVisibility(View.GONE);
                        minusImage.setVisibility(View.VISIBLE);

                        // Records this row as the expanded one so that the next expansion
                        // elsewhere can collapse it.
                        openAnswerView = answerText;
                        openPlusImage = plusImage;
                        openMinusImage = minusImage;
                    } else if ((minusImage != null) && (minusImage.getVisibility() == View.VISIBLE)) {
                        answerText.setVisibility(View.GONE);
                        plusImage.setVisibility(View.VISIBLE);
                        minusImage.setVisibility(View.GONE);
                    }
                }
            });
            // Repeats the row's expand branch for taps that the plus icon handles itself,
            // including collapsing any other open row.
            plusImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (openAnswerView != null) {
                        openAnswerView.setVisibility(View.GONE);
                        openAnswerView = null;
                        openPlusImage.setVisibility(View.VISIBLE);
                        openPlusImage = null;
                        openMinusImage.setVisibility(View.GONE);
                        openMinusImage = null;
                    }
                    answerText.setVisibility(View.VISIBLE);
                    plusImage.setVisibility(View.GONE);
                    minusImage.setVisibility(View.VISIBLE);

                    openAnswerView = answerText;
                    openPlusImage = plusImage;
                    openMinusImage = minusImage;
                }
            });

            // Collapses only this row and leaves the shared fields unchanged. A later expansion
            // elsewhere then hides an answer that is already hidden, which has no visible effect.
            minusImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    answerText.setVisibility(View.GONE);
                    plusImage.setVisibility(View.VISIBLE);
                    minusImage.setVisibility(View.GONE);
                }
            });

            faqContainer.addView(listItemLayout);
        }
    }

    /**
     * Replaces faqList with a new list of 13 fixed question-and-answer pairs in display order, so
     * a second call discards the earlier list instead of appending to it. A failure while building
     * is logged, and faqList keeps whatever entries were added before the failure.
     */
    public final void loadFaqs() {
        try {
            faqList = new ArrayList();
            faqList.add(new FAQModel("What is the duration of this Package?", "This package and all the services included herein are valid for 30 days from the day of activation (Activation of all the services in this package will happen in 48 hours from time of disbursement) "));
            faqList.add(new FAQModel("What is Doctor-On Call Service?", "Get in touch with a MBBS doctor for any health query. Available 24/7 Teleconsultation with support in 7 Languages at comfort of your home. Call On: +91 9000000000"));
            faqList.add(new FAQModel("Can I use doc on call for my family members?", "No, all the services in Health Suraksha Package are designed for Lendwell customers only."));
            faqList.add(new FAQModel("How many times I can consult a doctor from Clinikk?", "There is no limit on number of calls during the tenure of this package (30 days) you can consult a doctor."));
            faqList.add(new FAQModel("When will Doctor on call service get activated?", "Doctor on call service will get activate in T+1 day (T being loan disbursement day)"));
            faqList.add(new FAQModel("What is Pharmacy Discount?", "There is an e-card attached in insurance policy sent to you over email. By using that card, you can get attractive discounts on Dr. Lal PathLabs, Apollo pharmacy, Med Life etc."));
            faqList.add(new FAQModel("What is discount on lab tests?", "You can avail up to 20% discount on lab test when booked via Clinikk."));
            faqList.add(new FAQModel("What is on demand Credit Report?", "During this credit care validity period on request, we’ll provide you with one free credit report to help you manage your financial health and maintain a good credit score."));
            faqList.add(new FAQModel("Does this insurance cover me for Covid-19?", "Yes, if you are tested positive for covid-19 within a period of 30 days from the date of Package activation."));
            faqList.add(new FAQModel("What are the benefits of health insurance included in the package?", "The health insurance covers you any hospitalisation that happens in the 30 days from the activation of this Package."));
            faqList.add(new FAQModel("Why was I not given option to choose nominee?", "In the given product your legal heir is considered as nominee."));
            faqList.add(new FAQModel("Who is a legal heir?", "Your first blood relatives are usually considered as legal heirs. For e.g. Father, Mother, Son, Daughter and Spouse."));
            faqList.add(new FAQModel("I would like to know more about this insurance product", "You can get in touch with our dedicated Insurance support specialist. Call on 022 00000000; or write to us - insurance-team@lendwell.example"));
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * The order matters: the content view must exist before initViews looks up views, and loadFaqs
     * must fill faqList before initViews iterates it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_details);
        setUpToolbar("Know Your Benefits");
        loadFaqs();
        initViews();
    }
}
