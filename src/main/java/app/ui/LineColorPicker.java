package app.ui;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.component.AnalysisComponent;

import java.util.Collection;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.scene.paint.Color;

/**
 * Tool bar color button that sets the line color of the selected figures and shows the line color of the
 * first selected figure that has one.
 */
public class LineColorPicker extends ColorMenuButton2
{
  protected LineColorPicker(ObjectProperty bindTo)
  {
    super(bindTo, Enums$Icon.LINE_COLOR);
  }

  /**
   * Pushes the picked color to each figure's line color.
   */
  @Override
  protected void onFigureChanged(Figure f)
  {
    if (f.getData() == null) return;
    f.getData().setLineColor(UIUtil.toAwtColor(getColor()));
  }

  @Override
  protected void onValueChanged()
  {
    // Updates from the selection set suppressFigureUpdates so that setColor does not write back
    // into the figures.
    if (binding == null)
      return;

    suppressFigureUpdates = true;
    try
    {
      List items = binding.getDrawItems();
      if (!CommonUtil.isEmpty((Collection)items))
      {
        boolean disable = true;
        Color color = getColor();
        for (Figure f : (List<Figure>)items)
        {
          if (f.getData() == null)
            continue;

          disable = false;
          java.awt.Color c = f instanceof AnalysisComponent it ? it.getLineColor() : f.getData().getLineColor();
          if (c == null)
            continue;
          color = UIUtil.toFxColor(c);
          break;
        }
        setDisable(disable);
        setColor(color);
      }
      else
        setDisable(true);
    }
    finally
    {
      suppressFigureUpdates = false;
    }
  }
}
