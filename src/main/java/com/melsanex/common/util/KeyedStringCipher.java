package com.melsanex.common.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts text with a key given as bytes: AES-128 in GCM mode with a random IV, the AES key being
 * the first 16 bytes of the SHA-256 of the given key. The result is Base64 of the IV followed by
 * the cipher text and tag.
 */
public class KeyedStringCipher
{
  private static final int IV_LENGTH = 12;
  private static final int TAG_BITS = 128;
  private static final SecureRandom random = new SecureRandom();

  private final SecretKeySpec key;

  public KeyedStringCipher(byte[] key) {
    if (key == null || key.length == 0) throw new IllegalArgumentException("No key");
    try {
      byte[] digest = MessageDigest.getInstance("SHA-256").digest(key);
      this.key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }
    catch (GeneralSecurityException e) {
      throw new IllegalStateException("SHA-256 is not available", e);
    }
  }

  public String encrypt(String text) {
    try {
      byte[] iv = new byte[IV_LENGTH];
      random.nextBytes(iv);
      Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
      c.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
      byte[] enc = c.doFinal(text.getBytes(StandardCharsets.UTF_8));
      byte[] out = new byte[iv.length + enc.length];
      System.arraycopy(iv, 0, out, 0, iv.length);
      System.arraycopy(enc, 0, out, iv.length, enc.length);
      return Base64.getEncoder().encodeToString(out);
    }
    catch (GeneralSecurityException e) {
      throw new IllegalStateException("Unable to encrypt: " + e.getMessage(), e);
    }
  }

  /** Decrypts what encrypt wrote with the same key; throws when the text was not written so */
  public String decrypt(String encoded) {
    byte[] data;
    try {
      data = Base64.getDecoder().decode(encoded.trim());
    }
    catch (IllegalArgumentException e) {
      throw new IllegalArgumentException("Not encrypted text", e);
    }
    if (data.length <= IV_LENGTH) throw new IllegalArgumentException("Not encrypted text");
    try {
      Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
      c.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
      byte[] plain = c.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
      return new String(plain, StandardCharsets.UTF_8);
    }
    catch (GeneralSecurityException e) {
      throw new IllegalArgumentException("Unable to decrypt: wrong key or not encrypted text", e);
    }
  }
}
