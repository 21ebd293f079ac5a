/*
 * A text-color menu button bound to the figures reached through a property: onFigureChanged writes
 * the button's color into a figure's data as an AWT color, and onValueChanged reads a color back
 * from the bound figures to show on the button.
 */
package app.ui;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.component.AnalysisComponent;

import java.util.Collection;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.scene.paint.Color;

public class FigureColorPicker extends ColorMenuButton2
{
  protected FigureColorPicker(ObjectProperty bindTo)
  {
    super(bindTo, Enums$Icon.TEXT_COLOR);
  }

  @Override
  protected void onFigureChanged(Figure f)
  {
    f.getData().setTextColor(UIUtil.toAwtColor(getColor()));
  }

  @Override
  protected void onValueChanged()
  {
    if (binding == null)
      return;

    // The flag stays set while setDisable and setColor run below, and the finally block clears it
    // even if reading the figures throws.
    suppressFigureUpdates = true;
    try
    {
      List items = binding.getDrawItems();
      if (!CommonUtil.isEmpty((Collection)items))
      {
        boolean disable = true;
        Color color = getColor();
        // The scan stops at the first text-capable figure that has a non-null text color. Figures
        // without a color leave the current color in place. Example: items [shape without text,
        // label with null color, label with red] enable the button and show red.
        for (Figure f : (List<Figure>)items)
        {
          if (f.getData() == null || !f.getData().isTextSupported())
            continue;

          disable = false;
          // An AnalysisComponent's color is read through its own getter rather than from its data.
          if (f instanceof AnalysisComponent it)
          {
            if (it.getTextColor() == null)
              continue;
            color = UIUtil.toFxColor(it.getTextColor());
          }
          else
          {
            if (f.getData().getTextColor() == null)
              continue;
            color = UIUtil.toFxColor(f.getData().getTextColor());
          }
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
