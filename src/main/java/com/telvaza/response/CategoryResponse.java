/*
 * Carries a category reply as three strings: an error code, an error message and a document list
 * held as one unparsed string. Fields start null and stay null until set, and no setter checks its
 * input.
 */
package com.telvaza.response;

public class CategoryResponse {

    private String ERROR_CODE;
    private String ERROR_MSG;
    private String document_list;

    public String getDocument_list() {
        return document_list;
    }

    public String getERROR_CODE() {
        return ERROR_CODE;
    }

    public String getERROR_MSG() {
        return ERROR_MSG;
    }

    public void setDocument_list(String document_list) {
        this.document_list = document_list;
    }

    public void setERROR_CODE(String ERROR_CODE) {
        this.ERROR_CODE = ERROR_CODE;
    }

    public void setERROR_MSG(String ERROR_MSG) {
        this.ERROR_MSG = ERROR_MSG;
    }

    @Override
    public String toString() {
        // Builds one line with each value in single quotes and the message before the code; a null
        // field prints as the word null.
        return "CategoryResponse{" +
                "ERROR_MSG='" + ERROR_MSG + '\'' +
                ", ERROR_CODE='" + ERROR_CODE + '\'' +
                ", document_list='" + document_list + '\'' +
                '}';
    }
}
