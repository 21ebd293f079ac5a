package com.melsanex.common.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

/**
 * Encrypts text with a given secret key, in the key's algorithm with ECB mode and PKCS5 padding
 * (as the JDK provides for DES keys); the result is Base64.
 */
public class SecretKeyCipher
{
  private final SecretKey key;
  private final String transformation;

  public SecretKeyCipher(SecretKey key) {
    this.key = key;
    this.transformation = key.getAlgorithm() + "/ECB/PKCS5Padding";
  }

  public String encrypt(String text) {
    try {
      Cipher c = Cipher.getInstance(transformation);
      c.init(Cipher.ENCRYPT_MODE, key);
      return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
    catch (GeneralSecurityException e) {
      throw new IllegalStateException("Unable to encrypt: " + e.getMessage(), e);
    }
  }

  public String decrypt(String encoded) {
    try {
      Cipher c = Cipher.getInstance(transformation);
      c.init(Cipher.DECRYPT_MODE, key);
      return new String(c.doFinal(Base64.getDecoder().decode(encoded.trim())), StandardCharsets.UTF_8);
    }
    catch (GeneralSecurityException | IllegalArgumentException e) {
      throw new IllegalArgumentException("Unable to decrypt: " + e.getMessage(), e);
    }
  }
}
