// A stand-in for the chat wrapper SDK (ai.welraro.android.wrapper.sdk), which is not served:
// the state of its downloaded chat bundle.
package ai.welraro.android.wrapper.sdk

enum class a_2 {
    DOWNLOADING, AVAILABLE, NOT_AVAILABLE
}
