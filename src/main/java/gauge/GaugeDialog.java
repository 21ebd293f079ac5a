package gauge;

import app.gauge.GaugePanelEditor;
import app.gauge.GaugePanelInfo;
import app.ui.DecoratedWindow;

import com.melsanex.common.ui.UIUtil;

import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

/**
 * Chooses one of the workspace's gauge panels for a new gauge tab, or makes a new one in the gauge
 * panel editor (the new panel is the one chosen). The dialog is cancelled unless a panel is chosen
 * with OK or a double click, or made.
 */
public class GaugeDialog extends DecoratedWindow {
  private final ListView<GaugePanelInfo> list;
  private GaugePanelInfo chosen;
  private boolean cancelled = true;

  public GaugeDialog() {
    super(UIUtil.getMainStage());
    setTitle(localize("TITLE_CHOOSE_GAUGE_PANEL"));
    list = createListView(300, 300, false);
    list.getItems().setAll(GaugePanelInfo.getAll());
    list.setPlaceholder(createLabel("LBL_NO_GAUGE_PANELS"));
    Button ok = createButton("BTN_OK", e -> choose());
    ok.setDefaultButton(true);
    ok.disableProperty().bind(list.getSelectionModel().selectedItemProperty().isNull());
    Button cancel = createButton("BTN_CANCEL", e -> close());
    cancel.setCancelButton(true);
    list.setOnMouseClicked(e -> { if (e.getClickCount() == 2 && list.getSelectionModel().getSelectedItem() != null) choose(); });
    Button create = createButton("BTN_NEW", e -> {
      GaugePanelEditor editor = new GaugePanelEditor(null);
      editor.showAndWait();
      if (editor.isCancelled() || editor.getPanelInfo() == null) return;
      chosen = editor.getPanelInfo();
      cancelled = false;
      close();
    });
    HBox buttons = new HBox(defaultSpacing(), create, ok, cancel);
    buttons.setAlignment(Pos.CENTER_RIGHT);
    VBox.setVgrow(list, Priority.ALWAYS);
    VBox box = new VBox(defaultSpacing(), list, buttons);
    box.setPadding(uniformInsets(10));
    getMainPane().getChildren().setAll(box);
  }

  private void choose() {
    chosen = list.getSelectionModel().getSelectedItem();
    cancelled = false;
    close();
  }

  public boolean isCancelled() { return cancelled; }

  /** The chosen (or new) gauge panel; null when none is chosen. */
  public GaugePanelInfo getGauge() { return chosen; }
}
