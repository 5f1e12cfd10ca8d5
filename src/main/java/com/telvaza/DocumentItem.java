package com.telvaza;

/**
 * A mandate document row: its URL, the underwriter's status and the rework reason (document type).
 */
public class DocumentItem {
    public final String documentUrl;
    public final String status;
    public final String documentType;

    public DocumentItem(String documentUrl, String status, String documentType) {
        this.documentUrl = documentUrl;
        this.status = status;
        this.documentType = documentType;
    }

    public String getDocumentUrl() {
        return documentUrl;
    }

    public String getStatus() {
        return status;
    }
}
