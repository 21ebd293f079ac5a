/*
 * Builds the chart options page, where each check box is tied to one key in the chart settings.
 * Some boxes are created only when a feature flag or service check passes. Every created box is
 * added to the checkBoxes list, which is laid out in one list on the right. Saving and change
 * detection work on the page's collected nodes, and saving then fires a CHART configuration
 * change. One listener ties the grid-dash box to the grid box, and another shows a notice when
 * trend-line resolving is switched on.
 */
package app.prefs;

import com.melsanex.platform.common.Enums$ConfigOption;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.service.ServiceManager;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.CheckBox;

public class ChartOptionsPage extends FormPage {
  /**
   * Receives every box made by addCheckBox, in creation order, which is also the order in which
   * they are laid out.
   */
  private List checkBoxes = new ArrayList<>();
  public ChartOptionsPage(TabDialog dialog) {
    super(dialog, "TITLE_CHART_OPTIONS", "MSG_CHART_SETTINGS");
  }

  @Override
  protected void buildContent() {
    addCheckBox("LBL_USE_UNTITLED", "untitled");
    addCheckBox("LBL_HIDE_PRIMARY_NAME", "hidePrimaryName");
    // Optional boxes whose condition fails are never created, so their keys do not appear on the
    // page at all.
    addOptionalCheckBox("LBL_SHOW_EXTENDED_DATA", "extendedData", ServiceManager.supportsExtendedData(null));
    addCheckBox("LBL_SNAP_OPEN_CLOSE", "snapOpenClose");
    addOptionalCheckBox("LBL_CHART_SHOW_TRADE_PANEL", "tradeVisible", FeatureFlags.hasTrade());
    addOptionalCheckBox("LBL_CHART_SHOW_ORDERS", "showOrders", FeatureFlags.hasTrade());
    addOptionalCheckBox("LBL_CHART_SHOW_TRADES", "showTrades", FeatureFlags.hasTrade());
    // The DOM panel and order book boxes need both the trade flag and the DOM flag to be set.
    addOptionalCheckBox("LBL_CHART_SHOW_DOM_PANEL", "DOMVisible", FeatureFlags.hasTrade() && FeatureFlags.hasDom());
    addOptionalCheckBox("LBL_CHART_SHOW_ORDER_BOOK", "orderBookVisible", FeatureFlags.hasTrade() && FeatureFlags.hasDom());
    // These two references are kept because the updated listener below needs both of them.
    CheckBox gridCB = addCheckBox("LBL_CHART_SHOW_GRID", "grid");
    CheckBox dashCB = addCheckBox("LBL_CHART_GRID_DASH", "gridDash");
    addCheckBox("LBL_SHOW_CHART_BUTTONS", "buttons");
    addCheckBox("LBL_SHOW_QUICK_EDIT", "showQuickEdit");
    addCheckBox("LBL_SHOW_PL_LADDER", "plLadder");
    addCheckBox("LBL_SHOW_EXCHANGE", "showExchange");
    addCheckBox("LBL_SHOW_SYMBOL", "showSymbol");
    addCheckBox("LBL_SHOW_BAR_SIZE", "showBarSize");
    addCheckBox("LBL_SHOW_ANALYSIS_NAME", "showAnalysisName");
    addCheckBox("LBL_SHOW_CROSS_HAIR", "crossHair");
    addCheckBox("LBL_GLOBAL_CROSS_HAIR", "globalCrossHair");
    addCheckBox("LBL_DOUBLE_CROSS_HAIR", "doubleCrossHair");
    addCheckBox("LBL_SOLID_CROSS_HAIR", "solidCrossHair");
    addCheckBox("LBL_AUTO_SCALE", "autoScale");
    addCheckBox("LBL_AUTO_SCALE_PRICE", "autoScalePriceOnly");
    addCheckBox("LBL_SEMI_LOG", "semiLog");
    addCheckBox("LBL_LOCK_SCROLL", "lockScroll");
    addCheckBox("LBL_LOCK_STUDIES", "lockStudies");
    addCheckBox("LBL_LOCK_BAR_SIZE", "lockBarSize");
    addCheckBox("LBL_SHOW_INFO_ON_SELECT", "infoOnSelect");
    addCheckBox("LBL_SHOW_INFO", "info");
    // The range-outline box is added only when the tick feature flag is set.
    if(FeatureFlags.hasTick())
      addCheckBox("LBL_SHOW_RANGE_OUTLINE", "rangeOutline");
    addCheckBox("LBL_SHOW_MIDDLE_LINE", "middleLine");
    addCheckBox("LBL_ERASE_RULER", "eraseRuler");
    addCheckBox("LBL_CONFIRM_CHART_EXIT", "confirmExit");
    addOptionalCheckBox("LBL_AUTO_BID_ASK_IND", "autoBidAskInd", ServiceManager.supportsAutoBidAsk(null));
    addOptionalCheckBox("LBL_LINK_MIN_RESTORE", "linkMinRestore", FeatureFlags.hasLinking());
    addCheckBox("LBL_SHOW_BAR_SIZE_SELECTOR", "barSizeSelector");
    addCheckBox("LBL_SHOW_BIRDS_EYE_VIEW", "birdsEyeView");
    addCheckBox("LBL_SHOW_BIRDS_EYE_LINES", "birdsEyeLines");
    // The listener is attached after the box gets its initial value, so loading the page shows no
    // message. Only switching the box on later shows it, and switching it off shows nothing.
    addCheckBox("LBL_RESOLVE_TREND_LINES", "resolveTrendLines").selectedProperty().addListener((o, ov, nv) -> {
      if(nv){
        // Newlines are removed from the localized text before it is shown.
        dialog.showMessage("TITLE_RESOLVE_TREND_LINES", CommonUtil.replace(localize("MSG_RESOLVE_TREND_LINES"), "\n", ""));
      }
    });
    addCheckBox("LBL_DOUBLE_CLICK_PROPERTIES", "doubleClickProperties");

    addCheckBox("LBL_GROUP_STUDIES", "groupStudies");
    addCheckBox("LBL_SHOW_STUDY_LABELS", "studyLabels");
    addCheckBox("LBL_STUDY_BAR_UPDATES", "studyBarUpdates");
    addCheckBox("LBL_STUDY_DOCK_LONG_NAMES", "studyDockLongNames");
    addCheckBox("LBL_USE_ACCOUNT_POSITION", "studyUseAccountPosition");
    addCheckBox("LBL_STUDY_LEGEND_VALUES", "studyLegendValues");
    addCheckBox("LBL_STUDY_TITLE_SIMPLE", "studyTitleSimple");

    addCheckBox("LBL_OVERLAY_VOLUME", "overlayVolume");
    addCheckBox("LBL_DRAW_CANDLE_OUTLINE", "drawCandleOutline");
    addCheckBox("LBL_AUTO_LOAD_STUDIES", "autoLoadStudies");
    addCheckBox("LBL_USE_LAST_IMAGE_NAME", "useLastImageName");
    addCheckBox("LBL_AUTO_MOVE_BAR", "autoMoveBar");
    addCheckBox("LBL_ZOOM_BAR_SIZE", "zoomBarSize");

    setCenterMargin(0, 0, 0, 20);
    // Lays out the list of all check boxes built above, so every box must be created before this
    // call.
    addFieldListRight(checkBoxes, 25);

    // Keeps the grid-dash box disabled whenever the grid box is unchecked.
    setUpdatedListener(() -> {
      dashCB.setDisable(!gridCB.isSelected());
    });
  }

  // Adds the check box only when the condition holds, otherwise returns null
  private CheckBox addOptionalCheckBox(String name, String key, boolean condition) {
    // Callers must handle a null result, and the returned value is never used in this class.
    if(condition) return addCheckBox(name, key);
    return null;
  }

  private CheckBox addCheckBox(String name, String key) {
    // Binds the box to the given key of the chart settings and uses the name as its label key.
    CheckBox cb = createCheckBox(AppSettings.getChartSettings(), key, name);
    checkBoxes.add(cb);
    return cb;
  }

  @Override
  protected void saveChanges() {
    // Fields are saved before the change event fires, so CHART listeners see the new values.
    saveFields(collectNodes());
    AppSettings.fireConfigChanged(Enums$ConfigOption.CHART);
  }

  @Override
  protected boolean hasChanges() {
    return fieldsChanged(collectNodes());
  }
}
