package app.harmonic;

import harmonic.HarmonicPatternDrawing;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.awt.geom.Point2D;

/**
 * Harmonic tool that places a pattern from five anchors (X, A, B, C, D),
 * with per-anchor cursors and cross-anchor validity rules.
 */
public class GartleyTool extends HarmonicTool2
{
  // what pattern to use
  protected Enums$HarmonicPattern pattern = Enums$HarmonicPattern.GARTLEY;

  protected LinkedPosition pointB;
  protected LinkedPosition pointC;

  // per-anchor cursors
  protected Enums$Cursor cursorClickB;
  protected Enums$Cursor cursorClickC;
  protected Enums$Cursor cursorClickD;

  /**
   * Create the tool instance.
   * @param chart CompositeGraph instance
   */
  public GartleyTool(CompositeGraph chart)
  {
    super(chart);
    startCursor = Enums$Cursor.HARMONIC_CLICKX;
    busyCursor = Enums$Cursor.HARMONIC_CLICKA;
    cursorClickB = Enums$Cursor.HARMONIC_CLICKB;
    cursorClickC = Enums$Cursor.HARMONIC_CLICKC;
    cursorClickD = Enums$Cursor.HARMONIC_CLICKD;
    addAllowedCursors(cursorClickB, cursorClickC, cursorClickD);
  }

  @Override
  public void destroy()
  {
    super.destroy();
    // Cleared after the base destroy; pattern is nulled too, so getPattern returns null once the
    // tool is destroyed.
    pointC = null;
    pointB = null;
    cursorClickD = null;
    cursorClickC = null;
    cursorClickB = null;
    pattern = null;
  }

  @Override
  protected void onPointPlaced(Graph panel, Point2D pos, LinkedPosition linkedPos)
  {
    if (clickCount == 1)
    {
      startAnchor = linkedPos;
      addTextMarker(panel, "X", pos);
      setCursor(busyCursor);
    }
    else if (clickCount == 2)
    {
      endAnchor = linkedPos;
      addTextMarker(panel, "A", pos);
      setCursor(cursorClickB);
    }
    else if (clickCount == 3)
    {
      pointB = linkedPos;
      addTextMarker(panel, "B", pos);
      setCursor(cursorClickC);
    }
    else if (clickCount == 4)
    {
      pointC = linkedPos;
      addTextMarker(panel, "C", pos);
      setCursor(cursorClickD);
    }
    else if (clickCount == 5)
    {
      // The fifth click is used directly as D and is never stored; the pattern is built from the
      // four kept anchors plus this position.
      addPattern(panel, new HarmonicPatternDrawing(panel, pattern, startAnchor, endAnchor, pointB, pointC, linkedPos));
      // addPattern has already called reset2, which nulls the anchors after the drawing has taken
      // them.
      finish();
    }
  }

  /**
   * Return the cursor valid or invalid for the specified position.
   * This is called on every move event. Implementations should be fast.
   */
  @Override
  public Enums$Cursor cursorFor(LinkedPosition pos)
  {
    // Direction comes from X versus A; every later anchor must alternate away from the previous
    // one, so B goes below A when up and above A when down.
    boolean up = isStartBeforeEnd();

    switch (clickCount)
    {
      case 0:
        return startCursor; // x
      // A must be strictly later than X; B, C and D only need to be at or after the previous
      // anchor, so they may share its bar.
      case 1: // A allowed anywhere to the right
        if (pos.getTime() > startAnchor.getTime())
          return busyCursor;
        break;
      case 2: // B must be above/below A and after A
        if (pos.getTime() >= endAnchor.getTime())
          if (up && pos.getPrice() < endAnchor.getPrice() || !up && pos.getPrice() > endAnchor.getPrice())
            return cursorClickB;
        break;
      case 3: // C must be above/below B and after B
        if (pos.getTime() >= pointB.getTime())
          if (up && pos.getPrice() > pointB.getPrice() || !up && pos.getPrice() < pointB.getPrice())
            return cursorClickC;
        break;
      // No break follows this case, so a failed test falls through to default and then to the
      // invalid cursor, same as the breaks above.
      case 4: // D must be above/below C and after C
        if (pos.getTime() >= pointC.getTime())
          if (up && pos.getPrice() < pointC.getPrice() || !up && pos.getPrice() > pointC.getPrice())
            return cursorClickD;
      default:
    }
    return invalidCursor;
  }

  @Override
  protected void reset2()
  {
    super.reset2();
    // Nulls the anchors captured in onPointPlaced so the next pattern starts from X; the cursor
    // fields stay, since the tool can be reused.
    pointC = null;
    pointB = null;
    endAnchor = null;
    startAnchor = null;
  }

  @Override
  public Enums$HarmonicPattern getPattern() { return pattern; }
}
