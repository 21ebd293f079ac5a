package app.drawing;

import com.melsanex.platform.databean.Settings;

/**
 * The settings definition of price range projections (PriceRangeSettings): the projection
 * defaults, with the widths of the source and target ranges set by the drawing (0 until set).
 */
class NamedRef extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new ProjectionDefinition());
    map("srcWidthRight", 0.0);
    map("srcWidthLeft", 0.0);
    map("targetWidthRight", 0.0);
    map("targetWidthLeft", 0.0);
  }
}
