package app.ui.dialogs;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.ui.ColorMenuButton2;
import app.ui.FontInfoPicker;

import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.ui.draw.CompositeGraph;

import java.util.Arrays;
import java.util.List;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Spinner;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

/**
 * A page of a chart's settings dialog. The chart it edits is the dialog's chart.
 */
public class SettingsTab extends FormPage {

  public SettingsTab(TabDialog dialog, String title, String subtitle) {
    super(dialog, title, subtitle);
  }

  /** The chart whose settings the page edits; null outside a chart's settings dialog. */
  public CompositeGraph getChart() {
    return dialog instanceof ChartSettingsDialog ? ((ChartSettingsDialog) dialog).getChart() : null;
  }

  public CompositeGraph chart() { return getChart(); }

  /** The instrument of the chart. */
  public MWInstrument getInstrument() {
    CompositeGraph c = getChart();
    return c == null ? null : c.getInstrument10();
  }

  /** The theme of the chart, whose colors are the defaults of the page's color buttons. */
  protected ChartTheme getTheme() {
    return getChart().getSettings().getChartTheme();
  }

  /** Runs the listener each time the page is updated. */
  public void addChangeListener(Runnable listener) { setUpdatedListener(listener); }

  /** A change on the tab: its controls' state and its preview follow */
  @Override
  public void notifyChanged() {
    fireUpdated();
    updatePreview();
  }

  /** Draws the tab's preview of the settings again; the base tab shows none */
  public void updatePreview() {
  }

  /** Gives the focus back to the node after the page's layout was rebuilt. */
  public void refocus(Node node) { focusNode(node); }

  /** Requests a new layout of the node after its content changed. */
  public void refreshNode(Node node) {
    if (node instanceof Region) ((Region) node).requestLayout();
  }

  public double getSpacing() { return defaultSpacing(); }

  public void setContentPadding(double top, double right, double bottom, double left) {
    BorderPane.setMargin(getCenter(), insets(top, right, bottom, left));
  }

  public void setMargins(double top, double right, double bottom, double left) {
    setContentPadding(top, right, bottom, left);
  }

  /** Adds the nodes one under the other, indented by the gap. */
  public void addNodeList(List nodes, double gap) {
    for (Object o : nodes) {
      Node n = (Node) o;
      VBox.setMargin(n, new Insets(0, 0, 0, scale(gap)));
      addWideNode(n, 2);
    }
  }

  public Label createUnitLabel(String key) { return createLabel(key); }

  public Label createCaption(String key) { return createLabel(key); }

  public Label createValueLabel(String text) { return plainLabel(text); }

  public Region createGap(double size) { return createSpacer(size); }

  public HBox createNodeGroup(Object... nodes) { return createHBox(nodes); }

  public RadioButton createRadioButton(String key, boolean selected, ToggleGroup group) {
    return radioButton(key, selected, group);
  }

  public ColorMenuButton2 createColorPicker(java.awt.Color color) { return createColorButton(color); }

  public FontInfoPicker createFontPicker(java.awt.Font font) { return new FontInfoPicker(font); }

  public FontInfoPicker createFontPicker(java.awt.Font font, java.awt.Color color) { return new FontInfoPicker(font, color); }

  public app.ui.TimeZoneSelector createTimeZoneSelector(java.util.TimeZone tz) { return new app.ui.TimeZoneSelector(tz); }

  public ComboBox addCombo(Object[] values, Object value) { return createComboBox(Arrays.asList(values), value); }

  public ComboBox addCombo(List values, Object value) { return createComboBox(values, value); }

  public Spinner addSpinner(double value, double min, double max, double step) { return createIntSpinner(value, min, max, step); }

  public CheckBox addCheck(String key, boolean selected) { return createCheckBox(key, selected); }
}
