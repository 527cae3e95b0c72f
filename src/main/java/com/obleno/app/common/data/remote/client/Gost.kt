package com.obleno.app.common.data.remote.client

import java.security.MessageDigest

import org.bouncycastle.crypto.engines.DESEngine
import org.bouncycastle.crypto.modes.CBCBlockCipher
import org.bouncycastle.crypto.paddings.PKCS7Padding
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher
import org.bouncycastle.crypto.params.KeyParameter
import org.bouncycastle.crypto.params.ParametersWithIV

/**
 * Шифрование/дешифрование DES в режиме CBC с дополнением PKCS7;
 * ключ и IV берутся из SHA-256 хеша keyHash
 */
@OptIn(ExperimentalStdlibApi::class)
class Gost {

    companion object {
        private const val KEY_SIZE = 8
        private const val KEY_SIZE_IV = 8
        private const val DIGEST_ALGORITHM = "SHA-256"
    }

    /**
     * Шифрует переданный текст с использованием хешированного ключа
     * @param plainText Исходный текст для шифрования
     * @param keyHash Хеш ключа для шифрования
     * @return Зашифрованная строка в формате hex
     */
    fun encrypt(plainText: String, keyHash: String): String {
        val cipher = createCipher(true, keyHash)
        val inputBytes = plainText.toByteArray(Charsets.UTF_8)
        return processCipher(cipher, inputBytes).toHexString()
    }

    /**
     * Расшифровывает переданный текст с использованием хешированного ключа
     * @param cipherText Зашифрованный текст для расшифровки
     * @param keyHash Хеш ключа для расшифровки
     * @return Расшифрованная строка
     */
    fun decrypt(cipherText: String, keyHash: String): String {
        val inputBytes = cipherText.hexToByteArray()
        val processed = processCipher(createCipher(false, keyHash), inputBytes)
        return processed.decodeToString()
    }

    /**
     * Создает и инициализирует шифратор
     * @param isEncrypt true для шифрования, false для дешифрования
     * @param keyHash Хеш ключа
     * @return Инициализированный PaddedBufferedBlockCipher
     */
    private fun createCipher(isEncrypt: Boolean, keyHash: String): PaddedBufferedBlockCipher {
        val keyBytes = getKey(keyHash, offset = 0, length = KEY_SIZE)
        val keyBytesIV = getKey(keyHash, offset = KEY_SIZE, length = KEY_SIZE_IV)
        val engine = CBCBlockCipher(DESEngine())
        val cipher = PaddedBufferedBlockCipher(engine, PKCS7Padding())
        cipher.init(isEncrypt, ParametersWithIV(KeyParameter(keyBytes), keyBytesIV))
        return cipher
    }

    /**
     * Обрабатывает данные с использованием инициализированного шифратора
     * @param cipher Инициализированный шифратор
     * @param input Входные данные для обработки
     * @return Обработанные данные
     */
    private fun processCipher(cipher: PaddedBufferedBlockCipher, input: ByteArray): ByteArray {
        val output = ByteArray(cipher.getOutputSize(input.size))
        val bytesProcessed = cipher.processBytes(input, 0, input.size, output, 0)
        val outputLength = bytesProcessed + cipher.doFinal(output, bytesProcessed)
        return output.copyOf(outputLength)
    }

    /**
     * Генерирует ключ шифрования из хеша
     * @param keyHash Хеш ключа
     * @param offset Начальная позиция для извлечения
     * @param length Длина извлекаемого ключа
     * @return Сгенерированный ключ в виде ByteArray
     */
    private fun getKey(keyHash: String, offset: Int, length: Int): ByteArray {
        val keyDigestHex = MessageDigest.getInstance(DIGEST_ALGORITHM)
            .digest(keyHash.toByteArray(Charsets.UTF_8))
            .toHexString()
        val selectedHex = keyDigestHex.substring(offset, offset + length)
        return selectedHex.toByteArray(Charsets.UTF_8)
    }
}
