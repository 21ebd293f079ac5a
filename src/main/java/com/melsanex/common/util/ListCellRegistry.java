package com.melsanex.common.util;

import java.util.List;

/**
 * The cells (list cells, table and tree rows) a view has made, registered so that a drag can
 * reach every visible cell; also used as a plain thread safe list of items.
 */
public class ListCellRegistry extends BarCache
{
  /** Adds the cell once */
  public synchronized void register(Object cell) {
    if (!contains(cell)) add(cell);
  }
  public List getCells() { return getAll(); }
  public List getRows() { return getAll(); }
  public List snapshot() { return getAll(); }
}
