/*
 * Encrypts and decrypts strings with a key given as raw bytes, in two ways. encrypt2 and decrypt2
 * build a new KeyedStringCipher for each call, and on failure they log and hand back their input
 * unchanged. encryptInternal and decryptInternal share one DES-based SecretKeyCipher, which
 * getCipher builds lazily and keeps in a static field. Because of that cache, the key from the
 * first successful build decides the cipher for every later call, whatever key those calls pass.
 */
package app.licensing;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.KeyedStringCipher;
import com.melsanex.common.util.SecretKeyCipher;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class CipherUtil {

	private static SecretKeyCipher cipher;

	public static String encrypt2(String data, byte[] key) {
		// Empty input returns an empty string at once, without building a cipher.
		if (CommonUtil.isEmpty(data)) return "";
		try {
			return new KeyedStringCipher(key).encrypt(data);
		} catch (Exception e) {
			CommonUtil.logger.warning("EncryptUtil::encrypt() unable to encrypt string returning raw data " + e.getMessage());
		}
		// Reached only after a failure, so the result is the plaintext itself and the caller
		// cannot tell it from a successful encryption.
		return data;
	}

	public static String decrypt2(String enc, byte[] key) {
		if (CommonUtil.isEmpty(enc)) return "";
		try {
			return new KeyedStringCipher(key).decrypt(enc);
		} catch (Throwable e) {
			CommonUtil.logger.warning("EncryptUtil::decrypt() unable to decrypt string returning raw data " + e.getMessage());
		}
		return enc;
	}

	public static String encryptInternal(String plaintext, byte[] key) {
		SecretKeyCipher enc = getCipher(key);
		return enc.encrypt(plaintext);
	}

	public static String decryptInternal(String strToDecrypt, byte[] key) {
		SecretKeyCipher enc = getCipher(key);
		AppSettings.getIdAliasJ();
		AppSettings.getCypherAliasF();
		return enc.decrypt(strToDecrypt);
	}
	private static SecretKeyCipher getCipher(byte[] key) {
		// If building the key fails, the field stays null and the next call tries again.
		if (cipher == null) {
			try {
				SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key));
				cipher = new SecretKeyCipher(secretKey);
			} catch (Throwable e) {
				CommonUtil.logger.warning("getEncrypter()  " + e.getMessage());
			}
		}
		return cipher;
	}
}
