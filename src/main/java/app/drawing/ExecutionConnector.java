/*
 * Models a connector between two executions on a chart. The constructor turns each execution's
 * time and price into a LinkedPosition, keeps it in a field and also sets it as the START or END
 * coordinate. createFigure hands the model to a TradeLine figure for drawing. clone and equals
 * extend the inherited versions with the executions and positions.
 */
package app.drawing;

import com.melsanex.common.Util;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.databean.Execution;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

public class ExecutionConnector extends ComponentModel {
	private Execution startExecution;
	private Execution endExecution;
	private LinkedPosition startPoint, endPoint;
	
	public ExecutionConnector() {}
	
	/**
	 * Both executions must be non-null, because their time and price are read here to build the
	 * two positions.
	 */
	public ExecutionConnector(Execution item1, Execution item2) {
		startExecution = item1;
		endExecution = item2;
		startPoint = new LinkedPosition(startExecution.getTime(), startExecution.getPrice());
		setCoordinate(Enums$Coordinate.START, startPoint);
		endPoint = new LinkedPosition(endExecution.getTime(), endExecution.getPrice());
		setCoordinate(Enums$Coordinate.END, endPoint);
	}

	@Override
	public boolean isSnappable() {
		return false;
	}

	@Override
	public String getTypeKey() {
		return "thconnector";
	}

	@Override
	public Figure createFigure(DrawableArea graph) {
		// The area is cast to Graph, so passing any other kind of DrawableArea throws
		// ClassCastException.
		return new com.melsanex.platform.ui.draw.component.graph.TradeLine(this, (Graph)graph);
	}

	/** The position of the connector's end (START or END) */
	public LinkedPosition getPosition(Enums$Coordinate coord) {
		return getCoordinate(coord);
	}

	public Execution getStartExecution() {
		return startExecution;
	}
	
	public Execution getEndExecution() {
		return endExecution;
	}
	
	@Override
	public ExecutionConnector clone() {
		ExecutionConnector cp = (ExecutionConnector)super.clone();
		if (startPoint != null) cp.startPoint = startPoint.copy();
		if (endPoint != null) cp.endPoint = endPoint.copy();
		return cp;
	}

	@Override
	public boolean equals(Object obj) {
		// The inherited check must pass first; then the class, both executions and both positions
		// must match.
		if (!super.equals(obj)) return false;
		if (obj instanceof ExecutionConnector) {
			ExecutionConnector item = (ExecutionConnector)obj;
			return Util.isEqual(startExecution, item.startExecution) && Util.isEqual(endExecution, item.endExecution) && Util.isEqual(startPoint, item.startPoint) && Util.isEqual(endPoint, item.endPoint);
		}
		return false;
	}
}
