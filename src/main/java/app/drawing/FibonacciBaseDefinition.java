package app.drawing;

import com.melsanex.platform.databean.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Default values for the ratios of a wave: a new ratio is shown, unpinned, with its lines, label
 * and range, and its line runs from 40% to 80% of the wave (the start and wave percents the XML
 * settings fall back to).
 */
class FibonacciBaseDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    // Each ratio gets its own list of visibility expressions
    map("vexps", (List)null, () -> new ArrayList());
    map("visible", true);
    map("startOffset", 0.4);
    map("endOffset", 0.8);
    map("source", false);
    map("range", true);
    map("label", true);
    map("lines", true);
    map("pinned", false);
    map("type", null);
  }
}
