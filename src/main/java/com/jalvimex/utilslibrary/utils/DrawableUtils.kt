/*
 * To encode, it draws the drawable at its intrinsic size, at least 1×1, onto an ARGB bitmap and
 * Base64-encodes a lossless PNG; a null drawable gives an empty string. To decode, it returns null
 * for null or empty text and for bytes that BitmapFactory cannot read as an image.
 */
package com.jalvimex.utilslibrary.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Base64
import java.io.ByteArrayOutputStream

/** Drawables as Base64 PNG text, so that they can be stored as JSON, and back. */
object DrawableUtils {
    fun DrawableToString(drawable: Drawable?): String {
        if (drawable == null) return ""
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    fun StringToDrawable(context: Context, text: String?): Drawable? {
        if (text.isNullOrEmpty()) return null
        val bytes = Base64.decode(text, Base64.NO_WRAP)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let { BitmapDrawable(context.resources, it) }
    }
}
