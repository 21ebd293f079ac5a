package app.drawing;

/**
 * Settings of the ratio drawings that span a range (ranges, ratio grids): whether the drawing may
 * be extended, holds several parts, can be restricted to bar sizes, and the spacing of its levels.
 */
public class DrawSettings extends FibRatioSettings
{
  public DrawSettings()
  {
  }

  /** True when the drawing can be extended to the right edge of the chart. */
  public boolean isExtendable()
  {
    return true;
  }

  /** True when the drawing is made of several drawings. */
  public boolean isCompound()
  {
    return false;
  }

  /** True when the drawing can be shown only at some bar sizes. */
  public boolean isRestrictable()
  {
    return true;
  }

  /** The space between the levels of the drawing, in pixels. */
  public float getSpacing()
  {
    return (float)get("spacing", 0.0);
  }

  public void setSpacing(float spacing)
  {
    set("spacing", (double)spacing);
  }

  public boolean isExtendRight()
  {
    return isExtended();
  }

  public void setExtendRight(boolean b)
  {
    setExtended(b);
  }
}
