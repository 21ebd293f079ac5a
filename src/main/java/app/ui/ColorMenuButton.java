/*
 * Menu button for picking a ColorMap. Its graphic previews the current map's gradient, and opening
 * it builds a popup of recent and standard swatches plus a button that opens a full ColorMapDialog
 * editor. The current map lives in colorMapProperty, and a listener redraws the graphic on each
 * change. The recent list and the standard maps are static and shared by every instance, and the
 * recent list holds at most 16 distinct maps, newest first.
 */
package app.ui;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.util.FXIcon;
import com.melsanex.platform.databean.ColorMap;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.CustomMenuItem;
import javafx.scene.control.Label;
import javafx.scene.control.MenuButton;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

public class ColorMenuButton extends MenuButton implements Refreshable
{
  protected FXIcon icon;
  protected boolean flagged = false;
  private ObjectProperty colorMapProperty = new SimpleObjectProperty();

  private static List<ColorMap> recentColors = new ArrayList();
  private static List<ColorMap> standardColorMaps = new ArrayList();
  static
  {
    // Two built-in maps of five colors each, shown under the standard heading.
    standardColorMaps.add(new ColorMap(Color.BLACK, Color.BLUE, Color.WHITE, Color.YELLOW, Color.RED));
    standardColorMaps.add(new ColorMap(UIUtil.color(22, 22, 34), UIUtil.color(35, 36, 54), UIUtil.color(51, 53, 79), UIUtil.color(104, 107, 154), UIUtil.color(255, 255, 255)));
  }

  public ColorMenuButton(ColorMap colors)
  {
    this(new ColorMapIcon(null,
            "M 0,14 0,7 7,7 7,14 0,14 Z M 7,7 7,0 14,0 14,7 7,7 Z M 14,7 21,7 21,14 14,14 14,7 Z M 21,7 21,0 28,0 28,7 21,7 Z M 28,7 35,7 35,14 28,14 28,7 Z M 35,7 35,0 42,0 42,7 35,7 Z M 42,7 49,7 49,14 42,14 42,7 Z M 49,7 49,0 56,0 56,7 49,7 Z M 56,7 63,7 63,14 56,14 56,7 Z M 63,7 63,0 70,0 70,7 63,7 Z",
            "M 0 0 L 0 7 L 7 7 L 7 0 L 0 0 z M 7 7 L 7 14 L 14 14 L 14 7 L 7 7 z M 14 7 L 21 7 L 21 0 L 14 0 L 14 7 z M 21 7 L 21 14 L 28 14 L 28 7 L 21 7 z M 28 7 L 35 7 L 35 0 L 28 0 L 28 7 z M 35 7 L 35 14 L 42 14 L 42 7 L 35 7 z M 42 7 L 49 7 L 49 0 L 42 0 L 42 7 z M 49 7 L 49 14 L 56 14 L 56 7 L 49 7 z M 56 7 L 63 7 L 63 0 L 56 0 L 56 7 z M 63 7 L 63 14 L 70 14 L 70 7 L 63 7 z ",
            "M 0,-1 70,-1 70,15 0,15 z", 70, 14), colors);

    // A non-null map is recorded as recent only if it is not already listed, so an existing entry
    // keeps its place.
    if (colors!=null && !recentColors.contains(colors)) addRecentColor(colors);
  }

  public ColorMenuButton(FXIcon icon, ColorMap colors)
  {
    super("");
    this.icon = icon;

    setContentDisplay(ContentDisplay.GRAPHIC_ONLY);

    // The listener is attached before setColorMap, so setting the first map also draws the
    // graphic; a null map is replaced by the first standard map.
    colorMapProperty().addListener((observable, oldValue, newValue)-> updateGraphic());

    if (colors == null) colors = standardColorMaps.get(0);
    setColorMap(colors);
    if (colors == null) updateGraphic();

    setFocusTraversable(false);
  }

  private void updateGraphic()
  {
    ColorMap colorMap = getColorMap();
    if (colorMap == null) return;
    // The gradient spans 0 to 70, the width of the ColorMapIcon built by the first constructor.
    setGraphic(icon.get(UIUtil.textColor(UIUtil.darkTheme), Color.WHITE, Color.GRAY, colorMap.getGradient(0, 70)));
  }

  @Override
  public void show()
  {
    // The popup is rebuilt on every show, so it reflects the current recent list.
    VBox panel = new VBox();
    panel.setAlignment(Pos.CENTER_LEFT);

    GridPane grid = new GridPane();
    int column = 0, row = 0;
    for(ColorMap colorMap : standardColorMaps)
    {
      grid.add(new ColorMapSwatch(this, colorMap), column++, row);
      // Eight swatches per row; the ninth map goes to column 0 of row 1.
      if (column > 7) { column=0; row++; }
    }

    Button moreBtn = new Button(getText("LBL_MORE_COLORS"));
    moreBtn.getStyleClass().add("flat-button");
    moreBtn.setMaxWidth(Double.MAX_VALUE);
    moreBtn.setOnAction((event)->
    {
      ColorMapDialog dlg = new ColorMapDialog((Stage)getScene().getWindow(), getColorMap());
      // The dialog blocks until closed, and only a confirmed result replaces the map and is
      // recorded as recent.
      dlg.showAndWait();
      if (!dlg.isCancelled())
      {
        setColorMap(dlg.getColorMap());
        addRecentColor(dlg.getColorMap());
      }
    });

    List<ColorMap> recents = getRecentColors();
    if (!CommonUtil.isEmpty(recents))
    {
      GridPane recentGrid = new GridPane();
      column=0; 
      row=0;
      for(ColorMap colors : recents)
      {
        recentGrid.add(new ColorMapSwatch(this, colors), column++, row);
        if (column > 7) { column=0; row++; }
        // Recent swatches stop once a fifth row would begin, that is, after 32 entries.
        if (row > 3) break;
      }
      panel.getChildren().setAll(new VBox(smallSpacing(), new Node[] { new Label(getText("LBL_RECENT")), recentGrid}),
           new Label(getText("LBL_STANDARD")), grid, moreBtn);
    }
    else
    {   
      panel.getChildren().setAll(new Label(getText("LBL_STANDARD")), grid, moreBtn);
    }

    CustomMenuItem menu = new CustomMenuItem(panel);
    menu.setMnemonicParsing(false);
    // Clicks inside the panel do not close the menu by themselves; each swatch hides the button
    // after applying its choice.
    menu.setHideOnClick(false);
    menu.getStyleClass().add("color-choice");
    getItems().setAll(menu);
    super.show();
  }

  public void setColorMap(ColorMap colorMap) { colorMapProperty.set(colorMap); }

  public ColorMap getColorMap() { return (ColorMap)colorMapProperty.get(); }

  public ObjectProperty colorMapProperty() { return colorMapProperty; }

  public static List<ColorMap> getRecentColors() { return recentColors; }

  public static void setRecentColors(List<ColorMap> colors)
  {
    // Copies the distinct entries of colors in order, stopping at 16; empty input leaves the list
    // empty.
    recentColors.clear();
    if (CommonUtil.isEmpty(colors)) return;
    for(ColorMap colorMap : colors)
    {
      if (!recentColors.contains(colorMap)) recentColors.add(colorMap);
      if (recentColors.size()>=16) break;
    }
  }

  // Moves the given map to the front and keeps at most 16 entries
  public static void addRecentColor(ColorMap colors)
  {
    // Removing first moves an existing map instead of duplicating it. With 16 entries, a new map
    // makes 17, and the trim keeps indices 0 to 15, dropping the oldest. The trim assigns a new
    // list, so a list obtained earlier from getRecentColors is no longer the shared one.
    recentColors.remove(colors);
    recentColors.add(0, colors);
    if (recentColors.size()>16)
    {
      List<ColorMap> newColors = new ArrayList();
      for(int x=0;x<16;x++) newColors.add(recentColors.get(x));
      recentColors = newColors;
    }
  }
}
