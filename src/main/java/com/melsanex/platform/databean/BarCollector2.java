package com.melsanex.platform.databean;

/**
 * The defaults of a DOM highlight (DOMHighlight): the highlight color of the chart theme, drawn
 * over the cell's own background.
 */
class BarCollector2 extends Settings.Definition
{
  @Override
  protected void doMapping() {
    map("id", null);
    map("sid", null);
    map("cid", null);
    map("bg", null, () -> getTheme() == null ? null : getTheme().HIGHLIGHT);
    map("override", true);
  }
}
