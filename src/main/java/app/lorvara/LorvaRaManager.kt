/*
 * Manages note encryption: it keeps the user's key and related flags in the KV store, checks
 * candidate keys, and reads and writes encrypted note files in a tagged binary format.
 * writeEncryptedFile derives a key and IV with PBKDF2 from the code and a fresh salt, then writes
 * the magic bytes followed by tagged sections. decryptData parses those sections back and picks
 * legacy string expansion or PBKDF2 by the stored version. It rejects a wrong code through the key
 * check section before it touches the body. changeEncryptionKey saves the new key first, then
 * re-encrypts files on an IO coroutine and reports progress to listeners on the main thread.
 */
package app.lorvara

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.format.DateFormat
import app.notes.repo.NotesRepo
import logging.LogUtils
import io.IoUtils
import app.bean.Result
import me.drarebex.common.utils.JSON
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.model.Note
import me.drarebex.utils.data.EncryptUtils
import me.drarebex.utils.store.KV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.security.SecureRandom
import java.util.Calendar
import java.util.Locale
import javax.crypto.SecretKeyFactory
import files.ImageType
import common.StringDecoder

/**
 * A singleton, so every caller shares the cached public key, the three listener lists and the same
 * KV entries.
 */
object LorvaRaManager {
    @JvmStatic
    fun setEncryptEnabled(enabled: Boolean) {
        // The flag is handed to Shield first, then each registered state listener is called
        // synchronously on the calling thread, in registration order.
        me.drarebex.leafnote.manager.Shield.setEnState(enabled)
        stateListeners.forEach { it.onStateChanged(enabled) }
    }
    @JvmStatic
    fun saveEncryptKey(key: String) { KV.get().put("__encrypt_note_key__", key) }
    @JvmStatic
    fun getEncryptKey(): String = KV.get().getString("__encrypt_note_key__")
    fun verifyKey(code: String): Boolean {
        // The code is doubled until it has at least 48 characters, then split into a 32-character
        // key and a 16-character IV. For example, an 8-character code is doubled three times to 64
        // characters, so the key is the code four times and the IV the code twice.
        var str = code
        while (str.length < 48) {
            str += str
        }
        val key = str.substring(0, 32)
        val iv = str.substring(32, 48)
        val source = "Leaf Note is Awesome!".toByteArray(Charsets.UTF_8)
        val encrypted = EncryptUtils.encryptAES(source, key.toByteArray(Charsets.UTF_8), AES_TRANSFORMATION, iv.toByteArray(Charsets.UTF_8))
        val decrypted = EncryptUtils.decryptAES(encrypted, key.toByteArray(Charsets.UTF_8), AES_TRANSFORMATION, iv.toByteArray(Charsets.UTF_8))
        // True only when encrypting and then decrypting the fixed sample with that key and IV
        // gives back the same bytes.
        return source.contentEquals(decrypted)
    }
    fun isAlphanumeric(text: String): Boolean {
        // The anchored pattern with + rejects the empty string and any character outside ASCII
        // letters and digits.
        return text.matches(Regex("^[0-9a-zA-Z]+$"))
    }
    @JvmStatic
    fun isValidEncryptKey(code: String): Boolean {
        // Checks run from cheap to costly, so verifyKey only sees codes of at least 8 ASCII
        // alphanumerics, and each character is one UTF-8 byte.
        if (code.length < 8) return false
        if (!isAlphanumeric(code)) return false
        return verifyKey(code)
    }
    @JvmStatic
    fun isPreviewHidden(): Boolean { return KV.get().getBoolean("__encrypt_note_hide_preview__", false) }
    // The state is "true_<timestamp>_<sha256(timestamp + "####")>" and is valid for one minute.
    @Deprecated("替换，使用全局的安全方法", ReplaceWith("me.drarebex.leafnote.manager.isNoteEncryptEnabled"))
    @JvmStatic
    fun isSessionValid(): Boolean {
        // A state with a timestamp of 1,000,000 passes while the clock reads between 940,000 and
        // 1,060,000 ms, because the difference is taken as an absolute value.
        val expired = me.drarebex.leafnote.manager.Shield.getEnState()
        if (TextUtils.isEmpty(expired)) return false
        val list = expired.split("_")
        if (list.isEmpty() || list.size != 3) return false
        // The tag is compared ignoring case, so "TRUE" is accepted as well.
        if (!list[0].equals("true", true)) return false
        val e = list[1].toLongOrNull()?:return false
        val diff = Math.abs(System.currentTimeMillis() - e)
        val valid = diff <= 60000
        // The checksum is rebuilt from the parsed number, so a stored timestamp of "0123" is
        // hashed as "123####".
        val checksum = EncryptUtils.sha256(e.toString() + "####")
        return valid && TextUtils.equals(checksum, list[2])
    }
    @JvmStatic
    fun isAuthenticationRequired(): Boolean { return KV.get().getBoolean("__encrypt_note_authentication_required__", true) }
    @JvmStatic
    fun setHasEncryptKeyExported(exported: Boolean) { KV.get().put("__has_encrypt_key_exported__", exported) }
    @JvmStatic
    fun hasEncryptKeyExported(): Boolean { return KV.get().getBoolean("__has_encrypt_key_exported__") }
    @JvmStatic
    fun hasEncryptKey(): Boolean { return !TextUtils.isEmpty(getEncryptKey()) }
    @JvmStatic
    fun getMarkdownMode(): ImageType {
        // Repeats the one-minute state check of isSessionValid and also requires a stored key; any
        // failed step falls back to plain MARKDOWN.
        val expired = me.drarebex.leafnote.manager.Shield.getEnState()
        if (TextUtils.isEmpty(expired)) return ImageType.MARKDOWN
        val list = expired.split("_")
        if (list.isEmpty() || list.size != 3) return ImageType.MARKDOWN
        if (!list[0].equals("true", true)) return ImageType.MARKDOWN
        val e = list[1].toLongOrNull()?:return ImageType.MARKDOWN
        val diff = Math.abs(System.currentTimeMillis() - e)
        val valid = diff <= 60000
        val checksum = EncryptUtils.sha256(e.toString() + "####")
        return if (valid && TextUtils.equals(checksum, list[2]) && hasEncryptKey()) ImageType.MARKDOWN_EN else ImageType.MARKDOWN
    }

    @JvmStatic
    fun deriveKey(password: String, salt: ByteArray, keyLength: Int, iterations: Int = PBKDF2_ITERATIONS): ByteArray {
        return try {
            val skf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            val spec = javax.crypto.spec.PBEKeySpec(password.toCharArray(), salt, iterations, keyLength * 8)
            skf.generateSecret(spec).encoded
        } catch (e: Exception) {
            LogUtils.e("PBKDF2 derive key error: ${e.localizedMessage}")
            ByteArray(0)
        }
    }
    @JvmStatic
    fun generateRandomBytes(size: Int): ByteArray {
        // Returns size bytes, so a size of 0 gives an empty array.
        val bytes = ByteArray(size)
        try {
            val sr = SecureRandom()
            sr.nextBytes(bytes)
        } catch (e: Exception) {
            LogUtils.e("generateRandomBytes secureRandom error: ${e.localizedMessage}")
            for (i in 0 until size) bytes[i] = (Math.random() * 256).toInt().toByte()
        }
        return bytes
    }
    private fun expandKey(password: String): Pair<String, String> {
        // Uses the same doubling as verifyKey and serves decryptData for version 1 files, which
        // carry no salt.
        var key = password
        while (key.length < 48) key += key
        val aesKey = key.substring(0, 32)
        val iv = key.substring(32, 48)
        return Pair(aesKey, iv)
    }
    /**
     * The 4 magic bytes start every file; parseSections begins reading right after them.
     */
    private val MAGIC = "LEAF".toByteArray(Charsets.UTF_8)
    /**
     * A known plaintext: encrypting it with the derived key and IV gives the key check section, so
     * a match shows the code is right.
     */
    private val FILE_KEY = "LEAFNOTE IS AWESOME".toByteArray(Charsets.UTF_8)
    class KeySection(val type: Byte, val length: Int, val data: ByteArray)
    // After the magic, each section is one tag byte, a 4-byte big-endian length and the data.
    private fun parseSections(data: ByteArray): MutableMap<Byte, KeySection> {
        // A repeated tag overwrites the earlier section. Reading stops at the first truncated
        // header or oversized length, and the sections read before that are kept. For example, the
        // bytes 03 00 00 00 05 followed by five bytes after the magic give one body section, and
        // pos ends at 14.
        val map = mutableMapOf<Byte, KeySection>()
        var pos = MAGIC.size
        while (pos < data.size) {
            val type = data[pos]
            pos += 1
            if (data.size - pos < 4) break
            val lenBytes = data.copyOfRange(pos, pos + 4)
            val len = readInt(lenBytes)
            pos += 4
            // A length whose high bit is set comes back negative from readInt and ends parsing
            // here.
            if (len < 0 || len > data.size - pos) break
            val sec = data.copyOfRange(pos, pos + len)
            map[type] = KeySection(type, len, sec)
            pos += len
        }
        return map
    }
    private fun readInt(bytes: ByteArray): Int {
        // Big-endian; masking with 0xFF removes sign extension, so the bytes 00 00 01 02 give 258
        // and a leading 0x80 gives a negative value.
        return (bytes[0].toInt() and 0xFF shl 24) or (bytes[1].toInt() and 0xFF shl 16) or (bytes[2].toInt() and 0xFF shl 8) or (bytes[3].toInt() and 0xFF)
    }
    private fun intToBytes(value: Int): ByteArray {
        // The inverse of readInt: 258 becomes 00 00 01 02.
        return byteArrayOf(((value shr 24) and 0xFF).toByte(), ((value shr 16) and 0xFF).toByte(), ((value shr 8) and 0xFF).toByte(), (value and 0xFF).toByte())
    }
    @JvmStatic
    @Throws(IOException::class)
    fun writeEncryptedFile(file: File, text: String, code: String) {
        // With no salt or IV given, each write gets a fresh random salt and IV, so writing the
        // same text twice gives different bytes. The Triple is ordered key, IV, salt.
        val result = deriveKeyAndIv(code)
        val aesKey = result.first
        val iv = result.second
        val salt = result.third
        // The key check uses the same key and IV as the body, so decryptData can test the code
        // cheaply before decrypting the body.
        val keyCheck = EncryptUtils.encryptAES(FILE_KEY, aesKey, AES_TRANSFORMATION, iv)
        val body = EncryptUtils.encryptAES(text.toByteArray(Charsets.UTF_8), aesKey, AES_TRANSFORMATION, iv)
        // The version section is 4 bytes long, which passes decryptData's size check and sends
        // reading down the PBKDF2 path.
        val ver = intToBytes(encryptionVersion)
        val out = java.io.ByteArrayOutputStream()
        out.write(MAGIC)
        out.write(byteArrayOf(TAG_VERSION))
        out.write(intToBytes(ver.size))
        out.write(ver)
        out.write(byteArrayOf(TAG_SALT))
        out.write(intToBytes(salt.size))
        out.write(salt)
        out.write(byteArrayOf(TAG_IV))
        out.write(intToBytes(iv.size))
        out.write(iv)
        out.write(byteArrayOf(TAG_KEY_CHECK))
        out.write(intToBytes(keyCheck.size))
        out.write(keyCheck)
        // When the setting is off, no RSA section is written; decryptData never reads that
        // section.
        if (isWriteKeyEnabled()) {
            // Key and IV are stored encrypted with the built-in RSA public key.
            val plainKey = aesKey + iv
            val plainKeyBytes = String(plainKey, Charsets.ISO_8859_1).toByteArray(Charsets.ISO_8859_1)
            val rsaKey = me.drarebex.utils.data.Base64Utils.decode(publicKey)
            val rsaKeyBytes = EncryptUtils.encryptRSA(plainKeyBytes, rsaKey, 1024, "RSA")
            out.write(byteArrayOf(TAG_RSA_KEY))
            out.write(intToBytes(rsaKeyBytes.size))
            out.write(rsaKeyBytes)
        }
        out.write(byteArrayOf(TAG_BODY))
        out.write(intToBytes(body.size))
        out.write(body)
        // The whole file is built in memory and written in one call that replaces any existing
        // content; an IOException reaches the caller.
        file.outputStream().use { it.write(out.toByteArray()) }
    }
    @JvmStatic
    fun changeEncryptionKey(current: String, newkey: String) {
        // The key is saved before any file is rewritten, and the function returns right after
        // launching, so callers see the new key while files are still being converted.
        saveEncryptKey(newkey)
        GlobalScope.launch(Dispatchers.Main){
            // The coroutine starts on Main, but the file reading and writing run on the IO
            // dispatcher.
            withContext(Dispatchers.IO){
                kotlin.runCatching {
                    val trashNotes = NotesRepo.getInstance().getTrashNotes()
                    var count = 0
                    // Notes that are not encrypted are still counted, so progress ends at the list
                    // size.
                    trashNotes.forEach { note ->
                        if (note.isEncrypted) {
                            LogUtils.i("try to change encryption key of: [${note.path}]")
                            reEncryptFile(note, current, newkey)
                        }
                        count++
                        Handler(Looper.getMainLooper()).post {
                            progressListeners.forEach { it.onProgress(count, trashNotes.size) }
                        }
                    }
                }.onFailure {
                    // Only failures outside reEncryptFile reach this point, such as fetching the
                    // note list, and they end the remaining loop.
                    it.printStackTrace()
                }
            }
        }
    }
    private fun reEncryptFile(note: Note, oldCode: String, newCode: String) {
        // Errors are caught per note, so one bad file does not stop the loop in
        // changeEncryptionKey. The file is decrypted with the old code and overwritten at the same
        // path with the new one.
        kotlin.runCatching {
            val file = File(note.path)
            // Missing paths and directories are skipped without any log.
            if (!file.exists() || !file.isFile) return@runCatching
            val bytes = IoUtils.readBytes(note.path)
            bytes?.let {
                val res = decryptData(it, oldCode)
                if (res.isSuccess()) {
                    val content = res.data
                    content?.let {
                        val outFile = File(note.path)
                        writeEncryptedFile(outFile, it, newCode)
                        LogUtils.i("succeed to change encryption key: [${note.path}]")
                    }
                } else {
                    // When decryption fails, the file is left as it was and the Result code and
                    // message are logged.
                    LogUtils.i("failed to change encryption key, due decrypt [${res.code}][${res.message}]: [${note.path}]")
                }
            }
        }.onFailure {
            LogUtils.e("failed to change encryption key: [${note.path}]")
            it.printStackTrace()
        }
    }
    @JvmStatic
    fun decryptFile(path: String, code: String): Result<String> {
        // A null read is reported as -103, the same code used for a failed body decryption.
        val bytes = IoUtils.readBytes(path) ?: return Result.failed("-103", "encrypt file io")
        return decryptData(bytes, code)
    }
    @JvmStatic
    fun decryptData(data: ByteArray, code: String): Result<String> {
        // Error codes: -101 for format problems, -102 for a wrong code, -103 for a read or decrypt
        // failure.
        if (data.size < MAGIC.size) return Result.failed("-101", "magic not match")
        val magic = data.copyOfRange(0, MAGIC.size)
        if (!magic.contentEquals(MAGIC)) return Result.failed("-101", "magic not match")
        // parseSections does not check the magic itself; it relies on the check above.
        val sections = parseSections(data)
        val versionSec = sections[TAG_VERSION]
        // A version section shorter than 4 bytes is rejected here, before readInt would index past
        // its end.
        if (versionSec != null && versionSec.data.size < 4) return Result.failed("-101", "file format error")
        // Files without a version section use the legacy key expansion.
        val version = sections[TAG_VERSION]?.let { readInt(it.data) } ?: 1
        val keyCheckSec = sections[TAG_KEY_CHECK]?:return Result.failed("-101", "file format error")
        val aesKey: ByteArray
        val iv: ByteArray
        val keyCheckBytes: ByteArray?
        if (version == 1) {
            val exp = expandKey(code)
            aesKey = exp.first.toByteArray(Charsets.UTF_8)
            iv = exp.second.toByteArray(Charsets.UTF_8)
            keyCheckBytes = EncryptUtils.encryptAES(FILE_KEY, aesKey, AES_TRANSFORMATION, iv)
            // The key check is recomputed and compared before the body is decrypted; a null
            // encryption result counts as a mismatch.
            if (keyCheckBytes == null || !keyCheckSec.data.contentEquals(keyCheckBytes)) return Result.failed("-102", "encrypt key not match")
            val bodySec = sections[TAG_BODY]?:return Result.failed("-101", "note body not found")
            val plain = EncryptUtils.decryptAES(bodySec.data, aesKey, AES_TRANSFORMATION, iv)?:return Result.failed("-103", "encrypt file io")
            return Result.success(String(plain, Charsets.UTF_8))
        } else {
            val saltSec = sections[TAG_SALT]?:return Result.failed("-101", "salt not found")
            val ivSec = sections[TAG_IV]?:return Result.failed("-101", "iv not found")
            // Passing the stored salt and IV makes the derivation reproduce the writer's key,
            // given the same iteration count.
            val res = deriveKeyAndIv(code, saltSec.data, ivSec.data)
            aesKey = res.first
            iv = res.second
            keyCheckBytes = EncryptUtils.encryptAES(FILE_KEY, aesKey, AES_TRANSFORMATION, iv)
            if (keyCheckBytes == null || !keyCheckSec.data.contentEquals(keyCheckBytes)) return Result.failed("-102", "encrypt key not match")
            val bodySec = sections[TAG_BODY]?:return Result.failed("-101", "note body not found")
            val plain = EncryptUtils.decryptAES(bodySec.data, aesKey, AES_TRANSFORMATION, iv)?:return Result.failed("-103", "encrypt file io")
            return Result.success(String(plain, Charsets.UTF_8))
        }
    }
    @JvmStatic
    fun deriveKeyAndIv(code: String, salt: ByteArray? = null, iv: ByteArray? = null): Triple<ByteArray, ByteArray, ByteArray> {
        // When no salt or IV is passed, each is replaced by 16 fresh random bytes.
        val s = salt ?: generateRandomBytes(PBKDF2_SALT_LEN)
        val v = iv ?: generateRandomBytes(16)
        val k = deriveKey(code, s, 32, PBKDF2_ITERATIONS)
        return Triple(k, v, s)
    }
    @JvmStatic
    fun buildRecoveryJson(): String {
        val code = getEncryptKey()
        val mnemonic = getMnemonic()
        val cal = Calendar.getInstance(Locale.getDefault())
        // Only the first and last characters survive the mask, so "abcd1234" becomes "a****4". A
        // code shorter than 3 characters is repeated whole, so "ab" gives "ab****ab" and an empty
        // code gives "****".
        val prefix = if (code.length >= 3) code.substring(0, 1) else code
        val suffix = if (code.length >= 3) code.substring(code.length - 1) else code
        val masked = prefix + "****" + suffix
        val locale = Locale.getDefault()
        // Only the language is compared, so Chinese in any region gets the Chinese texts.
        val isZh = locale.language == Locale.CHINESE.language
        // Linked maps keep the fields in insertion order when iterated.
        val root = linkedMapOf<String, Any>()
        root["version"] = 1
        root["app"] = "LeafNote"
        root["exportTime"] = DateFormat.format("yyyy-MM-dd HH:mm:ss", cal).toString()
        root["appVersion"] = "5.3.2"
        root["appVersionCode"] = 5003002
        root["encryptionVersion"] = encryptionVersion
        val info = linkedMapOf<String, Any>()
        info["purpose"] = if (isZh) "此文件用于帮助您回忆加密密钥。请妥善保管，切勿丢失或泄露。" else "This file helps you recall your encryption key. Keep it safe. Do not lose or leak it."
        info["mnemonic"] = if (mnemonic.isEmpty()) "" else mnemonic
        // The character count of the stored key; the key itself is never written to the JSON.
        info["keyLength"] = code.length
        info["keyMasked"] = masked
        info["keyHint"] = if (isZh) "根据以上密钥掩码和助记词回忆您的密码" else "Recall your password using the above key mask and mnemonic."
        info["writeKeyEnabled"] = isWriteKeyEnabled()
        info["createdAt"] = DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString()
        root["recoveryInfo"] = info
        val warns = mutableListOf<String>()
        if (isZh) {
            warns.add("【警告】此文件包含密码恢复信息，请妥善保存。")
            warns.add("请将此文件保存在安全的位置，不要丢失或分享给他人。")
            warns.add("忘记密码时，打开此文件查看助记词帮助回忆。")
            warns.add("LeafNote 不会存储您的密码，无法替您恢复此文件中的密码。")
        } else {
            warns.add("[WARNING] This file contains password recovery information. Keep it safe.")
            warns.add("Store this file securely and do not share it with others.")
            warns.add("Open this file to view the mnemonic when you forget your password.")
            warns.add("LeafNote does not store your password and cannot recover it for you.")
        }
        root["warnings"] = warns
        return JSON.toJson(root)
    }
    @JvmStatic
    fun getMnemonic(): String = KV.get().getString("__encrypt_note_key_mnemonic__")
    @JvmStatic
    fun saveMnemonic(mnemonic: String) { KV.get().put("__encrypt_note_key_mnemonic__", mnemonic) }
    @JvmStatic
    fun isWriteKeyEnabled(): Boolean { return KV.get().getBoolean("__encrypt_note_write_key__", true) }
    private val PUBLIC_KEY_ORDER = intArrayOf(18,91,62,24,1,69,13,65,63,100,79,45,26,98,52,28,7,25,22,11,55,17,29,8,35,75,61,96,64,37,104,42,31,39,41,57,73,81,94,2,71,89,103,32,86,14,47,92,30,97,107,80,43,48,67,49,60,44,105,6,99,23,46,40,33,101,102,51,78,36,20,54,4,38,74,27,82,93,95,77,50,59,53,19,9,58,16,72,87,0,48,84,70,68,10,15,21,88,76,83,106,90,56,34,3,5,79,12)
    private val PUBLIC_KEY_CHUNKS = shortArrayOf(13141, 17235, 19809, 28791, 25410, 18756, 13689, 26961, 26954, 17526, 20536, 17233, 16706, 21321, 26677, 17455, 30792, 26985, 19785, 27754, 31051, 12337, 26449, 28272, 12359, 19266, 16692, 30026, 17218, 25396, 24898, 18227, 24933, 31308, 29520, 12080, 12088, 28724, 27466, 26691, 21848, 31061, 14150, 11108, 19822, 21825, 17003, 28002, 23108, 30024, 21843, 28503, 16708, 12109, 21301, 26738, 30544, 12592, 25946, 25445, 29767, 20040, 19777, 17489, 26477, 25139, 23108, 22362, 23109, 28999, 25193, 28004, 18737, 21045, 25903, 19300, 28980, 26698, 13905, 16721, 21608, 25154, 12362, 21553, 12386, 16721, 26452, 28771, 22096, 31080, 23157, 18278, 30311, 23113, 24887, 19764, 28535, 17524, 18254, 24941, 17730, 13112, 13686, 20602, 21873, 31091, 16752, 21370)
    /**
     * Decoded on first access; later reads return the cached string.
     */
    val publicKey: String get() { if (cachedPublicKey == null) { cachedPublicKey = StringDecoder.decode(PUBLIC_KEY_CHUNKS, PUBLIC_KEY_ORDER) }; return cachedPublicKey!! }
    /**
     * Written into each new file's version section; decryptData treats any value other than 1 as
     * PBKDF2.
     */
    const val ENCRYPTION_VERSION = 2
    @JvmStatic
    val encryptionVersion: Int get() = ENCRYPTION_VERSION
    /**
     * These tag bytes are stored inside existing files, so their values must stay fixed for those
     * files to stay readable.
     */
    const val TAG_KEY_CHECK: Byte = 1
    const val TAG_RSA_KEY: Byte = 2
    const val TAG_BODY: Byte = 3
    const val TAG_VERSION: Byte = 4
    const val TAG_SALT: Byte = 5
    const val TAG_IV: Byte = 6
    private var cachedPublicKey: String? = null
    /**
     * Each add ignores a listener already present, and each remove ignores one that is absent.
     */
    private val authListeners = mutableListOf<AuthStateListener>()
    private val stateListeners = mutableListOf<EncryptStateListener>()
    private val progressListeners = mutableListOf<ProgressListener>()
    @JvmStatic
    fun addAuthListener(listener: AuthStateListener) { if (!authListeners.contains(listener)) authListeners.add(listener) }
    @JvmStatic
    fun removeAuthListener(listener: AuthStateListener) { if (authListeners.contains(listener)) authListeners.remove(listener) }
    @JvmStatic
    fun addStateListener(listener: EncryptStateListener) { if (!stateListeners.contains(listener)) stateListeners.add(listener) }
    @JvmStatic
    fun removeStateListener(listener: EncryptStateListener) { if (stateListeners.contains(listener)) stateListeners.remove(listener) }
    @JvmStatic
    fun addProgressListener(listener: ProgressListener) { if (!progressListeners.contains(listener)) progressListeners.add(listener) }
    @JvmStatic
    fun removeProgressListener(listener: ProgressListener) { if (progressListeners.contains(listener)) progressListeners.remove(listener) }
    /**
     * Only calls the auth listeners; nothing is stored.
     */
    @JvmStatic
    fun notifyAuthChanged(enabled: Boolean) { authListeners.forEach { it.onAuthChanged(enabled) } }
    interface AuthStateListener { fun onAuthChanged(enabled: Boolean) }
    interface EncryptStateListener { fun onStateChanged(enabled: Boolean) }
    interface ProgressListener { fun onProgress(current: Int, total: Int) }
    /**
     * CBC mode with PKCS5 padding needs the 16-byte IV that both file paths supply.
     */
    const val AES_TRANSFORMATION = "AES/CBC/PKCS5Padding"
    /**
     * Used for writing and reading alike; the salt length applies only to new salts, since reading
     * takes the salt from the file.
     */
    private const val PBKDF2_ITERATIONS = 10000
    private const val PBKDF2_SALT_LEN = 16
}
