/*
 * Gives committed range drawings a preset look with the VWAP and SD lines turned off and live
 * alignment set to the left; the base range tool applies it only when saved defaults under the
 * tool's label are absent or unreadable.
 */
package app.draw.range;

import app.drawing.VpaDrawing;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$Align;

public class LeftAlignedRangeTool extends RangeTool {

	public LeftAlignedRangeTool(com.melsanex.platform.ui.draw.CompositeGraph graph, boolean applyAllCharts) {
		super(graph, applyAllCharts);
	}
	
	@Override
	protected void applyStyle(VpaDrawing drawing) {
		// Both lines are turned off before the shared colors are set.
		drawing.getVwapLine().setEnabled(false);
		drawing.getSdLine().setEnabled(false);
		
		drawing.setValueAreaPercent(75.0);
		
		// Sets the live alignment to the left.
		drawing.setLiveAlign(Enums$Align.LEFT);
		drawing.setProfileColor(UIUtil.getColor(128, 128, 128));
		drawing.setVpocBuyColor(UIUtil.getColor(255, 255, 0));
		drawing.setVpocSellColor(UIUtil.getColor(255, 255, 0));
		drawing.setVpocNeutralColor(UIUtil.getColor(255, 255, 0));
		
		drawing.setShowCluster(false);
		drawing.disableVolumeLabelBackground();
		
		drawing.setValueBuyColor(UIUtil.getColor(0, 100, 0));
		drawing.setValueSellColor(UIUtil.getColor(139, 0, 0));
		drawing.setValueNeutralColor(UIUtil.getColor(0, 0, 255));
	}
}
