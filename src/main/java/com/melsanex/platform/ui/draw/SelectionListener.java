package com.melsanex.platform.ui.draw;

import java.util.List;

/**
 * Told the figures that are selected on a drawable area whenever the selection changes.
 */
public interface SelectionListener {
  public void selected(List figures);
}
