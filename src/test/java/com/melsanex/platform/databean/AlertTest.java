package com.melsanex.platform.databean;

import static org.junit.jupiter.api.Assertions.*;

import app.alerts.AlertConditionPanel;
import app.alerts.AlertEditDialog;
import com.melsanex.platform.common.Enums$AlertInput;
import com.melsanex.platform.common.Enums$AlertOperator;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.TickUpdate;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import javafx.scene.control.TextField;
import testsupport.Fx;
import testsupport.TestWorkspace;

/** Price alerts as the alert dialog sets them up: they fire when the last price crosses the level. */
class AlertTest {
  @TempDir static Path dir;

  @BeforeAll
  static void workspace() { TestWorkspace.open(dir, "alerttest"); }

  /** A global alert as GlobalActions.addAlert registers it after the dialog */
  private static Alert alert(String symbol, Enums$AlertOperator op, double level, boolean repeat) {
    MWInstrument instr = MWInstrument.create(new MWInstrument(symbol, Enums$InstrumentType.STOCK, "NASDAQ", "USD"));
    Alert a = new Alert(true);
    a.setConditions(List.of(new AlertCondition(Enums$AlertInput.LAST_PRICE.name(), op, level, null, null, false)));
    a.setInstrument(instr);
    a.setShowAlert(false);
    a.setPlaySound(false);
    a.setSendEmail(false);
    a.setTriggerMultiple(repeat);
    a.updateName();
    AlertDirectory.register(a);
    a.listen();
    return a;
  }

  private static void last(Alert a, float price) {
    TickUpdate u = new TickUpdate((LiveTicker) a.getTicker());
    u.lastPrice = price;
    u.update((LiveTicker) a.getTicker(), null);
  }

  private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) Thread.sleep(20);
    assertTrue(done.getAsBoolean());
  }

  @Test
  void onceAlertFiresOnTheCrossAndIsRemoved() throws Exception {
    Alert a = alert("AAA", Enums$AlertOperator.CROSSES_ABOVE, 100, false);
    last(a, 99f);
    last(a, 99.5f);
    last(a, 100f); // touching the level is no cross
    assertEquals(0, a.getLastActivated());
    last(a, 100.5f);
    assertEquals(100.5, a.getLastTriggeredValue(), 1e-9);
    waitFor(() -> !AlertDirectory.getAll().contains(a));
    AlertHistory h = (AlertHistory) AlertDirectory.getHistory(a.getInstrument()).get(0);
    assertEquals(100.5, h.getLastValue(), 1e-9);
    last(a, 99f);
    last(a, 101f);
    assertEquals(100.5, a.getLastTriggeredValue(), 1e-9, "a once alert fires once");
  }

  @Test
  void repeatingBelowAlertFiresOnEachCrossAndStays() throws Exception {
    Alert a = alert("BBB", Enums$AlertOperator.CROSSES_BELOW, 50, true);
    last(a, 51f);
    last(a, 52f); // moving away: nothing
    assertEquals(0, a.getLastTriggeredValue());
    last(a, 49f);
    assertEquals(49, a.getLastTriggeredValue(), 1e-9);
    last(a, 48f); // still below: no new cross
    assertEquals(49, a.getLastTriggeredValue(), 1e-9);
    last(a, 51f);
    last(a, 47f);
    assertEquals(47, a.getLastTriggeredValue(), 1e-9);
    Thread.sleep(200);
    assertTrue(AlertDirectory.getAll().contains(a));
  }

  @Test
  void expiredAlertIsRemovedWithoutFiring() throws Exception {
    Alert a = alert("CCC", Enums$AlertOperator.GT, 10, false);
    a.setExpires(ServiceManager.getServerTime() - 1000);
    last(a, 11f);
    assertEquals(0, a.getLastTriggeredValue());
    waitFor(() -> !AlertDirectory.getAll().contains(a));
  }

  @Test
  void secondaryConditionsMustHoldToo() {
    Alert a = alert("DDD", Enums$AlertOperator.CROSSES_ABOVE, 100, true);
    AlertCondition bidEquals = new AlertCondition(Enums$AlertInput.BID_PRICE.name(), Enums$AlertOperator.EQUALS, 100.25, null, null, false);
    a.setConditions(List.of(a.getConditions().get(0), bidEquals));
    LiveTicker t = (LiveTicker) a.getTicker();
    t.update(com.melsanex.platform.service.TickType.BID_PRICE, 100f);
    last(a, 99f);
    last(a, 101f);
    assertEquals(0, a.getLastTriggeredValue(), "the bid is not at 100.25");
    t.update(com.melsanex.platform.service.TickType.BID_PRICE, 100.25f);
    last(a, 99f);
    last(a, 102f);
    assertEquals(102, a.getLastTriggeredValue(), 1e-9);
  }

  @Test
  void savedAlertIsReadBackAndListens() {
    Alert a = alert("EEE", Enums$AlertOperator.CROSSES_ABOVE, 20.5, true);
    AlertDirectory.saveAll();
    AlertDirectory.read();
    Alert back = ((List<Alert>) AlertDirectory.getAll()).stream().filter(x -> "EEE".equals(x.getSymbol())).findFirst().orElseThrow();
    assertNotSame(a, back);
    assertEquals(a.getConditions(), back.getConditions());
    assertTrue(back.isTriggerMultiple());
    last(back, 20f);
    last(back, 21f);
    assertEquals(21, back.getLastTriggeredValue(), 1e-9);
  }

  @Test
  void aSavedAlertThatShowsItsWindowStillDoesWhenReadBack() {
    alert("HHH", Enums$AlertOperator.CROSSES_ABOVE, 10, false).setShowAlert(true);   // as the dialog leaves it by default
    AlertDirectory.saveAll();
    AlertDirectory.read();
    assertTrue(((List<Alert>) AlertDirectory.getAll()).stream().filter(x -> "HHH".equals(x.getSymbol())).findFirst().orElseThrow().isShowAlert());
  }

  @Test
  void theDialogKeepsAStudyInputAndNoNumberKeepsOkOff() throws Exception {
    Alert a = alert("GGG", Enums$AlertOperator.CROSSES_ABOVE, 120, false);
    a.setConditions(List.of(new AlertCondition("MA:study", Enums$AlertOperator.CROSSES_ABOVE, 120, null, null, false)));
    AlertEditDialog d = Fx.call(() -> { AlertEditDialog dialog = new AlertEditDialog(a, false, true); dialog.show(); return dialog; });
    TextField value = Fx.call(() -> (TextField) Fx.find(d.getScene().getRoot(), AlertConditionPanel.class).lookup(".text-field"));
    Fx.run(() -> value.setText(""));
    assertTrue(Fx.call(() -> d.getOkButton().isDisable()), "no target value");
    Fx.run(() -> { value.setText("125"); d.getOkButton().fire(); });
    AlertCondition c = a.getConditions().get(0);
    assertEquals("MA:study", c.getInput(), "still the study's value, not a price");
    assertEquals(125, c.getTargetValue(), 1e-9);
  }

  @Test
  void newChartAlertRepeatsAsTheAlertPreferencesSay() {
    MWInstrument instr = MWInstrument.create(new MWInstrument("FFF", Enums$InstrumentType.STOCK, "NASDAQ", "USD"));
    AlertSettings defaults = app.licensing.AppSettings.getAlertSettings();
    defaults.set("triggerMultiple", true); // as the alert details page saves it
    try {
      assertTrue(new Alert((com.melsanex.platform.ui.draw.Graph) null, LiveTicker.get(instr)).isTriggerMultiple());
    } finally {
      defaults.resetDefaults();
    }
  }
}
