/*
 * Places a PriceLabelMarker with one click: the clicked point becomes its anchor, and the marker
 * is added to the Graph under the cursor and selected before the tool finishes; dragging and
 * snapping are switched off.
 */
package app.chart.shapes;

import app.chart.tools.CallbackTool;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import markers.PriceLabelMarker;

import javafx.scene.input.MouseEvent;

public class PriceMarkerTool extends CallbackTool {
	public PriceMarkerTool(CompositeGraph chart) {
		super(chart);
		defaultCursor = Enums$Cursor.PRICE_MARKER_CURSOR;
	}

	@Override
	protected boolean isPrimaryDragEnabled() {
		return false;
	}

	@Override
	protected boolean allowsSnap() {
		return false;
	}

	@Override
	public void onMouseClick(MouseEvent e) {
		DrawableArea panel = getPanelAt(e);
		if (!(panel instanceof Graph)) return;
		Graph g = (Graph) panel;
		PriceLabelMarker m = new PriceLabelMarker(g);
		registerComponent(m);
		m.setAnchor(toPoint(e));

		// Clearing first leaves the new marker as the only selected item.
		g.clearSelection();
		g.addComponent(m);
		g.selectComponent(m, false);
		finish();
	}
}
