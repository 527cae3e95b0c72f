/*
 * Checks that Gost works as a string-keyed symmetric cipher: JSON with non-ASCII text survives an
 * encrypt/decrypt round trip under one key hash, and decrypting under a different key hash fails.
 */
package com.obleno.app.common.data.remote.client

import org.bouncycastle.crypto.InvalidCipherTextException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class GostTest {
    private val gost = Gost()
    private val json = """{"token":"Текст","n":42}"""

    @Test
    fun roundTripsUnderOneKeyHashAndRejectsAnother() {
        val cipherText = gost.encrypt(plainText = json, keyHash = "uid_org_cn_dc")
        assertNotEquals(json, cipherText)
        assertEquals(json, gost.decrypt(cipherText = cipherText, keyHash = "uid_org_cn_dc"))
        // A wrong key hash must throw InvalidCipherTextException rather than return some other
        // text.
        assertThrows(InvalidCipherTextException::class.java) {
            gost.decrypt(cipherText = cipherText, keyHash = "other_org_cn_dc")
        }
    }
}
