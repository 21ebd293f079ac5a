/*
 * Models a line with a text label. Its origin, width and label location are keyed settings, while
 * its text and font live in the inherited text style. createFigure draws it as a LabelledLine on a
 * Graph, and a shared LabelLineDefinition supplies its defaults.
 */
package app.drawing;

import com.melsanex.common.Enums.Text.Outline;
import com.melsanex.platform.common.AppFonts;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Location;
import com.melsanex.platform.databean.Settings.Definition;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import app.chart2.LabelledLine;

/**
 * Settings for a labelled line (line with a text label)
 *
 */
public class LabelLine extends ComponentModel
{
  public LabelLine(LinkedPosition pos0, int width, Enums$Location loc) {
    // Runs the no-argument constructor first so the outline, font and placeholder text are in
    // place before the position, label location and width are stored.
    this();
    setCoordinate(Enums$Coordinate.ORIGIN, pos0);
    setLabelLoc(loc);
    setWidth(width);
  }

  public LabelLine() {
    set("outline", false);
    getTextStyle().setFont(AppFonts.hintFont12());
    // New labels show this placeholder text.
    getTextStyle().setText("ABC");    
  }

  @Override
  public String getType() {
    return "labelLine";
  }

  @Override
  public Figure createFigure(DrawableArea drawable) {
    return new LabelledLine(this, (Graph)drawable);
  }

  @Override
  public boolean isSupported() { return true; }

  @Override
  public boolean isAnchored() { return true; }  

  @Override
  public boolean isTextual() { return true; }

  /** The label's text and font are its text style. */
  @Override
  public boolean supportsText() { return true; }
  
  /**
   * Returns 0 when no width has been stored.
   */
  public int getWidth() { return (Integer)get("width", 0); }
  public void setWidth(int width) { set("width", width); }

  public Enums$Location getLabelLoc() { return (Enums$Location)get("labelLoc"); }
  public void setLabelLoc(Enums$Location loc) { set("labelLoc", loc); }

  /** The shape drawn round the label, as its text style holds it. */
  public Outline getOutline() { return getTextStyle().getOutline(); }

  @Override
  public Definition getDefinition()
  {
    return definition;
  }
  
  private static Definition definition = new LabelLineDefinition();
}
