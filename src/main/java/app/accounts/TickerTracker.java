package app.accounts;

import app.ui.Refreshable;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.Ticker;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;

/**
 * Shows the live quote (last, bid and ask) of one ticker and keeps its quotes streaming while
 * shown: a ticker subscribes to its market data while it has listeners, so the tracker listens to
 * the ticker it is given and lets go of the one before. Setting null (or destroying the tracker)
 * releases the ticker.
 */
public class TickerTracker extends HBox implements PropertyChangeListener, Refreshable {
  private Ticker ticker;
  private final Label lastLabel = new Label();
  private final Label bidLabel = new Label();
  private final Label askLabel = new Label();
  private boolean pending;

  public TickerTracker() {
    setSpacing(scale(8));
    setAlignment(Pos.CENTER_LEFT);
    getChildren().setAll(createLabel("LBL_LAST"), lastLabel, createLabel("LBL_BID"), bidLabel, createLabel("LBL_ASK"), askLabel);
    refresh();
  }

  public Ticker getTicker() { return ticker; }

  public synchronized void setTicker(Ticker t) {
    if (t == ticker) return;
    if (ticker != null) ticker.removePropertyChangeListener(this);
    ticker = t;
    if (t != null) t.addPropertyChangeListener(this);
    UIUtil.runLater(this::refresh);
  }

  /** Quote changes are shown once per UI pulse however many arrive */
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    synchronized (this) {
      if (pending) return;
      pending = true;
    }
    UIUtil.runLater(() -> {
      synchronized (this) { pending = false; }
      refresh();
    });
  }

  @Override
  public void refresh() {
    Ticker t = ticker;
    if (t == null) {
      lastLabel.setText("");
      bidLabel.setText("");
      askLabel.setText("");
      return;
    }
    lastLabel.setText(t.formatPrice(t.getLastPrice()));
    bidLabel.setText(t.formatPrice(t.getBidPrice()));
    askLabel.setText(t.formatPrice(t.getAskPrice()));
  }

  @Override
  public void destroy() {
    setTicker(null);
  }
}
