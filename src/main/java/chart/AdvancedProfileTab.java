/*
 * Builds the advanced profile tab of the OfaLinePage dialog. It binds line style rows and a
 * spinner to keys in the owning page's settings, and draws each line style with the page's chart
 * theme. The standard deviation style row and its count spinner are created first so the updated
 * listener can refer to both; they are placed near the end of the form. The listener greys out the
 * count whenever the page is disabled or the standard deviation line style is turned off.
 */
package chart;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

class AdvancedProfileTab extends FormPage {
  final OfaLinePage page;

  public AdvancedProfileTab(OfaLinePage p, TabDialog d) {
    super(d, "TAB_ADV_PROFILE");
    page = p;
  }

  @Override
  protected void buildContent() {
    var evoSd = addLineStyleRow(page.getSettings(), "evoSdLine", page.getChartTheme(), true);
    var evoSdCnt = addSpinner(page.getSettings(), "evoSdLines", 1, 99, 1);
    addLabeledRow("LBL_EVO_UPPER_VALUE_LINE", addLineStyleRow(page.getSettings(), "evoUpperValueLine", page.getChartTheme(), true));
    addLabeledRow("LBL_EVO_LOWER_VALUE_LINE", addLineStyleRow(page.getSettings(), "evoLowerValueLine", page.getChartTheme(), true));
    addLabeledRow("LBL_EVO_VALUE_MEDIAN_LINE", addLineStyleRow(page.getSettings(), "evoValMedianLine", page.getChartTheme(), true));
    addLabeledRow("LBL_EVO_UPPER_CLUSTER_LINE", addLineStyleRow(page.getSettings(), "evoUpperClusterLine", page.getChartTheme(), true));
    addLabeledRow("LBL_EVO_LOWER_CLUSTER_LINE", addLineStyleRow(page.getSettings(), "evoLowerClusterLine", page.getChartTheme(), true));
    addLabeledRow("LBL_EVO_VPOC_LINE", addLineStyleRow(page.getSettings(), "evoVpocLine", page.getChartTheme(), true));
    addLabeledRow("LBL_TWAP_POC_LINE", addLineStyleRow(page.getSettings(), "twapPocLine", page.getChartTheme(), true));
    addLabeledRow("LBL_TWAP_CLOSE_LINE", addLineStyleRow(page.getSettings(), "twapCloseLine", page.getChartTheme(), true));

    addLabeledRow("LBL_DWAP_LINE", addLineStyleRow(page.getSettings(), "dwapLine", page.getChartTheme(), true));
    addLabeledRow("LBL_CWAP_VWAP_DIFF_LINE", addLineStyleRow(page.getSettings(), "cwapVwapDiffLine", page.getChartTheme(), true));

    addLabeledRow("LBL_EVO_MID_50_LINE", addLineStyleRow(page.getSettings(), "evoMid50Line", page.getChartTheme(), true));

    addLabeledRow("LBL_EVO_SD_LINES", evoSd);
    addLabeledRow("LBL_EVO_SD_LINES", evoSdCnt);
    addLabeledRow("", addCheckBox(page.getSettings(), "extendVALines", "LBL_EXTEND_VA_LINES"));

    // Example: with the page enabled and the evoSdLine style switched off, the count spinner is
    // disabled; switching the line back on enables it again.
    setUpdatedListener(() -> {
      evoSdCnt.setDisable(isDisable() || !evoSd.getItem().isEnabled());
    });
  }
}
