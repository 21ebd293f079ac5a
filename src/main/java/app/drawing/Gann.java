package app.drawing;

import app.drawing.gann.GannFigure;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$GannType;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

/**
 * Settings of a Gann fan or grid drawn from a start to an end point: the segment between them
 * sets the unit of price per unit of time the Gann angles (or the grid copies) are drawn with.
 */
public class Gann extends ComponentModel
{
  public Gann()
  {
  }

  public Gann(LinkedPosition start, LinkedPosition end)
  {
    setCoordinate(Enums$Coordinate.START, start);
    setCoordinate(Enums$Coordinate.END, end);
  }

  @Override
  public String getType()
  {
    return "gann";
  }

  @Override
  public Figure createFigure(DrawableArea g)
  {
    return new GannFigure(this, (Graph)g);
  }

  @Override
  public boolean isResizable()
  {
    return true;
  }

  public Enums$GannType getGannType()
  {
    return (Enums$GannType)get("gannType");
  }

  public void setGannType(Enums$GannType type)
  {
    set("gannType", type);
  }

  /** Whether the grid copies of the segment are shown */
  public void setShowGrid(boolean b)
  {
    set("showGrid", b);
  }

  @Override
  public Settings.Definition getDefinition()
  {
    return definition;
  }

  private static Settings.Definition definition = new GannDefinition();
}
