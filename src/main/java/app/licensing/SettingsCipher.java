package app.licensing;

import com.melsanex.common.CommonUtil;

import java.security.PublicKey;
import java.util.Base64;

/**
 * Encrypts the settings and credentials the application stores, and verifies the signatures of
 * licences and update lists.
 */
public class SettingsCipher {

  private SettingsCipher() {}

  /** Encrypts stored text with the settings key. */
  public static String encrypt(String data) {
    return CipherUtil.encrypt2(data, AppSettings.getKeyBytes());
  }

  /** Decrypts text that encrypt wrote; text that is not encrypted comes back as it is. */
  public static String decrypt(String data) {
    return CipherUtil.decrypt2(data, AppSettings.getKeyBytes());
  }

  /**
   * The public key that the maker's signatures are checked with. The maker's key is not part of
   * this tree and none is made in its place, so there is no key and no signature verifies.
   */
  public static PublicKey getPublicKey() {
    return null;
  }

  /**
   * Verifies the Base64 signature of the data with the maker's public key. False when there is no
   * key, no signature, or the signature does not match.
   */
  public static boolean verify(String data, String signature) {
    if (getPublicKey() == null || data == null || CommonUtil.isEmpty(signature)) return false;
    byte[] sig;
    try {
      sig = Base64.getDecoder().decode(signature.trim());
    } catch (IllegalArgumentException e) {
      return false;
    }
    return SignatureVerifier.verifySignature(data, sig);
  }
}
