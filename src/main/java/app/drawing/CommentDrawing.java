package app.drawing;

import java.awt.Color;
import annotations.CommentComponent;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.databean.Settings.Definition;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import app.licensing.AppSettings;

import java.awt.geom.Point2D;

import org.w3c.dom.Element;

public class CommentDrawing extends ComponentModel {

  /**
   * Every instance starts with the configured comment font.
   */
  public CommentDrawing() {
    setFont(AppSettings.getCommentFont());
  }

  /**
   * Chains to this() so the font is set before the position.
   */
  public CommentDrawing(LinkedPosition pos) {
    this();
    setCoordinate(Enums$Coordinate.CENTER, pos);
  }

  @Override
  public String getType() {
    return "comment";
  }

  @Override
  public Figure createFigure(DrawableArea g) {
    return new CommentComponent(this, (Graph) g);
  }

  @Override
  public boolean isDraggable() {
    return true;
  }

  /** A comment (and the notes and callouts) shows its text, in the text style made on first use. */
  @Override
  public boolean supportsText() {
    return true;
  }

  @Override
  public boolean isInteractive() {
    return true;
  }

  /**
   * Comments always draw a border here; no setter changes this.
   */
  public boolean isBorderless() {
    return false;
  }

  public boolean isRounded() {
    return is("rounded");
  }

  public void setRounded(boolean value) {
    set("rounded", value);
  }

  public boolean isShadow() {
    return is("shadow");
  }

  public void setShadow(boolean value) {
    set("shadow", value);
  }

  public boolean isAnchored() {
    return is("anchored");
  }

  public void setAnchored(boolean value) {
    set("anchored", value);
  }

  public Point2D getAnchorLocation() {
    return (Point2D) get("anchorLoc");
  }

  public void setAnchorLocation(Point2D pt) {
    set("anchorLoc", pt);
  }

  /** The point of the graph the comment is anchored to: its centre, or the handle of a callout (which has none) */
  public LinkedPosition getAnchorPoint() {
    LinkedPosition center = getCoordinate(Enums$Coordinate.CENTER);
    return center != null ? center : getCoordinate(Enums$Coordinate.HANDLE);
  }

  /** The colour of the comment's text */
  public void setForeground(Color c) {
    getTextStyle().setForeground(c);
  }

  /**
   * Falls back to 0 when no width has been stored.
   */
  public int getWidth() {
    return (Integer) get("width", 0);
  }

  public void setWidth(int width) {
    set("width", width);
  }

  @Override
  protected void readXml(Element element) {
    super.readXml(element);
    // Optional attributes: only applied when present in the element
    String v;
    v = element.getAttribute("width");
    if (!CommonUtil.isEmpty(v))
      setWidth(CommonUtil.toInt(v));
    v = element.getAttribute("shadow");
    if (!CommonUtil.isEmpty(v))
      setShadow(CommonUtil.toBoolean((Object) v));
  }

  @Override
  public Definition getDefinition() {
    return def;
  }

  /**
   * One Definition instance is shared by all comment drawings.
   */
  private static Definition def = new CommentDefinition();
}
