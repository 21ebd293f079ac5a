package app.ui;

import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.databean.ColorMap;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.ColorPicker;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Window;

/**
 * Edits a color map: the colors of its gradient, first to last. Colors can be changed, added
 * after the last and removed (a map keeps at least two). The edited map is read with getColorMap
 * once the dialog was accepted.
 */
public class CustomToolRegistry extends BaseDialog {
  private final VBox colorRows = new VBox();
  private final List<ColorPicker> pickers = new ArrayList<>();
  private final boolean enabled;

  public CustomToolRegistry(Window owner, ColorMap colorMap) {
    super(owner);
    setTitle(localize("TITLE_CUSTOM_COLORS"));
    enabled = colorMap == null || colorMap.isEnabled();
    colorRows.setSpacing(defaultSpacing());
    List<Color> colors = colorMap == null ? null : colorMap.getColors();
    if (colors == null || colors.size() < 2) colors = List.of(Color.WHITE, Color.BLACK);
    for (Color c : colors) addColor(c);

    Button addButton = createIconButton(Enums$Icon.PLUS, e -> addColor(pickers.get(pickers.size() - 1).getValue()));
    setContent(new VBox(defaultSpacing(), colorRows, addButton));
    setButtons(createOkButton(), createCancelButton());
  }

  private void addColor(Color color) {
    ColorPicker picker = new ColorPicker(color);
    Button removeButton = createIconButton(Enums$Icon.DELETE);
    HBox row = new HBox(defaultSpacing(), picker, removeButton);
    removeButton.setOnAction(e -> {
      if (pickers.size() <= 2) return;
      pickers.remove(picker);
      colorRows.getChildren().remove(row);
      sizeToScene();
    });
    pickers.add(picker);
    colorRows.getChildren().add(row);
    if (isShowing()) sizeToScene();
  }

  /** The map of the colors as edited. */
  public ColorMap getColorMap() {
    List<Color> colors = new ArrayList<>();
    for (ColorPicker p : pickers) colors.add(p.getValue());
    return new ColorMap(colors, enabled);
  }
}
