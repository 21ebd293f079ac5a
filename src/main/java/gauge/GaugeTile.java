package gauge;

import app.gauge.ColumnLookup;
import app.ui.Refreshable;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.Destroyable;
import com.melsanex.platform.databean.LiveTicker;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

/**
 * One gauge of a gauge panel: its name, its instrument and its live value. The tile subscribes
 * the gauge's property on the instrument's ticker and shows the value as the ticker formats it;
 * destroy unsubscribes it. The node id is the gauge id.
 */
public class GaugeTile extends VBox implements Destroyable, PropertyChangeListener, Refreshable {
  private final ColumnLookup gauge;
  private final LiveTicker ticker;
  private final Label nameLabel = new Label(), symbolLabel = new Label(), valueLabel = new Label();
  private boolean destroyed;

  public GaugeTile(ColumnLookup gauge) {
    super(2);
    this.gauge = gauge;
    setId(gauge.getId());
    setAlignment(Pos.CENTER);
    setPadding(uniformInsets(5));
    getStyleClass().add("gauge-tile");
    valueLabel.setStyle("-fx-font-size: 1.6em; -fx-font-weight: bold;");
    getChildren().setAll(nameLabel, valueLabel, symbolLabel);
    ticker = gauge.getInstrument() == null ? null : LiveTicker.get(gauge.getInstrument());
    if (ticker != null) {
      ticker.subscribeCustomProperty(gauge.getId(), this);
      ticker.addPropertyChangeListener(gauge.getId(), this);
    }
    refresh();
  }

  public String getGaugeId() { return gauge.getId(); }

  @Override
  public void refresh() {
    nameLabel.setText(gauge.toString());
    symbolLabel.setText(gauge.getInstrument() == null ? "" : gauge.getInstrument().getSymbolDisplay());
    valueLabel.setText(ticker == null ? "" : ticker.format(gauge.getId()));
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    if (!destroyed) UIUtil.runOnFxThread(() -> refresh());
  }

  @Override
  public void destroy() {
    if (destroyed) return;
    destroyed = true;
    if (ticker == null) return;
    ticker.removePropertyChangeListener(gauge.getId(), this);
    ticker.unsubscribeCustomProperty(gauge.getId(), this);
  }

  @Override
  public boolean isDestroyed() { return destroyed; }
}
