/*
 * Retrofit interface for the relative path profile: GET fetches a TrueProfile and PUT sends one as
 * the JSON body, each passing the given string as the Authorization header.
 */
package com.telvaza;

import androidx.annotation.NonNull;

import com.truecaller.android.sdk.TrueProfile;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;

public interface TruecallerProfileApi {
    @GET("profile")
    Call<TrueProfile> fetchProfile(@Header("Authorization") @NonNull String authorization);

    @PUT("profile")
    Call<JSONObject> updateProfile(@Header("Authorization") @NonNull String authorization, @Body @NonNull TrueProfile trueProfile);
}
