package ai.welraro.android.sdk;

/**
 * Error that the SDK hands to its listeners and callbacks.
 */
public class WelraroException extends RuntimeException {

    public WelraroException(String message) {
        super(message);
    }
}
