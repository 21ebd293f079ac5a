/*
 * Chart line model tied to one session by a numeric key. createFigure hands it to the platform
 * SessionLine figure, and equals adds the key to the inherited comparison.
 */
package app.drawing;

import com.melsanex.common.Util;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;

public class SessionLine extends ComponentModel {
	private long sessionKey;
	
	public SessionLine() {}
	
	public SessionLine(long sessionKey) {
		this.sessionKey = sessionKey;
	}
	
	@Override
	public boolean isSnappable() {
		return false;
	}

	@Override
	public String getTypeKey() {
		return "sessionLine";
	}

	@Override
	public Figure createFigure(DrawableArea graph) {
		return new com.melsanex.platform.ui.draw.component.graph.SessionLine(this, (Graph)graph);
	}

	public long getSessionKey() {
		return sessionKey;
	}

	@Override
	public boolean equals(Object obj) {
		if (!super.equals(obj)) return false;
		if (obj instanceof SessionLine) {
			SessionLine item = (SessionLine)obj;
			// Both keys are boxed to Long for Util.isEqual, so two lines holding the same key
			// value pass this step.
			return Util.isEqual((Object)sessionKey, (Object)item.sessionKey);
		}
		return false;
	}
}
