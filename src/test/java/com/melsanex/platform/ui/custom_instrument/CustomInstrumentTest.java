package com.melsanex.platform.ui.custom_instrument;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.bars2.BaseBar;
import app.bars2.OhlcBar;
import app.ui.InstrumentPicker;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ParameterDef;
import com.melsanex.platform.common.Enums$CustomInstrumentType;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$RollMethod;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.RollSettings;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.BaseSymbolInfo;
import com.melsanex.platform.service.HistData;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.DataManager;
import export.InstrumentDialog;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Fx;
import testsupport.TestWorkspace;

/**
 * Custom instruments: a spread or ratio made in the custom instrument wizard of two instruments
 * with stored bars; a chart's data manager loads its bars, which DataHome works out from the bars
 * of its legs. A continuous contract made in its wizard takes the data of the contract it has
 * rolled to. The workspace's service lists futures (its instruments are not used).
 */
class CustomInstrumentTest {
  static final BarSize DAY = BarSize.getBarSize(1440);
  static final long T0 = 1_600_000_000_000L;
  @TempDir static Path dir;

  @BeforeAll
  static void startUp() {
    TestWorkspace.folders(dir);
    CommonUtil.init();
    TestWorkspace.services("custom", Enums$ServiceType.GLOBAL_DATA_FEEDS);
    Fx.start();
  }

  /** A registered stock with daily bars: open = close - 1, high = close + 2, low = close - 2, volume 100 */
  static MWInstrument stock(String symbol, int first, float... closes) {
    MWInstrument inst = MWInstrument.create(new MWInstrument(symbol, Enums$InstrumentType.STOCK, "NYSE", "USD"));
    List<BaseBar> bars = new ArrayList<>();
    for (int i = 0; i < closes.length; i++)
      bars.add(new OhlcBar(DAY, T0 + (first + i) * 86400000L, closes[i] + 2, closes[i] - 2, closes[i] - 1, closes[i], 100));
    HistData.importBars(inst, bars, false);
    return inst;
  }

  static <T extends Node> List<T> nodes(Node root, Class<T> type) {
    List<T> l = new ArrayList<>();
    for (Node n : root.lookupAll("*")) if (type.isInstance(n)) l.add(type.cast(n));
    return l;
  }

  /** Makes the custom instrument in the wizard as a user does: symbol and type, Next, the two legs, Finish */
  static MWInstrument make(String symbol, Enums$CustomInstrumentType type, MWInstrument leg1, MWInstrument leg2) throws Exception {
    Fx.run(() -> {
      CustomInstrumentWizard w = new CustomInstrumentWizard(null);
      Node intro = w.getCurrentPanel();
      nodes(intro, TextField.class).get(0).setText(symbol);
      ((ComboBox) nodes(intro, ComboBox.class).get(0)).setValue(type);
      nodes(w.getScene().getRoot(), Button.class).stream().filter(b -> b.getText().equals(w.localize("BTN_NEXT"))).findFirst().orElseThrow().fire();
      List<InstrumentPicker> legs = nodes(w.getCurrentPanel(), InstrumentPicker.class);
      legs.get(0).setInstrument(leg1);
      legs.get(1).setInstrument(leg2);
      nodes(w.getScene().getRoot(), Button.class).stream().filter(b -> b.getText().equals(w.localize("BTN_FINISH"))).findFirst().orElseThrow().fire();
    });
    return MWInstrument.bySymbol(symbol);
  }

  /** The bars a chart of the instrument loads */
  static List<BaseBar> chartBars(MWInstrument inst, int count) throws Exception {
    DataManager dm = new DataManager(inst, false);
    dm.setBarSize(DAY);
    dm.loadLatestData(ServiceManager.getCurrentTime(), count, null);
    return new ArrayList<>(dm.getBarList());
  }

  @Test
  void aSpreadMadeInTheWizardChartsTheDifferenceOfItsLegsBars() throws Exception {
    MWInstrument a = stock("SPA", 0, 50, 52, 51, 55);
    MWInstrument b = stock("SPB", 0, 20, 21, 25, 22);
    MWInstrument spread = make("SPA-SPB", Enums$CustomInstrumentType.SPREAD, a, b);

    List<BaseBar> bars = chartBars(spread, 10);
    assertEquals(4, bars.size());
    float[] diff = {30, 31, 26, 33};                   // the closes of SPA less those of SPB; every price moves alike
    for (int i = 0; i < 4; i++) {
      BaseBar bar = bars.get(i);
      assertEquals(T0 + i * 86400000L, bar.getStartTime());
      assertEquals(diff[i], bar.getClose(), 1e-4);
      assertEquals(diff[i], bar.getOpen(), 1e-4);
      assertEquals(diff[i], bar.getHigh(), 1e-4);
      assertEquals(diff[i], bar.getLow(), 1e-4);
      assertEquals(200, bar.getVolume(), 1e-4);
    }
  }

  @Test
  void aSpreadIsNotMadeWhileALegIsEmpty() throws Exception {
    assertNull(make("HLA-", Enums$CustomInstrumentType.SPREAD, stock("HLA", 0, 50), null));
  }

  @Test
  void aRatioTakesItsLegsAdjustmentsAndOnlyTheDaysBothLegsTraded() throws Exception {
    MWInstrument a = stock("RTA", 0, 10, 12, 9, 16);
    MWInstrument b = stock("RTB", 1, 4, 3, 5);           // no bar on the first day
    // as a backup's custom instrument is read: the leg RTB doubled, the whole ratio times 10
    MWInstrument ratio = MWInstrument.create(new MWInstrument(new JSONObject("{\"symbol\":\"RTA/RTB\",\"type\":\"CUSTOM\",\"minTick\":0.001,"
        + "\"definition\":{\"customType\":\"RATIO\",\"customMultiplier\":10,\"dependencies\":[{\"key\":\"" + a.getKey() + "\"},"
        + "{\"key\":\"" + b.getKey() + "\",\"multiplier\":2}]}}")));

    List<BaseBar> bars = chartBars(ratio, 10);
    assertEquals(3, bars.size());
    float[][] ohlc = {{11, 14, 10, 12}, {8, 11, 7, 9}, {15, 18, 14, 16}};   // RTA on days 1-3
    float[][] legB = {{3, 6, 2, 4}, {2, 5, 1, 3}, {4, 7, 3, 5}};
    for (int i = 0; i < 3; i++) {
      BaseBar bar = bars.get(i);
      assertEquals(T0 + (i + 1) * 86400000L, bar.getStartTime());
      float[] v = new float[4];
      for (int k = 0; k < 4; k++) v[k] = Math.round(10 * ohlc[i][k] / (2 * legB[i][k]) * 1000) / 1000f;
      assertEquals(v[0], bar.getOpen(), 1e-4);
      assertEquals(Math.max(Math.max(v[0], v[1]), Math.max(v[2], v[3])), bar.getHigh(), 1e-4);
      assertEquals(Math.min(Math.min(v[0], v[1]), Math.min(v[2], v[3])), bar.getLow(), 1e-4);
      assertEquals(v[3], bar.getClose(), 1e-4);
    }
  }

  @Test
  void aCustomInstrumentKeepsItsLegsWhenTheWorkspaceIsReadAgain() throws Exception {
    MWInstrument a = stock("KPA", 0, 50, 52);
    MWInstrument b = stock("KPB", 0, 20, 21);
    make("KPA-KPB", Enums$CustomInstrumentType.SPREAD, a, b);

    MWInstrument.load();                                  // as the workspace's next start does
    MWInstrument spread = MWInstrument.bySymbol("KPA-KPB");
    assertEquals(Enums$CustomInstrumentType.SPREAD, spread.getCustomType());
    assertEquals(List.of(a.getKey(), b.getKey()), spread.getDependencies().stream().map(d -> d.instr.getKey()).toList());
    assertEquals(List.of(30f, 31f), chartBars(spread, 10).stream().map(BaseBar::getClose).toList());
  }

  @Test
  void aDefinedInstrumentNeedsASymbolAndATickAndKeepsItsTitleAndTickAtTheNextStart() throws Exception {
    InstrumentDialog d = Fx.call(() -> new InstrumentDialog(null));   // Manage Instruments > Define
    Fx.run(() -> {
      d.show();
      java.util.function.Function<String, TextField> field = name -> {
        try { java.lang.reflect.Field f = InstrumentDialog.class.getDeclaredField(name); f.setAccessible(true); return (TextField)f.get(d); }
        catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
      };
      assertTrue(d.getOkButton().isDisable(), "no symbol yet");
      field.apply("symbol").setText("DFST");
      field.apply("minTick").setText("0");
      assertTrue(d.getOkButton().isDisable(), "a tick of 0");
      field.apply("minTick").setText("0.05");
      assertTrue(field.apply("title").isEditable());
      field.apply("title").setText("Defined stock");
      assertFalse(d.getOkButton().isDisable());
      d.getOkButton().fire();
    });

    MWInstrument.load();                                  // as the workspace's next start does
    MWInstrument inst = MWInstrument.bySymbol("DFST");
    assertEquals("Defined stock", inst.getTitle());
    assertEquals(0.05, inst.getMinTick());
  }

  /** A registered future of the root that expires the days from now, with daily closes of the price over the last 5 days */
  static MWInstrument contract(String symbol, int expiresInDays, float price) {
    MWInstrument c = new MWInstrument(symbol, Enums$InstrumentType.FUTURE, "CME", "USD");
    c.setUnderlying("CT");
    c.setExpiryDate(new Date(System.currentTimeMillis() + expiresInDays * 86400000L));
    c = MWInstrument.create(c);
    List<BaseBar> bars = new ArrayList<>();
    long today = CommonUtil.startOfDay(System.currentTimeMillis());
    for (int i = 5; i >= 1; i--) bars.add(new OhlcBar(DAY, today - i * 86400000L, price + 1, price - 1, price, price, 10));
    HistData.importBars(c, bars, false);
    return c;
  }

  @Test
  void aContinuousContractTakesTheBarsOfTheContractItHasRolledTo() throws Exception {
    contract("CTZ", 20, 100);
    contract("CTH", 110, 200);
    contract("CTM", 200, 300);
    // as the continuous wizard's pages apply it: base symbol, contract number, roll settings
    MWInstrument cont = new MWInstrument("CT-CONT", Enums$InstrumentType.CUSTOM_CONTINUOUS, "CME", "USD");
    cont.setBaseSymbol("CT");
    cont.setUnderlying("CT");
    cont = MWInstrument.create(cont);                     // no roll settings of its own ("use default", as the wizard leaves it)
    assertEquals(100f, chartBars(cont, 10).get(4).getClose());

    RollSettings rs = new RollSettings();
    rs.setRollMethod(Enums$RollMethod.EXP_DATE);
    rs.setDays(2);                                        // 2 trading days before the front's expiry: not yet
    cont.setRollSettings(rs);
    cont.clearActiveContract();
    assertEquals(100f, chartBars(cont, 10).get(4).getClose());

    rs.setDays(20);                                       // 20 trading days before it: passed, the next contract trades
    cont.setRollSettings(rs);
    cont.clearActiveContract();
    assertEquals(200f, chartBars(cont, 10).get(4).getClose());

    cont.setContractNumber(1);                            // the second contract after the roll
    cont.clearActiveContract();
    assertEquals(300f, chartBars(cont, 10).get(4).getClose());
  }

  @Test
  void theContinuousWizardMakesAContinuousInstrumentOfTheChosenRootAndContract() throws Exception {
    Object[] base = new Object[1];
    Fx.run(() -> {
      CustomContinuousWizard w = new CustomContinuousWizard(null);
      Node page = w.getCurrentPanel();
      nodes(page, TextField.class).get(0).setText("CW-CONT");
      List<ComboBox> boxes = nodes(page, ComboBox.class);
      base[0] = ((BaseSymbolInfo) ((ParameterDef) boxes.get(0).getValue()).getValue()).getSymbol();   // the first root listed
      boxes.get(1).setValue(boxes.get(1).getItems().get(1));                                          // the second contract
      nodes(w.getScene().getRoot(), Button.class).stream().filter(b -> b.getText().equals(w.localize("BTN_NEXT"))).findFirst().orElseThrow().fire();
      nodes(w.getScene().getRoot(), Button.class).stream().filter(b -> b.getText().equals(w.localize("BTN_FINISH"))).findFirst().orElseThrow().fire();
    });
    MWInstrument cont = MWInstrument.bySymbol("CW-CONT");
    assertTrue(cont.isCustomContinuous());
    assertEquals(base[0], cont.getBaseSymbol());
    assertEquals(1, cont.getContractNumber());
  }
}
