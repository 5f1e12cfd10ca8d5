package com.telvaza

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.provider.MediaStore
import android.view.View

/** Captures a screen as an image and shares it, as a payment receipt. */
object ScreenshotUtils {
    val screenshotCapturer = ScreenshotCapturer()

    class ScreenshotCapturer {
        /** The view drawn into a bitmap, or null while it has no size. */
        fun captureView(view: View): Bitmap? {
            if (view.width == 0 || view.height == 0) return null
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            return bitmap
        }

        fun shareBitmap(activity: Activity, bitmap: Bitmap) {
            val path = MediaStore.Images.Media.insertImage(activity.contentResolver, bitmap, "receipt", null) ?: return
            val intent = Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(path))
            activity.startActivity(Intent.createChooser(intent, null))
        }
    }
}
