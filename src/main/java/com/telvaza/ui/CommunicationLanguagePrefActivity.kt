/*
 * Lists the languages passed in the launching intent and sends the user's pick to the server as a
 * preference update. LanguageAdapter records the pick in its shared languagePrefStore, which this
 * screen reads when Continue is tapped and resets after a successful update. Continue closes the
 * screen without a request when nothing is picked; otherwise it shows a loading dialog and posts
 * the choice. The reply comes back through the ResponseListener callbacks, matched by request
 * code. The window is marked secure, so its content is kept out of screenshots and non-secure
 * displays.
 */
package com.telvaza.ui

import android.content.res.Resources
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.VolleyError
import com.telvaza.ActivityCommunicationLanguageBinding
import com.telvaza.AppLogger2
import com.telvaza.DialogHelper
import com.telvaza.LanguageAdapter
import com.telvaza.R
import com.telvaza.ResponseListener
import com.telvaza.SessionManager
import com.telvaza.model.UpdateModel
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.Config
import com.google.gson.Gson

class CommunicationLanguagePrefActivity : AppCompatActivity(), View.OnClickListener,
    ResponseListener {
    lateinit var binding: ActivityCommunicationLanguageBinding
    var languages = ArrayList<String>()

    private fun setupToolbar() {
        try {
            var toolbar: Toolbar? = findViewById(R.id.ve_toolbar)
            setSupportActionBar(toolbar)
            supportActionBar!!.setDisplayHomeAsUpEnabled( true);
            if (toolbar != null) {
                setTitle("Choose Language")
            }
        } catch (e: Resources.NotFoundException) {
            AppLogger2.d("Exception",""+e.stackTrace)

        }
    }

    private fun getIntentData() {
        // The !! throws a NullPointerException when the "data" extra is absent, so the caller must
        // always supply the list.
        languages= intent.getStringArrayListExtra("data")!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window: Window = window
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        binding = ActivityCommunicationLanguageBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        setupToolbar()
        // This must run before the adapter is built, because the adapter is given this list.
        getIntentData()
        binding.languageRv.layoutManager=LinearLayoutManager(this)
        binding.languageRv.adapter=LanguageAdapter(languages, this, AccountFragment.getCurrentLanguage())
        binding.continueTv.setOnClickListener(this)
    }

    fun buildPreferenceParams(): Map<String, String?> {
        val sessionManager = SessionManager.getInstance()
        val params = HashMap<String, String?>()
        try{
            // The map holds only this one key. If reading the store fails, the exception is logged
            // and an empty map is sent.
            params.put("language_preference", LanguageAdapter.languagePrefStore.selectedLanguage.toString())
        } catch (e: Exception) {
            AppLogger2.d("Exception",""+e.stackTrace)
        }


        return params
    }

    fun handleUpdateResponse(result: String) {
        val model = Gson().fromJson(result, UpdateModel::class.java)
        if (model.isSuccess) {
            // Clears the shared selection so the next visit starts with nothing picked; onClick
            // reads -1 as no choice.
            LanguageAdapter.languagePrefStore.selectedPosition = -1
            LanguageAdapter.languagePrefStore.selectedLanguage = ""
            Toast.makeText(this, getString(R.string.lang_pref_updated), Toast.LENGTH_SHORT).show()
            setResult(RESULT_OK)
            finish()
        } else {
            DialogHelper.showMessage(this, model.message, true)
        }
    }

    fun submitLanguagePreference() {
        try {
            // The dialog opened here is closed in onError or, for this request code, in
            // onResponse.
            ApiRequestHelper.showLoadingDialog(this)
            val apiRequestHelper: ApiRequestHelper = ApiRequestHelper(this, this)
            apiRequestHelper.postJsonWithBearerToken(
                Config.RequestEnum.POST_URL_UPDATE_PREFERENCE.getUrl(),
                this.buildPreferenceParams() as Map<String, String>,
                Config.RequestEnum.POST_URL_UPDATE_PREFERENCE.getCode()
            )
        }catch(e:Exception){
            AppLogger2.d("Exception",""+e.stackTrace)

        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.continue_tv -> {
                // With no selection there is nothing to save, so the screen just closes without a
                // request.
                if (LanguageAdapter.languagePrefStore.selectedPosition == -1) {
                    LanguageAdapter.languagePrefStore.selectedPosition = -1
                    LanguageAdapter.languagePrefStore.selectedLanguage = ""
                    finish()
                } else this.submitLanguagePreference()

            }
        }
    }

    override fun onError(error: VolleyError?) {
        ApiRequestHelper.dismissDialog(this)
        return
    }

    override fun onResponse(response: Any?, requestId: Int) {
        // Replies carrying other request codes are ignored and leave the dialog as it is.
        if (Config.RequestEnum.POST_URL_UPDATE_PREFERENCE.getCode() == requestId) {
            ApiRequestHelper.dismissDialog(this)
            if (response != null && response.toString() != null) {
                this@CommunicationLanguagePrefActivity.handleUpdateResponse(response.toString())
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, the Up arrow included, is treated as back.
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }
}
