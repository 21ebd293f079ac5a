/*
 * Places an order-flow marker on a price graph. Mouse moves show a buy or sell preview at the
 * pointer's height, and a click turns that height into a price that is passed to the chart
 * listener's order model.
 */
package app.draw.range;

import app.chart.ChartPanel;
import app.chart.tools.ChartMouseTool;
import app.chart3.PriceGraph;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DrawableArea;

import javafx.scene.input.MouseEvent;

public class OrderFlowTool extends ChartMouseTool {
	/**
	 * Chooses the side used for the cursor, the preview and the order model.
	 */
	private boolean buy = true;
	
	public OrderFlowTool(CompositeGraph graph, boolean buy) {
		super(graph);
		this.buy = buy;
		defaultCursor = buy? Enums$Cursor.OFA_BUY: Enums$Cursor.OFA_SELL;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Clears the crosshair left on the main graph by the moves and previews.
		chart.getMainGraph().clearCrossHair();
	}

	@Override
	public void onMouseClick(MouseEvent e) {
		DrawableArea area = getPanelAt(e);
		// Clicks on a missing or destroyed area, or on any area that is not a price graph, are
		// ignored.
		if (area == null || area.isDestroyed()) return;
		if (!(area instanceof PriceGraph)) return;
		PriceGraph graph = (PriceGraph)area;
		// Without a scale, the pixel height cannot be turned into a price.
		if (graph.getScale() == null) return;
		float value = (float)graph.toValue((int)e.getY());
		ChartPanel listener = chart.getListener();
		// The order model is updated only when a listener and a model exist; the cursor is
		// restored and the crosshair cleared either way.
		if (listener != null && listener.getOrderModel() != null) listener.getOrderModel().setOrderFlow(buy, value);
		revertToDefaultCursor();
		graph.clearCrossHair();
	}

	@Override
	public void onMouseMove(MouseEvent e) {
		DrawableArea area = getPanelAt(e);
		if (area == null || area.isDestroyed()) return;
		// Outside a price graph the invalid cursor is shown and no preview is drawn.
		if (!(area instanceof PriceGraph)) {
			setCursor(Enums$Cursor.INVALID);
		} else {
			setCursor(defaultCursor);
			((PriceGraph)area).updateOrderPreview((int)e.getY(), buy);
		}
	}
}
