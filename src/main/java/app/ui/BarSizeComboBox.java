/*
 * A combo box of bar sizes tied to a shared bar-size property and to the chart currently shown.
 * External changes to the property are copied into the combo's value. A user choice is written
 * back to the property, reverted while the chart is busy, or routed through UiHelper.linkBarSize
 * when the chart links bar sizes. The item list is rebuilt from the chart instrument's supported
 * sizes each time the popup opens.
 */
package app.ui;

import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$ChartLink;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.ui.draw.CompositeGraph;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.scene.control.ComboBox;

public class BarSizeComboBox extends ComboBox implements Refreshable {
  private ReadOnlyObjectProperty chartProperty;
  private ObjectProperty barSizeProperty = new SimpleObjectProperty(null);
  /**
   * Kept in a field so destroy() can remove exactly this listener.
   */
  private ChangeListener barSizeListener = (p, o, n) -> setValue((BarSize)n);
  /**
   * True only while show() replaces the items, so the value listener ignores the resets this
   * causes.
   */
  private boolean updatingItems = false;

  public BarSizeComboBox(ObjectProperty prefs, ReadOnlyObjectProperty chartProperty) {
    this.barSizeProperty = prefs;
    this.chartProperty = chartProperty;
    setValue((BarSize)this.barSizeProperty.get());
    setPrefWidth(scaled(100));
    if (barSizeProperty != null) barSizeProperty.addListener(barSizeListener);

    valueProperty().addListener((p,o,n) -> {
      if (updatingItems) return;
      BarSize newValue = (BarSize)n;
      // A cleared value is never pushed to the shared property.
      if (barSizeProperty == null || newValue == null) return;
      CompositeGraph cg = (CompositeGraph)chartProperty.get();
      // Without a chart or chart listener there is no linking to check, so the property is set
      // directly.
      if (cg == null || cg.getListener() == null) {
        barSizeProperty.set(newValue);
        return;
      }
      if (cg.isBusy()) {
        // Snaps the combo back to the chart's bar size. That second change re-enters this listener
        // and hits the same busy branch.
        setValue(cg.getBarSize()); // Don't allow switching when in process
        return;
      }
      Enums$ChartLink link = cg.getListener().getChartLink();
      if (link != null && link.isLinkBarSize()) UiHelper.linkBarSize(cg, newValue);
      else barSizeProperty.set(newValue);
    });
  }

  @Override
  public void destroy() {
    if (barSizeProperty != null) barSizeProperty.removeListener(barSizeListener);
    // After this, show() returns early, so the popup can no longer open.
    chartProperty = null;
  }

  @Override
  public void show() {
    // With no chart, scene or window, super.show() is skipped and the popup stays closed.
    if (chartProperty == null) return;
    CompositeGraph cg = (CompositeGraph)chartProperty.get();
    if (cg == null  || getScene() == null || getScene().getWindow() == null) return;
    // Reset the data based on what the current instrument's supports. This does cause an event to get fired to the valueProperty() because we will lose the value when settings the data and will need to reset it back again
    BarSize oldValue = (BarSize)getValue();
    try {
      updatingItems = true;
      getItems().setAll(AppSettings.barSizesFor(cg.getInstrument()));
      setValue(oldValue);
    } finally {
      updatingItems = false;
    }
    super.show();
  }

  public ReadOnlyObjectProperty getChart() {
    return chartProperty;
  }
}
