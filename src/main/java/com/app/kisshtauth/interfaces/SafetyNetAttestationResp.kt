/*
 * Receives an attestation result together with its nonce, timestamp and mode.
 */
package com.app.kisshtauth.interfaces

interface SafetyNetAttestationResp {
    fun onAttestationResp(strResult: String, nonce: ByteArray, retrievedTimeStamp: String, mode: Int)
}
