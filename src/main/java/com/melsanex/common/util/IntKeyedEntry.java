/*
 * Holds one int key and its value for SparseIntMapImpl; put replaces value in place, while the key
 * stays fixed.
 */
package com.melsanex.common.util;

import com.melsanex.common.CommonUtil;

class IntKeyedEntry {
  int key;
  Object value;

  IntKeyedEntry(int key, Object value) {
    this.key = key;
    this.value = value;
  }

  /**
   * Equal when both keys and values match; an object of another type fails the cast and gives
   * false.
   */
  public boolean equals(Object obj) {
    if (obj == this) return true;
    if (obj == null) return false;
    try {
      IntKeyedEntry e = (IntKeyedEntry)obj;
      return CommonUtil.isEqual((Object)Integer.valueOf(key), (Object)Integer.valueOf(e.key)) && CommonUtil.isEqual(value, e.value);
    }
    catch (Exception e) {}
    return false;
  }

  public String toString() {
    return key+":"+value;
  }
}
