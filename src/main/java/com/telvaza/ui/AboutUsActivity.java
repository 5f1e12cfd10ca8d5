/*
 * Shows the about screen. It renders the about text from an HTML string resource and turns four
 * labels into links that open WebViewActivity. Every link passes the same two extras, 'url' taken
 * from Config and 'title' taken from a string resource, so any new link needs both keys in the
 * same form.
 */
package com.telvaza.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.telvaza.R;
import com.telvaza.util.Config;

public class AboutUsActivity extends ParentActionBarActivity implements View.OnClickListener {

    public TextView privacyPolicyView;
    public TextView termsView;
    public TextView disclaimerView;
    public TextView intellectualPropertyView;
    public TextView contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_about_new);
        privacyPolicyView = findViewById(R.id.tv_pp);
        termsView = findViewById(R.id.tv_tos);
        disclaimerView = findViewById(R.id.tv_dis);
        intellectualPropertyView = findViewById(R.id.tv_ipp);
        contentView = findViewById(R.id.txtContent);

        // All four links share this activity as their listener, and onClick tells them apart by
        // view id.
        privacyPolicyView.setOnClickListener(this);
        termsView.setOnClickListener(this);
        disclaimerView.setOnClickListener(this);
        intellectualPropertyView.setOnClickListener(this);
        // Html.fromHtml parses the markup in the string resource so its tags show as formatting
        // rather than literal text. The one-argument call uses the legacy parsing mode.
        contentView.setText(Html.fromHtml(getString(R.string.about_us_content)));
        setUpToolbar(getString(R.string.about_title));
    }

    @Override
    public void onClick(View v) {
        // Each branch builds an explicit intent to WebViewActivity that differs only in the Config
        // address and the title string. A view with any other id matches no case, so nothing
        // happens.
        switch (v.getId()) {

            case R.id.tv_pp:
                Intent ppIntent = new Intent(AboutUsActivity.this, WebViewActivity.class);
                ppIntent.putExtra("url", Config.PRIVACY_POLICY_URL);
                ppIntent.putExtra("title", getString(R.string.privacy_policy));
                startActivity(ppIntent);
                break;
            case R.id.tv_tos:
                Intent tosIntent = new Intent(AboutUsActivity.this, WebViewActivity.class);
                tosIntent.putExtra("url", Config.TERMS_OF_SERVICE_URL);
                tosIntent.putExtra("title", getString(R.string.terms));
                startActivity(tosIntent);
                break;
            case R.id.tv_dis:
                Intent disIntent = new Intent(AboutUsActivity.this, WebViewActivity.class);
                disIntent.putExtra("url", Config.DISCLAIMER_URL);
                disIntent.putExtra("title", getString(R.string.disckaimer));
                startActivity(disIntent);
                break;
            case R.id.tv_ipp:
                Intent ippIntent = new Intent(AboutUsActivity.this, WebViewActivity.class);
                ippIntent.putExtra("url", Config.INTELLECTUAL_PROPERTY_POLICY_URL);
                ippIntent.putExtra("title", getString(R.string.intellectual_property_policy));
                startActivity(ippIntent);
                break;
        }
    }


}
