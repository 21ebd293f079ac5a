/*
 * Pointer tool that shows the default cursor; startSelectionRect only sets state to 0 and does not
 * call the inherited version.
 */
package app.chart.tools;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DrawableArea;

import javafx.scene.input.MouseEvent;

/** Pointer tool with the default cursor. */
public class PointerTool extends ShortcutClickTool
{
  public PointerTool(CompositeGraph chart)
  {
    super(chart);
    setCursor(Enums$Cursor.DEFAULT);
  }

  @Override
  protected void startSelectionRect(DrawableArea container, MouseEvent e) { state = 0; }

}
