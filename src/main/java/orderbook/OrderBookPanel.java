package orderbook;

import com.melsanex.platform.databean.MWInstrument;

import javafx.scene.Node;

/**
 * An open order book panel as the windows list it: its instrument, which a contract roll moves
 * to the new contract, and the chart panel it is linked to (null for a standalone panel).
 */
public interface OrderBookPanel {
  boolean isDestroyed();

  MWInstrument getInstrument();

  void setInstrument(MWInstrument instrument);

  /** The chart panel the panel belongs to, or null when it stands alone. */
  Node getOwnerPanel();
}
