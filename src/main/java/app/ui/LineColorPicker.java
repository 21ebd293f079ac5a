package app.ui;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.component.AnalysisComponent;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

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
    showFirstColor(this, f -> true, f -> f instanceof AnalysisComponent it ? it.getLineColor() : f.getData().getLineColor());
  }

  /**
   * Shows on the button the color (colorOf) of the first selected figure that supports it and has
   * one; the button is disabled when no selected figure supports the color.
   */
  static void showFirstColor(ColorMenuButton2 button, Predicate<Figure> supports, Function<Figure, java.awt.Color> colorOf)
  {
    // Updates from the selection set suppressFigureUpdates so that setColor does not write back
    // into the figures.
    if (button.binding == null)
      return;

    button.suppressFigureUpdates = true;
    try
    {
      List items = button.binding.getDrawItems();
      if (!CommonUtil.isEmpty((Collection)items))
      {
        boolean disable = true;
        Color color = button.getColor();
        for (Figure f : (List<Figure>)items)
        {
          if (f.getData() == null || !supports.test(f))
            continue;

          disable = false;
          java.awt.Color c = colorOf.apply(f);
          if (c == null)
            continue;
          color = UIUtil.toFxColor(c);
          break;
        }
        button.setDisable(disable);
        button.setColor(color);
      }
      else
        button.setDisable(true);
    }
    finally
    {
      button.suppressFigureUpdates = false;
    }
  }
}
