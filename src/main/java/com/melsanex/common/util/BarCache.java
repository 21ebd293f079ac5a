package com.melsanex.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A thread safe list of items (listeners, bars, figures...). Every change takes the lock; the
 * readers (getAll and its other names) return an unmodifiable snapshot, so callers can loop over
 * the items while others add or remove some. The snapshot is kept until the list changes, or until
 * notifyChanged says that the items themselves changed.
 */
public class BarCache
{
  private final List<Object> items = new ArrayList<>();
  private List snapshot;

  public BarCache() {}

  public BarCache(Collection c) {
    if (c != null) items.addAll(c);
  }

  //--------------------------------------------------------------------------
  // Reading

  /** The items as they are now; the list does not change afterwards */
  public synchronized List getAll() {
    if (snapshot == null) snapshot = Collections.unmodifiableList(new ArrayList<>(items));
    return snapshot;
  }
  public List getItems() { return getAll(); }
  public List getList() { return getAll(); }
  public List getListeners() { return getAll(); }
  public List getValues() { return getAll(); }
  public List values() { return getAll(); }
  public List entries() { return getAll(); }
  public List getBars() { return getAll(); }
  /** The items as a new list the caller may change */
  public synchronized List toList() {
    return new ArrayList<>(items);
  }

  public synchronized int size() { return items.size(); }
  public synchronized boolean isEmpty() { return items.isEmpty(); }
  public synchronized boolean contains(Object o) { return items.contains(o); }
  public synchronized int indexOf(Object o) { return items.indexOf(o); }
  public synchronized Object get(int i) { return items.get(i); }
  public synchronized Object getFirst() { return items.isEmpty() ? null : items.get(0); }
  public synchronized Object last() { return items.isEmpty() ? null : items.get(items.size() - 1); }

  //--------------------------------------------------------------------------
  // Changing

  public synchronized boolean add(Object o) {
    changed();
    return items.add(o);
  }
  public synchronized void add(int index, Object o) {
    changed();
    items.add(Math.max(0, Math.min(index, items.size())), o);
  }
  public void insert(int index, Object o) { add(index, o); }
  /** Adds the item before the first one that sorts after it */
  @SuppressWarnings("unchecked")
  public synchronized <T> void insert(T o, Comparator<? super T> order) {
    int i = 0;
    while (i < items.size() && order.compare((T) items.get(i), o) <= 0) i++;
    changed();
    items.add(i, o);
  }
  public synchronized boolean addAll(Collection c) {
    if (c == null || c.isEmpty()) return false;
    changed();
    return items.addAll(c);
  }
  public synchronized boolean remove(Object o) {
    boolean r = items.remove(o);
    if (r) changed();
    return r;
  }
  public boolean removeBar(Object bar) { return remove(bar); }
  public synchronized Object removeAt(int index) {
    changed();
    return items.remove(index);
  }
  public synchronized void clear() {
    changed();
    items.clear();
  }
  /** The items become those of the collection */
  public synchronized void setAll(Collection c) {
    changed();
    items.clear();
    if (c != null) items.addAll(c);
  }
  public void setItems(Collection c) { setAll(c); }
  public void setList(Collection c) { setAll(c); }
  public void replaceAll(Collection c) { setAll(c); }
  /** When there are more than max items, only the first min are kept */
  public synchronized void trim(int min, int max) {
    if (items.size() <= max) return;
    changed();
    items.subList(Math.max(0, min), items.size()).clear();
  }

  /**
   * Removes the items from index from (inclusive) to to (exclusive); the part of the range past
   * the end is ignored, so an index beyond the size removes nothing.
   */
  public synchronized void removeRange(int from, int to) {
    int start = Math.max(0, from), end = Math.min(items.size(), to);
    if (start >= end) return;
    changed();
    items.subList(start, end).clear();
  }

  /** A new cache holding the same items */
  public synchronized BarCache copy() { return new BarCache(items); }

  /** The items changed in place: the next read takes a new snapshot */
  public synchronized void notifyChanged() { changed(); }

  /** Lets the items that hold resources release them, then empties the cache */
  public void destroy() {
    for (Object o : getAll()) {
      if (o instanceof Destroyable) ((Destroyable) o).destroy();
    }
    clear();
  }

  private void changed() { snapshot = null; }
}
