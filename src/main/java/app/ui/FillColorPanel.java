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
 * Tool bar color button that sets the fill color of the selected figures and shows the fill color of the
 * first selected figure that has one.
 */
public class FillColorPanel extends ColorMenuButton2
{
  protected FillColorPanel(ObjectProperty bindTo)
  {
    super(bindTo, Enums$Icon.FILL_COLOR);
  }

  /**
   * Pushes the picked color to each figure's fill color.
   */
  @Override
  protected void onFigureChanged(Figure f)
  {
    if (f.getData() == null) return;
    f.getData().setFillColor(UIUtil.toAwtColor(getColor()));
    // a figure whose fill can be switched off is switched on with the color
    if (f.getData().isFillOptional()) f.getData().setFilled(true);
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
          if (f.getData() == null || !(f.getData().supportsFill()))
            continue;

          disable = false;
          java.awt.Color c = f instanceof AnalysisComponent it ? it.getFillColor() : f.getData().getFillColor();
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
