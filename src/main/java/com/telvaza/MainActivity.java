package com.telvaza;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.TreeSet;

/**
 * The home. In the app it hosts the React Native side, whose JavaScript is not in this tree and
 * whose runtime needs native libraries; here it is a plain screen that shows the extras it was
 * opened with (comeFromNative, token, mobile_number, deep_link_source, source, view,
 * showVoucherTab...).
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : new TreeSet<>(extras.keySet())) {
                text.append(key).append(": ").append(extras.get(key)).append('\n');
            }
        }
        ((TextView) findViewById(R.id.main_extras)).setText(text);
    }
}
