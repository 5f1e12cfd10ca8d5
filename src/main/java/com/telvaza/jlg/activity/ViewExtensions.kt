package com.telvaza.jlg.activity

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

/** The view helpers that JLGKYCDocuments calls: show, hide, and load an image from a URL. */
fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun ImageView.loadImageWithGlideFromURL(url: String, timeoutMs: Int) {
    Glide.with(this).load(url).timeout(timeoutMs).into(this)
}
