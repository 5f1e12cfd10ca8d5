// A stand-in for the WebEngage engagement SDK (com.webengage.sdk.android), which is not served.
// The profile is sent nowhere.
package com.webengage.sdk.android;

public class User {
    public void login(String userId) {
    }

    public void logout() {
    }

    public void setPhoneNumber(String phoneNumber) {
    }

    public void setEmail(String email) {
    }

    public void setFirstName(String firstName) {
    }

    public void setLastName(String lastName) {
    }
}
