package com.telvaza

/**
 * The app's Retrofit API (the RetrofitBuilder and ApiClientFactory services): the endpoints of
 * TelvaZaApi, which ApiDelegate wraps.
 */
interface ApiService : TelvaZaApi
