package com.melsanex.common.ui.fx;

/**
 * Told after items were dragged from one list, table or tree (the source) and dropped on another
 * (or the same) one (the target).
 */
public interface DragListener
{
  void dragged(Object source, Object target);
}
