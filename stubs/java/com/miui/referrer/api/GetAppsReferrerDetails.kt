// A stand-in for Xiaomi's install-referrer client (com.miui.referrer.api), which is not served:
// what the store would tell about the install. The stand-in client never hands one out.
package com.miui.referrer.api

class GetAppsReferrerDetails(
    val installReferrer: String,
    val referrerClickTimestampSeconds: Long,
    val installBeginTimestampSeconds: Long,
    val referrerClickTimestampServerSeconds: Long,
    val installBeginTimestampServerSeconds: Long,
    val installVersion: String
)
