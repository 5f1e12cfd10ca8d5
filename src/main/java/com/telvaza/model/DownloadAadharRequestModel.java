/*
 * Request holder with six string fields and only setters to fill them. otp, resendOtpButtonFlag,
 * CSRFToken and totp start null, while ans_1 and ans_2 start as empty strings.
 */
package com.telvaza.model;

public class DownloadAadharRequestModel {

    private String otp ;
    private String resendOtpButtonFlag ;
    private String CSRFToken ;
    private String totp ;
    /**
     * Because of these defaults, readers of ans_1 and ans_2 get an empty string rather than null
     * unless a setter has stored null.
     */
    private String ans_1 ="";
    private String ans_2 ="";

    public String getAns_1() {
        return ans_1;
    }

    public void setAns_1(String ans_1) {
        this.ans_1 = ans_1;
    }

    public String getAns_2() {
        return ans_2;
    }

    public void setAns_2(String ans_2) {
        this.ans_2 = ans_2;
    }

    public String getCSRFToken() {
        return CSRFToken;
    }

    public void setCSRFToken(String CSRFToken) {
        this.CSRFToken = CSRFToken;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getResendOtpButtonFlag() {
        return resendOtpButtonFlag;
    }

    public void setResendOtpButtonFlag(String resendOtpButtonFlag) {
        this.resendOtpButtonFlag = resendOtpButtonFlag;
    }

    public String getTotp() {
        return totp;
    }

    public void setTotp(String totp) {
        this.totp = totp;
    }
}
