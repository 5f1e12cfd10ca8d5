// A stand-in for the chat wrapper SDK (ai.welraro.android.wrapper.sdk), which is not served.
// No chat service can be reached from here: the SDK keeps its settings, downloads no chat bundle,
// and answers every conversation request with a failed Response.
package ai.welraro.android.wrapper.sdk

import ai.welraro.android.wrapper.sdk.model.InitData
import ai.welraro.android.wrapper.sdk.model.Response
import android.content.Context

object WelraroSDK {
    private var initData: InitData? = null
    private var launchMessage: String? = null

    fun init(context: Context, initData: InitData) {
        this.initData = initData
    }

    /** The message sent when a conversation opens; hidden keeps it out of the user's view. */
    fun setLaunchMessage(message: String, hidden: Boolean) {
        launchMessage = message
    }

    fun loadGuestConversation(callback: (Response) -> Unit) {
        callback(Response(false, if (initData == null) "Chat is not initialised" else "Chat service is not available"))
    }

    fun logout(context: Context) {
        initData = null
        launchMessage = null
    }
}
