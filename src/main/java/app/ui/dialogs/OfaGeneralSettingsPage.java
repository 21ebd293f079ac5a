/*
 * Edits the chart's general order-flow settings: fills, outlines, wicks, fonts, highlights, print
 * alerts and a synthetic trade-size filter. buildContent fills one field-held widget per setting
 * from the model's OrderFlowSettings2, lays them out, then calls fireUpdated to set the initial
 * enabled state. hasChanges compares the widgets with the model and saveChanges writes them back.
 * onBeforeShow parks the model's instance in the AlgoSettings entry slot and clears the model's
 * field. If saveChanges finds that parked instance, it first installs a JSON-built copy in the
 * model. saveChanges also records whether the synthetic filter changed, which getSyntheticChanged
 * exposes.
 */
package app.ui.dialogs;

import app.settings.dialog.TabDialog;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.orderflow.AlgoSettings;
import com.melsanex.platform.databean.orderflow.OrderFlowSettings2;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import app.ui.ColorMenuButton2;
import app.ui.FontInfoPicker;
import chart.LineStyleRow;

import javafx.scene.control.CheckBox;
import javafx.scene.control.Spinner;

import org.json.JSONObject;

public class OfaGeneralSettingsPage extends SettingsTab {
  public OfaGeneralSettingsPage(TabDialog parent) {
    super(parent, "TITLE_OFA_GENERAL_SETTINGS", "MSG_OFA_SETTINGS");
  }

  /**
   * Enable boxes; the alert, highlight, print-alert and synthetic ones each gate a related widget
   * in fireUpdated.
   */
  private CheckBox bidAlertEnabled;
  private CheckBox offerAlertEnabled;
  private CheckBox showZeroValues;
  private CheckBox fillGradient;
  private CheckBox hideFillOfaMode;
  private CheckBox highlightBestBidEnabled;
  private CheckBox highlightBestOfferEnabled;
  private CheckBox highlightLastTradeEnabled;

  private CheckBox bidPrintAlertEnabled;
  private CheckBox offerPrintAlertEnabled;
  /**
   * Color buttons read back as AWT colors in saveChanges and hasChanges.
   */
  private ColorMenuButton2 activeFillColor;
  private ColorMenuButton2 upFillColor;
  private ColorMenuButton2 downFillColor;
  private ColorMenuButton2 neutralFillColor;

  private ColorMenuButton2 lastTradeColor;
  private ColorMenuButton2 bestBidColor;
  private ColorMenuButton2 bestOfferColor;
  private ColorMenuButton2 bidPrintColor;
  private ColorMenuButton2 offerPrintColor;
  /**
   * Line-style rows for candle outlines and wicks; buildContent seeds them from the stored item's
   * line style, while saving and comparing use getItem.
   */
  private LineStyleRow upOutline;
  private LineStyleRow downOutline;
  private LineStyleRow neutralOutline;
  private LineStyleRow upWick;
  private LineStyleRow downWick;
  private LineStyleRow neutralWick;
  /**
   * Each font picker carries both a font and a text color, and both halves are saved and compared.
   */
  private FontInfoPicker printFont;
  private FontInfoPicker bidAlertFont;
  private FontInfoPicker offerAlertFont;
  /**
   * Print-alert sequence lengths, integers from 1 to 9.
   */
  private Spinner bidPrintSize;
  private Spinner offerPrintSize;
  private CheckBox syntheticFilterEnabled;
  /**
   * Trade-size threshold for the synthetic filter, an integer from 0 to 999,999.
   */
  private Spinner syntheticFilterSize;

  @Override
  protected void buildContent() {
    // Reads whatever instance the model returns now; the other methods call the same accessor
    // again.
    OrderFlowSettings2 settings = getChart().getSettingsModel().getOfaSettings();
    activeFillColor = createColorButton(settings.getActiveFill());
    fillGradient = createCheckBox("LBL_OFA_FILL_GRADIENT", settings.isFillGradient());
    showZeroValues = createCheckBox("LBL_OFA_SHOW_ZERO_VALUES", settings.isShowZeroValues());
    hideFillOfaMode = createCheckBox("LBL_OFA_HIDE_FILL_OFA_MODE", settings.isHideFillOFAMode());
    bidAlertEnabled = createCheckBox("LBL_ENABLED", settings.isBidAlertEnabled());
    offerAlertEnabled = createCheckBox("LBL_ENABLED", settings.isOfferAlertEnabled());
    // Highlight boxes have no text of their own; in the highlight row, a caption placed before
    // each color labels them.
    highlightBestBidEnabled = createCheckBox(settings.isBidHighlightEnabled());
    highlightBestOfferEnabled = createCheckBox(settings.isOfferHighlightEnabled());
    highlightLastTradeEnabled = createCheckBox(settings.isLtHighlightEnabled());
    upFillColor = createColorButton(settings.getUpFillColor());
    downFillColor = createColorButton(settings.getDownFillColor());
    neutralFillColor = createColorButton(settings.getNeutralFillColor());

    // Each row starts from the line style of the stored outline or wick item.
    upOutline = createLineStyleRow(settings.getUpOutline().getLineStyle(), false);
    downOutline = createLineStyleRow(settings.getDownOutline().getLineStyle(), false);
    neutralOutline = createLineStyleRow(settings.getNeutralOutline().getLineStyle(), false);
    upWick = createLineStyleRow(settings.getWickUp().getLineStyle(), false);
    downWick = createLineStyleRow(settings.getWickDown().getLineStyle(), false);
    neutralWick = createLineStyleRow(settings.getWickNeutral().getLineStyle(), false);

    bestBidColor = createColorButton(settings.getBidHighlightColor());
    bestOfferColor = createColorButton(settings.getOfferHighlightColor());
    lastTradeColor = createColorButton(settings.getLtHighlightColor());
    bidPrintColor = createColorButton(settings.getBidPrintAlertColor());
    bidPrintAlertEnabled = createCheckBox("LBL_ENABLED", settings.isShowBidPrintAlert());
    offerPrintColor = createColorButton(settings.getOfferPrintAlertColor());
    offerPrintAlertEnabled = createCheckBox("LBL_ENABLED", settings.isShowOfferPrintAlert());

    // Integer spinners: sequences run 1 to 9, the filter size runs 0 to 999,999, all in steps of
    // 1.
    bidPrintSize = createIntSpinner(settings.getBidPrintSequence(), 1, 9, 1);
    offerPrintSize = createIntSpinner(settings.getOfferPrintSequence(), 1, 9, 1);
    syntheticFilterEnabled = createCheckBox("LBL_ENABLED", settings.isSyntheticFilterEnabled());
    syntheticFilterSize = createIntSpinner(settings.getTradeSizeFilter(), 0, 999999, 1);


    // Each picker pairs a stored font with its matching stored text color.
    printFont = createFontPicker(settings.getPrintFont(), settings.getPrintColor());
    bidAlertFont = createFontPicker(settings.getBidAlertFont(), settings.getBidAlertColor());
    offerAlertFont = createFontPicker(settings.getOfferAlertFont(), settings.getOfferAlertColor());

    // createGap(5) separates the active-fill color from the hide-fill box in the same row.
    addLabeledRow("LBL_OFA_ACTIVE_FILL_COLOR", createGroup(activeFillColor, createGap(5), hideFillOfaMode));
    addLabeledRow("LBL_OFA_UP_FILL_COLOR", createGroup(upFillColor,
        createLabel("LBL_OFA_DOWN"), downFillColor,
        createLabel("LBL_OFA_NEUTRAL"), neutralFillColor,
        fillGradient));

    addLabeledRow("LBL_OFA_UP_OUTLINE", upOutline);
    addLabeledRow("LBL_OFA_DOWN_OUTLINE", downOutline);
    addLabeledRow("LBL_OFA_NEUTRAL_OUTLINE", neutralOutline);

    addLabeledRow("LBL_OFA_UP_WICK", upWick);
    addLabeledRow("LBL_OFA_DOWN_WICK", downWick);
    addLabeledRow("LBL_OFA_NEUTRAL_WICK", neutralWick);

    // Show-zero-values shares the print-font row but is not tied to it in fireUpdated.
    addLabeledRow("LBL_OFA_PRINT_FONT", createGroup(printFont, showZeroValues));
    addLabeledRow("LBL_OFA_BID_ALERT_FONT", createGroup(bidAlertFont, bidAlertEnabled));
    addLabeledRow("LBL_OFA_OFFER_ALERT_FONT", createGroup(offerAlertFont, offerAlertEnabled));

    // The highlight row holds three caption, color and checkbox triples: last trade, best bid,
    // best offer.
    addLabeledRow("LBL_OFA_HIGHLIGHT",
        createGroup(
            createCaption("LBL_OFA_HIGHLIGHT_LAST_TRADE"),
            lastTradeColor,
            highlightLastTradeEnabled,
            createCaption("LBL_OFA_HIGHLIGHT_BEST_BID"),
            bestBidColor,
            highlightBestBidEnabled,
            createCaption("LBL_OFA_HIGHLIGHT_BEST_OFFER"),
            bestOfferColor,
            highlightBestOfferEnabled)
    );
    addLabeledRow("LBL_OFA_BID_PRINT_ALERT",
        createGroup(bidPrintSize, createLabel("LBL_OFA_SEQ"), bidPrintColor, bidPrintAlertEnabled));
    addLabeledRow("LBL_OFA_OFFER_PRINT_ALERT",
        createGroup(offerPrintSize, createLabel("LBL_OFA_SEQ"), offerPrintColor, offerPrintAlertEnabled));
    addLabeledRow("LBL_OFA_SYNTHETIC_FILTER",
        createGroup(syntheticFilterSize, syntheticFilterEnabled));
    // Called once here so that widgets whose enable box starts cleared are already greyed out on
    // first display.
    fireUpdated();
  }

  @Override
  public void fireUpdated() {
    bidAlertFont.setDisable(!bidAlertEnabled.isSelected());
    offerAlertFont.setDisable(!offerAlertEnabled.isSelected());
    lastTradeColor.setDisable(!highlightLastTradeEnabled.isSelected());
    bestBidColor.setDisable(!highlightBestBidEnabled.isSelected());
    bestOfferColor.setDisable(!highlightBestOfferEnabled.isSelected());
    bidPrintColor.setDisable(!bidPrintAlertEnabled.isSelected());
    offerPrintColor.setDisable(!offerPrintAlertEnabled.isSelected());
    bidPrintSize.setDisable(!bidPrintAlertEnabled.isSelected());
    offerPrintSize.setDisable(!offerPrintAlertEnabled.isSelected());
    syntheticFilterSize.setDisable(!syntheticFilterEnabled.isSelected());
  }

  @Override
  public void saveChanges() {
    OrderFlowSettings2 settings = getChart().getSettingsModel().getOfaSettings();
    // Still the shared instance: give the model its own copy before writing
    if (settings == AlgoSettings.getEntryAlgo()) {
      // The parked settings are serialised to JSON and parsed into a new OrderFlowSettings2, so
      // the writes below go to an object the model owns rather than to the parked one.
      settings = new OrderFlowSettings2(new JSONObject(settings.toJSON()));
      getChart().getSettingsModel().setOfaSettings(settings);
    }
    settings.setActiveFill(activeFillColor.getAwtColor());
    settings.setShowZeroValues(showZeroValues.isSelected());
    settings.setHideFillOFAMode(hideFillOfaMode.isSelected());

    settings.setUpFillColor(upFillColor.getAwtColor());
    settings.setDownFillColor(downFillColor.getAwtColor());
    settings.setNeutralFillColor(neutralFillColor.getAwtColor());

    settings.setFillGradient(fillGradient.isSelected());
    settings.setUpOutline(upOutline.getItem());
    settings.setDownOutline(downOutline.getItem());
    settings.setNeutralOutline(neutralOutline.getItem());
    settings.setWickUp(upWick.getItem());
    settings.setWickDown(downWick.getItem());
    settings.setWickNeutral(neutralWick.getItem());

    settings.setBidAlertEnabled(bidAlertEnabled.isSelected());
    settings.setOfferAlertEnabled(offerAlertEnabled.isSelected());

    // Text color and font are stored as separate settings taken from the same picker.
    settings.setPrintColor(printFont.getAwtTextColor());
    settings.setPrintFont(printFont.getFont());

    settings.setBidAlertColor(bidAlertFont.getAwtTextColor());
    settings.setBidAlertFont(bidAlertFont.getFont());

    settings.setOfferAlertColor(offerAlertFont.getAwtTextColor());
    settings.setOfferAlertFont(offerAlertFont.getFont());

    settings.setBidHighlightEnabled(highlightBestBidEnabled.isSelected());
    settings.setBidHighlightColor(bestBidColor.getAwtColor());
    settings.setOfferHighlightEnabled(highlightBestOfferEnabled.isSelected());
    settings.setOfferHighlightColor(bestOfferColor.getAwtColor());
    settings.setLtHighlightEnabled(highlightLastTradeEnabled.isSelected());
    settings.setLtHighlightColor(lastTradeColor.getAwtColor());

    settings.setBidPrintAlertColor(bidPrintColor.getAwtColor());
    settings.setShowBidPrintAlert(bidPrintAlertEnabled.isSelected());
    // The raw Spinner returns an Object, which CommonUtil.toInt turns into the stored integer.
    settings.setBidPrintSequence(CommonUtil.toInt(bidPrintSize.getValue()));

    settings.setOfferPrintAlertColor(offerPrintColor.getAwtColor());
    settings.setShowOfferPrintAlert(offerPrintAlertEnabled.isSelected());
    settings.setOfferPrintSequence(CommonUtil.toInt(offerPrintSize.getValue()));

    // The flag must be computed before the two setters below overwrite the old values. For
    // example, if the box stays ticked but the size goes from 100 to 250, the first line gives
    // false and the second ORs in true.
    syntheticChanged = syntheticFilterEnabled.isSelected() != settings.isSyntheticFilterEnabled();
    syntheticChanged |= settings.getTradeSizeFilter() != CommonUtil.toInt(syntheticFilterSize.getValue());
    settings.setSyntheticFilterEnabled(syntheticFilterEnabled.isSelected());
    settings.setTradeSizeFilter(CommonUtil.toInt(syntheticFilterSize.getValue()));
  }

  @Override
  public boolean hasChanges() {
    OrderFlowSettings2 settings = getChart().getSettingsModel().getOfaSettings();
    boolean changed = showZeroValues.isSelected() != settings.isShowZeroValues();
    changed |= bidAlertEnabled.isSelected() != settings.isBidAlertEnabled();
    changed |= offerAlertEnabled.isSelected() != settings.isOfferAlertEnabled();
    changed |= fillGradient.isSelected() != settings.isFillGradient();
    changed |= hideFillOfaMode.isSelected() != settings.isHideFillOFAMode();
    changed |= highlightBestBidEnabled.isSelected() != settings.isBidHighlightEnabled();
    changed |= highlightBestOfferEnabled.isSelected() != settings.isOfferHighlightEnabled();
    changed |= highlightLastTradeEnabled.isSelected() != settings.isLtHighlightEnabled();

    changed |= !CommonUtil.isEqual(activeFillColor.getAwtColor(), settings.getActiveFill());
    changed |= !CommonUtil.isEqual(upFillColor.getAwtColor(), settings.getUpFillColor());
    changed |= !CommonUtil.isEqual(downFillColor.getAwtColor(), settings.getDownFillColor());
    changed |= !CommonUtil.isEqual(neutralFillColor.getAwtColor(), settings.getNeutralFillColor());

    changed |= !CommonUtil.isEqual(lastTradeColor.getAwtColor(), settings.getLtHighlightColor());
    changed |= !CommonUtil.isEqual(bestBidColor.getAwtColor(), settings.getBidHighlightColor());
    changed |= !CommonUtil.isEqual(bestOfferColor.getAwtColor(), settings.getOfferHighlightColor());
    changed |= !CommonUtil.isEqual(printFont.getAwtTextColor(), settings.getPrintColor());
    changed |= !CommonUtil.isEqual(printFont.getFont(), settings.getPrintFont());
    changed |= !CommonUtil.isEqual(bidAlertFont.getAwtTextColor(), settings.getBidAlertColor());
    changed |= !CommonUtil.isEqual(bidAlertFont.getFont(), settings.getBidAlertFont());
    changed |= !CommonUtil.isEqual(offerAlertFont.getAwtTextColor(), settings.getOfferAlertColor());
    changed |= !CommonUtil.isEqual(offerAlertFont.getFont(), settings.getOfferAlertFont());
    changed |= !CommonUtil.isEqual(upOutline.getItem(), settings.getUpOutline());
    changed |= !CommonUtil.isEqual(downOutline.getItem(), settings.getDownOutline());
    changed |= !CommonUtil.isEqual(neutralOutline.getItem(), settings.getNeutralOutline());
    changed |= !CommonUtil.isEqual(upWick.getItem(), settings.getWickUp());
    changed |= !CommonUtil.isEqual(downWick.getItem(), settings.getWickDown());
    changed |= !CommonUtil.isEqual(neutralWick.getItem(), settings.getWickNeutral());
    changed |= !CommonUtil.isEqual(bidPrintColor.getAwtColor(), settings.getBidPrintAlertColor());
    changed |= bidPrintAlertEnabled.isSelected() != settings.isShowBidPrintAlert();
    // Sequence spinners are compared as converted ints, so no rounding is involved.
    changed |= CommonUtil.toInt(bidPrintSize.getValue()) != settings.getBidPrintSequence();
    changed |= !CommonUtil.isEqual(offerPrintColor.getAwtColor(), settings.getOfferPrintAlertColor());
    changed |= offerPrintAlertEnabled.isSelected() != settings.isShowOfferPrintAlert();
    changed |= CommonUtil.toInt(offerPrintSize.getValue()) != settings.getOfferPrintSequence();
    // Checks the synthetic filter in the same terms saveChanges uses, but leaves syntheticChanged
    // as it is.
    changed |= settings.isSyntheticFilterEnabled() != syntheticFilterEnabled.isSelected();
    changed |= CommonUtil.toInt(syntheticFilterSize.getValue()) != settings.getTradeSizeFilter();
    return changed;
  }

  @Override
  public void onBeforeShow() {
    ChartSettingsModel settingsModel = getChart().getSettingsModel();
    AlgoSettings.setEntryAlgo(settingsModel.getOfaSettings());
    settingsModel.setOfaSettings((OrderFlowSettings2) null);
  }

  /**
   * Reports the flag from the most recent saveChanges; it stays false until saveChanges has run
   * once.
   */
  public boolean getSyntheticChanged(){ return syntheticChanged; }

  // Set by saveChanges when the synthetic filter settings were modified
  private boolean syntheticChanged = false;
}
