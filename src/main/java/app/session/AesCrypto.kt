package app.session

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * AES/ECB/PKCS5 over Base64 text, as the episode URLs come from the server. The key's UTF-8 bytes
 * are zero-padded (or cut) to 16 bytes, so an empty key is sixteen zero bytes.
 */
object AesCrypto {

    /** The plain text, or null when data is not valid cipher text for key. */
    @JvmStatic
    fun decrypt(data: String, key: String): String? = runCatching {
        // Any failure (bad Base64, wrong key, bad padding) gives null.
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        // Kotlin's toByteArray is UTF-8; a 20-byte key keeps only its first 16 bytes.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray().copyOf(16), "AES"))
        // Decodes as UTF-8, Kotlin's default.
        String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)))
    }.getOrNull()
}
