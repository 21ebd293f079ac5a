/*
 * Combo box of font families that both shows and sets the family of the text figures reached
 * through a bound property. Selecting a family rewrites each figure's AWT font and keeps its style
 * and fractional size. When the figures change, the box reloads its value from the first text
 * figure that has a font, and the updating flag keeps that reload from being written back to the
 * figures.
 */
package app.ui;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.ui.draw.ChartActions;
import com.melsanex.platform.ui.draw.Figure;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.scene.control.ComboBox;
import javafx.scene.text.Font;

public class FontFamilyComboBox extends ComboBox implements Refreshable
{
  private DrawPropertyBinding figureBinding;
  private boolean updating = false;

  public FontFamilyComboBox(ObjectProperty bindTo)
  {
    String[] families = new String[] { "Arial", "Arial Narrow", "Calibri", "Courier New", "Dialog",
        "Times New Roman", "Tahoma", "Verdana", "Serif", "Segoe UI" };
    // Later checks override earlier ones, so the logical-fonts setting wins over the narrow-font
    // setting.
    if (CommonUtil.omitNarrowFonts())
      families = new String[] { "Arial", "Calibri", "Courier New", "Dialog",
          "Times New Roman", "Tahoma", "Verdana", "Serif", "Segoe UI" };
    if (CommonUtil.useLogicalFontsOnly())
      families = new String[] { "SansSerif", "Serif" };

    List families2 = new ArrayList();
    for (String f : families)
      families2.add(f);
    // System families are appended after the preferred list, so a name can appear twice. The first
    // preferred entry becomes the initial value.
    families2.addAll(Font.getFamilies());

    getItems().setAll(families2);
    setMaxWidth(scale(110));
    setValue((String)families2.get(0));

    // Figure change notifications are passed through UIUtil.runOnFxThread before the box
    // refreshes.
    figureBinding = new DrawPropertyBinding(bindTo, () -> UIUtil.runOnFxThread(() -> refreshFromFigures()) );

    valueProperty().addListener( (obs, oldV, newV) -> {
      // Skips the write-back while refreshFromFigures is setting the value.
      if (updating)
        return;
      ChartActions.applyToFigures(figureBinding.getDrawItems(), (f) -> {
        String family = (String)getValue();
        if (f.getData() == null || f.getData().getFont() == null)
          return;
        java.awt.Font oldFont = f.getData().getFont();
        // The integer-size constructor is followed by deriveFont with the float size, so a size of
        // 10.5 stays 10.5 rather than becoming 10.
        java.awt.Font font = new java.awt.Font(family, oldFont.getStyle(), oldFont.getSize()).deriveFont(oldFont.getSize2D());
        f.getData().setFont(font);
        f.setEnabled(true);
      });
    });
  }

  @Override
  public void destroy()
  {
    figureBinding.destroy();
  }

  private void refreshFromFigures()
  {
    if (figureBinding == null)
      return;
    updating = true;
    try
    {
      List items = figureBinding.getDrawItems();
      String name = (String)getValue();
      if (!CommonUtil.isEmpty((Collection)items))
      {
        boolean disable = true;
        for (Figure f : (List<Figure>)items)
        {
          if (f.getData() == null || !f.getData().isTextSupported())
            continue;

          disable = false;
          // A figure that supports text but has no font still enables the box, but it leaves the
          // currently shown name in place.
          if (f.getData().getFont() != null)
          {
            name = f.getData().getFont().getFamily();
            break;
          }
        }
        setDisable(disable);
        setValue(name);
      }
      else
        setDisable(true);
    }
    finally
    {
      updating = false;
    }
  }
}
