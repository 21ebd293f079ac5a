package app.ui.dialogs;

import app.datacontext.InstrumentOverlay;
import app.drawing.InstrumentStudy;
import app.ui.BaseDialog;
import app.ui.ColorMenuButton2;
import app.ui.InstrumentPicker;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.sdk.common.Enums.BarInput;
import com.melsanex.platform.ui.draw.Graph;

import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.layout.GridPane;

/**
 * Edits an instrument overlay: the instrument drawn over the chart, its bar type, input and colors,
 * its own axis (optionally inverted), label and legend, and its shift in bars. A new overlay
 * (created with the two argument constructor) is added to the graph when OK is pressed; an
 * existing one is updated in place.
 */
public class InstrumentOverlayDialog extends BaseDialog {
  private final Graph graph;
  private final InstrumentStudy settings;
  private final boolean create;

  private final InstrumentPicker instrumentPicker;
  private final ComboBox barTypeBox, barInputBox;
  private final ColorMenuButton2 barColorButton, barColor2Button;
  private final CheckBox showAxisBox, invertedBox, barUpdatesBox, showLabelBox, showLegendBox, lockShiftBox;
  private final Spinner shiftSpinner;

  /** A dialog that creates a new overlay of the settings on the graph */
  public InstrumentOverlayDialog(Graph graph, InstrumentStudy settings) {
    this(graph, settings, true);
  }

  public InstrumentOverlayDialog(Graph graph, InstrumentStudy settings, boolean create) {
    super(graph);
    this.graph = graph;
    this.settings = settings;
    this.create = create;
    setTitle(localize("TITLE_INSTRUMENT_OVERLAY"));
    setMessage("MSG_INSTRUMENT_OVERLAY", 450);

    instrumentPicker = new InstrumentPicker(settings.getInstrument());
    Enums$BarType barType = settings.getBarType() == null ? Enums$BarType.CANDLESTICK : settings.getBarType();
    barTypeBox = createComboBox(Enums$BarType.values(), barType);
    BarInput input = settings.getBarInput() == null ? BarInput.CLOSE : settings.getBarInput();
    barInputBox = createComboBox(BarInput.values(), input);
    barColorButton = createColorPicker(settings.getBarColor());
    barColor2Button = createColorPicker(settings.getBarColor2());
    showAxisBox = createCheckBox("LBL_SHOW_AXIS", settings.isShowAxis());
    invertedBox = createCheckBox("LBL_INVERTED", settings.isInverted());
    barUpdatesBox = createCheckBox("LBL_BAR_UPDATES", settings.isBarUpdates());
    showLabelBox = createCheckBox("LBL_SHOW_LABEL", settings.isShowLabel());
    showLegendBox = createCheckBox("LBL_SHOW_LEGEND", settings.isShowLegend());
    shiftSpinner = createSpinner(settings.getShift(), -10000, 10000, 1);
    lockShiftBox = createCheckBox("LBL_LOCK_SHIFT", settings.isLockShift());

    GridPane pane = createGridPane();
    int row = 0;
    pane.addRow(row++, new Node[]{createLabel("LBL_INSTRUMENT"), instrumentPicker});
    pane.addRow(row++, new Node[]{createLabel("LBL_BAR_TYPE"), barTypeBox});
    pane.addRow(row++, new Node[]{createLabel("LBL_INPUT"), barInputBox});
    pane.addRow(row++, new Node[]{createLabel("LBL_COLORS"), createRow(barColorButton, barColor2Button)});
    pane.addRow(row++, new Node[]{createLabel("LBL_SHIFT"), createRow(shiftSpinner, lockShiftBox)});
    pane.add(createRow(showAxisBox, invertedBox), 1, row++);
    pane.add(createRow(showLabelBox, showLegendBox, barUpdatesBox), 1, row++);
    setContent(pane);

    // the axis can only be inverted when the overlay has its own axis
    onChange(() -> invertedBox.setDisable(!showAxisBox.isSelected()));

    setButtons(new ButtonBase[]{createOkButton((event) -> {
      applyChanges();
      closeDialog(false);
    }), createCancelButton()});
  }

  @Override
  public void updateButtons() {
    okButton.setDisable(instrumentPicker.getInstrument() == null);
  }

  private void applyChanges() {
    settings.setInstrument(instrumentPicker.getInstrument());
    settings.setBarType((Enums$BarType)barTypeBox.getValue());
    settings.setBarInput((BarInput)barInputBox.getValue());
    settings.setBarColor(barColorButton.getAwtColor());
    settings.setBarColor2(barColor2Button.getAwtColor());
    settings.setShowAxis(showAxisBox.isSelected());
    settings.setInverted(showAxisBox.isSelected() && invertedBox.isSelected());
    settings.setBarUpdates(barUpdatesBox.isSelected());
    settings.setShowLabel(showLabelBox.isSelected());
    settings.setShowLegend(showLegendBox.isSelected());
    settings.setShift(CommonUtil.toInt(shiftSpinner.getValue()));
    settings.setLockShift(lockShiftBox.isSelected());
    if (graph == null) return;
    if (create) graph.addComponent(new InstrumentOverlay(settings, graph));
    graph.refresh();
    graph.getCompositeGraph().reloadData(true);
  }
}
