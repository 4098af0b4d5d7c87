/*
 * Stores string values in the default SharedPreferences, encrypted with an RSA key pair held in
 * the Android keystore under a fixed alias. put encrypts a value and writes it as Base64 text, get
 * reads and decrypts it, and remove deletes the entry. Encryption and decryption both fetch the
 * key pair and generate it on first use. Failures are swallowed: a value that cannot be encrypted
 * is not stored, and one that cannot be decrypted reads as null.
 */
package com.symezo.common.util

import android.content.Context
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.util.Base64
import androidx.preference.PreferenceManager
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.security.auth.x500.X500Principal
import org.joda.time.LocalDateTime

object KeystoreRepository {

    private const val KEYSTORE_NAME = "AndroidKeyStore"

    private const val KEYSTORE_ALIAS = "Jobulator"

    /**
     * Serial number and validity length in years written into the self-signed certificate of the
     * generated key pair.
     */
    private const val SERIAL_NUMBER = 8305872920496493848L
    private const val NUMBER_OF_YEARS = 25


    private const val ALGORITHM = "RSA"
    /**
     * Each value must fit in one RSA block, which is the key's modulus length less 11 bytes of
     * PKCS#1 padding.
     */
    private const val CIPHER = "RSA/ECB/PKCS1Padding"

    private const val TAG = "KeystoreRepository"

    const val FCM_TOKEN = "fcmToken"


    fun put(context: Context, key: String, value: String) {
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        // Any failure is swallowed; when encryption yields null, nothing is written and an earlier
        // value under the key stays.
        kotlin.runCatching {
            encryptString(context, value)?.let {
                pref.edit().putString(key, it).apply()
            }
        }
    }

    fun get(context: Context, key: String, defaultValue: String?): String? {
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        val encryptedString = pref.getString(key, defaultValue)

        // A missing or empty entry returns null without touching the keystore.
        return if (encryptedString.isNullOrEmpty()) {
            null
        } else {
            // Decryption failures, including text encrypted under a key pair that has since been
            // replaced, come back as null.
            kotlin.runCatching {
                decryptString(context, encryptedString)
            }.getOrNull()
        }
    }

    fun remove(context: Context, key: String) {
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        kotlin.runCatching {
            pref.edit().remove(key).apply()
        }
    }

    private fun encryptString(context: Context, toEncrypt: String): String? {
        var keyPair = getKeyPair(context)

        // The pair is created on first use and looked up again; null at this point means
        // generation failed.
        if (keyPair == null) {
            createKeys(context)
            keyPair = getKeyPair(context)
            if (keyPair == null)
                return null
        }

        return encryptStringWithPublicKey(toEncrypt, keyPair.public)
    }

    private fun encryptStringWithPublicKey(toEncrypt: String, publicKey: PublicKey): String? {
        var result: String? = null

        kotlin.runCatching {
            val input = Cipher.getInstance(CIPHER)
            input.init(Cipher.ENCRYPT_MODE, publicKey)
            val outputStream = ByteArrayOutputStream()
            val cipherOutputStream = CipherOutputStream(outputStream, input)
            cipherOutputStream.write(toEncrypt.toByteArray(Charsets.UTF_8))
            // Closing the stream calls doFinal, which emits the whole RSA block; before that,
            // outputStream holds no ciphertext.
            cipherOutputStream.close()

            val bytes = outputStream.toByteArray()
            // Base64.DEFAULT breaks lines every 76 characters, and decoding with the same flag
            // accepts them.
            result = Base64.encodeToString(bytes, Base64.DEFAULT)
        }

        return result
    }

    private fun decryptString(context: Context, toDecrypt: String): String? {
        var keyPair = getKeyPair(context)

        if (keyPair == null) {
            createKeys(context)
            keyPair = getKeyPair(context)
            if (keyPair == null)
                return null
        }

        return decryptStringWithPrivateKey(toDecrypt, keyPair.private)
    }


    private fun decryptStringWithPrivateKey(toDecrypt: String, privateKey: PrivateKey): String? {
        var result: String? = null

        kotlin.runCatching {
            val output = Cipher.getInstance(CIPHER)
            output.init(Cipher.DECRYPT_MODE, privateKey)
            val cipherInputStream =
                CipherInputStream(ByteArrayInputStream(Base64.decode(toDecrypt, Base64.DEFAULT)), output)
            // Reading to the end of the stream drives the cipher's doFinal and returns the full
            // plaintext.
            val decrypted = cipherInputStream.readBytes()
            result = String(decrypted, 0, decrypted.size, Charsets.UTF_8)
        }

        return result
    }

    private fun getKeyPair(context: Context): KeyPair? {
        return kotlin.runCatching {
            val keyStore = KeyStore.getInstance(KEYSTORE_NAME)
            // The Android keystore takes no stream, so it is loaded with null.
            keyStore.load(null)

            // From API 28 the key and certificate are read separately; older versions read a
            // single PrivateKeyEntry.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val privateKey = keyStore.getKey(KEYSTORE_ALIAS, null)
                val publicKey = if (privateKey != null) {
                    keyStore.getCertificate(KEYSTORE_ALIAS).publicKey
                } else {
                    null
                }

                // An alias that holds only part of a pair is removed so createKeys can generate a
                // fresh pair under it; the null return sends the caller to createKeys.
                if (privateKey == null || publicKey == null) {
                    keyStore.deleteEntry(KEYSTORE_ALIAS)
                    null
                } else {
                    KeyPair(publicKey, privateKey as PrivateKey)
                }
            } else {
                val keyEntry = keyStore.getEntry(KEYSTORE_ALIAS, null)

                var privateKey: PrivateKey? = null
                var publicKey: PublicKey? = null
                if (keyEntry is KeyStore.PrivateKeyEntry) {
                    privateKey = keyEntry.privateKey
                    publicKey = if (privateKey != null) {
                        keyEntry.certificate.publicKey
                    } else {
                        null
                    }
                }

                if (privateKey == null || publicKey == null) {
                    keyStore.deleteEntry(KEYSTORE_ALIAS)
                    null
                } else {
                    KeyPair(publicKey, privateKey)
                }
            }
        }.onFailure { exception ->
            Log.d(TAG, "Exception while ensuring keys exist: ${exception.localizedMessage}")
        }.getOrNull()
    }

    private fun createKeys(context: Context) {
        // Failures are only logged, so the caller's next getKeyPair returns null and the operation
        // gives up.
        kotlin.runCatching {
            val start = LocalDateTime()
            // Certificate validity runs from now to NUMBER_OF_YEARS ahead, converted to Date in
            // the default time zone.
            val end = start.plusYears(NUMBER_OF_YEARS)

            val keyPairGeneratorSpec = KeyPairGeneratorSpec.Builder(context.applicationContext)
                .setAlias(KEYSTORE_ALIAS)
                .setSubject(X500Principal("CN=$KEYSTORE_ALIAS"))
                .setSerialNumber(BigInteger.valueOf(SERIAL_NUMBER))
                .setStartDate(start.toDate())
                .setEndDate(end.toDate())
                .build()

            val keyPairGenerator =
                KeyPairGenerator.getInstance(ALGORITHM, KEYSTORE_NAME)

            keyPairGenerator.initialize(keyPairGeneratorSpec)
            // Generating stores the pair in the keystore under the alias; the returned pair is
            // dropped and read back later by getKeyPair.
            keyPairGenerator.genKeyPair()


        }.onFailure { exception ->
            Log.d(TAG, "Exception while creating keys: ${exception.localizedMessage}")
        }
    }
}
