package com.melsanex.platform.ui.draw;

/**
 * An item shown on a graph that can be copied, e.g. to paste it on another graph.
 */
public interface GraphItem {
  public GraphItem copyItem();
}
