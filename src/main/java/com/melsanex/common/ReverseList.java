package com.melsanex.common;

import java.util.Iterator;
import java.util.List;

/**
 * A list seen from its last item to its first; removing through the iterator removes from the
 * list.
 */
class ReverseList implements Iterable
{
  final List items;

  ReverseList(List items) {
    this.items = items;
  }

  @Override
  public Iterator iterator() {
    return new ReverseIterator(this);
  }
}
