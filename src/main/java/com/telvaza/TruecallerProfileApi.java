package com.telvaza;

import androidx.annotation.NonNull;

import com.truecaller.android.sdk.TrueProfile;

import org.json.JSONObject;

/**
 * Both calls send the given string as the Authorization header, and it must not be null.
 */
public interface TruecallerProfileApi {
    @GetRequest("profile")
    ApiCall<TrueProfile> fetchProfile(@HeaderParam("Authorization") @NonNull String authorization);

    @UpdateRequest("profile")
    ApiCall<JSONObject> updateProfile(@HeaderParam("Authorization") @NonNull String authorization, @BodyParam @NonNull TrueProfile trueProfile);
}
