/*
 * Styles committed range drawings by turning on the CWAP line, setting live alignment to the left
 * and setting the shared profile, vPOC and value colors; the base tool uses it only without usable
 * saved defaults.
 */
package app.draw.range;

import app.drawing.VpaDrawing;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$Align;

public class StatsRangeTool extends RangeTool {

	public StatsRangeTool(com.melsanex.platform.ui.draw.CompositeGraph graph, boolean applyAllCharts) {
		super(graph, applyAllCharts);
	}
	
	@Override
	protected void applyStyle(VpaDrawing drawing) {
		// Only the CWAP line is switched on; the other lines keep whatever the drawing already
		// has.
		drawing.getCwapLine().setEnabled(true);
		
		drawing.setValueAreaPercent(75.0);
		
		drawing.setLiveAlign(Enums$Align.LEFT);
		drawing.setProfileColor(UIUtil.getColor(128, 128, 128));
		drawing.setVpocBuyColor(UIUtil.getColor(255, 255, 0));
		drawing.setVpocSellColor(UIUtil.getColor(255, 255, 0));
		drawing.setVpocNeutralColor(UIUtil.getColor(255, 255, 0));
		
		// As in the other presets, the cluster view and the volume label background are switched
		// off.
		drawing.setShowCluster(false);
		drawing.disableVolumeLabelBackground();
		
		drawing.setValueBuyColor(UIUtil.getColor(0, 100, 0));
		drawing.setValueSellColor(UIUtil.getColor(139, 0, 0));
		drawing.setValueNeutralColor(UIUtil.getColor(0, 0, 255));		
	}
}
