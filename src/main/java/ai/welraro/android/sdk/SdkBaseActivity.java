package ai.welraro.android.sdk;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the SDK's screens.
 */
public class SdkBaseActivity extends AppCompatActivity {
}
