/*
 * Shows the products of one store in a two-column grid. onCreate reads the store and product-type
 * extras and starts a hot-deal offers request. That reply fills the offer fields and triggers the
 * product request, whose reply builds the adapter with those offer values. Both requests report
 * through the same ResponseListener callbacks, where the request code tells them apart, and each
 * shows and dismisses the shared loading dialog. Tapping a product opens the detail screen with
 * the store, the type and the parsed offers passed along.
 */
package com.telvaza.shop

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.android.volley.VolleyError
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import com.telvaza.ProductAdapter
import com.telvaza.ProductListBinding
import com.telvaza.R
import com.telvaza.ResponseListener
import com.telvaza.ToastHelper
import com.telvaza.shop.model.OffersResponse
import com.telvaza.shop.model.ProductListResponse
import com.telvaza.ui.ProductDetailActivity
import com.telvaza.ui.SamsungOffersActivity
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.Config
import com.google.gson.Gson

class ProductListActivity : AppCompatActivity(), ResponseListener,
    ProductAdapter.ProductClickListener {
    /**
     * These offer terms come from the hot-deal response and are handed to ProductAdapter. They
     * stay zero until that response has been parsed.
     */
    private var offerAmount: Double = 0.0
    private var discountRate: Double = 0.0
    private var discountPercent: Int = 0
    private var productAdapter: ProductAdapter? = null
    private var storeId: Int = 0
    private var productTypeId: Int = 0
    /**
     * This default is replaced by the required products_type extra in onCreate.
     */
    private var productType: String = "category"
    private var storeName: String = ""
    private var offersResponse: OffersResponse? = null
    lateinit var binding: ProductListBinding

    fun openSamsungOffers(view: View?) {
        startActivity(Intent(this, SamsungOffersActivity::class.java))
    }

    /**
     * Without a network the activity closes instead of showing an empty screen.
     */
    fun fetchHotDeals() {
        if (AppUtils.isNetworkAvailable(this, true)) {
            ApiRequestHelper.showLoadingDialog(this)
            val apiRequestHelper = ApiRequestHelper(this, this)
            apiRequestHelper.request(
                Config.RequestEnum.GET_HOT_DEAL_OFFER.url,
                null,
                Config.RequestEnum.GET_HOT_DEAL_OFFER.code
            )
        } else {
            finish()
        }
    }

    /**
     * In this class this is called only from a successful handleOffersResponse, so the offer
     * fields are already set when the product reply builds the adapter.
     */
    fun loadProducts() {
        if (AppUtils.isNetworkAvailable(this, true)) {
            ApiRequestHelper.showLoadingDialog(this)
            val apiRequestHelper = ApiRequestHelper(this, this)
            // A type ID of -1 requests every product of the store. For example, store 5 gives url
            // + "5/products", while type "category" with ID 3 gives url + "5/category/3".
            if (productTypeId == -1) {
                apiRequestHelper.getStringWithParams(
                    Config.RequestEnum.GET_PRODUCTS_FROM_STORE.url + "" + storeId + "/products",
                    null,
                    Config.RequestEnum.GET_PRODUCTS_FROM_STORE.code
                )
            } else {
                apiRequestHelper.getStringWithParams(
                    Config.RequestEnum.GET_PRODUCTS_FROM_STORE.url + "" + storeId + "/" +
                            productType + "/" + productTypeId,
                    null, Config.RequestEnum.GET_PRODUCTS_FROM_STORE.code
                )
            }
        } else {
            finish()
        }
    }

    /**
     * Forwards the store, the product type and the parsed offers so the detail screen can apply
     * the same offer and return to the same listing context.
     */
    fun openProductDetail(brand: String?, id: Int?, category: String) {
        val intent: Intent = Intent(this, ProductDetailActivity::class.java)
            .putExtra("store_id", storeId)
            .putExtra("products_id", id)
            .putExtra("store_name", storeName)
            .putExtra("offers_response", offersResponse)
            .putExtra("product_type", productType)
            .putExtra("product_type_id", productTypeId)
            .putExtra("brand", brand).putExtra(
                "category",
                category
            )
        startActivity(intent)
    }

    fun handleOffersResponse(str: String?) {
        val gson: Gson = Gson()
        offersResponse = gson.fromJson(str, OffersResponse::class.java)
        // An eRRORCODE of "0" marks success. A null offersResponse makes the nullable equals
        // return false, so the toast is shown.
        if (offersResponse?.eRRORCODE.equals("0")) {
            // tenure fills discountPercent, interestPercentage fills offerAmount, and
            // downPaymentPercentage becomes a fraction, so 20 becomes 0.2. A missing field throws
            // on !!.
            discountPercent = offersResponse?.data?.tenure!!.toInt()
            offerAmount = offersResponse?.data?.interestPercentage!!.toDouble()
            discountRate = offersResponse?.data?.downPaymentPercentage!!.toDouble() / 100
            loadProducts()
        } else {
            ToastHelper.networkToast.show(this, "Something went wrong during fetching offers")
        }
    }

    fun handleProductsResponse(str: String?) {
        val gson: Gson = Gson()
        val productResponse: ProductListResponse =
            gson.fromJson(str, ProductListResponse::class.java)
        // An empty or missing product list swaps to the no-products layout. A success of false
        // only toasts and leaves both layouts unchanged.
        if (productResponse.success == true) {
            if (productResponse.data!!.products != null && productResponse.data?.products?.size!! > 0) {
                binding.noProductsLayout.visibility = View.GONE
                binding.productsLayout.visibility = View.VISIBLE
                binding.productsRecyclerView.layoutManager =
                    GridLayoutManager(this, 2)
                productAdapter = ProductAdapter(
                    this, productResponse.data!!.products, discountPercent,
                    offerAmount, discountRate, this
                )
                binding.productsRecyclerView.adapter = productAdapter
            } else {
                binding.productsLayout.visibility = View.GONE
                binding.noProductsLayout.visibility = View.VISIBLE
            }
        } else {
            ToastHelper.networkToast.show(this, "Something went wrong during fetching products")
        }
    }

    override fun onResponse(response: Any?, requestCode: Int) {
        if (Config.RequestEnum.GET_HOT_DEAL_OFFER.code == requestCode) {
            ApiRequestHelper.dismissDialog(this)
            // Each branch dismisses the dialog its own request showed before handing the body on
            // as a string.
            if (response != null && response.toString() != null) {
                handleOffersResponse(response.toString())
            }
        } else if (Config.RequestEnum.GET_PRODUCTS_FROM_STORE.code == requestCode) {
            ApiRequestHelper.dismissDialog(this)
            if (response != null && response.toString() != null) {
                handleProductsResponse(response.toString())
            }
        }
    }

    /**
     * Any failed request, offers or products, dismisses the dialog and toasts. No retry is made.
     */
    override fun onError(error: VolleyError?) {
        ApiRequestHelper.dismissDialog(this)
        ToastHelper.networkToast.show(this, "Something went wrong")
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProductListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        // store_name and products_type are required extras. If either is absent, !! throws and the
        // screen does not open.
        storeName = intent.getStringExtra("store_name")!!
        supportActionBar?.title = storeName
        // The offers banner is shown only for store ID 1.
        if (intent.getIntExtra("store_id", 0) == 1) {
            binding.offersLayout.visibility = View.VISIBLE
        }
        storeId = intent.getIntExtra("store_id", 0)
        productType = intent.getStringExtra("products_type")!!
        productTypeId = intent.getIntExtra("products_type_id", 0)
        AppLogger2.debug("storeName ", storeName)
        AppLogger2.debug("storeId ", "" + storeId)
        AppLogger2.debug("productsType ", "" + productType)
        AppLogger2.debug("productsTypeId ", "" + productTypeId)
        // Starts the request chain: offers first, then products once the offers have been parsed.
        fetchHotDeals()
        binding.offersButton.setOnClickListener {
            openSamsungOffers(
                it
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A missing category is passed on as an empty string.
     */
    override fun onProductClick(data: ProductListResponse.Data.Product) {
        openProductDetail(data.brand, data.id, data.category ?: "")
    }
}
