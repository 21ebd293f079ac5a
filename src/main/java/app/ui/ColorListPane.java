/*
 * An editable column of color swatches, one numbered row per color. The swatch buttons in colors
 * are the working state. Whenever one changes, or a row is inserted or removed, syncColors copies
 * their colors in order into colorsHolder, which is what callers read and observe.
 */
package app.ui;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.geometry.Pos;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

public class ColorListPane extends VBox implements Refreshable
{
  public ColorListPane(List list)
  {
    super(0);
    // The list given is exposed as is until the first edit replaces it with a fresh list.
    colorsHolder.set(list);
    setStyle("-fx-background-color: -fx-box-border, -fx-control-inner-background; -fx-background-insets: 0, 1; -fx-padding: 1; -fx-border-width: 1; -fx-border-color: rgb(100, 100, 100);");
    colors = new ArrayList();
    for (Color c : (List<Color>)list)
    {
      ColorMenuButton2 cmb = new ColorMenuButton2(c);
      // Each swatch reports its own changes; buttons added later get the same listener in
      // insertColor.
      cmb.colorProperty().addListener((obs, oldV, newV) -> syncColors());
      colors.add(cmb);
    }
    rebuildRows();
  }

  public List getColors() { return (List)colorsHolder.get(); }

  public ObjectProperty colorsProperty() { return colorsHolder; }

  /**
   * Rebuilds every row from colors, so it must run after each insert or removal. Row numbers start
   * at 1, and even rows get the alternate background.
   */
  void rebuildRows()
  {
    List rows = new ArrayList();
    int i = 1;
    for (ColorMenuButton2 cmb : (List<ColorMenuButton2>)colors)
    {
      createLabel(i+"", 35).setAlignment(Pos.CENTER_RIGHT);
      HBox hbox = createHBox(8, cmb);
      hbox.setPadding(createInsets(2, 5, 2, 5));
      rows.add(hbox);
      // Row i sits at index i - 1, so its plus button inserts at index i, just below it; the plus
      // on row 1 adds a swatch as the second color.
      final int fi = i;
      // rows only get a delete button while more than two colors remain
      if (colors.size() <= 2)
        hbox.getChildren().add(new ToolBar(createButton(Enums$Icon.PLUS.createGraphic(UIUtil.darkTheme ? Color.LIGHTGREEN : Color.GREEN), e -> { insertColor(fi); })));
      else
        hbox.getChildren().add(new ToolBar(
          createButton(Enums$Icon.DELETE.createGraphic(Color.RED), e -> { removeColor(cmb); }),
          createButton(Enums$Icon.PLUS.createGraphic(UIUtil.darkTheme ? Color.LIGHTGREEN : Color.GREEN), e -> { insertColor(fi); })));
      hbox.setStyle("-fx-background-color: " + (i % 2 == 0 ? "-mw-table-cell-odd-bg" : "-mw-table-cell-bg"));
      i++;
    }
    getChildren().setAll(rows);
  }

  private void insertColor(int i)
  {
    ColorMenuButton2 cmb = new ColorMenuButton2();
    cmb.colorProperty().addListener((obs, oldV, newV) -> syncColors());
    colors.add(i, cmb);
    rebuildRows();
    resizeWindow();
    syncColors();
  }

  private void removeColor(ColorMenuButton2 cmb)
  {
    colors.remove(cmb);
    rebuildRows();
    resizeWindow();
    syncColors();
  }

  private void syncColors()
  {
    List list = new ArrayList();
    for (ColorMenuButton2 cmb : (List<ColorMenuButton2>)colors)
      list.add(cmb.getColor());
    // Sets the property only when the colors differ, so observers see a change event just for real
    // edits.
    if (!CommonUtil.listEquals(list, (List)colorsHolder.get()))
      colorsHolder.set(list);
  }

  private List colors;
  private ObjectProperty colorsHolder = new SimpleObjectProperty();
}
