/*
 * The base row of a volume profile, holding its layer, index, pixel bounds and the preceding row.
 * Tooltip, update and paint do nothing here, and hit testing uses bounds.
 */
package app.chart2;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class ProfileBar {
	int index;
	com.melsanex.platform.premium_study.ImprintLayer data;
	Rectangle bounds;
	ProfileBar previous;

	protected ProfileBar(VolumeProfilePainter painter) {

	}

	public boolean contains(double x, double y) {
		if (bounds == null) return false;
		if (bounds.contains(x, y)) return true;
		return false;
	}
	
	public String getTooltip() { return ""; }
	
	public void update() {
	}
	
	public void paint(Graphics2D g, int[] valueArea) {
		
	}

}
