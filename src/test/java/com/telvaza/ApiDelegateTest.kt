/*
 * Checks ApiDelegate.currentUser against the stub server through the short-timeout service, where
 * the auth header comes from a static token on AuthHeaderInterceptor. A signed-in session returns
 * that user's mobile number, and an unknown token makes the call throw HttpException with code
 * 401.
 */
package com.telvaza

import com.telvaza.testing.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class ApiDelegateTest {

    @Test
    fun signedInUserIsFetchedAndAnUnknownTokenGets401() {
        StubServer.start()
        val api = ApiDelegate(ApiClientFactory.createShortTimeoutService())

        // The token is static, so it must be set before each call; changing it between the two
        // calls is what switches the result.
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer " + StubServer.signIn("9000000101")
        val user = runBlocking { api.currentUser() }
        assertEquals("9000000101", user.userData.mobileNumber)

        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer unknown"
        val error = assertThrows(HttpException::class.java) { runBlocking { api.currentUser() } }
        assertEquals(401, error.code())
    }
}
