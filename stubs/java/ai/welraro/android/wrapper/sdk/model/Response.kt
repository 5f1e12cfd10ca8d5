// A stand-in for the chat wrapper SDK (ai.welraro.android.wrapper.sdk), which is not served.
package ai.welraro.android.wrapper.sdk.model

data class Response(val success: Boolean, val message: String)
