/*
 * Builds a preferences page that lets the user pick the font for each chart text element. Each row
 * pairs a localized label with a font field that starts from the current ChartFonts value, also
 * gets an AppFonts font as its second argument, and has a setter callback that writes the chosen
 * font back into ChartFonts. Once every row is added, the shared grid becomes the page's center. A
 * CHART configuration change is then fired after each save.
 */
package app.prefs;

import com.melsanex.platform.common.Enums$ConfigOption;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import fonts.ChartFonts;
import app.ui.ValueSetter;

import com.melsanex.platform.common.AppFonts;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;

import java.awt.Font;

/**
 * Settings page for chart fonts, with one label and font-field row per chart text element.
 */
public class ChartFontsPage extends FormPage {
  public ChartFontsPage(TabDialog dialog) {
    // The two keys are passed to FormPage, which uses them for the page's title and message.
    super(dialog, "TITLE_CHART_FONTS", "MSG_CHART_FONTS");
  }

  @Override
  protected void buildContent() {
    // The setter receives an untyped value, so each lambda casts it to Font before calling the
    // matching ChartFonts setter. Any new chart font needs a getter, an AppFonts font and a setter
    // added here in the same way.
    addRowNodes(createLabel("LBL_TIME_AXIS"), createFontField(ChartFonts.getTimeAxisFont(), AppFonts.tableFont13(), (ValueSetter)(v) -> ChartFonts.setTimeAxisFont((Font)v)));
    addRowNodes(createLabel("LBL_BIRDS_EYE_VIEW"), createFontField(ChartFonts.getBirdsEyeFont(), AppFonts.listFont13(), (ValueSetter)(v) -> ChartFonts.setBirdsEyeFont((Font)v)));
    addRowNodes(createLabel("LBL_VERTICAL_AXIS"), createFontField(ChartFonts.getVerticalAxisFont(), AppFonts.toolFont13(), (ValueSetter)(v) -> ChartFonts.setVerticalAxisFont((Font)v)));
    addRowNodes(createLabel("LBL_INDICATOR"), createFontField(ChartFonts.getIndicatorFont(), AppFonts.toolFont13(), (ValueSetter)(v) -> ChartFonts.setIndicatorFont((Font)v)));
    addRowNodes(createLabel("LBL_RATIO_LABEL"), createFontField(ChartFonts.getRatioLabelFont(), AppFonts.hintFont12(), (ValueSetter)(v) -> ChartFonts.setRatioLabelFont((Font)v)));
    addRowNodes(createLabel("LBL_INFO"), createFontField(ChartFonts.getInfoLabelFont(), AppFonts.captionFont12(), (ValueSetter)(v) -> ChartFonts.setInfoLabelFont((Font)v)));
    addRowNodes(createLabel("LBL_COMMENT"), createFontField(ChartFonts.getCommentFont(), AppFonts.statusFont12(), (ValueSetter)(v) -> ChartFonts.setCommentFont((Font)v)));
    addRowNodes(createLabel("LBL_CHART_TITLE"), createFontField(ChartFonts.getChartTitleFont(), AppFonts.titleFont13(), (ValueSetter)(v) -> ChartFonts.setChartTitleFont((Font)v)));
    addRowNodes(createLabel("LBL_CHART_LABEL"), createFontField(ChartFonts.getChartLabelFont(), AppFonts.titleFont12(), (ValueSetter)(v) -> ChartFonts.setChartLabelFont((Font)v)));
    addRowNodes(createLabel("LBL_STUDY_LABEL"), createFontField(ChartFonts.getStudyLabelFont(), AppFonts.sectionFont12(), (ValueSetter)(v) -> ChartFonts.setStudyLabelFont((Font)v)));
    addRowNodes(createLabel("LBL_LEGEND"), createFontField(ChartFonts.getLegendFont(), AppFonts.detailFont11(), (ValueSetter)(v) -> ChartFonts.setLegendFont((Font)v)));
    addRowNodes(createLabel("LBL_ORDER_LABEL"), createFontField(ChartFonts.getOrderLabelFont(), AppFonts.emphasisFont12Half(), (ValueSetter)(v) -> ChartFonts.setOrderLabelFont((Font)v)));
    addRowNodes(createLabel("LBL_ORDER_BTN"), createFontField(ChartFonts.getOrderBtnFont(), AppFonts.microFont11(), (ValueSetter)(v) -> ChartFonts.setOrderBtnFont((Font)v)));
    addRowNodes(createLabel("LBL_ALERT_LABEL"), createFontField(ChartFonts.getAlertLabelFont(), AppFonts.strongFont13(), (ValueSetter)(v) -> ChartFonts.setAlertLabelFont((Font)v)));
    addRowNodes(createLabel("LBL_HIST_LABEL"), createFontField(ChartFonts.getHistLabelFont(), AppFonts.boldFont11(), (ValueSetter)(v) -> ChartFonts.setHistLabelFont((Font)v)));
    addRowNodes(createLabel("LBL_HIST_INFO"), createFontField(ChartFonts.getHistInfoFont(), AppFonts.plainFont11(), (ValueSetter)(v) -> ChartFonts.setHistInfoFont((Font)v)));
    addRowNodes(createLabel("LBL_HIST_ARROW"), createFontField(ChartFonts.getHistArrowFont(), AppFonts.smallBoldFont11(), (ValueSetter)(v) -> ChartFonts.setHistArrowFont((Font)v)));

    // The grid field is inherited from FormPage, not declared here, and it is wrapped and set as
    // the center only after all seventeen rows above have been added.
    setCenter(wrapContent(grid));

    // Runs after the page is saved, so listeners for the CHART option learn of the new fonts.
    setAfterSaveListener(() -> { AppSettings.fireConfigChanged(Enums$ConfigOption.CHART); });
  }
}
