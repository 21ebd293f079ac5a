/*
 * Builds a form for order-flow delta display options: three standalone toggles, then five titled
 * sections for horizontal volume, diagonal difference, diagonal ratio, exhaustion and zero
 * markers. Each control is created from the OrderFlowSettings given to the constructor plus a
 * property-name string, and the page contains no save or compare method of its own. The whole grid
 * sits in a scroll pane that becomes the page's center. An update listener enables each section's
 * inputs only while that section's show box is ticked and the page is enabled. onBeforeShow hands
 * the page's bindings and the shared AlgoSettings delta settings to copyValues.
 */
package app.ui.dialogs;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Spinner;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.ui.ColorMenuButton2;
import chart.LineStyleRow;
import com.melsanex.platform.databean.orderflow.AlgoSettings;
import com.melsanex.platform.databean.orderflow.OrderFlowSettings;

public class OfaDeltaSettingsPage extends FormPage {
  public OfaDeltaSettingsPage(TabDialog parent, OrderFlowSettings settings) {
    super(parent, "TITLE_OFA_DELTA", "MSG_OFA_DELTA_SETTINGS");
    this.settings = settings;
  }

  /**
   * Target of every property-name control made in buildContent; assigned in the constructor after
   * the super call.
   */
  private OrderFlowSettings settings;

  @Override
  protected void buildContent() {
    // The string names the settings property the control reads and edits; the compiler cannot
    // check it, so a misspelt name only surfaces at run time.
    CheckBox showMaxAmountsBox = createCheckBox(settings, "showMaxAmounts", "LBL_OFA_SHOW_MAX_AMOUNTS");
    CheckBox showMinAmountsBox = createCheckBox(settings, "showMinAmounts", "LBL_OFA_SHOW_MIN_AMOUNTS");
    CheckBox showAsCirclesBox = createCheckBox(settings, "showAsCircles", "LBL_OFA_SHOW_AS_CIRCLES");

    CheckBox showHorzBox = createCheckBox(settings, "showHorz", "LBL_OFA_SHOW_HORZ_VOLUME");
    LineStyleRow bidHorzCircle = createLineStyleRow(settings, "bidHorzCircle", false);
    LineStyleRow askHorzCircle = createLineStyleRow(settings, "askHorzCircle", false);
    // Volume filters accept whole values from 1 to 9,999,999; circle sizes accept 1 to 40 in steps
    // of 0.01.
    Spinner horzFilterSpinner = createSpinner(settings, "horzFilter", 1, 9999999, 1);
    Spinner horzSizeSpinner = createSpinner(settings, "horzSize", 1, 40, 0.01);

    CheckBox showDiffBox = createCheckBox(settings, "showDiff", "LBL_OFA_SHOW_DIAG_DIFF");
    LineStyleRow bidDiffCircle = createLineStyleRow(settings, "bidDiffCircle", false);
    LineStyleRow askDiffCircle = createLineStyleRow(settings, "askDiffCircle", false);
    Spinner diffFilterSpinner = createSpinner(settings, "diffFilter", 1, 9999999, 1);
    Spinner diffSizeSpinner = createSpinner(settings, "diffSize", 1, 40, 0.01);
    CheckBox includeZerosBox = createCheckBox(settings, "diffIncludeZeros", "LBL_OFA_INCLUDE_ZEROS");

    CheckBox showRatioBox = createCheckBox(settings, "showRatio", "LBL_OFA_SHOW_DIAG_RATIO");
    LineStyleRow bidRatioCircle = createLineStyleRow(settings, "bidRatioCircle", false);
    LineStyleRow askRatioCircle = createLineStyleRow(settings, "askRatioCircle", false);
    // The minimum ratio moves in tenths between 1 and 999.
    Spinner minRatioSpinner = createSpinner(settings, "minRatio", 1, 999, 0.1);
    Spinner ratioVolFilterSpinner = createSpinner(settings, "ratioVolFilter", 1, 9999999, 1);
    Spinner ratioSizeSpinner = createSpinner(settings, "ratioSize", 1, 40, 0.01);

    CheckBox showExhaustBox = createCheckBox(settings, "showExhaust", "LBL_OFA_SHOW_EXHAUST");
    LineStyleRow highExhaustLine = createLineStyleRow(settings, "highExhaustLine", false);
    LineStyleRow lowExhaustLine = createLineStyleRow(settings, "lowExhaustLine", false);
    // Exhaustion count is a whole number from 1 to 99,999.
    Spinner maxExhaustSpinner = createSpinner(settings, "maxExhaust", 1, 99999, 1);

    CheckBox showZeroBox = createCheckBox(settings, "showZeroMarkers", "LBL_OFA_SHOW_ZERO_MARKERS");
    ColorMenuButton2 bidZeroColor = createColorButton(settings, "bidZeroColor");
    Spinner bidZeroSizeSpinner = createSpinner(settings, "bidZeroSize", 1, 99, 1);
    ColorMenuButton2 askZeroColor = createColorButton(settings, "askZeroColor");
    Spinner askZeroSizeSpinner = createSpinner(settings, "askZeroSize", 1, 99, 1);
    // Unlike the other counts, the maximum zero-print value may go down to 0.
    Spinner maxZeroPrintSpinner = createSpinner(settings, "maxZeroPrint", 0, 99999, 1);

    // The three top toggles span 3 columns, while the section titles below span 4.
    addWideNode(showMaxAmountsBox, 3);
    addWideNode(showMinAmountsBox, 3);
    addWideNode(showAsCirclesBox, 3);

    addWideNode((Node) createTitle("TITLE_OFA_HVOL", 8), 4);
    // The show box carries its own text, so its row is given an empty label key.
    addLabeledRow("", showHorzBox);
    addLabeledRow("LBL_OFA_BID_CIRCLE", bidHorzCircle);
    addLabeledRow("LBL_OFA_ASK_CIRCLE", askHorzCircle);
    addLabeledRow("LBL_OFA_MIN_FILTER", horzFilterSpinner);
    addLabeledRow("LBL_OFA_CIRCLE_RATIO_SIZE", horzSizeSpinner);

    addWideNode((Node) createTitle("TITLE_OFA_DIAG_DIFF", 8), 4);
    addLabeledRow("", showDiffBox);
    addLabeledRow("LBL_OFA_BID_CIRCLE", bidDiffCircle);
    addLabeledRow("LBL_OFA_ASK_CIRCLE", askDiffCircle);
    addLabeledRow("LBL_OFA_MIN_FILTER", diffFilterSpinner);
    addLabeledRow("LBL_OFA_CIRCLE_RATIO_SIZE", diffSizeSpinner);
    addLabeledRow("", includeZerosBox);

    addWideNode((Node) createTitle("TITLE_OFA_DIAG_RATIO", 8), 4);
    addLabeledRow("", showRatioBox);
    addLabeledRow("LBL_OFA_BID_CIRCLE", bidRatioCircle);
    addLabeledRow("LBL_OFA_ASK_CIRCLE", askRatioCircle);
    addLabeledRow("LBL_OFA_MIN_RATIO", minRatioSpinner);
    addLabeledRow("LBL_OFA_VOL_FILTER", ratioVolFilterSpinner);
    addLabeledRow("LBL_OFA_CIRCLE_RATIO_SIZE", ratioSizeSpinner);

    addWideNode((Node) createTitle("TITLE_OFA_EXHAUST", 8), 4);
    addLabeledRow("", showExhaustBox);
    addLabeledRow("LBL_OFA_HIGH_EXHAUST_LINE", highExhaustLine);
    addLabeledRow("LBL_OFA_LOW_EXHAUST_LINE", lowExhaustLine);
    addLabeledRow("LBL_OFA_MAX_EXHAUST", maxExhaustSpinner);

    addWideNode((Node) createTitle("TITLE_OFA_ZERO_MARKERS", 8), 4);
    addLabeledRow("", showZeroBox);
    // Ask is laid out above bid even though the bid controls were created first; row order follows
    // these addLabeledRow calls, not creation order.
    addLabeledRow("LBL_OFA_ASK_ZERO", createGroup(askZeroColor, askZeroSizeSpinner));
    addLabeledRow("LBL_OFA_BID_ZERO", createGroup(bidZeroColor, bidZeroSizeSpinner));
    addLabeledRow("LBL_OFA_MAX_ZERO_PRINT", maxZeroPrintSpinner);

    addRowNodes(createSpacer(5));

    // The grid is wrapped in a scroll pane that stretches to the page width, with a preferred
    // width of 800.
    ScrollPane scrollPane = createScrollPane((Node) grid);
    scrollPane.setFitToWidth(true);
    scrollPane.setPrefWidth(800);

    addWideNode(scrollPane, 3);
    setCenter(scrollPane);

    setUpdatedListener(() -> {
      // A section is disabled when its show box is cleared or the page itself is disabled; the
      // show boxes and the three top toggles are never disabled here.
      boolean disableHorz = !showHorzBox.isSelected() || isDisable();
      bidHorzCircle.setDisable(disableHorz);
      askHorzCircle.setDisable(disableHorz);
      horzFilterSpinner.setDisable(disableHorz);
      horzSizeSpinner.setDisable(disableHorz);

      boolean disableDiff = !showDiffBox.isSelected() || isDisable();
      bidDiffCircle.setDisable(disableDiff);
      askDiffCircle.setDisable(disableDiff);
      diffFilterSpinner.setDisable(disableDiff);
      diffSizeSpinner.setDisable(disableDiff);
      // Include-zeros belongs to the difference section, so it follows that section's show box.
      includeZerosBox.setDisable(disableDiff);

      boolean disableRatio = !showRatioBox.isSelected() || isDisable();
      bidRatioCircle.setDisable(disableRatio);
      askRatioCircle.setDisable(disableRatio);
      minRatioSpinner.setDisable(disableRatio);
      ratioVolFilterSpinner.setDisable(disableRatio);
      ratioSizeSpinner.setDisable(disableRatio);

      boolean disableExhaust = !showExhaustBox.isSelected() || isDisable();
      highExhaustLine.setDisable(disableExhaust);
      lowExhaustLine.setDisable(disableExhaust);
      maxExhaustSpinner.setDisable(disableExhaust);

      // The zero-marker section gates both colors, both sizes and the maximum zero-print spinner
      // together.
      boolean disableZero = !showZeroBox.isSelected() || isDisable();
      askZeroColor.setDisable(disableZero);
      askZeroSizeSpinner.setDisable(disableZero);
      bidZeroColor.setDisable(disableZero);
      bidZeroSizeSpinner.setDisable(disableZero);
      maxZeroPrintSpinner.setDisable(disableZero);
    });
  }

  @Override
  public void onBeforeShow() {
    copyValues(getBindings(), AlgoSettings.getDeltaSettings());
  }
}
