/*
 * An array-backed map with a default value and a one-entry lookup cache. Lookups match keys by
 * reference identity first, then by equals, and cache the found key with its defaulted value in
 * lastEntry; put and remove update or reset that cache before changing the array. A put of a new
 * non-null key or a removal replaces the entries array with a resized copy, so the count is the
 * array length and insertion order is kept. Copies share keys but copy values through
 * CommonUtil.copyValue.
 */
package com.melsanex.common.util;

import com.melsanex.common.CommonUtil;
import java.util.ArrayList;
import java.util.List;

public class ObjectIdentityMap implements Identifiable {
  private Entry[] entries = new Entry[0];
  private Object defaultValue;
  // Cache of the most recently looked up entry (value already defaulted)
  private Entry lastEntry = new Entry();

  public ObjectIdentityMap() {
  }

  public ObjectIdentityMap(Object defaultValue) {
    this.defaultValue = defaultValue;
  }

  public boolean containsValue(Object key) {
    // Keys are compared by identity only, so an equal but distinct key object gives false.
    if (lastEntry.key == key) return true;
    for (Entry entry : entries) if (entry.key == key) return true;
    return false;
  }

  public Object removeKey(Object key) {
    // The cache is dropped first so a later lookup cannot return the removed value.
    if (CommonUtil.isEqual(lastEntry.key, key)) lastEntry = new Entry();
    Entry entry = null;
    for (Entry e : entries) {
      if (e.key == key) {
        entry = e;
        break;
      }
    }
    if (entry == null) {
      for (Entry e : entries) {
        if (e.key.equals(key)) {
          entry = e;
          break;
        }
      }
    }
    // An absent key returns null, the same as a stored null value.
    if (entry == null) return null;
    // The array shrinks by exactly one because the matched entry object occurs once and is skipped
    // by reference.
    Entry[] newEntries = new Entry[entries.length - 1];
    int index = 0;
    for (int i = 0; i < entries.length; i++) {
      if (entries[i] != entry) {
        newEntries[index++] = entries[i];
      }
    }
    entries = newEntries;
    return entry.value;
  }

  public Object lookup(Object key) {
    if (key == null) return defaultValue; // Hardcore NPE protection
    if (lastEntry.key == key) return lastEntry.value;
    var array = entries;
    for (Entry entry : array) {
      if (entry.key == key) {
        // The cache holds the defaulted value: with default 0, a stored null yields 0 now and on
        // later cached hits.
        lastEntry = new Entry(key, (entry.value == null) ? defaultValue : entry.value);
        return lastEntry.value;
      }
    }
    // The equals scan runs only after the identity scan finds nothing.
    for (Entry entry : array) {
      if (entry.key.equals(key)) {
        lastEntry = new Entry(key, (entry.value == null) ? defaultValue : entry.value);
        return lastEntry.value;
      }
    }
    return defaultValue;
  }

  public Object lookupIdentity(Object key) {
    if (key == null) return defaultValue; // Hardcore NPE protection
    // Unlike lookup, there is no equals fallback, so an equal but distinct key gets the default.
    if (lastEntry.key == key) return lastEntry.value;
    var array = entries;
    for (Entry entry : array) {
      if (entry.key == key) {
        lastEntry = new Entry(key, (entry.value == null) ? defaultValue : entry.value);
        return lastEntry.value;
      }
    }
    return defaultValue;
  }

  public Object putEntry(Object key, Object value) {
    // The cache gets the new value, defaulted, so the next cached hit sees it.
    if (CommonUtil.isEqual(lastEntry.key, key)) lastEntry = new Entry(lastEntry.key, (value == null) ? defaultValue : value);
    var entry = findEntry(key);
    if (entry == null) {
      // A null key leaves the array unchanged, yet null is still returned.
      entries = appendEntry(entries, key, value);
      return null;
    }
    var oldValue = entry.value;
    entry.value = value;
    // The raw old value is returned, not the defaulted one.
    return oldValue;
  }

  public void clearEntries() {
    entries = new Entry[0];
    lastEntry = new Entry();
  }

  public List getKeys() {
    var ret = new ArrayList(entries.length);
    for (Entry entry : entries) ret.add(entry.key);
    return ret;
  }

  public List getValues() {
    var ret = new ArrayList(entries.length);
    for (Entry entry : entries) ret.add(entry.value);
    return ret;
  }

  public int getCount() {
    return entries.length;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) return false;
    if (obj == this) return true;
    try {
      // Any other class throws here, which the catch turns into false; entries are compared in
      // order, so the same pairs inserted differently are unequal.
      var temp = (ObjectIdentityMap)obj;
      if (!CommonUtil.isEqual(temp.defaultValue, defaultValue)) return false;
      var entries1 = entries;
      var entries2 = temp.entries;
      if (entries1.length != entries2.length) return false;
      for (int i = 0; i < entries1.length; i++) {
        if (!entries1[i].equals(entries2[i])) return false;
      }
    } catch (Exception e) {
      return false;
    }
    return true;
  }

  public ObjectIdentityMap copyMap() {
    try {
      var temp = (ObjectIdentityMap)super.clone();
      // The copy gets an empty cache rather than sharing this map's cached entry.
      temp.lastEntry = new Entry();
      temp.defaultValue = defaultValue;
      var array = entries;
      temp.entries = new Entry[array.length];
      for (int i = 0; i < array.length; i++) {
        Entry entry = array[i];
        temp.entries[i] = new Entry();
        temp.entries[i].key = entry.key;
        temp.entries[i].value = CommonUtil.copyValue(entry.value);
      }
      return temp;
    } catch (Exception e) {}
    return null;
  }

  @Override
  public Object clone() {
    return copyMap();
  }

  @Override
  public String toString() {
    String ret = "";
    var array = entries;
    for (Entry entry : array) {
      // Every entry, the last included, is followed by ", "; an empty map gives "".
      ret += entry + ", ";
    }
    return ret;
  }

  private Entry findEntry(Object key) {
    var array = entries;
    for (Entry entry : array) if (entry.key == key) return entry;
    for (Entry entry : array) {
      if (entry.key.equals(key)) {
        return entry;
      }
    }
    return null;
  }

  private Entry[] appendEntry(Entry entries[], Object key, Object value) {
    if (key == null) return entries;  //Hardcore NPE protection
    synchronized(this) {
      var newArray = new Entry[entries.length + 1];
      System.arraycopy(entries, 0, newArray, 0, entries.length);
      var e = new Entry();
      e.key = key;
      e.value = value;
      newArray[newArray.length - 1] = e;
      return newArray;
    }
  }
}
