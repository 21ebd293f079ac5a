/*
 * Models a text callout tied to a handle point; its callout type decides whether it gets an
 * outline and a pointer. The text position is kept as a textLoc point. fromJSON either clamps a
 * stored textLoc or derives one from the CENTER and HANDLE coordinates, and readXml adds the type
 * after the superclass has read its part. createFigure builds a CalloutDrawable view for a graph.
 */
package app.drawing;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$CalloutType;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import annotations.CalloutDrawable;

import java.awt.geom.Point2D;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class CalloutFigure extends CommentDrawing {
  public CalloutFigure() {}

  public CalloutFigure(LinkedPosition handle, Point2D loc, Enums$CalloutType type) {
    // The handle takes the place of the center as the anchor, so CENTER is removed and the text
    // position comes straight from loc.
    super(null);
    removeCoordinate(Enums$Coordinate.CENTER);
    setCoordinate(Enums$Coordinate.HANDLE, handle);
    setCalloutType(type);
    setTextLoc(loc);
  }

  @Override
  public String getType() {
    return "callout";
  }

  @Override
  public Figure createFigure(DrawableArea chart) {
    return new CalloutDrawable(this, (Graph)chart);
  }

  @Override
  public boolean hasOutline() {
    // Only BALLOON and BOX callouts report an outline; isBorderless below uses the same test.
    return CommonUtil.isOneOf(getCalloutType(), new Object[] {Enums$CalloutType.BALLOON, Enums$CalloutType.BOX});
  }

  @Override
  public boolean isBorderless() {
    return CommonUtil.isOneOf(getCalloutType(), new Object[] {Enums$CalloutType.BALLOON, Enums$CalloutType.BOX});
  }

  @Override
  public boolean isMovable() {
    return true;
  }

  public boolean hasPointer() {
    // ANNOTATION gets a pointer even though it has no outline.
    return CommonUtil.isOneOf(getCalloutType(), new Object[] {Enums$CalloutType.BALLOON, Enums$CalloutType.BOX,  Enums$CalloutType.ANNOTATION});
  }

  public Enums$CalloutType getCalloutType() {
    return (Enums$CalloutType)get("calloutType");
  }

  public void setCalloutType(Enums$CalloutType type) {
    set("calloutType", type);
  }

  public void setType(Enums$CalloutType type) {
    setCalloutType(type);
  }

  /** Draws the leader line from the text to the handle */
  public void setLeaderEnabled(boolean b) {
    set("leader", b);
  }

  /** A text location, as an offset from the handle or as a point */
  private static Point2D createPoint(double x, double y) {
    return new Point2D.Double(x, y);
  }

  public Point2D getTextLoc() {
    return (Point2D)get("textLoc");
  }

  public void setTextLoc(Point2D loc) {
    set("textLoc", loc);
  }

  @Override
  public void fromJSON(JSONObject json) {
    super.fromJSON(json);
    if (json.has("textLoc")) {
      // Validate textLoc
      Point2D loc = json.getPoint2D("textLoc");
      double x = loc.getX();
      double y = loc.getY();
      // Any coordinate beyond plus or minus 4000 is replaced by 60 with the same sign: (5000, -10)
      // becomes (60, -10), while (300, -4000) stays as it is.
      if (x > 4000) x = 60;
      if (x < -4000) x = -60;
      if (y > 4000) y = 60;
      if (y < -4000) y = -60;
      loc.setLocation(x, y);
      setTextLoc(loc);
    } else {
      // Derive the textLoc if it is missing
      LinkedPosition center = getCoordinate(Enums$Coordinate.CENTER);
      LinkedPosition handle = getCoordinate(Enums$Coordinate.HANDLE);
      // Without both points no location can be derived, so textLoc stays unset.
      if (center == null || handle == null) return;
      if (center.isAbsolute()) {
        // An absolute center is used directly as the text point.
        setTextLoc(createPoint(center.getX(), center.getY()));
      } else {
        // For a center tied to time and value, only the direction counts: x is 60 toward the
        // center in time, and y takes the opposite sign of the value difference. A center later
        // and higher than the handle gives (60, -60), and an equal time or value gives 0 on that
        // axis.
        long xDiff = center.getTime() - handle.getTime();
        double yDiff = center.getValue() - handle.getValue();
        int x = 0, y = 0;
        if (xDiff > 0) x = 60;
        if (xDiff < 0) x = -60;
        if (yDiff > 0) y = -60;
        if (yDiff < 0) y = 60;
        setTextLoc(createPoint(x, y));
      }
    }
  }

  /*********** XML Settings Support *************/
  @Override
  protected void readXml(Element n) {
    super.readXml(n);
    // A missing or unknown type makes valueOf throw; the exception is ignored and the current type
    // stays.
    try { setCalloutType(Enums$CalloutType.valueOf(n.getAttribute("type"))); } catch (Exception exc) {}
  }

  /**************** Definition ***********************/
  @Override
  public Settings.Definition getDefinition() {
      return definition;
  }

  private static Settings.Definition definition = new DomColumn();

}
