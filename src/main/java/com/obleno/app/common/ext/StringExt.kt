/*
 * Returns the SHA-256 of the string's UTF-8 bytes as lowercase hex.
 */
package com.obleno.app.common.ext

import java.security.MessageDigest
import kotlin.text.toHexString

@OptIn(ExperimentalStdlibApi::class)
fun String.sha256() = MessageDigest
    .getInstance("SHA-256")
    .digest(this.toByteArray())
    .toHexString()
