package com.melsanex.common.util;

/**
 * A key and its value, as ObjectIdentityMap keeps them.
 */
class Entry {
  Object key;
  Object value;

  Entry() {
  }

  Entry(Object key, Object value) {
    this.key = key;
    this.value = value;
  }

  public String toString() {
    return key + ":" + value;
  }
}
