package app.ui;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.component.AnalysisComponent;

import javafx.beans.property.ObjectProperty;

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
    LineColorPicker.showFirstColor(this, f -> f.getData().supportsFill(), f -> f instanceof AnalysisComponent it ? it.getFillColor() : f.getData().getFillColor());
  }
}
