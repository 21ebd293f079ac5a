package app.gauge;

import static org.junit.jupiter.api.Assertions.*;

import app.licensing.AppSettings;
import app.ui.InstrumentPicker;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$DockLayout;
import com.melsanex.platform.common.Enums$Edition;
import com.melsanex.platform.common.Enums$GaugeType;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$PageType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.TickType;
import com.melsanex.platform.ui.console.DockableWindow;
import com.melsanex.platform.ui.console.SymbolStack;
import com.melsanex.platform.ui.console.dock.ConsoleTabStation;
import com.melsanex.platform.ui.console.dock.GaugePanel;
import gauge.GaugeTile;
import java.nio.file.Path;
import java.util.List;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Fx;
import testsupport.TestWorkspace;

/**
 * Gauges, behind the licence check (the edition set in memory): a new gauge tab makes its first
 * panel in the panel editor, whose price gauge follows the last price and is kept with the panel.
 */
class GaugePanelTest {
  @TempDir static Path dir;

  @Test
  void aNewTabMakesAPanelWhosePriceGaugeFollowsTheTicksAndIsKept() throws Exception {
    TestWorkspace.startProgram(dir, "gauges", Enums$ServiceType.TRADEKING);
    AppSettings.setEdition(Enums$Edition.PROFESSIONAL);
    MWInstrument ibm = MWInstrument.create(new MWInstrument("IBM", Enums$InstrumentType.STOCK, "NYSE", "USD"));
    LiveTicker.get(ibm).update(TickType.LAST_PRICE, 190.5f);
    DockableWindow console = Fx.opened(DockableWindow.class, () -> {
      DockableWindow w = new DockableWindow();
      w.getDockPane().addPage(w.createPage(Enums$PageType.CHART, Enums$DockLayout.CHART1, "Home", SymbolStack.newSymbolStack().withSymbols(List.of())));
      w.getDockPane().selectPage(w.getDockPane().getPages().get(0));
      w.setWidth(800); w.setHeight(500);
      w.show();
    });
    ConsoleTabStation station = Fx.call(() -> (ConsoleTabStation) console.getDockPane().getPages().get(0).getStations().get(0));
    gauge.GaugeDialog chooser = Fx.opened(gauge.GaugeDialog.class, () -> station.openAction(Action.NEW_GAUGE_TAB));
    Button create = Fx.call(() -> (Button) chooser.getScene().getRoot().lookupAll(".button").stream()
        .filter(b -> ((Button) b).getText().equals(chooser.localize("BTN_NEW"))).findFirst().get());
    GaugePanelEditor editor = Fx.opened(GaugePanelEditor.class, create::fire);
    Fx.run(() -> Fx.find(editor.getScene().getRoot(), TextField.class).setText("Desk"));
    Button add = Fx.call(() -> (Button) Fx.find(editor.getScene().getRoot(), ToolBar.class).getItems().get(0));
    GaugeDialog gaugeDialog = Fx.opened(GaugeDialog.class, add::fire);
    Fx.run(() -> { Fx.find(gaugeDialog.getScene().getRoot(), InstrumentPicker.class).setInstrument(ibm); gaugeDialog.getOkButton().fire(); });
    ColumnLookup price = gaugeDialog.gauge;
    assertSame(price, ColumnLookup.findById(price.getId()), "the gauge is registered");
    Fx.run(() -> editor.getOkButton().fire());

    Fx.waitFor(() -> station.getActiveDockable() instanceof GaugePanel);
    GaugePanel tab = Fx.call(() -> (GaugePanel) station.getActiveDockable());
    assertEquals(List.of(price.getId()), tab.getInfo().getGaugeIds());
    Fx.waitFor(() -> Fx.find(tab.getNode(), GaugeTile.class) != null);
    LiveTicker.get(ibm).update(TickType.LAST_PRICE, 191.25f);
    Fx.waitFor(() -> "191.25".equals(LiveTicker.get(ibm).format(price.getId())));

    ColumnLookup.save();
    GaugePanelInfo.write();
    ColumnLookup.load();
    GaugePanelInfo.read();
    assertNotNull(ColumnLookup.findById(price.getId()), "kept in gauges.json");
    assertEquals(List.of(price.getId()), GaugePanelInfo.getById(tab.getInfo().getId()).getGaugeIds());
    Fx.run(() -> { console.close(); console.destroy(); });
  }

  @Test
  void aStudyGaugeWithoutAStudyOffersTheStudyChooser() throws Exception {
    TestWorkspace.start(dir);
    ColumnLookup gauge = new ColumnLookup("study");
    gauge.setType(Enums$GaugeType.STUDY_VALUE);
    GaugeDialog dialog = Fx.opened(GaugeDialog.class, () -> new GaugeDialog(gauge).show());
    assertTrue(Fx.call(() -> dialog.getScene().getRoot().lookupAll(".button").stream()
        .anyMatch(b -> "BTN_CHOOSE_STUDY".equals(((Button) b).getText()))));
    Fx.run(dialog::close);
  }
}
