/*
 * Places a three drives pattern from seven clicks. The base class's onMouseClick counts each click
 * and calls onPointPlaced, which stores that anchor, marks it and switches to the next anchor's
 * cursor, building the pattern on the seventh click. cursorFor, called on each mouse move, picks
 * the cursor for the next click from clickCount and the anchors stored so far, and returns
 * invalidCursor where the position breaks the time order or the price alternation. addPattern
 * calls reset2, which clears the stored anchors so the next click starts a new pattern.
 */
package app.harmonic;

import harmonic.ThreeDrivesPattern;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.awt.geom.Point2D;

/**
 * Harmonic tool that places a three drives pattern from seven anchors,
 * with the drives labeled 1, 2 and 3, per-anchor cursors and cross-anchor
 * validity rules.
 */
public class ThreeDrivesTool extends HarmonicTool2
{
  // Remaining points; the first two are startAnchor and endAnchor in the base class
  private LinkedPosition pointB;
  /**
   * The seventh point is never stored; onPointPlaced passes it straight to the pattern.
   */
  private LinkedPosition pointC;
  private LinkedPosition pointD;
  private LinkedPosition pointE;

  private Enums$Cursor cursorClickB;

  private Enums$Cursor cursorClickC;

  private Enums$Cursor cursorClickD;

  private Enums$Cursor cursorClickE;

  private Enums$Cursor cursorClickF;

  /**
   * Create the tool instance.
   * @param panel CompositeGraph instance
   */
  public ThreeDrivesTool(CompositeGraph panel)
  {
    super(panel);
    // The cursors shown before drive points 1, 2 and 3 are the numbered ones; the cursors before
    // the other anchors reuse the start cursor.
    startCursor = Enums$Cursor.THREE_DRIVES_CLICK;
    busyCursor = Enums$Cursor.THREE_DRIVES_CLICK1;
    cursorClickB = Enums$Cursor.THREE_DRIVES_CLICK;
    cursorClickC = Enums$Cursor.THREE_DRIVES_CLICK2;
    cursorClickD = Enums$Cursor.THREE_DRIVES_CLICK;
    cursorClickE = Enums$Cursor.THREE_DRIVES_CLICK3;
    cursorClickF = Enums$Cursor.THREE_DRIVES_CLICK;
    addAllowedCursors(cursorClickB, cursorClickC, cursorClickD, cursorClickE, cursorClickF);
  }

  @Override
  protected void onPointPlaced(Graph panel, Point2D pos, LinkedPosition linkedPos)
  {
    if (clickCount == 1)
    {
      startAnchor = linkedPos;
      addMarker(panel, pos);
      setCursor(busyCursor);
    }
    else if (clickCount == 2)
    {
      endAnchor = linkedPos;
      addTextMarker(panel, "1", pos);
      setCursor(cursorClickB);
    }
    else if (clickCount == 3)
    {
      pointB = linkedPos;
      addMarker(panel, pos);
      setCursor(cursorClickC);
    }
    else if (clickCount == 4)
    {
      pointC = linkedPos;
      addTextMarker(panel, "2", pos);
      setCursor(cursorClickD);
    }
    else if (clickCount == 5)
    {
      // D uses the snapped position, as the other anchors do.
      pointD = linkedPos;
      addMarker(panel, pos);
      setCursor(cursorClickE);
    }
    else if (clickCount == 6)
    {
      pointE = linkedPos;
      addTextMarker(panel, "3", pos);
      setCursor(cursorClickF);
    }
    else if (clickCount == 7)
    {
      // linkedPos is the seventh point here; finish runs after addPattern has already cleared the
      // anchors through reset2.
      addPattern(panel, new ThreeDrivesPattern(panel, startAnchor, endAnchor, pointB, pointC, pointD, pointE, linkedPos));
      finish();
    }
  }

  @Override
  public Enums$Cursor cursorFor(LinkedPosition pos)
  {
    // This is computed on every call but read only from case 2 on, when both base anchors exist;
    // it flips each price rule below.
    boolean up = isStartBeforeEnd();

    switch (clickCount)
    {
      case 0:
        return startCursor; // x
      case 1:
        if (pos.getTime() > startAnchor.getTime())
          return busyCursor;
        break;
      case 2:
        // From here on, each point must be at or after the previous one in time and on the
        // opposite side of it in price. With up true, B must be below 1, C above B, D below C, and
        // so on. For example, with up true and an endAnchor price of 100, a position at 98 that is
        // not earlier in time gets cursorClickB.
        if (pos.getTime() >= endAnchor.getTime())
          if (up && pos.getPrice() < endAnchor.getPrice() || !up && pos.getPrice() > endAnchor.getPrice())
            return cursorClickB;
        break;
      case 3:
        if (pos.getTime() >= pointB.getTime())
          if (up && pos.getPrice() > pointB.getPrice() || !up && pos.getPrice() < pointB.getPrice())
            return cursorClickC;
        break;
      case 4:
        if (pos.getTime() >= pointC.getTime())
          if (up && pos.getPrice() < pointC.getPrice() || !up && pos.getPrice() > pointC.getPrice())
            return cursorClickD;
        break;
      case 5:
        if (pos.getTime() >= pointD.getTime())
          if (up && pos.getPrice() > pointD.getPrice() || !up && pos.getPrice() < pointD.getPrice())
            return cursorClickE;
        break;
      case 6:
        if (pos.getTime() >= pointE.getTime())
          if (up && pos.getPrice() < pointE.getPrice() || !up && pos.getPrice() > pointE.getPrice())
            return cursorClickF;
      // A position that fails the case 6 rules falls through to invalidCursor, just as a break
      // would.
      default:
    }
    return invalidCursor;
  }

  @Override
  protected void reset2()
  {
    // The base reset clears clickCount and the hover flag; the anchors are dropped here so that
    // cursorFor starts again from case 0.
    super.reset2();
    pointE = null;
    pointD = null;
    pointC = null;
    pointB = null;
    endAnchor = null;
    startAnchor = null;
  }

  @Override
  public Enums$HarmonicPattern getPattern() { return Enums$HarmonicPattern.THREE_DRIVES; }
}
