/*
 * Shows the activity_shop_categories layout and exposes the shop_categories view through a
 * ViewBinding built from a lambda. Responses that carry the categories request code are passed to
 * handleCategoriesResponse as a string. Errors are ignored.
 */
package com.telvaza.shop

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.android.volley.VolleyError
import com.telvaza.R
import com.telvaza.ResponseListener
import com.telvaza.util.Config

class ShopCategoriesActivity : AppCompatActivity(), ResponseListener {
    var categories = ArrayList<Any>()
    lateinit var binding: ViewBinding
    var selectedCategory = ""
    fun handleCategoriesResponse(response: String?) {
        binding
    }

    override fun onResponse(response: Any?, requestCode: Int) {
        if (requestCode == Config.RequestEnum.GET_CATEGORIES_FROM_BRANDS.code) {
            // Any?.toString() gives "null" for a null response, so the handler always receives a
            // non-null string.
            handleCategoriesResponse(response.toString())
        }
    }

    override fun onError(error: VolleyError?) {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_categories)
        // ViewBinding has a single method, so this lambda serves as its getRoot and looks up the
        // view on each call.
        binding = ViewBinding { findViewById(R.id.shop_categories) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
