package util;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of items kept by index: the price levels of a volume profile (kept sorted by
 * their owner, which appends at the end or inserts before the first higher level) and the large
 * ticks traded at one level.
 */
public class LevelList
{
  public LevelList() {}

  public int size() { return items.size(); }

  public boolean isEmpty() { return items.isEmpty(); }

  public Object get(int index) { return items.get(index); }

  /** Adds the item after the last one. */
  public void add(Object item) { items.add(item); }

  /** Adds the item after the last one. */
  public void addLast(Object item) { items.add(item); }

  /** Inserts the item at the index, moving the items from there on up by one. */
  public void insert(int index, Object item) { items.add(index, item); }

  /** @return the items in their order (the list itself, not a copy) */
  public List getItems() { return items; }

  private final List<Object> items = new ArrayList<>();
}
