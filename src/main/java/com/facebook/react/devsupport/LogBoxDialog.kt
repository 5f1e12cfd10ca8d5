/*
 * Shows a given root view in a titleless dialog with a black background, keeping it clear of
 * system bars and display cutouts. The constructor attaches the view, then onCreate installs a
 * listener that turns those insets into the view's margins and consumes them.
 */
package com.facebook.react.devsupport

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import com.facebook.react.R
import com.telvaza.ViewCompatHelper
import com.telvaza.WindowInsetsCompat

internal class LogBoxDialog(context: Activity, private val reactRootView: View?) :
    Dialog(context, R.style.Theme_Catalyst_LogBox) {
  init {
    // The no-title feature has to be requested before setContentView adds content.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    if (reactRootView != null) {
      setContentView(reactRootView)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
    reactRootView?.let {
      val flags = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        ViewCompatHelper.setOnApplyWindowInsetsListener(it) { view: View, insets: WindowInsetsCompat ->
         val systemBarsAndCutout = insets.getInsets(flags)
         // The cast needs the view's layout params to be FrameLayout params; any other type throws
         // here.
         val mlp = view.layoutParams as FrameLayout.LayoutParams
         mlp.setMargins(
           systemBarsAndCutout.left,
           systemBarsAndCutout.top,
           systemBarsAndCutout.right,
           systemBarsAndCutout.bottom
         )
         WindowInsetsCompat.CONSUMED
      }
    }
  }
}
