package app.draw.tools;

import app.chart.tools.CallbackTool;
import app.drawing.VwapSettings;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.awt.geom.Point2D;

import javafx.scene.input.MouseEvent;

/** Tool to create a VWAP line from the clicked point that extends out to the end of the time range */
public class VwapTool extends CallbackTool {
	
	public VwapTool(CompositeGraph graph) {
		super(graph, Enums$Cursor.VWAP_CURSOR, null);
	}
	
	@Override
	protected boolean isPrimaryDragEnabled() {
		return false;
	}

	@Override
	public void onMouseClick(MouseEvent e) {
		DrawableArea area = getPanelAt(e);
		if (!(area instanceof Graph)) return;
		Graph g = (Graph)area;
		g.requestFocus();
		Point2D p = toPoint(e);
		if (snapPoint != null && !hasModifierKey(e)) p = snapPoint.getPoint();
		// Both ends share the clicked price; the second end sits at the end of the visible time
		// range.
		VwapSettings vs = new VwapSettings(new LinkedPosition(g.toTime(p.getX()), g.toPrice(p.getY())),
				new LinkedPosition(g.getTimeRange().getEndTime(), g.toPrice(p.getY())));
		// Live so the line keeps extending as new bars arrive.
		vs.setLiveData(true);
		// Bars are read when the instrument has no tick data, as the drawing's first release sets it.
		if (!ServiceManager.hasTickData(g.getInstrument())) vs.setUseBars(true);
		applyLabel(vs, g);
		// Added through the model, so the figure is looked up by id afterwards rather than held
		// directly.
		g.getGraphModel().addComponent(vs);
		g.refresh();
		g.selectFigure(g.getFigureById(vs.getId()), false);
		finish();
	}
}
