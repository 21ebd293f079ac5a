package app.studies.presets;

import app.drawing.FibRatioSettings;

import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.RatioComponent;

/**
 * A ratio tool of the presets whose levels follow one fixed kind of ratio (e.g. the Fibonacci
 * levels over a bar): the ratio dialogs offer it no ratio types, and let its ratios start at its
 * origin.
 */
public abstract class RatioPresetTool extends RatioComponent {

  protected RatioPresetTool(FibRatioSettings model, Graph graph, Enums$Feature feature) {
    super(model, graph, feature);
  }
}
