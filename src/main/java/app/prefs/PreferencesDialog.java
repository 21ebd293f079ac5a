/*
 * Assembles the preferences dialog as a tree of tabs: top-level pages or TabbedPage groups, each
 * group holding pages or nested groups. Many entries are added only when a feature flag allows
 * them. Three fields keep references to the custom tools page, the tool groups page and the theme
 * group. applyAll uses these to save the two tool pages first, then every other dirty top-level
 * page, then the theme group, and finally to flush settings. The select methods switch to a page
 * through its title key.
 */
package app.prefs;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.orderflow.AlgoSettings;
import com.melsanex.platform.ui.table.TableSettings;

import app.settings.dialog.FormPage;
import app.settings.dialog.OptionSettingsDialog;
import app.settings.dialog.TabDialog;
import app.settings.dialog.TabbedPage;
import app.ui.dialogs.OfaDeltaSettingsPage;

import java.util.List;

public class PreferencesDialog extends TabDialog {
  /**
   * This field stays null unless the CUSTOM_TOOLS feature is present, and applyAll checks for null
   * before saving it.
   */
  private CustomToolsPage customToolsPage;
  private ToolGroupsPanel toolGroupsPage;
  /**
   * The theme group reference lets applyAll leave it out of the general loop and save it after
   * everything else.
   */
  private TabbedPage themeGroup;

  public PreferencesDialog() {
    super(null);
    setTitle(translate("TITLE_PREFERENCES"));
    setIcon(Enums$Icon.PREFERENCES);

    var general = new TabbedPage(this, "TITLE_GENERAL_PREFERENCES");
    addPage(general);
    general.addPage(new GeneralPreferencesPage2(this));
    // With a custom trade panel, keyboard shortcuts and custom orders share a nested tab.
    // Otherwise the shortcuts page is added directly to the general group.
    if (FeatureFlags.hasCustomTradePanel()) {
      var custom = new TabbedPage(this, "TITLE_KEYBOARD_SHORTCUTS");
      custom.addPage(new KeyboardShortcutsPage(this));
      custom.addPage(new CustomOrdersPanel(this));
      general.addPage(custom);
    } else {
      general.addPage(new KeyboardShortcutsPage(this));
    }
    general.addPage(new MouseOptionsPage(this));
    var fonts = new TabbedPage(this, "TITLE_FONTS");
    fonts.addPage(new FontsPage(this));
    fonts.addPage(new ChartFontsPage(this));
    general.addPage(fonts);
    general.addPage(new ColorsPage(this));
    general.addPage(new TickerTapeSettingsPage(this));
    general.addPage(new LinkSettingsPage(this));
    general.addPage(new DockPreferencesPage(this));
    general.addPage(new TradingHoursPanel(this));
    if (FeatureFlags.hasTrade()) {
      general.addPage(new SimulatedAccountPanel(this));
    }
    general.addPage(new AutoUpdateDialog(this));
    // The backup tab needs an unrestricted install. The export page inside it also needs the
    // ANALYSIS_PACK feature.
    if (FeatureFlags.isUnrestricted()) {
      var backup = new TabbedPage(this, "TITLE_BACKUP");
      backup.addPage(new BackupPage(this));
      if (FeatureFlags.hasFeature(Enums$Feature.ANALYSIS_PACK)) {
        backup.addPage(new PageExportDialog(this));
      }
      general.addPage(backup);
    }
    general.addPage(new CompactPreferencesPage(this));

    themeGroup = new TabbedPage(this, "TITLE_THEME");
    addPage(themeGroup);
    // Create theme page and link the bar and chart theme pages to it
    final ThemeSettingsPage themePage = new ThemeSettingsPage(this);
    themeGroup.addPage(themePage);
    BarThemeListDialog barThemes = new BarThemeListDialog(this);
    barThemes.setListener(themePage);
    themeGroup.addPage(barThemes);
    ChartThemesPage chartThemesPage = new ChartThemesPage(this);
    chartThemesPage.setListener(themePage);
    themeGroup.addPage(chartThemesPage);
    // The table options page gets no config option, and its callback rebuilds the TableSettings
    // descriptor.
    OptionSettingsDialog tableOptions = new OptionSettingsDialog(this, "TITLE_TABLE", "", AppSettings.getTableSettings(), null);
    tableOptions.setCallback(() -> TableSettings.buildDescriptor());
    themeGroup.addPage(tableOptions);

    var chart = new TabbedPage(this, "TITLE_CHART_PREFERENCES");
    addPage(chart);
    chart.addPage(new ChartSettingsDialog(this));
    chart.addPage(new ChartIndicatorsPage(this));
    chart.addPage(new TimeAxisSettingsPage(this));
    chart.addPage(new ChartLabelsPage(this));
    if (FeatureFlags.hasTemplates()) chart.addPage(new ChartTemplatesPage(this));
    chart.addPage(new ChartOptionsPage(this));
    chart.addPage(new BarSizeListDialog(this));
    chart.addPage(new BarSizeSelectorDialog(this));
    if (FeatureFlags.hasWatermark()) {
      chart.addPage(new WatermarkPage(this));
      chart.addPage(new CopyrightPage(this));
    }
    if (FeatureFlags.hasFeature(Enums$Feature.CUSTOM_COMPONENTS)) {
      var customGroup = new TabbedPage(this, "TITLE_COMPONENTS");
      chart.addPage(customGroup);
      // The components pane is created first because StencilsPage takes it as a constructor
      // argument, even though its tab comes after the stencils tab.
      var componentsPane = new CustomComponentsPane(this);
      customGroup.addPage(new StencilsPage(this, componentsPane));
      customGroup.addPage(componentsPane);
    }
    // A toolbar group is built only when at least one of the two tool features is present, and
    // each tool field is assigned only under its own feature. Otherwise a single toolbar page is
    // added at the top level and both fields stay null.
    if (FeatureFlags.hasFeature(Enums$Feature.CUSTOM_TOOLS) || FeatureFlags.hasFeature(Enums$Feature.TOOL_GROUPS)) {
      var toolsGroup = new TabbedPage(this, "TITLE_TOOLBAR");
      toolsGroup.addPage(new ToolbarPage(this));
      if (FeatureFlags.hasFeature(Enums$Feature.CUSTOM_TOOLS)) {
        customToolsPage = new CustomToolsPage(this);
        toolsGroup.addPage(customToolsPage);
      }
      if (FeatureFlags.hasFeature(Enums$Feature.TOOL_GROUPS)) {
        toolGroupsPage = new ToolGroupsPanel(this);
        toolsGroup.addPage(toolGroupsPage);
      }
      addPage(toolsGroup);
    } else {
      addPage(new ToolbarPage(this));
    }
    addPage(new SoundsPanel(this));
    if (FeatureFlags.hasAdvRatios()) {
      var ratios = new TabbedPage(this, "TITLE_RATIOS");
      ratios.addPage(new RatioPage(this));
      ratios.addPage(new RatioGridPage(this));
      addPage(ratios);
    }
    if (FeatureFlags.hasSyneRel()) {
      var ew = new TabbedPage(this, "TITLE_EW_PREFERENCES");
      ew.addPage(new GeneralPreferencesPage(this));
      ew.addPage(new ElliottDegreesPage(this));
      ew.addPage(new ElliottLinesPage(this));
      ew.addPage(new ElliottPatternsPage(this));
      addPage(ew);
    }
    if (FeatureFlags.hasHarmonic()) {
      addPage(new HarmonicPrefsPage(this));
    }
    // With neither the tick flag nor DATA_EXPORT, the list holds only the historical page, which
    // is retitled and added directly. With either one, the size is 2 or 3 and the pages go into a
    // tabbed group.
    List<FormPage> hist = CommonUtil.listOf(new FormPage[] { new HistDataPrefsPage(this) });
    var tickDataTab = FeatureFlags.hasTick();
    if (tickDataTab) hist.add(new TickChartSettingsPage(this));
    if (FeatureFlags.hasFeature(Enums$Feature.DATA_EXPORT)) hist.add(new DataExportPage(this));
    if (hist.size()==1) {
      hist.get(0).setTitle("TITLE_HISTORICAL_DATA");
      addPage(hist.get(0));
    } else {
      var histGroup = new TabbedPage(this, "TITLE_HISTORICAL_DATA");
      for(var page : hist) histGroup.addPage(page);
      addPage(histGroup);
    }
    if (FeatureFlags.hasOfa()) {
      var odelta = new TabbedPage(this, "TITLE_OFA_SETTINGS");
      odelta.addPage(new OfaSettingsPage(this));
      odelta.addPage(new OfaColorPage(this));
      // The delta settings page needs the delta flag as well as the general order-flow flag, and
      // it is given the delta settings from AlgoSettings.
      if (FeatureFlags.hasOfaDelta()) {
        odelta.addPage(new OfaDeltaSettingsPage(this, AlgoSettings.getDeltaSettings()));
      }
      addPage(odelta);
    }
    if (FeatureFlags.hasTrade()) {
      // The order options page is tied to the ORDERS config option, unlike the table options page,
      // which passes null.
      addPage(new OptionSettingsDialog(this, "TITLE_ORDER_OPTIONS", "", app.licensing.AppSettings.getOrderOptions(), Enums$ConfigOption.ORDERS));
    }
    if (FeatureFlags.hasBasicAlerts()) {
      addPage(new AlertSettingsPage(this));
      addPage(new AlertDetailsPage(this));
    }
    if (FeatureFlags.hasTrade()) {
      addPage(new TradeHistoryPanel(this));
    }
    addPage(new BuySellBoxesPage(this));
  }
  
  /**
   * Each select method passes a title key to selectByTitle, so it works only while a page carries
   * that exact key.
   */
  public void selectBarSizeSelector() {
    selectByTitle("TITLE_BAR_SIZE_SELECTOR");
  }

  public void selectBarSizes() {
    selectByTitle("TITLE_BAR_SIZES");
  }

  public void selectBarThemes() {
    selectByTitle("TITLE_BAR_THEMES");
  }

  public void selectChartThemes() {
    selectByTitle("TITLE_CHART_THEMES");
  }

  public void selectTradingHours() {
    selectByTitle("TITLE_TRADING_HOURS");
  }

  @Override
  protected void applyAll() {
    // The tool pages call saveIfChanged without an isDirty check and are handled before the loop.
    if (customToolsPage!=null) customToolsPage.saveIfChanged();
    if (toolGroupsPage!=null) toolGroupsPage.saveIfChanged();
    for(var pg : pages) {
      // The two tool pages are also excluded here so they are not saved twice.
      if (pg != themeGroup && pg != customToolsPage && pg != toolGroupsPage) { // theme page is saved last
        if (pg.isDirty()) pg.saveIfChanged();
      }
    }
    if (themeGroup.isDirty()) themeGroup.saveIfChanged();
    // A failure to flush is printed and not rethrown, so applyAll still returns normally after the
    // pages have been saved.
    try { AppSettings.flush(); } catch (Exception ex) { ex.printStackTrace(); }
  }
}
