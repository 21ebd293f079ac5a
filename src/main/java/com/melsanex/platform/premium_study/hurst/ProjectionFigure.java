package com.melsanex.platform.premium_study.hurst;

import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.draw.Figure;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * The window in which the next marker of a level is due, in the row of the level: a line from the
 * earliest time (last marker plus the shortest measured cycle) to the latest (plus the longest),
 * with an outlined marker at the expected time (plus the average cycle).
 */
class ProjectionFigure extends Figure {
	private static final int SIZE = 8;

	ProjectionFigure(HurstCycles study, long earliest, long expected, long latest, CycleLevel level) {
		this.study = study;
		this.earliest = earliest;
		this.expected = expected;
		this.latest = latest;
		this.level = level;
	}

	@Override
	public void layout(DrawContext ctx) {
		int half = ctx.getBarWidth()/2;
		int x1 = ctx.translateTime(earliest) + half, x2 = ctx.translateTime(latest) + half;
		int y = study.getLevelY(level, ctx);
		setBounds(new Rectangle(x1, y - SIZE/2, Math.max(1, x2 - x1), SIZE));
	}

	@Override
	public void draw(Graphics2D g, DrawContext ctx) {
		Rectangle r = getBounds();
		if (r == null) return;
		int y = r.y + SIZE/2;
		int x = ctx.translateTime(expected) + ctx.getBarWidth()/2;
		g.setColor(ctx.getDefaults().getLineColor());
		g.drawLine(r.x, y, r.x + r.width, y);
		g.drawLine(r.x, y - SIZE/4, r.x, y + SIZE/4);
		g.drawLine(r.x + r.width, y - SIZE/4, r.x + r.width, y + SIZE/4);
		g.drawOval(x - SIZE/2, r.y, SIZE, SIZE);
	}

	private final HurstCycles study;
	private final long earliest, expected, latest;
	private final CycleLevel level;
}
