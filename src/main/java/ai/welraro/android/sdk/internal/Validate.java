package ai.welraro.android.sdk.internal;

import ai.welraro.android.sdk.WelraroException;
import ai.welraro.android.sdk.WelraroLib;

import androidx.annotation.Keep;

import com.telvaza.StringUtils2;

/**
 * Internal class Validations.
 */
@Keep
public class Validate extends StringUtils2 {

    /**
     * Call before using the library; throws WelraroException with code 0 until
     * WelraroLib.init(Application) has run.
     */
    public static void libInitialized() {
        if (!WelraroLib.isInitialized()) {
            throw new WelraroException(0, "The library has not been initialized, make sure to call WelraroLib.init(Application) first.");
        }
    }
}
