package optionchain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.ui.instrument.InstrumentSelectionPanel;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OptionType;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.service.TickType;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Dialog;
import javafx.scene.control.TextField;
import javafx.scene.control.TableView;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Fx;
import testsupport.StandInService;
import testsupport.TestWorkspace;

/** The option chain filled from the broker's answer to the option search, and the legs of an option order. */
class OptionChainModelTest {
  @TempDir static Path dir;
  static StandInService service;
  static final long DAY = 24 * 60 * 60 * 1000L;

  @BeforeAll
  static void workspace() {
    TestWorkspace.open(dir, "chaintest");
    service = new StandInService().install();
    Fx.start();
  }

  static MWInstrument option(String underlying, Enums$OptionType right, double strike, long expiry) {
    MWInstrument o = new MWInstrument(underlying + (right == Enums$OptionType.PUT ? " P" : " C") + strike + "-" + expiry, Enums$InstrumentType.OPTION, "CBOE", "USD");
    o.setUnderlying(underlying);
    o.setOptionType(right);
    o.setStrikePrice(strike);
    o.setExpiryDate(new Date(expiry));
    return MWInstrument.create(o);
  }

  /** At most "rows" strikes around the spot price, the calls left of the strike and the puts right of it; a later expiration shows its own strikes */
  @Test
  void chainShowsTheStrikesAroundTheSpotWithTheirQuotes() throws Exception {
    long near = CommonUtil.getStartOfDay() + 30 * DAY, far = near + 28 * DAY;
    for (double k = 90; k <= 110; k += 5)
      for (Enums$OptionType right : Enums$OptionType.values()) service.options.add(option("CHN", right, k, near));
    for (double k : new double[] { 100, 120 }) service.options.add(option("CHN", Enums$OptionType.CALL, k, far));
    service.options.add(option("OTHER", Enums$OptionType.CALL, 50, near));
    LiveTicker.get(option("CHN", Enums$OptionType.CALL, 100, near)).update(TickType.LAST_PRICE, 11.6899995804f);
    LiveTicker.get(option("CHN", Enums$OptionType.CALL, 100, far)).update(TickType.IMPLIED_VOLATILITY, 0.3001846075f);
    LiveTicker.get(option("CHN", Enums$OptionType.PUT, 100, near)).update(TickType.LAST_PRICE, 2.25f);
    MWInstrument underlying = MWInstrument.create(new MWInstrument("CHN", Enums$InstrumentType.STOCK, "NYSE", "USD"));
    LiveTicker.get(underlying).update(TickType.LAST_PRICE, 104f);

    OptionChainModel chain = Fx.call(OptionChainModel::new);
    chain.getSettings().set("rows", 3);
    Fx.run(() -> chain.setInstrument(underlying));
    for (int i = 0; i < 100 && Fx.call(() -> chain.getSpotPriceProperty().get() == 0 || chain.getStrikes().isEmpty()); i++) Thread.sleep(50);
    assertEquals(104, chain.getSpotPriceProperty().get(), 1e-9, "the refresh task takes the spot price");
    assertEquals(near, chain.getExpirationTime());
    assertEquals(List.of(100.0, 105.0, 110.0), Fx.call(chain::getStrikes));

    TableView<OptionChainModel.StrikeRow> table = (TableView)chain.getCenter();
    Fx.run(() -> {
      assertEquals(7, table.getColumns().size()); // last, bid, ask | strike | last, bid, ask
      assertEquals(CommonUtil.formatDouble(100, 2), table.getColumns().get(3).getCellObservableValue(0).getValue());
      assertEquals("11.69", table.getColumns().get(0).getCellObservableValue(0).getValue(), "the option's tick format");
      assertEquals("2.25", table.getColumns().get(4).getCellObservableValue(0).getValue());
      ComboBox expirations = (ComboBox)((HBox)chain.getTop()).getChildren().get(3);
      assertEquals(List.of(near, far), expirations.getItems());
      expirations.getSelectionModel().select(far);
    });
    assertEquals(far, chain.getExpirationTime());
    assertEquals(List.of(100.0, 120.0), Fx.call(chain::getStrikes));
    Fx.run(() -> assertEquals("", table.getColumns().get(4).getCellObservableValue(0).getValue(), "no put at this strike"));
    Fx.run(() -> {
      chain.setCallColumns(List.of(new TableColumnInfo("impliedVolatility", 60)));
      chain.settingsUpdated();
      assertEquals(CommonUtil.formatPercent(0.3001846075, 2), table.getColumns().get(0).getCellObservableValue(0).getValue(), "a percent");
    });
    chain.destroy();
  }

  /** The instrument search (in its dialog) lists a future option's strikes in its future's notation (the bond's 32nds) */
  @Test
  void instrumentSearchShowsFutureOptionStrikesInTheFuturesNotation() throws Exception {
    long expiry = CommonUtil.getStartOfDay() + 30 * DAY;
    MWInstrument o = new MWInstrument("OZBZ5 C120.5", Enums$InstrumentType.FUTURE_OPTION, "CBOT", "USD");
    o.setUnderlying("ZB");
    o.setStrikePrice(120.5);
    o.setExpiryDate(new Date(expiry));
    MWInstrument.create(o);
    InstrumentSelectionPanel pane = Fx.call(() -> new InstrumentSelectionPanel(service));
    List<ComboBox> combos = Fx.call(() -> {
      Dialog w = new Dialog(); // as the instrument search shows it (BarAggregator.selectInstruments)
      w.getDialogPane().setContent(pane);
      w.show();
      Fx.find(pane, TextField.class).setText("ZB");
      Fx.find(pane, ComboBox.class).setValue(Enums$InstrumentType.FUTURE_OPTION); // the type
      List<ComboBox> c = new ArrayList<>();
      for (Node n : pane.lookupAll(".combo-box")) c.add((ComboBox)n); // type, expiration, strike, call or put
      return c;
    });
    ComboBox expirations = combos.get(1), strikes = combos.get(2);
    Fx.waitFor(() -> expirations.getItems().size() == 2);
    Fx.run(() -> expirations.getSelectionModel().select(1));
    Fx.waitFor(() -> strikes.getItems().size() == 2);
    assertEquals("120'160", Fx.call(() -> strikes.getItems().get(1).toString()));
  }

  static long cells(GridPane grid, int row) {
    return grid.getChildren().stream().filter(n -> GridPane.getRowIndex(n) == row).count();
  }

  /** The header and the legs keep the same columns; the price column shows only for limit and stop orders */
  @Test
  void orderLegsShowThePriceColumnOnlyForLimitAndStopOrders() throws Exception {
    MWInstrument leg = option("LEG", Enums$OptionType.CALL, 100, System.currentTimeMillis() + 30 * DAY);
    Fx.run(() -> {
      OrderTable t = new OrderTable();
      t.rows.add(t.new Row(leg, Enums$OrderAction.BUY));
      t.rebuild();
      assertEquals(9, cells(t, 0));
      assertEquals(9, cells(t, 1));
      assertTrue(t.getChildren().contains(t.rows.get(0).price));
      t.rows.get(0).orderType.setValue(Enums$OrderType.MKT);
      assertEquals(8, cells(t, 0));
      assertEquals(8, cells(t, 1));
      assertFalse(t.getChildren().contains(t.rows.get(0).price));
    });
  }
}
