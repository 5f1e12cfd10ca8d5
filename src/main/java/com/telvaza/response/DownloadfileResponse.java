/*
 * Describes a PDF download: its URL, the loan and application it belongs to, two type labels, a
 * status, and an error code and message. Every value is a plain string that starts null and
 * changes only through its setter, with no check on format or content. The error text field here
 * is named ERROR_MESSAGE, not ERROR_MSG as in several other replies in this package. Code that
 * reads the error must therefore use getERROR_MESSAGE.
 */
package com.telvaza.response;

public class DownloadfileResponse {

    private String pdf_url;
    private String loan_id;
    private String application_id;
    private String for_type;
    private String pdf_type;
    private String ERROR_MESSAGE;
    private String ERROR_CODE;
    private String status;

    public String getApplication_id() {
        return application_id;
    }

    public String getERROR_CODE() {
        return ERROR_CODE;
    }

    public String getERROR_MESSAGE() {
        return ERROR_MESSAGE;
    }

    public String getFor_type() {
        return for_type;
    }

    public String getLoan_id() {
        return loan_id;
    }

    public String getPdf_type() {
        return pdf_type;
    }

    public String getPdf_url() {
        return pdf_url;
    }

    public String getStatus() {
        return status;
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public void setERROR_CODE(String ERROR_CODE) {
        this.ERROR_CODE = ERROR_CODE;
    }

    public void setERROR_MESSAGE(String ERROR_MESSAGE) {
        this.ERROR_MESSAGE = ERROR_MESSAGE;
    }

    public void setFor_type(String for_type) {
        this.for_type = for_type;
    }

    public void setLoan_id(String loan_id) {
        this.loan_id = loan_id;
    }

    public void setPdf_type(String pdf_type) {
        this.pdf_type = pdf_type;
    }

    public void setPdf_url(String pdf_url) {
        this.pdf_url = pdf_url;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, pdf_url first and status last, each quoted, with
        // null shown as null.
        return "DownloadfileResponse{" +
                "pdf_url='" + pdf_url + '\'' +
                ", loan_id='" + loan_id + '\'' +
                ", application_id='" + application_id + '\'' +
                ", for_type='" + for_type + '\'' +
                ", pdf_type='" + pdf_type + '\'' +
                ", ERROR_MESSAGE='" + ERROR_MESSAGE + '\'' +
                ", ERROR_CODE='" + ERROR_CODE + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
