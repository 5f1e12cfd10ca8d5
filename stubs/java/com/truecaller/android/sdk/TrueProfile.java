// A stand-in for the Truecaller sign-in SDK (com.truecaller.android.sdk), which is not served.
// The profile that the caller-id app shares; payload and signature are what the server checks.
package com.truecaller.android.sdk;

import java.io.Serializable;

public class TrueProfile implements Serializable {
    public String phoneNumber;
    public String firstName;
    public String lastName;
    public String email;
    public String payload;
    public String signature;
}
