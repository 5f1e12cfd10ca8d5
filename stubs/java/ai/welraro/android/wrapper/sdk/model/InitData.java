// A stand-in for the chat wrapper SDK (ai.welraro.android.wrapper.sdk), which is not served.
package ai.welraro.android.wrapper.sdk.model;

public class InitData {
    private String base_url;
    private boolean noHeader;
    private String initializeLanguage;

    public void setBase_url(String base_url) {
        this.base_url = base_url;
    }

    public void setNoHeader(boolean noHeader) {
        this.noHeader = noHeader;
    }

    public void setInitializeLanguage(String initializeLanguage) {
        this.initializeLanguage = initializeLanguage;
    }
}
