/*
 * A dock item whose content is an empty BorderPane; its default title is LBL_EMPTY.
 */
package com.melsanex.common.ui.dock;

import javafx.scene.layout.BorderPane;

public class EmptyDockTab extends DockTab2
{
  public EmptyDockTab() { this("LBL_EMPTY"); }
  public EmptyDockTab(String title) { super(title, new BorderPane()); }
}
