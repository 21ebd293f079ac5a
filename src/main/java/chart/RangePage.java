/*
 * Settings dialog for a price-axis range drawing, with a single general tab.
 */
package chart;

import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.FeatureFlags;

import app.chart2.PriceAxisContext;

public class RangePage extends ComponentSettingsDialog {
  public RangePage(PriceAxisContext ctx) {
    super(ctx);
  }

  @Override
  protected void createTabs() {
    // The tab is created when either general components or advanced Fibonacci is enabled, and
    // skipped only when both are missing.
    if (!FeatureFlags.hasFeature(Enums$Feature.GENERAL_COMPONENTS) && !FeatureFlags.hasFeature(Enums$Feature.ADV_FIBONACCI)) return;
    generalTab = new RangeTab(this, this);
  }
}
