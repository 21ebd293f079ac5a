/*
 * Builds a dialog for editing one chart bar's prices, then saving or removing that bar. The
 * constructor creates one spinner per price field from the bar. For aggregated bars it narrows the
 * spinners' ranges, lays out only the groups the instrument has data for, and wires the Apply and
 * Remove buttons. Apply writes the rounded spinner values into the bar. A background task then has
 * computeAdjustedBars turn that bar into the list to store, and the graph is reloaded. For an
 * aggregated bar the list is the underlying source bars, each pulled into the edited bar's price
 * range.
 */
package app.ui.dialogs;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.BarDataProvider;
import com.melsanex.platform.service.DataSeriesSettings;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.CompositeGraph;

import app.bars2.BaseBar;
import app.bars2.Candle;
import app.bars2.OhlcBar;
import app.ui.BaseDialog;

import java.util.List;

import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;

/**
 * The dialog keeps no fields of its own; all state lives in the constructor's locals and the
 * button lambdas that capture them.
 */
public class BarEditDialog extends BaseDialog {

  // Editor for a single bar's OHLC values (and bid/ask values for Candle bars). Spinners are
  // pre-populated from the bar and their ranges are clamped when the bar is built from smaller
  // bars. On Apply the adjusted prices are written back through BarDataProvider.updateBars.
  // The "Remove" button deletes the bar after a confirmation.
  @SuppressWarnings("unchecked")
  public BarEditDialog(CompositeGraph graph, BaseBar bar, MWInstrument instrument) {
    super(graph);
    this.setTitle(localize("TITLE_EDIT_DATA"));
    setIcon(Enums$Icon.DATA_EDIT_TOOL);
    setMessage("MSG_EDIT_DATA", 350);
    var removeButton = createButton("BTN_REMOVE");
    setButtons(createOkButton(), removeButton, createCancelButton());

    // The same ticker goes to all twelve createSpinner calls. Every spinner is built even if its
    // group is never laid out, because the Apply handler reads whichever set matches the bar's
    // type.
    var ticker = LiveTicker.get(instrument);
    var highSpinner = createSpinner(ticker, bar.getHigh());
    var lowSpinner = createSpinner(ticker, bar.getLow());
    var openSpinner = createSpinner(ticker, bar.getOpen());
    var closeSpinner = createSpinner(ticker, bar.getClose());

    var askHighSpinner = createSpinner(ticker, bar.getAskHigh());
    var askLowSpinner = createSpinner(ticker, bar.getAskLow());
    var askOpenSpinner = createSpinner(ticker, bar.getAskOpen());
    var askCloseSpinner = createSpinner(ticker, bar.getAskClose());
    var bidHighSpinner = createSpinner(ticker, bar.getBidHigh());
    var bidLowSpinner = createSpinner(ticker, bar.getBidLow());
    var bidOpenSpinner = createSpinner(ticker, bar.getBidOpen());
    var bidCloseSpinner = createSpinner(ticker, bar.getBidClose());

    // A bar counts as synthetic when resolveInterval maps its interval to a different one. Say a
    // 60-minute bar resolves to 1: its stored data is then 1-minute bars. In that case all twelve
    // spinners, bid and ask included, get the bar's own low..high as their range.
    if (BarAggregator.resolveInterval(bar.getIntervalMinutes(), instrument) != bar.getIntervalMinutes()) {
      // Make sure values are in range if a synthetic bar
      setSpinnerRange(highSpinner, bar.getLow(), bar.getHigh());
      setSpinnerRange(lowSpinner, bar.getLow(), bar.getHigh());
      setSpinnerRange(openSpinner, bar.getLow(), bar.getHigh());
      setSpinnerRange(closeSpinner, bar.getLow(), bar.getHigh());

      setSpinnerRange(askHighSpinner, bar.getLow(), bar.getHigh());
      setSpinnerRange(askLowSpinner, bar.getLow(), bar.getHigh());
      setSpinnerRange(askOpenSpinner, bar.getLow(), bar.getHigh());
      setSpinnerRange(askCloseSpinner, bar.getLow(), bar.getHigh());
      setSpinnerRange(bidHighSpinner, bar.getLow(), bar.getHigh());
      setSpinnerRange(bidLowSpinner, bar.getLow(), bar.getHigh());
      setSpinnerRange(bidOpenSpinner, bar.getLow(), bar.getHigh());
      setSpinnerRange(bidCloseSpinner, bar.getLow(), bar.getHigh());
    }

    // All twelve spinners are passed to attachControls, including those whose rows may not be
    // added below.
    UIUtil.attachControls(applyButton, highSpinner, lowSpinner, openSpinner, closeSpinner, askHighSpinner, askLowSpinner,
        askOpenSpinner, askCloseSpinner, bidHighSpinner, bidLowSpinner, bidOpenSpinner, bidCloseSpinner);

    var gridPane = getGridPane();

    // Both groups share one row counter, so without price data the bid/ask rows start at 0 and
    // leave no gap. With both groups present, rows 0-3 hold prices and rows 4-11 hold ask and bid.
    int row = 0;
    if (ServiceManager.hasPriceData(instrument)) {
      gridPane.addRow(row++, createLabel("LBL_HIGH"), highSpinner);
      gridPane.addRow(row++, createLabel("LBL_OPEN"), openSpinner);
      gridPane.addRow(row++, createLabel("LBL_CLOSE"), closeSpinner);
      gridPane.addRow(row++, createLabel("LBL_LOW"), lowSpinner);
    }

    if (ServiceManager.hasBidAskData(instrument)) {
      gridPane.addRow(row++, createLabel("LBL_ASK_HIGH"), askHighSpinner);
      gridPane.addRow(row++, createLabel("LBL_ASK_OPEN"), askOpenSpinner);
      gridPane.addRow(row++, createLabel("LBL_ASK_CLOSE"), askCloseSpinner);
      gridPane.addRow(row++, createLabel("LBL_ASK_LOW"), askLowSpinner);

      gridPane.addRow(row++, createLabel("LBL_BID_HIGH"), bidHighSpinner);
      gridPane.addRow(row++, createLabel("LBL_BID_OPEN"), bidOpenSpinner);
      gridPane.addRow(row++, createLabel("LBL_BID_CLOSE"), bidCloseSpinner);
      gridPane.addRow(row++, createLabel("LBL_BID_LOW"), bidLowSpinner);
    }
    gridPane.setPadding(UIUtil.insets(5, 15, 5, 20));
    setCenterPane(gridPane);

    // The values go into the bar before the background task starts, so computeAdjustedBars uses
    // the edited prices as its limits. An OhlcBar gets only its four price fields and a Candle
    // only its eight ask/bid fields. Each value passes through instrument.round before it is set.
    applyButton.setOnAction(e -> {
      setBusy(true);
      if (bar instanceof OhlcBar) {
        bar.setOpenPrice(instrument.round(CommonUtil.toDoubleValue(openSpinner.getValue())));
        bar.setHighPrice(instrument.round(CommonUtil.toDoubleValue(highSpinner.getValue())));
        bar.setLowPrice(instrument.round(CommonUtil.toDoubleValue(lowSpinner.getValue())));
        bar.setClosePrice(instrument.round(CommonUtil.toDoubleValue(closeSpinner.getValue())));
      } else if (bar instanceof Candle c) {
        c.setAskOpen(instrument.round(CommonUtil.toDoubleValue(askOpenSpinner.getValue())));
        c.setAskHigh(instrument.round(CommonUtil.toDoubleValue(askHighSpinner.getValue())));
        c.setAskLow(instrument.round(CommonUtil.toDoubleValue(askLowSpinner.getValue())));
        c.setAskClose(instrument.round(CommonUtil.toDoubleValue(askCloseSpinner.getValue())));

        c.setBidOpen(instrument.round(CommonUtil.toDoubleValue(bidOpenSpinner.getValue())));
        c.setBidHigh(instrument.round(CommonUtil.toDoubleValue(bidHighSpinner.getValue())));
        c.setBidLow(instrument.round(CommonUtil.toDoubleValue(bidLowSpinner.getValue())));
        c.setBidClose(instrument.round(CommonUtil.toDoubleValue(bidCloseSpinner.getValue())));
        c.setInstrument(instrument);
      }
      // When onInstrument is false the handler returns before the background task, so nothing is
      // saved or reloaded.
      if (!bar.onInstrument(instrument)) return;

      // Loading source bars and saving run off the UI thread; the finally block always clears busy
      // and ends interaction on the UI thread. When MWException is thrown the error is shown and
      // its OK makes the dialog interactive again, so the edit can be retried or cancelled.
      Globals.executeTask(() -> {
        try {
          var bars = computeAdjustedBars(bar, instrument);
          // The last argument is true when the graph's settings are not persistent; rollBar in the
          // remove handler gets the same flag.
          BarDataProvider.updateBars(instrument, bars, !graph.getSettings().isPersistent());
          // Reload comes after updateBars, so the graph redraws from the stored bars that now
          // include the edit.
          graph.reloadAll();
        } catch (MWException ex) {
          ex.printStackTrace();
          UIUtil.runLater(() -> showErrorWithHandler("TITLE_ERROR", ex.getMessage(), e2 -> setInteractive(true)));
        } finally {
          UIUtil.runLater(() -> {
            setBusy(false);
            setInteractive(false);
          });
        }
      });
    });

    removeButton.setOnAction(e -> {
      // The bar is removed only inside the confirm callback; afterwards setInteractive(false) is
      // called, as after a save.
      confirm("TITLE_CONFIRM_REMOVE_BAR", "MSG_CONFIRM_REMOVE_BAR", (e2) -> {
        GlobalActions.rollBar(graph, bar, instrument, !graph.getSettings().isPersistent());
        setInteractive(false);
      });
    });
  }

  /**
   * The casts require a DoubleSpinnerValueFactory, or a ClassCastException is thrown. Max is set
   * before min. JavaFX keeps min at or below max and clamps the current value into the new range,
   * so a preset value outside low..high moves to the nearer bound.
   */
  private void setSpinnerRange(Spinner spinner, double min, double max) {
    ((SpinnerValueFactory.DoubleSpinnerValueFactory) spinner.getValueFactory()).setMax(max);
    ((SpinnerValueFactory.DoubleSpinnerValueFactory) spinner.getValueFactory()).setMin(min);
  }

  /**
   * Returns the bars for updateBars. When the bar's interval is its own resolved interval, that is
   * the edited bar alone. Otherwise it is the source bars loaded for the bar's time span, each
   * pushed inside the edited bar's prices. A load failure throws MWException, which the Apply task
   * catches and shows.
   */
  private List<BaseBar> computeAdjustedBars(BaseBar bar, MWInstrument instrument) throws MWException {
    // Handle synthetic rolled bars differently than bars based on only 1 data point
    int interval = BarAggregator.resolveInterval(bar.getIntervalMinutes(), instrument);
    if (interval == bar.getIntervalMinutes()) {
      return CommonUtil.toList(bar);
    } else {
      var sourceSeries = new DataSeriesSettings(null, instrument, interval, false);
      List<BaseBar> bars = BarDataProvider.getBars(sourceSeries, bar.getStartTime(), bar.getEndTime() - 1000);
      // Example: the edited bar has open 1.12, high 1.20, low 1.10 and close 1.18. The first
      // source bar has open 1.11, high 1.25, low 1.15 and close 1.21. Its open becomes 1.12 and
      // its high becomes 1.20, while its low of 1.15 stays. Since it is not the last bar, its
      // close of 1.21 is then clamped to the new high of 1.20.
      for (var b : bars) {
        // Identity comparison marks the first and last elements. A one-element list is both, so
        // that bar takes the edited open and close. An empty list skips the loop and is returned
        // empty.
        boolean firstBlock = b == bars.get(0);
        boolean lastBlock = b == bars.get(bars.size() - 1);
        if (b instanceof OhlcBar) {
          if (firstBlock && b.getOpen() != bar.getOpen()) b.setOpenPrice(bar.getOpen());
          if (b.getHigh() > bar.getHigh() || b.getHigh() < bar.getLow()) b.setHighPrice(bar.getHigh());
          if (b.getLow() < bar.getLow() || b.getLow() > bar.getHigh()) b.setLowPrice(bar.getLow());
          if (lastBlock && b.getClose() != bar.getClose()) b.setClosePrice(bar.getClose());
          // If multiple aggregated blocks were out of range, we can end up with this condition, so correct it
          if (b.getOpen() > b.getHigh()) b.setOpenPrice(b.getHigh());
          if (b.getOpen() < b.getLow()) b.setOpenPrice(b.getLow());
          if (b.getClose() > b.getHigh()) b.setClosePrice(b.getHigh());
          if (b.getClose() < b.getLow()) b.setClosePrice(b.getLow());
        } else if (b instanceof Candle bb) {
          // A Candle gets the same four steps twice, once for ask and once for bid, each side
          // checked only against the edited bar's matching ask or bid limits.
          if (firstBlock && bb.getAskOpen() != bar.getAskOpen()) bb.setAskOpen(bar.getAskOpen());
          // Here getAskHigh and getAskLow act as the ask high and ask low limits, matching
          // the spinners built from them.
          if (bb.getAskHigh() > bar.getAskHigh() || bb.getAskHigh() < bar.getAskLow()) bb.setAskHigh(bar.getAskHigh());
          if (bb.getAskLow() < bar.getAskLow() || bb.getAskLow() > bar.getAskHigh()) bb.setAskLow(bar.getAskLow());
          if (lastBlock && bb.getAskClose() != bar.getAskClose()) bb.setAskClose(bar.getAskClose());
          if (bb.getAskOpen() > bb.getAskHigh()) bb.setAskOpen(bb.getAskHigh());
          if (bb.getAskOpen() < bb.getAskLow()) bb.setAskOpen(bb.getAskLow());
          if (bb.getAskClose() > bb.getAskHigh()) bb.setAskClose(bb.getAskHigh());
          if (bb.getAskClose() < bb.getAskLow()) bb.setAskClose(bb.getAskLow());

          if (firstBlock && bb.getBidOpen() != bar.getBidOpen()) bb.setBidOpen(bar.getBidOpen());
          if (bb.getBidHigh() > bar.getBidHigh() || bb.getBidHigh() < bar.getBidLow()) bb.setBidHigh(bar.getBidHigh());
          if (bb.getBidLow() < bar.getBidLow() || bb.getBidLow() > bar.getBidHigh()) bb.setBidLow(bar.getBidLow());
          if (lastBlock && bb.getBidClose() != bar.getBidClose()) bb.setBidClose(bar.getBidClose());
          if (bb.getBidOpen() > bb.getBidHigh()) bb.setBidOpen(bb.getBidHigh());
          if (bb.getBidOpen() < bb.getBidLow()) bb.setBidOpen(bb.getBidLow());
          if (bb.getBidClose() > bb.getBidHigh()) bb.setBidClose(bb.getBidHigh());
          if (bb.getBidClose() < bb.getBidLow()) bb.setBidClose(bb.getBidLow());
          // The instrument is set on each candle before it is passed to updateBars.
          bb.setInstrument(instrument);
        }
      }
      // The loaded list itself is returned, its bars changed in place by the loop.
      return bars;
    }
  }
}
