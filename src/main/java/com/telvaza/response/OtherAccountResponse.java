/*
 * Wraps a user's list of OtherAccount entries; the list is null until set, and the getter returns
 * the very reference the setter received.
 */
package com.telvaza.response;

import java.util.ArrayList;

public class OtherAccountResponse {

    private ArrayList<OtherAccount> USER_OTHER_LOAN;

    public ArrayList<OtherAccount> getUSER_OTHER_LOAN() {
        return USER_OTHER_LOAN;
    }

    public void setUSER_OTHER_LOAN(ArrayList<OtherAccount> USER_OTHER_LOAN) {
        this.USER_OTHER_LOAN = USER_OTHER_LOAN;
    }
}
