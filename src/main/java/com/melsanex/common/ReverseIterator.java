/*
 * Walks the owner's items list from last to first. It starts a ListIterator at the list's end and
 * maps hasNext and next onto hasPrevious and previous, so remove deletes the element most recently
 * returned.
 */
package com.melsanex.common;

import java.util.Iterator;
import java.util.ListIterator;

class ReverseIterator implements Iterator
{
  ListIterator iterator;
  final ReverseList owner;

  ReverseIterator(ReverseList list) {
    owner = list;
    iterator = owner.items.listIterator(owner.items.size());
  }

  @Override
  public boolean hasNext() {
    return iterator.hasPrevious();
  }

  @Override
  public Object next() {
    return iterator.previous();
  }

  @Override
  public void remove() {
    iterator.remove();
  }
}
