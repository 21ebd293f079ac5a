/*
 * Maps int keys to values through an array of entries kept sorted by ascending key, plus a
 * parallel keys array rebuilt after every insert or removal. Lookups scan linearly for up to 30
 * keys and use binary search beyond that. Adding a new key or removing one replaces the whole
 * array while holding the instance lock. Reads and value updates on an existing key take no lock.
 * get returns defaultValue for an absent key.
 */
package com.melsanex.common.util;

import com.melsanex.common.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class SparseIntMapImpl implements ContinuousState {
  /**
   * Holds the same keys as entries, in the same order. findEntry uses it only for its length, and
   * getKeys returns it.
   */
  private int[] keys = new int[0];
  private IntKeyedEntry[] entries = new IntKeyedEntry[0];
  private Object defaultValue;

  public SparseIntMapImpl() {
  }

  public SparseIntMapImpl(Object defaultValue) {
    this.defaultValue = defaultValue;
  }

  public boolean containsKey(int key) {
    return findEntry(key) != null;
  }

  /**
   * The lookup runs outside the lock and is repeated under it, so the entry is still present when
   * the array is rebuilt one shorter.
   */
  public Object remove(int key) {
    IntKeyedEntry entry = findEntry(key);
    // Returns at once when the key is absent, without taking the lock.
    if (entry == null) return null;
    synchronized(this) {
     entry = findEntry(key);
     if (entry == null) return null;
     IntKeyedEntry[] tmpEntries = entries;
     // Making the new array one shorter relies on the entry having been found again under the
     // lock.
     IntKeyedEntry[] newEntries = new IntKeyedEntry[tmpEntries.length-1];
     int idx = 0;
     for (int i=0; i < tmpEntries.length; i++) {
       // The identity comparison leaves out exactly the one entry that was found.
       if (tmpEntries[i] != entry) {
         newEntries[idx++] = tmpEntries[i];
       }
     }
     entries = newEntries;
     rebuildKeys();
     return entry.value;
    }
  }

  public Object get(int key) {
    IntKeyedEntry entry = findEntry(key);
    if (entry == null) {
      return defaultValue;
    }
    return entry.value;
  }

  /**
   * For an existing key, the value is replaced in place and the old value returned. For a new key,
   * the array is rebuilt with the entry inserted before the first larger key, and null is
   * returned. With keys [2, 5], put(3) writes 2, then inserts 3 before 5, giving [2, 3, 5].
   */
  public Object put(int key, Object value) {
    IntKeyedEntry entry = findEntry(key);
    if (entry == null) {
      synchronized(this) {
        IntKeyedEntry[] tmpEntries = entries;
        IntKeyedEntry[] newEntries = new IntKeyedEntry[tmpEntries.length+1];
        int idx = 0;
        boolean add = false;
        for (int i=0; i < tmpEntries.length; i++) {
          IntKeyedEntry entry2 = tmpEntries[i];
          if (!add && key < entry2.key) {
            newEntries[idx++] = new IntKeyedEntry(key, value);
            add = true;
          }
          newEntries[idx++] = entry2;
        }
        // No key was larger, so the new entry fills the last slot: put(9) on [2, 5] gives [2, 5,
        // 9].
        if (!add) newEntries[idx] = new IntKeyedEntry(key, value);
        entries = newEntries;
        rebuildKeys();
      }
      return null;
    }
    else {
      Object old = entry.value;
      entry.value = value;
      return old;
    }
  }

  public void clear() {
    synchronized(this) {
      entries = new IntKeyedEntry[0];
      keys = new int[0];
    }
  }

  /**
   * Returns the internal array itself, sorted ascending.
   */
  public int[] getKeys() {
    return keys;
  }

  /**
   * Values come out in ascending key order.
   */
  public List values() {
    List vals = new ArrayList(entries.length);
    for (IntKeyedEntry e : entries) {
      vals.add(e.value);
    }
    return vals;
  }

  public int size() {
    return entries.length;
  }

  /**
   * Entries are compared position by position, which works because both arrays are sorted by key.
   * defaultValue must match too.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == null) return false;
    if (obj == this) return true;
    try {
      SparseIntMapImpl o = (SparseIntMapImpl)obj;
      if (!CommonUtil.isEqual(o.defaultValue, defaultValue)) return false;
      IntKeyedEntry[] e1 = entries, e2 = o.entries;
      if (e1.length != e2.length) return false;
      for (int i=0; i<e1.length; i++) {
        if (!e1[i].equals(e2[i])) return false;
      }
      return true;
    }
    catch (Exception e) {}
    return false;
  }

  /**
   * Sharing the keys array works because every change replaces it rather than writing into it.
   * Each entry is rebuilt with its value passed through CommonUtil.copyValue. Any failure gives
   * null.
   */
  public SparseIntMapImpl copy() {
    try {
      SparseIntMapImpl copy = (SparseIntMapImpl)super.clone();
      copy.defaultValue = defaultValue;
      copy.keys = keys;
      copy.entries = new IntKeyedEntry[entries.length];

      IntKeyedEntry[] tmpEntries = entries;
      for (int i=0; i < tmpEntries.length; i++) {
        IntKeyedEntry e = tmpEntries[i];
        copy.entries[i] = new IntKeyedEntry(e.key, CommonUtil.copyValue(e.value));
      }
      return copy;
    }
    catch (Exception e) {}
    return null;
  }

  public String toString() {
    String ret = "";
    for (IntKeyedEntry e : entries) {
      ret += e + ", ";
    }
    return ret;
  }

  /**
   * In the linear scan, the loop stops at the first key greater than the target, because entries
   * are sorted. The >>> shift keeps the midpoint correct even if low+high overflows int.
   */
  private IntKeyedEntry findEntry(int key) {
    if (keys.length <= 30) {
      for (IntKeyedEntry e : entries) {
        if (e.key == key) return e;
        if (e.key > key) break;
      }
      return null;
    }

    int low = 0;
    int high = keys.length-1;
    while (low <= high) {
      int mid = (low+high) >>> 1;
      IntKeyedEntry entry = entries[mid];
      if (key == entry.key) return entry;
      else if (entry.key < key) {
        low = mid + 1;
      }
      else {
        high = mid - 1;
      }
    }
    return null;
  }

  /**
   * Must run after every replacement of entries so that keys keeps matching it in length and
   * order.
   */
  private void rebuildKeys() {
    int[] tmpKeys = new int[entries.length];
    for (int i=0; i<entries.length; i++) {
      tmpKeys[i] = entries[i].key;
    }
    keys = tmpKeys;
  }

  @Override
  public Object clone() {
    return copy();
  }
}
