/*
 * A settings form page that edits order-flow display options. Two intervals are stored directly on
 * AlgoSettings, and every other value lives on the OrderFlowSettings2 object returned by
 * AlgoSettings.getEntryAlgo(). buildContent copies the current values into controls, lays them out
 * in labeled rows, then calls fireUpdated once so dependent controls start with the right disabled
 * state. saveChanges writes each control back, and hasChanges compares the same values one by one.
 * A field added to only one of these methods either goes unsaved or its edits go unnoticed.
 */
package app.prefs;

import javafx.scene.control.CheckBox;
import javafx.scene.control.Spinner;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.orderflow.AlgoSettings;
import com.melsanex.platform.databean.orderflow.OrderFlowSettings2;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.ui.ColorMenuButton2;
import app.ui.FontInfoPicker;
import chart.LineStyleRow;

public class OfaSettingsPage extends FormPage
{
  /**
   * Spinners for the probe and rotation intervals; buildContent limits both to 1 through 99999 in
   * steps of 1.
   */
  private Spinner probeSizeSpinner, probeStepSpinner;
  /**
   * Several of these boxes do nothing in the layout except act as enable switches, which
   * fireUpdated reads to grey out the color, font or spinner they govern.
   */
  private CheckBox bidAlertEnabled, offerAlertEnabled, showZeroValues, fillGradient,
    hideFillInOfaMode, highlightBestBid, highlightBestOffer, highlightLastTrade,
    bidPrintAlertEnabled, offerPrintAlertEnabled, syntheticFilterEnabled;
  /**
   * Color buttons are read back through getAwtColor, so the settings object receives AWT colors
   * rather than JavaFX ones.
   */
  private ColorMenuButton2 activeFillColor, upFillColor, downFillColor, neutralFillColor,
    lastTradeColor, bestBidColor, bestOfferColor, bidPrintColor, offerPrintColor;
  /**
   * Style rows are seeded with only the style part of each stored outline or wick, but their whole
   * item is saved and compared.
   */
  private LineStyleRow upOutlineStyle, downOutlineStyle, neutralOutlineStyle,
    upWickStyle, downWickStyle, neutralWickStyle;
  /**
   * Each font picker holds both a font and a text color, and each half is stored in a separate
   * settings field.
   */
  private FontInfoPicker printFont, bidAlertFont, offerAlertFont;
  /**
   * Print sequence spinners run from 1 to 9; the synthetic filter spinner runs from 0 to 999999.
   */
  private Spinner bidPrintSpinner, offerPrintSpinner, syntheticFilterSpinner;

  public OfaSettingsPage(TabDialog dlg)
  {
    super(dlg, "TITLE_OFA_GENERAL_SETTINGS", "MSG_OFA_SETTINGS");
  }

  @Override
  protected void buildContent()
  {
    // Probe and rotation intervals are read from AlgoSettings itself, not from the per-algorithm
    // settings object below; the lower bound of 1 keeps them positive.
    probeSizeSpinner = createSpinner(AlgoSettings.getProbeInterval(), 1, 99999, 1);
    probeStepSpinner = createSpinner(AlgoSettings.getRotationInterval(), 1, 99999, 1);

    // Values read here become the baseline that hasChanges later compares against, by fetching the
    // settings object again through getEntryAlgo.
    OrderFlowSettings2 settings = AlgoSettings.getEntryAlgo();
    activeFillColor = createColorButton(settings.getActiveFill());
    fillGradient = addCheckBox("LBL_OFA_FILL_GRADIENT", settings.isFillGradient());
    showZeroValues = addCheckBox("LBL_OFA_SHOW_ZERO_VALUES", settings.isShowZeroValues());
    hideFillInOfaMode = addCheckBox("LBL_OFA_HIDE_FILL_OFA_MODE", settings.isHideFillOFAMode());
    // Several boxes share the LBL_ENABLED key; the labeled row each one is placed in gives it its
    // meaning.
    bidAlertEnabled = addCheckBox("LBL_ENABLED", settings.isBidAlertEnabled());
    offerAlertEnabled = addCheckBox("LBL_ENABLED", settings.isOfferAlertEnabled());
    // These highlight boxes carry no text of their own; the highlight row puts a label before each
    // color and box.
    highlightBestBid = createCheckBox(settings.isBidHighlightEnabled());
    highlightBestOffer = createCheckBox(settings.isOfferHighlightEnabled());
    highlightLastTrade = createCheckBox(settings.isLtHighlightEnabled());

    upFillColor = createColorButton(settings.getUpFillColor());
    downFillColor = createColorButton(settings.getDownFillColor());
    neutralFillColor = createColorButton(settings.getNeutralFillColor());

    // Only getStyle() of each stored outline seeds the row, while saveChanges stores the full
    // getItem() result back.
    upOutlineStyle = createLineStyleRow(settings.getUpOutline().getStyle(), false);
    downOutlineStyle = createLineStyleRow(settings.getDownOutline().getStyle(), false);
    neutralOutlineStyle = createLineStyleRow(settings.getNeutralOutline().getStyle(), false);

    upWickStyle = createLineStyleRow(settings.getWickUp().getStyle(), false);
    downWickStyle = createLineStyleRow(settings.getWickDown().getStyle(), false);
    neutralWickStyle = createLineStyleRow(settings.getWickNeutral().getStyle(), false);

    bestBidColor = createColorButton(settings.getBidHighlightColor());
    bestOfferColor = createColorButton(settings.getOfferHighlightColor());
    lastTradeColor = createColorButton(settings.getLtHighlightColor());

    // Each picker is seeded with a font and its matching color, which saveChanges splits apart
    // again.
    printFont = createFontPicker(settings.getPrintFont(),
        settings.getPrintColor());
    bidAlertFont = createFontPicker(settings.getBidAlertFont(),
        settings.getBidAlertColor());
    offerAlertFont = createFontPicker(settings.getOfferAlertFont(),
        settings.getOfferAlertColor());

    bidPrintColor = createColorButton(settings.getBidPrintAlertColor());
    bidPrintAlertEnabled = addCheckBox("LBL_ENABLED", settings.isShowBidPrintAlert());

    offerPrintColor = createColorButton(settings.getOfferPrintAlertColor());
    offerPrintAlertEnabled = addCheckBox("LBL_ENABLED", settings.isShowOfferPrintAlert());
    bidPrintSpinner = createSpinner(settings.getBidPrintSequence(), 1, 9, 1);
    offerPrintSpinner = createSpinner(settings.getOfferPrintSequence(), 1, 9, 1);

    syntheticFilterEnabled = addCheckBox("LBL_ENABLED", settings.isSyntheticFilterEnabled());
    // Unlike the print spinners, the trade size filter may be 0.
    syntheticFilterSpinner = createSpinner(settings.getTradeSizeFilter(), 0, 999999, 1);

    // Layout starts only after every control exists, because each row wraps fields created above.
    addLabeledRow("LBL_OFA_PROBE", hbox(probeSizeSpinner, spacer(5), label("LBL_ROTATION"), probeStepSpinner));
    addLabeledRow("LBL_OFA_ACTIVE_FILL_COLOR", hbox(activeFillColor, spacer(5), hideFillInOfaMode));
    addLabeledRow("LBL_OFA_UP_FILL_COLOR", hbox(upFillColor, plainLabel("LBL_OFA_DOWN"), downFillColor, plainLabel("LBL_OFA_NEUTRAL"), neutralFillColor, fillGradient));
    addLabeledRow("LBL_OFA_UP_OUTLINE", upOutlineStyle);
    addLabeledRow("LBL_OFA_DOWN_OUTLINE", downOutlineStyle);
    addLabeledRow("LBL_OFA_NEUTRAL_OUTLINE", neutralOutlineStyle);
    addLabeledRow("LBL_OFA_UP_WICK", upWickStyle);
    addLabeledRow("LBL_OFA_DOWN_WICK", downWickStyle);
    addLabeledRow("LBL_OFA_NEUTRAL_WICK", neutralWickStyle);
    addLabeledRow("LBL_OFA_PRINT_FONT", hbox(printFont, showZeroValues));
    addLabeledRow("LBL_OFA_BID_ALERT_FONT", hbox(bidAlertFont, bidAlertEnabled));
    addLabeledRow("LBL_OFA_OFFER_ALERT_FONT", hbox(offerAlertFont, offerAlertEnabled));
    // Each highlight target gets a label, then its color, then the box that enables that color.
    addLabeledRow("LBL_OFA_HIGHLIGHT", hbox(
        label("LBL_OFA_HIGHLIGHT_LAST_TRADE"), lastTradeColor, highlightLastTrade, 
        label("LBL_OFA_HIGHLIGHT_BEST_BID"), bestBidColor, highlightBestBid,
        label("LBL_OFA_HIGHLIGHT_BEST_OFFER"), bestOfferColor, highlightBestOffer));

    addLabeledRow("LBL_OFA_BID_PRINT_ALERT", hbox(bidPrintSpinner, plainLabel("LBL_OFA_SEQ"), bidPrintColor, bidPrintAlertEnabled));
    addLabeledRow("LBL_OFA_OFFER_PRINT_ALERT", hbox(offerPrintSpinner, plainLabel("LBL_OFA_SEQ"), offerPrintColor, offerPrintAlertEnabled));
    addLabeledRow("LBL_OFA_SYNTHETIC_FILTER", hbox(syntheticFilterSpinner, syntheticFilterEnabled));
    // Applies the enable rules once so that controls whose check box starts cleared also start
    // disabled, instead of staying enabled until fireUpdated is next called.
    fireUpdated();
  }

  @Override
  public void fireUpdated()
  {
    // A cleared box disables what it governs. For example, clearing bidPrintAlertEnabled greys out
    // both bidPrintColor and bidPrintSpinner. fillGradient, showZeroValues and hideFillInOfaMode
    // govern nothing here. Disabling only changes the view: saveChanges still stores the values of
    // disabled controls.
    bidAlertFont.setDisable(!bidAlertEnabled.isSelected());
    offerAlertFont.setDisable(!offerAlertEnabled.isSelected());
    lastTradeColor.setDisable(!highlightLastTrade.isSelected());
    bestBidColor.setDisable(!highlightBestBid.isSelected());
    bestOfferColor.setDisable(!highlightBestOffer.isSelected());
    bidPrintColor.setDisable(!bidPrintAlertEnabled.isSelected());
    offerPrintColor.setDisable(!offerPrintAlertEnabled.isSelected());
    bidPrintSpinner.setDisable(!bidPrintAlertEnabled.isSelected());
    offerPrintSpinner.setDisable(!offerPrintAlertEnabled.isSelected());
    syntheticFilterSpinner.setDisable(!syntheticFilterEnabled.isSelected());
  }

  @Override
  public void saveChanges()
  {
    // The intervals go to AlgoSettings first; CommonUtil.toInt converts the spinner's value to the
    // int the setter takes.
    AlgoSettings.setProbeInterval(CommonUtil.toInt(probeSizeSpinner.getValue()));
    AlgoSettings.setRotationInterval(CommonUtil.toInt(probeStepSpinner.getValue()));
    // Every remaining value goes into the per-algorithm settings object, including values from
    // controls that are currently disabled.
    OrderFlowSettings2 settings = AlgoSettings.getEntryAlgo();

    settings.setActiveFill(activeFillColor.getAwtColor());
    settings.setShowZeroValues(showZeroValues.isSelected());
    settings.setHideFillOFAMode(hideFillInOfaMode.isSelected());
    settings.setUpFillColor(upFillColor.getAwtColor());
    settings.setDownFillColor(downFillColor.getAwtColor());
    settings.setNeutralFillColor(neutralFillColor.getAwtColor());
    settings.setFillGradient(fillGradient.isSelected());
    // The whole item from each style row is stored, not just the style that seeded it.
    settings.setUpOutline(upOutlineStyle.getItem());
    settings.setDownOutline(downOutlineStyle.getItem());
    settings.setNeutralOutline(neutralOutlineStyle.getItem());
    settings.setWickUp(upWickStyle.getItem());
    settings.setWickDown(downWickStyle.getItem());
    settings.setWickNeutral(neutralWickStyle.getItem());

    settings.setBidAlertEnabled(bidAlertEnabled.isSelected());
    settings.setOfferAlertEnabled(offerAlertEnabled.isSelected());
    // Each font picker is split into its text color and its font.
    settings.setPrintColor(printFont.getAwtTextColor());
    settings.setPrintFont(printFont.getFont());
    settings.setBidAlertColor(bidAlertFont.getAwtTextColor());
    settings.setBidAlertFont(bidAlertFont.getFont());
    settings.setOfferAlertColor(offerAlertFont.getAwtTextColor());
    settings.setOfferAlertFont(offerAlertFont.getFont());
    settings.setBidHighlightEnabled(highlightBestBid.isSelected());
    settings.setBidHighlightColor(bestBidColor.getAwtColor());
    settings.setOfferHighlightEnabled(highlightBestOffer.isSelected());
    settings.setOfferHighlightColor(bestOfferColor.getAwtColor());
    settings.setLtHighlightEnabled(highlightLastTrade.isSelected());
    settings.setLtHighlightColor(lastTradeColor.getAwtColor());

    settings.setBidPrintAlertColor(bidPrintColor.getAwtColor());
    settings.setShowBidPrintAlert(bidPrintAlertEnabled.isSelected());
    settings.setBidPrintSequence(CommonUtil.toInt(bidPrintSpinner.getValue()));

    settings.setOfferPrintAlertColor(offerPrintColor.getAwtColor());
    settings.setShowOfferPrintAlert(offerPrintAlertEnabled.isSelected());
    settings.setOfferPrintSequence(CommonUtil.toInt(offerPrintSpinner.getValue()));
    settings.setSyntheticFilterEnabled(syntheticFilterEnabled.isSelected());
    settings.setTradeSizeFilter(CommonUtil.toInt(syntheticFilterSpinner.getValue()));
  }

  @Override
  public boolean hasChanges()
  {
    OrderFlowSettings2 settings = AlgoSettings.getEntryAlgo();
    // The chain stops at the first difference and returns true. Ints and booleans are compared
    // with !=, while colors, fonts and line styles go through CommonUtil.equal. For example, if
    // the probe spinner shows 5, the stored interval is 5 and only the up fill color was changed,
    // the result is true at the up fill comparison.
    return (CommonUtil.toInt(probeSizeSpinner.getValue()) != AlgoSettings.getProbeInterval()) ||
        (CommonUtil.toInt(probeStepSpinner.getValue()) != AlgoSettings.getRotationInterval()) ||
        (showZeroValues.isSelected() != settings.isShowZeroValues()) ||
        (bidAlertEnabled.isSelected() != settings.isBidAlertEnabled()) ||
        (offerAlertEnabled.isSelected() != settings.isOfferAlertEnabled()) ||
        (fillGradient.isSelected() != settings.isFillGradient()) ||
        (hideFillInOfaMode.isSelected() != settings.isHideFillOFAMode()) ||
        (highlightBestBid.isSelected() != settings.isBidHighlightEnabled()) ||
        (highlightBestOffer.isSelected() != settings.isOfferHighlightEnabled()) ||
        (highlightLastTrade.isSelected() != settings.isLtHighlightEnabled()) ||
        (!CommonUtil.equal(activeFillColor.getAwtColor(), settings.getActiveFill())) ||
        (!CommonUtil.equal(upFillColor.getAwtColor(), settings.getUpFillColor())) ||
        (!CommonUtil.equal(downFillColor.getAwtColor(), settings.getDownFillColor())) ||
        (!CommonUtil.equal(neutralFillColor.getAwtColor(), settings.getNeutralFillColor())) ||
        (!CommonUtil.equal(lastTradeColor.getAwtColor(), settings.getLtHighlightColor())) ||
        (!CommonUtil.equal(bestBidColor.getAwtColor(), settings.getBidHighlightColor())) ||
        (!CommonUtil.equal(bestOfferColor.getAwtColor(), settings.getOfferHighlightColor())) ||
        (!CommonUtil.equal(printFont.getAwtTextColor(), settings.getPrintColor())) ||
        (!CommonUtil.equal(printFont.getFont(), settings.getPrintFont())) ||
        (!CommonUtil.equal(bidAlertFont.getAwtTextColor(), settings.getBidAlertColor())) ||
        (!CommonUtil.equal(bidAlertFont.getFont(), settings.getBidAlertFont())) ||
        (!CommonUtil.equal(offerAlertFont.getAwtTextColor(), settings.getOfferAlertColor())) ||
        (!CommonUtil.equal(offerAlertFont.getFont(), settings.getOfferAlertFont())) ||
        (!CommonUtil.equal(upOutlineStyle.getItem(), settings.getUpOutline())) ||
        (!CommonUtil.equal(downOutlineStyle.getItem(), settings.getDownOutline())) ||
        (!CommonUtil.equal(neutralOutlineStyle.getItem(), settings.getNeutralOutline())) ||
        (!CommonUtil.equal(upWickStyle.getItem(), settings.getWickUp())) ||
        (!CommonUtil.equal(downWickStyle.getItem(), settings.getWickDown())) ||
        (!CommonUtil.equal(neutralWickStyle.getItem(), settings.getWickNeutral())) ||
        (!CommonUtil.equal(bidPrintColor.getAwtColor(), settings.getBidPrintAlertColor())) ||
        (bidPrintAlertEnabled.isSelected() != settings.isShowBidPrintAlert()) ||
        (CommonUtil.toInt(bidPrintSpinner.getValue()) != settings.getBidPrintSequence()) ||
        (!CommonUtil.equal(offerPrintColor.getAwtColor(), settings.getOfferPrintAlertColor())) ||
        (offerPrintAlertEnabled.isSelected() != settings.isShowOfferPrintAlert()) ||
        (CommonUtil.toInt(offerPrintSpinner.getValue()) != settings.getOfferPrintSequence()) ||
        (settings.isSyntheticFilterEnabled() != syntheticFilterEnabled.isSelected()) ||
        (CommonUtil.toInt(syntheticFilterSpinner.getValue()) != settings.getTradeSizeFilter());
  }
}
