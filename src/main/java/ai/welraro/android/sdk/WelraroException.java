package ai.welraro.android.sdk;

/**
 * Error that the SDK hands to its listeners and callbacks.
 */
public class WelraroException extends Exception {

    public WelraroException(String message) {
        super(message);
    }
}
