/*
 * Carries a registration outcome as three strings: an error code, an error message and a user id.
 */
package com.telvaza.response;

public class RegisterResponse {

    private String ERROR_CODE;
    /**
     * Named ERROR_MSG here rather than ERROR_MESSAGE, so shared error handling must call this
     * class's own accessor.
     */
    private String ERROR_MSG;
    private String USERID;

    public String getERROR_CODE() {
        return ERROR_CODE;
    }

    public String getERROR_MSG() {
        return ERROR_MSG;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setERROR_CODE(String ERROR_CODE) {
        this.ERROR_CODE = ERROR_CODE;
    }

    public void setERROR_MSG(String ERROR_MSG) {
        this.ERROR_MSG = ERROR_MSG;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    @Override
    public String toString() {
        // Quotes all three fields; unset ones print as, for example, ERROR_CODE='null'.
        return "RegisterResponse{" +
                "ERROR_CODE='" + ERROR_CODE + '\'' +
                ", ERROR_MSG='" + ERROR_MSG + '\'' +
                ", USERID='" + USERID + '\'' +
                '}';
    }
}
