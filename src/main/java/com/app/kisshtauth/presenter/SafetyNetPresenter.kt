/*
 * Builds a nonce from one tagged user input plus the current time, requests a SafetyNet
 * attestation for it, and reports the outcome to a SafetyNetAttestationResp listener.
 * checkAttestation first asks Utl whether the network is connected; if not, it only calls
 * Utl.displayLoaderDialog with false. Otherwise the request JSON is hashed with SHA-1 to form the
 * nonce. If Utl.isSafetyNetEnabled() is true, the SafetyNet client attests that nonce
 * asynchronously; if not, the listener is called at once with an empty result. The success,
 * failure and disabled paths all pass the listener the same nonce, timestamp string and type, and
 * differ only in the result string.
 */
package com.app.kisshtauth.presenter

import android.content.Context
import android.os.Build
import android.view.View
import com.app.kisshtauth.R
import com.app.kisshtauth.interfaces.SafetyNetAttestationResp
import com.app.kisshtauth.utils.Utl
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import org.json.JSONObject
import java.nio.charset.Charset
import java.security.MessageDigest

class SafetyNetPresenter (val context: Context, val view: View) {
    /**
     * Replaced with a new object on each call and read again in the disabled branch; the async
     * callbacks use the local nonceReq captured from it instead.
     */
    var jsonNonceReq: JSONObject? = null

    fun checkAttestation(inputParam:String,type:Int,mListener: SafetyNetAttestationResp){
        if(Utl.isNetworkConnected(context,view)){
            jsonNonceReq = JSONObject()
            when (type){
                0 -> { jsonNonceReq?.put("email",inputParam)}
                1 -> { jsonNonceReq?.put("mobile_number",inputParam)}
                2 -> { jsonNonceReq?.put("otp",inputParam)}
                3 -> { jsonNonceReq?.put("id",inputParam)}
            }

            // Stored as a long; the later getString calls return its decimal text, which is what
            // the listener receives.
            jsonNonceReq?.put("current_time_stamp",System.currentTimeMillis())
            // Captures this call's request so callbacks still read it if a later call replaces
            // jsonNonceReq.
            val nonceReq = jsonNonceReq
            val nonce: ByteArray

            val digest = MessageDigest.getInstance("SHA-1")
            // Compute sha1 hash of the nonce
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                TODO("VERSION.SDK_INT < KITKAT")
            }
            // The nonce is the 20-byte SHA-1 digest of the JSON text, so it changes whenever the
            // input or the millisecond timestamp changes.
            val bytes = jsonNonceReq.toString().toByteArray(Charset.forName("ASCII"))
            digest.update(bytes, 0, bytes.size)
            nonce = digest.digest()

            if(Utl.isSafetyNetEnabled()==true){
                // The API key is the two string resources joined in order.
                SafetyNet.getClient(context).attest(nonce,context.getResources().getString(R.string.safety_net_api_key1)+context.getResources().getString(R.string.safety_net_api_key2))
                    .addOnSuccessListener(object : OnSuccessListener<SafetyNetApi.AttestationResponse>{
                        override fun onSuccess(attestationResponse: SafetyNetApi.AttestationResponse?) {
                            val resp =attestationResponse!!.getJwsResult()
                            if(nonceReq!=null){
                                val current_time_stamp = nonceReq.getString("current_time_stamp")
                                if (current_time_stamp != null) {
                                    // The listener receives the JWS before Utl.decodeJws is called
                                    // on it.
                                    mListener.onAttestationResp(resp,nonce,current_time_stamp,type)
                                }
                            }

                            Utl.decodeJws(resp)

                        }

                    }).addOnFailureListener(object : OnFailureListener{
                        override fun onFailure(e: Exception) {
                            if (e is ApiException) {
                                // An error occurred when communicating with the service.
                                Utl.displaySnackbar(view,CommonStatusCodes.getStatusCodeString(e.statusCode))
                                // Status code 16 also raises an alert asking the user to retry
                                // later, on top of the snackbar.
                                if(e.statusCode==16){
                                    Utl.alertInfoMsg(context,
                                        "Too many requests",
                                        "Please try after sometime.")
                                }

                            } else {
                                val error = e.message
                                if (error != null) {
                                    Utl.displaySnackbar(view,error)
                                }
                            }
                            if ( nonceReq!=null) {
                                val current_time_stamp =nonceReq.getString("current_time_stamp")
                                if (current_time_stamp != null) {
                                    // An empty result tells the listener no attestation was
                                    // obtained while still giving the nonce and timestamp.
                                    mListener.onAttestationResp("",nonce,current_time_stamp,type)
                                }
                            }

                        }
                    })
            }else{
                if(jsonNonceReq!=null){
                    val current_time_stamp =jsonNonceReq!!.getString("current_time_stamp")
                    if (current_time_stamp != null) {
                        mListener.onAttestationResp("",nonce,current_time_stamp,type)
                    }
                }
            }
        }else{
            // With no connection, no nonce is built and the listener is never called.
            Utl.displayLoaderDialog(context,false)
        }
    }
}
