/*
 * Whenever a FigureEditor reports items added, removed or replaced, repaints the owning graph's
 * hiddenBox if it exists. The item lists and the enabled flag are ignored.
 */
package com.melsanex.platform.ui.draw;

import java.util.List;

import chart.style.FigureEditor;
import chart.style.StyleListener;

class RepaintOnChangeListener implements StyleListener
{

  RepaintOnChangeListener(CompositeGraph graph)
  {
    this.owner = graph;
  }

  @Override
  public void onItemsRemoved(FigureEditor se, List items)
  {
    if (owner.hiddenBox != null)
      owner.hiddenBox.repaint();
  }

  @Override
  public void onItemsReplaced(FigureEditor se, List items, boolean enabled)
  {
    if (owner.hiddenBox != null)
      owner.hiddenBox.repaint();
  }

  @Override
  public void onItemsAdded(FigureEditor se, List items)
  {
    if (owner.hiddenBox != null)
      owner.hiddenBox.repaint();
  }

  final CompositeGraph owner;
}
