package app.prefs;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import com.melsanex.platform.databean.RatioPreset;

import javafx.scene.control.Button;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;

/**
 * The ratio presets in a list: the built-in presets and the user's. A user preset can be added,
 * edited (RatioPresetDialog) or deleted; built-in presets can only serve as the start of a new
 * one. Each change is stored at once, as RatioPreset stores its presets.
 */
public class RatioGridPage extends FormPage
{
  private ListView<RatioPreset> presetList;
  private Button editButton, deleteButton;

  public RatioGridPage(TabDialog dlg)
  {
    super(dlg, "TITLE_RATIO_PRESETS", "MSG_RATIO_PRESETS");
  }

  @Override
  protected void buildContent()
  {
    presetList = new ListView<>();
    presetList.setPrefSize(scale(350), scale(250));
    presetList.setCellFactory(l -> new ListCell<RatioPreset>() {
      @Override protected void updateItem(RatioPreset p, boolean empty) {
        super.updateItem(p, empty);
        setText(empty || p == null ? null : p.isBuiltIn() ? p.getName() + " (" + text("LBL_BUILT_IN") + ")" : p.getName());
      }
    });
    presetList.getSelectionModel().selectedItemProperty().addListener((o, ov, nv) -> fireUpdated());
    presetList.setOnMouseClicked(e -> { if (e.getClickCount() == 2) editSelected(); });
    reload(null);

    Button newButton = createButton("BTN_NEW", e -> newPreset());
    editButton = createButton("BTN_EDIT", e -> editSelected());
    deleteButton = createButton("BTN_DELETE", e -> deleteSelected());
    addRowNodes(presetList, createVBox(newButton, editButton, deleteButton));

    setUpdatedListener(() -> {
      RatioPreset p = presetList.getSelectionModel().getSelectedItem();
      editButton.setDisable(p == null || p.isBuiltIn());
      deleteButton.setDisable(p == null || p.isBuiltIn());
    });
  }

  private void reload(String select)
  {
    presetList.getItems().clear();
    for (String name : RatioPreset.getNames()) {
      RatioPreset p = RatioPreset.get(name);
      if (p != null) presetList.getItems().add(p);
    }
    if (select != null) presetList.getSelectionModel().select(RatioPreset.get(select));
  }

  /** A new user preset, starting from the values of the selected preset (a copy) when there is one */
  private void newPreset()
  {
    RatioPreset src = presetList.getSelectionModel().getSelectedItem();
    RatioPreset p = new RatioPreset();
    if (src != null) {
      p.setRatios(src.getRatios());
      p.setLineColor(src.getLineColor());
      p.setLineWidth(src.getLineWidth());
      p.setLineDash(src.getLineDash());
      p.setAltColors(src.isAltColors());
    }
    RatioPresetDialog dlg = new RatioPresetDialog(p, true);
    dlg.showAndWait();
    if (dlg.isCancelled() || RatioPreset.isReserved(p.getName())) return;
    RatioPreset.register(p);
    reload(p.getName());
  }

  private void editSelected()
  {
    RatioPreset p = presetList.getSelectionModel().getSelectedItem();
    if (p == null || p.isBuiltIn()) return;
    String oldName = p.getName();
    RatioPresetDialog dlg = new RatioPresetDialog(p, false);
    dlg.showAndWait();
    if (dlg.isCancelled()) return;
    if (RatioPreset.isReserved(p.getName())) {
      p.setName(oldName);
      return;
    }
    if (!oldName.equals(p.getName())) {
      // The preset is stored by name: the entry under the old name is dropped first
      RatioPreset old = new RatioPreset();
      old.setName(oldName);
      RatioPreset.delete(old);
    }
    RatioPreset.register(p);
    reload(p.getName());
  }

  private void deleteSelected()
  {
    RatioPreset p = presetList.getSelectionModel().getSelectedItem();
    if (p == null || p.isBuiltIn() || !confirm("TITLE_DELETE_RATIO_PRESET", text("MSG_DELETE_RATIO_PRESET", p.getName()))) return;
    RatioPreset.delete(p);
    reload(null);
  }
}
