package app.prefs;

import app.drawing.RatioLevel;
import app.ui.Refreshable;
import app.ui.dialogs.RatioSettingsDialog;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javafx.scene.control.Button;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.Spinner;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;

/**
 * The ratios tab of a ratio preset: the preset's ratio levels (as percentages), each of which can
 * be switched on and off, edited (line, font, outline) or removed, and new levels added.
 * The levels are edited as copies; applyToPreset writes them to the preset.
 */
class RatiosPane extends BorderPane implements Refreshable
{
  final RatioPresetDialog owner;
  private final ListView<RatioLevel> ratioList = new ListView<>();
  private final Spinner newRatioSpinner;

  RatiosPane(RatioPresetDialog dlg)
  {
    owner = dlg;
    List<RatioLevel> levels = new ArrayList<>();
    for (RatioLevel r : dlg.preset.getRatios()) levels.add(r.clone());
    ratioList.getItems().setAll(levels);
    ratioList.setPrefSize(scale(300), scale(250));
    ratioList.setCellFactory(lv -> new ListCell<RatioLevel>() {
      @Override
      protected void updateItem(RatioLevel item, boolean empty) {
        super.updateItem(item, empty);
        if (empty || item == null) { setText(null); setGraphic(null); return; }
        setText(CommonUtil.round(item.getRatio() * 100, 5) + "%");
        javafx.scene.control.CheckBox cb = new javafx.scene.control.CheckBox();
        cb.setSelected(item.isEnabled());
        cb.selectedProperty().addListener((o, ov, nv) -> item.setEnabled(nv));
        setGraphic(cb);
      }
    });

    // New levels are entered as a percentage, e.g. 61.8
    newRatioSpinner = createSpinner(50.0, 0.1, 10000.0, 0.1);
    newRatioSpinner.setEditable(true);
    Button addButton = createIconButton(Enums$Icon.PLUS, e -> {
      double ratio = CommonUtil.round(CommonUtil.toDouble(newRatioSpinner.getValue()) / 100, 5);
      for (RatioLevel r : ratioList.getItems())
        if (r.matchesRatio(ratio)) return;
      RatioLevel level = new RatioLevel(ratio);
      ratioList.getItems().add(level);
      ratioList.getItems().sort(null);
      ratioList.getSelectionModel().select(level);
    });
    Button editButton = createIconButton(Enums$Icon.PENCIL, e -> {
      RatioLevel level = ratioList.getSelectionModel().getSelectedItem();
      if (level == null) return;
      new RatioSettingsDialog(level).showAndWait();
      ratioList.getItems().sort(null);
      ratioList.refresh();
    });
    Button deleteButton = createIconButton(Enums$Icon.DELETE, e -> {
      RatioLevel level = ratioList.getSelectionModel().getSelectedItem();
      if (level != null) ratioList.getItems().remove(level);
    });
    editButton.disableProperty().bind(ratioList.getSelectionModel().selectedItemProperty().isNull());
    deleteButton.disableProperty().bind(ratioList.getSelectionModel().selectedItemProperty().isNull());

    setCenter(ratioList);
    VBox buttons = new VBox(scale(4), newRatioSpinner, addButton, editButton, deleteButton);
    buttons.setPadding(insets(0, 0, 0, 8));
    setRight(buttons);
  }

  void applyToPreset()
  {
    owner.preset.setRatios(new TreeSet<>(ratioList.getItems()));
  }
}
