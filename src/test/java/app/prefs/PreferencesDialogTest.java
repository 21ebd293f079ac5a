package app.prefs;

import static org.junit.jupiter.api.Assertions.*;

import app.accounts.TradePanelPreferencesDialog;
import app.chart.ChartPanel;
import app.command.CommandRegistrar;
import app.licensing.AppSettings;
import app.licensing.PreferenceSet;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.settings.dialog.TabbedPage;
import app.ui.settings.IndicatorSettingsEditor;
import app.widgets.TradePanel;
import app.widgets.WidgetSettings;
import com.melsanex.common.Enums.TabLocation;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.command.CommandFactory;
import com.melsanex.common.ui.dock.DockPage;
import com.melsanex.platform.common.Enums$DockLayout;
import com.melsanex.platform.common.Enums$Edition;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$PageType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.common.Enums$TPWidget;
import com.melsanex.platform.common.GlobalSettings;
import com.melsanex.platform.common.PreferencesStore;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.Analysis;
import com.melsanex.platform.databean.AnalysisDirectory;
import com.melsanex.platform.databean.ChartSettings;
import com.melsanex.platform.databean.CustomOrder;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.PageInfo;
import com.melsanex.platform.databean.Workspace;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.console.Console;
import com.melsanex.platform.ui.console.SymbolStack;
import com.melsanex.platform.ui.draw.component.ComponentConfig;
import com.melsanex.platform.ui.draw.component.ComponentLibrary;
import db.DBUtil;
import db.TransactionManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.nio.file.Path;
import java.sql.Connection;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.CheckBox;
import javafx.scene.control.Spinner;

import org.apache.derby.jdbc.EmbeddedDataSource;
import org.controlsfx.control.TimePicker;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Fx;
import testsupport.TestWorkspace;

/** Preferences: a setting changed in the preferences dialog and saved with OK comes back when the configuration is loaded again. */
class PreferencesDialogTest {
  @TempDir static Path dir;

  @BeforeAll
  static void workspace() {
    TestWorkspace.startProgram(dir, "prefstest", Enums$ServiceType.TRADEKING);
    AppSettings.setEdition(Enums$Edition.ULTIMATE); // as a passed licence check leaves it (every page)
    Account.read(); // then as the workspace's start (Startup.loadWorkspace2) reads the accounts and components
    ComponentLibrary.initialize();
    ComponentLibrary.load();
  }

  /** The dialog shown at the page of the title */
  static PreferencesDialog open(String title) throws Exception {
    PreferencesDialog d = Fx.call(() -> new PreferencesDialog());
    Fx.run(() -> { d.selectByTitle(title); d.show(); });
    return d;
  }

  @Test
  void everyPageOpens() throws Exception {
    PreferencesDialog d = open("TITLE_GENERAL_PREFERENCES");
    java.lang.reflect.Field f = TabDialog.class.getDeclaredField("pages");
    f.setAccessible(true);
    List<Object> pages = new ArrayList<>((List<?>) f.get(d));
    for (int i = 0; i < pages.size(); i++) {
      if (pages.get(i) instanceof TabbedPage) pages.addAll(((TabbedPage) pages.get(i)).getPages());
      else {
        FormPage page = (FormPage) pages.get(i);
        assertDoesNotThrow(() -> Fx.run(page::initialize), page.getTitle());
      }
    }
    Fx.run(d::close);
  }

  @Test
  void stencilsSavedWithOkComeBackAtTheNextStart() throws Exception {
    PreferencesDialog d = open("TITLE_STENCILS");
    javafx.scene.control.TableView<ComponentConfig> table = Fx.call(() -> node(d, javafx.scene.control.TableView.class, t -> true));
    String name = ((ComponentConfig) ComponentLibrary.getStencils().get(0)).getName();
    Fx.run(() -> { table.getItems().get(0).setVisible(false); d.getOkButton().fire(); });
    ComponentLibrary.initialize(); // a new start
    assertTrue(((ComponentConfig) ComponentLibrary.getStencils().get(0)).isVisible());
    ComponentLibrary.load();
    ComponentConfig first = (ComponentConfig) ComponentLibrary.getStencils().get(0);
    assertEquals(name, first.getName());
    assertFalse(first.isVisible());
  }

  @Test
  void chartIndicatorSavedWithOkComesBackAtTheNextStart() throws Exception {
    PreferencesDialog d = open("TITLE_CHART_INDICATORS");
    IndicatorSettingsEditor editor = Fx.call(() -> node(d, IndicatorSettingsEditor.class, e -> true));
    String id = editor.getIndicator().getId();
    assertTrue(editor.getIndicator().isEnabled());
    Fx.run(() -> { node(editor, CheckBox.class, c -> c.getText().equals("LBL_DISPLAY")).fire(); d.getOkButton().fire(); });
    ChartSettings chart = AppSettings.getChartSettings();
    assertFalse(chart.getIndicators().getInd(id).isEnabled());
    chart.resetDefaults(); // a new start
    assertTrue(chart.getIndicators().getInd(id).isEnabled());
    GlobalSettings.load();
    assertFalse(chart.getIndicators().getInd(id).isEnabled(), "the saved indicator is read back");
  }

  @Test
  void chartSettingSavedWithOkComesBackAfterReload() throws Exception {
    ChartSettings chart = AppSettings.getChartSettings();
    boolean before = chart.is("hoverPopupEnabled");
    PreferencesDialog d = open("TITLE_CHART_SETTINGS");
    ChartSettingsDialog page = (ChartSettingsDialog) d.findByTitle("TITLE_CHART_SETTINGS");
    java.lang.reflect.Field f = ChartSettingsDialog.class.getDeclaredField("hoverPopupCheckBox");
    f.setAccessible(true);
    CheckBox hoverPopup = Fx.call(() -> (CheckBox) f.get(page));
    assertEquals(before, hoverPopup.isSelected());
    Fx.run(() -> { hoverPopup.setSelected(!before); d.getOkButton().fire(); });
    assertEquals(!before, chart.is("hoverPopupEnabled"));
    // the settings left alone keep their values: the bar limits, unset (0, no limit), stay 0
    for (String limit : new String[] { "maxLinearBars", "maxNonLinearBars" }) assertEquals(0, chart.get(limit, 0), limit);

    chart.resetDefaults(); // a new start: the settings as they begin
    assertEquals(before, chart.is("hoverPopupEnabled"));
    GlobalSettings.load();
    assertEquals(!before, chart.is("hoverPopupEnabled"), "the saved setting is read back");
    chart.set("hoverPopupEnabled", before); // the saved copies as they were, for the test classes after this one
    AppSettings.saveSettings();
  }

  @Test
  void copyrightAndWatermarkPagesOpenAndOkSavesThem() throws Exception {
    ChartSettings chart = AppSettings.getChartSettings();
    FontInfo font = new FontInfo(new Font(Font.SERIF, Font.BOLD, 12), Color.RED);
    chart.set("crFont", font);
    PreferencesDialog d = open("TAB_WATERMARK");
    Fx.run(() -> d.selectByTitle("TITLE_COPYRIGHT"));
    app.settings.dialog.FormPage page = d.findByTitle("TITLE_COPYRIGHT");
    java.lang.reflect.Field f = CopyrightPage.class.getDeclaredField("topSpinner");
    f.setAccessible(true);
    Spinner top = Fx.call(() -> (Spinner) f.get(page));
    Fx.run(() -> { top.getValueFactory().setValue(17); d.getOkButton().fire(); });
    assertFalse(Fx.call(() -> d.isShowing()), "OK saved every page and closed the dialog");
    assertEquals(17, ((Insets) chart.get("crInsets")).top);

    chart.resetDefaults(); // a new start
    GlobalSettings.load();
    assertEquals(17, ((Insets) chart.get("crInsets")).top);
    assertEquals(font, chart.get("crFont"));
    assertTrue(chart.get("wmSymbolFont") instanceof Font, "charts read the watermark fonts as fonts");
  }

  @Test
  void historicalDataPageKeepsTheDayStartInMilliseconds() throws Exception {
    PreferencesDialog d = open("TITLE_HISTORICAL_DATA");
    TimePicker start = Fx.call(() -> node(d, TimePicker.class, n -> true));
    Fx.run(() -> { start.setValue(LocalTime.of(9, 30)); d.getOkButton().fire(); });
    assertEquals(34_200_000, AppSettings.getHistDataSettings().getBarBuildSettings().getStartTime());
  }

  @Test
  void preferenceGroupsAreSavedWithOkAndReadAtTheNextStart() throws Exception {
    PreferenceSet dock = AppSettings.getDockSettings(), colors = AppSettings.getColorSettings();
    PreferencesDialog d = open("TITLE_DOCK_PREFERENCES");
    CheckBox tabIcons = Fx.call(() -> node(d, CheckBox.class, c -> c.getText().equals("LBL_SHOW_TAB_ICONS")));
    // the dock page shows the dock defaults: a grid of 40, floating and snapped to
    assertEquals(40, Fx.call(() -> node(d, Spinner.class, sp -> true).getValue()));
    assertTrue(Fx.call(() -> node(d, CheckBox.class, c -> c.getText().equals("LBL_SNAP_GRID")).isSelected()));
    assertFalse(tabIcons.isSelected());
    javafx.scene.control.ComboBox tabLoc = Fx.call(() -> node(d, javafx.scene.control.ComboBox.class, c -> true));
    Fx.run(() -> { tabIcons.fire(); tabLoc.setValue(TabLocation.BOTTOM); colors.store("backgroundColor", Color.PINK); d.getOkButton().fire(); });
    dock.resetDefaults(); // a new start
    colors.resetDefaults();
    GlobalSettings.load();
    assertTrue(dock.is("tabIcons"));
    assertEquals(TabLocation.BOTTOM, dock.get("tabLoc"));
    assertEquals(TabLocation.BOTTOM, AppSettings.getConsoleSettings().getTabLoc(), "the console's tabs take the placement");
    assertEquals(Color.PINK, colors.getBackgroundColor());

    // a group made after the settings are read (here the e-mail settings) takes its saved values and keeps its defaults
    CommonUtil.writeFile(Workspace.findFile("config.json"), "{\"groups\":{\"email\":{\"port\":2525}}}");
    GlobalSettings.load();
    PreferenceSet email = AppSettings.getGroup("email", "tls", true);
    assertEquals(2525, email.get("port", 0));
    assertTrue(email.is("tls"));
  }

  @Test
  void simulatedAccountSettingsAreSavedWithOk() throws Exception {
    Account.read();
    Account.setSimulatedEnabled(true); // as ticked on the page (a workspace with live trading starts with it off)
    boolean before = Account.isFillMarketImmediate();
    PreferencesDialog d = open("TITLE_SIMULATED_ACCOUNT");
    CheckBox fill = Fx.call(() -> node(d, CheckBox.class, c -> c.getText().equals("LBL_FILL_IMMEDIATE")));
    Fx.run(() -> { fill.fire(); d.getOkButton().fire(); });
    Account.setFillMarketImmediate(before); // a new start: the settings as they begin, then as read
    Account.read();
    assertEquals(!before, Account.isFillMarketImmediate());
  }

  @Test
  void barSizesStartWithTheStandardOnesAndOkKeepsThem() throws Exception {
    BarSize day = BarSize.getBarSize(1440), hour = BarSize.getBarSize(60);
    assertTrue(AppSettings.getBarSizes().containsAll(List.of(hour, day)), "a new workspace offers bar sizes");
    PreferencesDialog d = open("TITLE_BAR_SIZES");
    javafx.scene.control.ListView<BarSize> list = Fx.call(() -> node(d, javafx.scene.control.ListView.class, l -> true));
    Fx.run(() -> { list.getItems().setAll(hour, day); d.getOkButton().fire(); });
    AppSettings.setBarSizes(List.of()); // a new start
    GlobalSettings.load();
    assertEquals(List.of(hour, day), AppSettings.getBarSizes());
  }

  @Test
  void tradePanelsSavedWithOkComeBackAtTheNextStart() throws Exception {
    TradePanelPreferencesDialog d = Fx.call(() -> { TradePanelPreferencesDialog dialog = new TradePanelPreferencesDialog(); dialog.show(); return dialog; });
    TradePanel panel = new TradePanel("scalp", List.of(new WidgetSettings(Enums$TPWidget.values()[0])));
    Fx.run(() -> { ((javafx.scene.control.ListView) d.getScene().getRoot().lookup(".list-view")).getItems().add(panel); d.getOkButton().fire(); });
    PreferencesStore.save(); // as the program's exit writes the preferences
    AppSettings.getGroup("tradePanels").resetDefaults(); // a new start
    GlobalSettings.load();
    TradePanelPreferencesDialog again = Fx.call(() -> { TradePanelPreferencesDialog dialog = new TradePanelPreferencesDialog(); dialog.show(); return dialog; });
    List<?> panels = Fx.call(() -> ((javafx.scene.control.ListView) again.getScene().getRoot().lookup(".list-view")).getItems());
    TradePanel read = (TradePanel) panels.get(0);
    assertEquals("scalp", read.getName());
    assertEquals(Enums$TPWidget.values()[0], read.getWidgets().get(0).getType());
  }

  @Test
  void chartWatermarkTabSetsTheChartDefaults() throws Exception {
    MWInstrument stock = MWInstrument.create(new MWInstrument("WMARK", Enums$InstrumentType.STOCK, "NYSE", "USD"));
    ChartPanel cp = Fx.call(() -> ChartPanel.create(null, stock, BarSize.getBarSize(30), null, null, false, null));
    app.ui.dialogs.ChartSettingsDialog d = Fx.call(() -> new app.ui.dialogs.ChartSettingsDialog(cp.getActiveGraph()));
    FormPage watermark = d.findByTitle("TAB_WATERMARK");
    boolean shown = AppSettings.getChartSettings().is("showWM");
    Fx.run(() -> { watermark.initialize(); node(watermark, CheckBox.class, c -> c.getText().equals("LBL_SHOW_WATERMARK")).fire(); watermark.onBeforeShow(); });
    assertEquals(!shown, AppSettings.getChartSettings().is("showWM"));
    AppSettings.getChartSettings().set("showWM", shown);
  }

  @Test
  void descriptionAndCommentAreasTakeTyping() throws Exception {
    export.InstrumentDialog d = Fx.call(() -> new export.InstrumentDialog(null));
    java.lang.reflect.Field f = export.InstrumentDialog.class.getDeclaredField("description");
    f.setAccessible(true);
    assertTrue(((javafx.scene.control.TextArea) f.get(d)).isEditable());
  }

  @Test
  void customOrderEditedWithOkKeepsItsTimeInForce() throws Exception {
    CustomOrder order = new CustomOrder();
    order.set("tif", Enums$TIF.GTC);
    Fx.run(() -> new CustomOrderDialog(order, List.of()).getOkButton().fire());
    assertEquals(Enums$TIF.GTC, order.get("tif"));
  }

  /** The page export's entries list the console's pages; a floating page's stations can be chosen, and Add with no page commits nothing */
  @Test
  void pageExportListsTheConsolePages() throws Exception {
    PreferencesDialog d = open("TITLE_GENERAL_PREFERENCES");
    Console console = Fx.call(() -> new Console());
    try {
      Fx.run(() -> {
        DockPage added = console.createPage(Enums$PageType.FLOATING, Enums$DockLayout.FLOATING, "Floating", SymbolStack.newSymbolStack());
        console.getDockPane().addPage(added);
        String id = added.getPageId();
        PageExportDialog page = new PageExportDialog(d);
        assertEquals("Floating", page.getPageTitle("Console", id));
        PageInfoDialog floating = new PageInfoDialog(page, new PageInfo(id), List.of(), page.getWindowPages("Console"), true);
        floating.fireUpdated();
        assertFalse(Fx.find(floating.getScene().getRoot(), CheckBox.class).isDisabled(), "stations of a floating page can be chosen");
        PageInfo none = new PageInfo("closed");
        Fx.button(new PageInfoDialog(page, none, List.of(), List.of(), true), "BTN_ADD").fire();
        assertEquals("closed", none.getPageId());
      });
    } finally {
      Fx.run(() -> { console.hide(); console.destroy(); d.close(); });
    }
  }

  /** An older workspace's analyses, kept in its database, are moved to its analysis folder at the one-time migration, one never updated (no LAST_UPDATE) too */
  @Test
  void analysesOfAnOlderDatabaseAreMovedToTheAnalysisFolder() throws Exception {
    MWInstrument stock = MWInstrument.create(new MWInstrument("MIGRATE", Enums$InstrumentType.STOCK, "NYSE", "USD"));
    stock.setId(4711);
    EmbeddedDataSource ds = new EmbeddedDataSource();
    ds.setDatabaseName("memory:olderworkspace");
    ds.setCreateDatabase("create");
    try (Connection con = ds.getConnection()) {
      DBUtil.update(con, "CREATE TABLE ANALYSIS (INSTRUMENT_ID INT, ID INT, NAME VARCHAR(100), DATA CLOB, CREATED TIMESTAMP, LAST_UPDATE TIMESTAMP)");
      DBUtil.update(con, "INSERT INTO ANALYSIS VALUES (?, 1, 'Primary', '<analysis/>', CURRENT TIMESTAMP, NULL)", stock.getId());
    }
    Workspace current = ServiceManager.getWorkspace();
    ServiceManager.setWorkspace(new Workspace("olderworkspace")); // no analysis folder yet
    try {
      TransactionManager.registerDefaultDataSource(ds); // as the workspace's start registers its database
      CommandRegistrar.registerAll();
      CommandFactory.createCmd("MIGRATE_ANALYSES").execute();
      Analysis moved = AnalysisDirectory.load(stock, "Primary");
      assertNotNull(moved, "the analysis is in the folder");
      assertEquals("<analysis/>", moved.getData());
    } finally {
      ServiceManager.setWorkspace(current);
    }
  }

  /** The first node of the type in the dialog's window that passes the test */
  static <T> T node(PreferencesDialog d, Class<T> type, java.util.function.Predicate<T> test) {
    return node(d.getScene().getRoot(), type, test);
  }

  /** The first node of the type under the parent that passes the test */
  static <T> T node(javafx.scene.Node parent, Class<T> type, java.util.function.Predicate<T> test) {
    for (javafx.scene.Node n : parent.lookupAll("*"))
      if (type.isInstance(n) && test.test(type.cast(n))) return type.cast(n);
    return fail("no " + type.getSimpleName());
  }
}
