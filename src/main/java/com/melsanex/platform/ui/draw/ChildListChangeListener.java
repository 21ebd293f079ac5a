/*
 * Any child list change clears the owner's ready flag, so the next anchor layout pass uses default
 * AnchorPane layout.
 */
package com.melsanex.platform.ui.draw;

import javafx.collections.ListChangeListener;

class ChildListChangeListener implements ListChangeListener
{

  ChildListChangeListener(CompositeGraph graph)
  {
    this.owner = graph;
  }

  @Override
  public void onChanged(Change c)
  {
    owner.ready = false;
  }
  
  final CompositeGraph owner;
}
