package com.melsanex.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.melsanex.common.CommonUtil;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** The encryption of stored passwords and settings. */
class KeyedStringCipherTest {

  private final KeyedStringCipher cipher = new KeyedStringCipher("workspace key".getBytes(StandardCharsets.UTF_8));

  @Test
  void decryptsWhatItEncryptedAndRefusesAnyOtherKeyOrText() {
    String enc = cipher.encrypt("p@ssw0rd é");
    assertNotEquals(enc, cipher.encrypt("p@ssw0rd é"), "each encryption takes a fresh IV");
    assertEquals("p@ssw0rd é", cipher.decrypt(enc));

    KeyedStringCipher other = new KeyedStringCipher("another key".getBytes(StandardCharsets.UTF_8));
    assertThrows(IllegalArgumentException.class, () -> other.decrypt(enc));
    char[] tampered = enc.toCharArray();
    tampered[20] = tampered[20] == 'A' ? 'B' : 'A';
    assertThrows(IllegalArgumentException.class, () -> cipher.decrypt(new String(tampered)));
    assertThrows(IllegalArgumentException.class, () -> cipher.decrypt("not encrypted"));
  }

  @Test
  void storedPasswordThatIsNotEncryptedReadsAsItIs() {
    assertEquals("plain", CommonUtil.decrypt("plain"));
    assertEquals("", CommonUtil.decrypt(null));
  }
}
