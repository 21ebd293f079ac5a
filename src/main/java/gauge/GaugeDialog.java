package gauge;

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
 * Chooses one of the workspace's gauge panels for a new gauge tab. The dialog is cancelled unless
 * a panel is chosen with OK or a double click.
 */
public class GaugeDialog extends DecoratedWindow {
  private final ListView<GaugePanelInfo> list;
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
    list.setOnMouseClicked(e -> { if (e.getClickCount() == 2 && getGauge() != null) choose(); });
    HBox buttons = new HBox(defaultSpacing(), ok, cancel);
    buttons.setAlignment(Pos.CENTER_RIGHT);
    VBox.setVgrow(list, Priority.ALWAYS);
    VBox box = new VBox(defaultSpacing(), list, buttons);
    box.setPadding(uniformInsets(10));
    getMainPane().getChildren().setAll(box);
  }

  private void choose() {
    cancelled = false;
    close();
  }

  public boolean isCancelled() { return cancelled; }

  /** The chosen gauge panel; null when none is chosen. */
  public GaugePanelInfo getGauge() { return list.getSelectionModel().getSelectedItem(); }
}
