package com.jalvimex.common.update.download

import java.security.MessageDigest

// Hex (lower-case) MD5 of a UTF-8 string.
object MD5Util {
    fun MD5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
