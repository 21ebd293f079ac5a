/*
 * Fills a newly committed range drawing with a fixed default look, used by the base range tool
 * only when no saved defaults exist for the tool's label or they fail to parse.
 */
package app.draw.range;

import app.drawing.VpaDrawing;

import com.melsanex.common.ui.UIUtil;

public class DefaultRangeTool extends RangeTool {

	public DefaultRangeTool(com.melsanex.platform.ui.draw.CompositeGraph graph, boolean applyAllCharts) {
		super(graph, applyAllCharts);
	}
	
	@Override
	protected void applyStyle(VpaDrawing drawing) {
		// The three vPOC setters get the same color, so the vPOC looks the same whichever side it
		// leans to.
		drawing.setValueAreaPercent(75.0);
		drawing.setProfileColor(UIUtil.getColor(128, 128, 128));
		drawing.setVpocBuyColor(UIUtil.getColor(255, 255, 0));
		drawing.setVpocSellColor(UIUtil.getColor(255, 255, 0));
		drawing.setVpocNeutralColor(UIUtil.getColor(255, 255, 0));
		
		// The cluster view and the volume label background are both switched off.
		drawing.setShowCluster(false);
		drawing.disableVolumeLabelBackground();
		
		drawing.setValueBuyColor(UIUtil.getColor(0, 100, 0));
		drawing.setValueSellColor(UIUtil.getColor(139, 0, 0));
		drawing.setValueNeutralColor(UIUtil.getColor(0, 0, 255));
	}
}
