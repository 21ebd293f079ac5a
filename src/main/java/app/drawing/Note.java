/*
 * Makes a note a comment drawing with its own type name and figure. Notes placed at a position
 * take the theme's note background and black text, and are drawn as a NoteComponent on a Graph.
 */
package app.drawing;

import com.melsanex.common.ColorConstants;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import annotations.NoteComponent;

/**
 * Settings for a note drawing
 *
 */
public class Note extends CommentDrawing
{
  /**
   * Keeps the inherited comment defaults, without the note colours.
   */
  public Note() {}

  public Note(LinkedPosition pos) {
    super(pos);
    setFillColor(ChartTheme.getTheme().NOTE_BG);    
    getTextStyle().setForeground(ColorConstants.BLACK);    
  }

  @Override
  public String getType() {
    return "note";
  }

  @Override
  public Figure createFigure(DrawableArea drawable) {
    return new NoteComponent(this, (Graph)drawable);
  }

  @Override
  public boolean isTextual() { return true; }  

}
