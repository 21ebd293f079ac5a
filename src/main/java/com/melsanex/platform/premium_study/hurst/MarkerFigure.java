package com.melsanex.platform.premium_study.hurst;

import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.draw.Figure;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A cycle marker drawn as a dot at its time, in the row of its level (the rows stack from the
 * chart's bottom for troughs, from its top for peaks). A pinned marker is filled, a found one is
 * outlined; markers flagged not visible are not drawn.
 */
class MarkerFigure extends Figure {
	private static final int SIZE = 8;

	MarkerFigure(HurstCycles study, CycleMarker marker) {
		this.study = study;
		this.marker = marker;
	}

	CycleMarker getMarker() { return marker; }

	@Override
	public boolean isVisible(DrawContext ctx) { return marker.isVisible(); }

	@Override
	public void layout(DrawContext ctx) {
		int x = ctx.translateTime(marker.getTime()) + ctx.getBarWidth()/2;
		int y = study.getLevelY(marker.getLevel(), ctx);
		setBounds(new Rectangle(x - SIZE/2, y - SIZE/2, SIZE, SIZE));
	}

	@Override
	public boolean contains(double x, double y, DrawContext ctx) {
		// Called with no draw context from the menu, so only the laid out bounds are used.
		Rectangle r = getBounds();
		return marker.isVisible() && r != null && r.contains(x, y);
	}

	@Override
	public void draw(Graphics2D g, DrawContext ctx) {
		if (!marker.isVisible()) return;
		Rectangle r = getBounds();
		if (r == null) return;
		g.setColor(ctx.getDefaults().getLineColor());
		if (marker.isPinned()) g.fillOval(r.x, r.y, r.width, r.height);
		else g.drawOval(r.x, r.y, r.width, r.height);
	}

	private final HurstCycles study;
	private final CycleMarker marker;
}
