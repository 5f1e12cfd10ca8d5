// A stand-in for the "belbevel" payment gateway SDK's base screen, which is not served: a plain
// AppCompatActivity that the app's checkout screen extends.
package com.belbevel.android.payment;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
