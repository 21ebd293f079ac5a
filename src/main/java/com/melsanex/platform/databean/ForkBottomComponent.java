package com.melsanex.platform.databean;

/**
 * The defaults of a DOM note (DOMNote): the note color of the chart theme, a thin solid line that
 * is off, and the label and price indicator shown.
 */
class ForkBottomComponent extends Settings.Definition
{
  @Override
  protected void doMapping() {
    map("id", null);
    map("sid", null);
    map("txt", "");
    map("bg", null, () -> getTheme() == null ? null : getTheme().NOTE_BG);
    map("lw", 1f);
    map("dash", null);
    map("le", false);
    map("showLbl", true);
    map("showInd", true);
  }
}
