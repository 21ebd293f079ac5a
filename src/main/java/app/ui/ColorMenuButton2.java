/*
 * A menu button that shows and edits one JavaFX color, drawn as a swatch inside its icon. The
 * color lives in colorProperty; each change redraws the graphic, and with the drawing-property
 * constructor it is also pushed to the bound figures. Opening the menu rebuilds a palette of
 * recent colors, standard colors and a More Colors dialog. A color chosen in that dialog goes to
 * the front of a recent-colors list shared by every button. Setters and getters also accept AWT
 * colors, converted through UIUtil.
 */
package app.ui;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.util.FXIcon;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.ui.draw.ChartActions;
import com.melsanex.platform.ui.draw.Figure;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.CustomMenuItem;
import javafx.scene.control.Label;
import javafx.scene.control.MenuButton;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

public class ColorMenuButton2 extends MenuButton implements Refreshable {

	protected FXIcon icon;
  /**
   * This is set only by the drawing-property constructor; otherwise it stays null.
   */
  protected DrawPropertyBinding binding;
  /**
   * While this is true, color changes redraw only the button and are not applied to the bound
   * figures.
   */
  protected boolean suppressFigureUpdates=false;
  private ObjectProperty colorProperty=new SimpleObjectProperty();
  /**
   * The list is static, so every button shares the same recent colors. It is kept most recent
   * first and capped at 16.
   */
  private static List recentColors=new ArrayList();
  /**
   * There are 40 entries, laid out 8 per row by show, which gives 5 rows.
   */
  private static ColorChoice[] standardColors = {
    new ColorChoice(Color.BLACK, "Black"),
    new ColorChoice(Color.BROWN, "Brown"),
    new ColorChoice(Color.OLIVE, "Olive Green"),
    new ColorChoice(Color.DARKGREEN, "Dark Green"),
    new ColorChoice(Color.DARKCYAN, "Dark Cyan"),
    new ColorChoice(Color.DARKBLUE, "Dark Blue"),
    new ColorChoice(Color.INDIGO, "Indigo"),
    new ColorChoice(Color.rgb(51, 51, 51), "Gray-80%"),
    new ColorChoice(Color.DARKRED, "Dark Red"),
    new ColorChoice(Color.ORANGE, "Orange"),
    new ColorChoice(Color.rgb(128, 128, 0), "Dark Yellow"),
    new ColorChoice(Color.GREEN, "Green"),
    new ColorChoice(Color.TEAL, "Teal"),
    new ColorChoice(Color.BLUE, "Blue"),
    new ColorChoice(Color.rgb(102, 102, 153), "Blue-Gray"),
    new ColorChoice(Color.rgb(128, 128, 128), "Gray-50%"),
    new ColorChoice(Color.RED, "Red"),
    new ColorChoice(Color.rgb(255, 153, 0), "Light Orange"),
    new ColorChoice(Color.LIME, "Lime"),
    new ColorChoice(Color.SEAGREEN, "Sea Green"),
    new ColorChoice(Color.AQUA, "Aqua"),
    new ColorChoice(Color.LIGHTBLUE, "Light Blue"),
    new ColorChoice(Color.VIOLET, "Voilet"),
    new ColorChoice(Color.rgb(150, 150, 150), "Gray-40%"),
    new ColorChoice(Color.PINK, "Pink"),
    new ColorChoice(Color.GOLD, "Gold"),
    new ColorChoice(Color.YELLOW, "Yellow"),
    new ColorChoice(Color.rgb(0, 255, 0), "Bright Green"),
    new ColorChoice(Color.TURQUOISE, "Turquoise"),
    new ColorChoice(Color.SKYBLUE, "Sky Blue"),
    new ColorChoice(Color.PLUM, "Plum"),
    new ColorChoice(Color.rgb(192, 192, 192), "Gray-25%"),
    new ColorChoice(Color.rgb(172, 168, 153), "Rose"),
    new ColorChoice(Color.TAN, "Tan"),
    new ColorChoice(Color.LIGHTYELLOW, "Light Yellow"),
    new ColorChoice(Color.LIGHTGREEN, "Light Green"),
    new ColorChoice(Color.rgb(204, 255, 255), "Light Turquoise"),
    new ColorChoice(Color.rgb(153, 204, 255), "Pale Blue"),
    new ColorChoice(Color.LAVENDER, "Lavender"),
    new ColorChoice(Color.WHITE, "White")
  };

  public ColorMenuButton2() {
    this((Color)null);
  }
    
  public ColorMenuButton2(java.awt.Color color) {
    this(UIUtil.toFxColor(color));
  }
  
  public ColorMenuButton2(Color color) {
    // The default icon is a ColorPickerGraphic 70 units wide and 14 high.
    this(new ColorPickerGraphic(null,
    "M 0,14 0,7 7,7 7,14 0,14 Z M 7,7 7,0 14,0 14,7 7,7 Z M 14,7 21,7 21,14 14,14 14,7 Z M 21,7 21,0 28,0 28,7 21,7 Z M 28,7 35,7 35,14 28,14 28,7 Z M 35,7 35,0 42,0 42,7 35,7 Z M 42,7 49,7 49,14 42,14 42,7 Z M 49,7 49,0 56,0 56,7 49,7 Z M 56,7 63,7 63,14 56,14 56,7 Z M 63,7 63,0 70,0 70,7 63,7 Z"
    , "M 0 0 L 0 7 L 7 7 L 7 0 L 0 0 z M 7 7 L 7 14 L 14 14 L 14 7 L 7 7 z M 14 7 L 21 7 L 21 0 L 14 0 L 14 7 z M 21 7 L 21 14 L 28 14 L 28 7 L 21 7 z M 28 7 L 35 7 L 35 0 L 28 0 L 28 7 z M 35 7 L 35 14 L 42 14 L 42 7 L 35 7 z M 42 7 L 49 7 L 49 0 L 42 0 L 42 7 z M 49 7 L 49 14 L 56 14 L 56 7 L 49 7 z M 56 7 L 63 7 L 63 0 L 56 0 L 56 7 z M 63 7 L 63 14 L 70 14 L 70 7 L 63 7 z "
    , "M 0,-1 70,-1 70,15 0,15 z", 70, 14), color);
  }

  public ColorMenuButton2(FXIcon icon, Color color) {
    super("");
    this.icon=icon;
    setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
    // The listener is added before setColor so that the initial color draws the graphic.
    colorProperty().addListener((v, ov, nv) -> updateGraphic());
    setColor(color);
    // Setting null on a property that is already null fires no change, so the graphic must be
    // drawn explicitly here.
    if (color==null) {
      updateGraphic();
    }
    setFocusTraversable(false);
  }

  protected ColorMenuButton2(ObjectProperty property, FXIcon icon) {
    this(icon, UIUtil.getThemeColor(UIUtil.ICON_COLOR));
    // The binding calls onValueChanged. Color changes are applied to the binding's draw items
    // through onFigureChanged; subclasses override both hooks.
    binding=new DrawPropertyBinding(property, () -> onValueChanged());
    colorProperty().addListener((v, ov, nv) -> {
      if (suppressFigureUpdates) return;
      ChartActions.applyToFigures(binding.getDrawItems(), (f) -> onFigureChanged(f));
    });
  }
  
  public void makeCompact() {
    // A narrower 25-unit graphic. The icon is not observed, so updateGraphic must run to show the
    // change.
    this.icon=new CcSmallGraphic(this, null, null, null, "M 0,-1 25,-1 25,15 0,15 z", 25,14);
    getStyleClass().add("menu-button-compact");
    updateGraphic();
  }
  
  private void updateGraphic() {
    Color color=getColor();
    // A null color is drawn as fully transparent black, so the swatch shows empty.
    if (color==null) color=Color.rgb(0, 0, 0, 0);
    setGraphic(icon.get(UIUtil.getThemeColor(UIUtil.ICON_COLOR), Color.WHITE, Color.GRAY, color));
  }

  @Override
  public void show() {
    // The palette is rebuilt on every show so that the recent colors shown are current.
    VBox box=new VBox();
    box.setAlignment(Pos.CENTER_LEFT);
    GridPane gp;
    GridPane standardGrid=gp=new GridPane();
    int row=0, col=0;
    for(ColorChoice cc : standardColors) {
      gp.add(new ColorSwatch(this, cc), col++, row);
      // After 8 swatches, col wraps to 0 and the next row starts.
      if(col>7) {col=0; row++;}
    }
    Button moreColors=new Button(getString("LBL_MORE_COLORS"));
    moreColors.getStyleClass().add("flat-button");
    moreColors.setMaxWidth(Double.MAX_VALUE);
    moreColors.setOnAction(e -> {
      ColorChooserDialog dialog=new ColorChooserDialog( (Stage)getScene().getWindow());
      if (getColor()!=null) {
        dialog.setInitialColor(getColor());
        dialog.setSelectedColor(getColor());
      }
      dialog.showAndWait();
      // Cancelling leaves the color and the recent list unchanged.
      if (dialog.isCancelled()) return;
      setColor(dialog.getSelectedColor());
      addRecentColor(dialog.getSelectedColor());
    });
    
    List recent=getRecentColors();
    if(!CommonUtil.isEmpty((Collection)recent)) {
      row=0; col=0;
      GridPane recentGrid=gp=new GridPane();
      for(Object o : recent) {
        Color c=(Color)o;
        // A recent color that matches a standard one reuses that entry's name. Any other color
        // gets a choice with an empty name.
        gp.add(new ColorSwatch(this, findStandardColor(c)), col++, row);
        if(col>7) {col=0; row++;}
        if(row>3) break; // only 4 rows
      }
      box.getChildren().setAll(
          new VBox(defaultSpacing(), new Label(getString("LBL_RECENT")), recentGrid),
          new Label(getString("LBL_STANDARD")), standardGrid, moreColors);
    }
    else {
      box.getChildren().setAll(new Label(getString("LBL_STANDARD")), standardGrid, moreColors);
    }
    CustomMenuItem item=new CustomMenuItem(box);
    item.setMnemonicParsing(false);
    // Clicks inside the palette do not close the menu by themselves.
    item.setHideOnClick(false);
    item.getStyleClass().add("color-choice");
    // setAll replaces the palette built by the previous show.
    getItems().setAll(item);
    super.show();
  }
  
  public void setColor(Color color) {
    colorProperty.set(color);
  }

  public Color getColor() {
    return (Color)colorProperty.get();
  }

  public ObjectProperty colorProperty() {
    return colorProperty;
  }

  public void setAwtColor(java.awt.Color color) {
    setColor(UIUtil.toFxColor(color));
  }

  public java.awt.Color getAwtColor() {
    return UIUtil.toAwtColor(getColor());
  }

  @Override
  public void destroy() {
    if (binding!=null) binding.destroy();
  }

  protected void onFigureChanged(Figure f) {
  }

  protected void onValueChanged() {
  }
  
  public static List getRecentColors() { return recentColors; }

  public static void setRecentColors(List colors) {
    // Duplicates are dropped and input order is kept, stopping at 16 colors. For example, 20
    // distinct colors keep only the first 16. A null or empty input leaves the list empty.
    recentColors.clear();
    if(CommonUtil.isEmpty((Collection)colors)) return;
    for(Object o : colors) {
      Color c=(Color)o;
      if(!recentColors.contains(c)) 
        recentColors.add(c);
      if(recentColors.size()>=16) break;
    }
  }

  public static void addRecentColor(Color color) {
    // Removing before inserting moves an existing color to the front instead of duplicating it.
    // Adding B to [A, B, C] gives [B, A, C].
    recentColors.remove(color);
    recentColors.add(0, color);
    // Trimming to the first 16 puts a new list in the static field, so a list fetched earlier from
    // getRecentColors no longer changes with it.
    if(recentColors.size()>16) {
      List list=new ArrayList();
      for(int i=0; i<16; i++)
        list.add(recentColors.get(i));
      recentColors=list;
    }
  }

  /**
   * Matches by CommonUtil.isEqual in palette order. When there is no match, an unnamed choice
   * wraps the color.
   */
  private static ColorChoice findStandardColor(Color c) {
    for(ColorChoice cc : standardColors)
      if (CommonUtil.isEqual(cc.color, c))
        return cc;
    return new ColorChoice(c, "");
  }
  

}
