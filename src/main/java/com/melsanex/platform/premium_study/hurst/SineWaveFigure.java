package com.melsanex.platform.premium_study.hurst;

import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.draw.Figure;

import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.util.List;

/**
 * The cycles of a level as a sine wave through its markers (projected ones included): each span
 * between two consecutive markers is one full wave with its troughs (or peaks) on the markers, on
 * the row of the level, a quarter of the span's width high.
 */
class SineWaveFigure extends Figure {
	SineWaveFigure(HurstCycles study, CycleLevel level, List<Long> times) {
		this.study = study;
		this.level = level;
		this.times = times;
	}

	@Override
	public void draw(Graphics2D g, DrawContext ctx) {
		if (times == null || times.size() < 2) return;
		int y = study.getLevelY(level, ctx);
		int half = ctx.getBarWidth()/2;
		// Troughs sit on the row and the wave rises above it; peaks hang below it.
		int dir = study.troughs ? -1 : 1;
		Path2D path = new Path2D.Double();
		path.moveTo(ctx.translateTime(times.get(0)) + half, y);
		for (int i = 0; i < times.size()-1; i++) {
			int x1 = ctx.translateTime(times.get(i)) + half, x2 = ctx.translateTime(times.get(i+1)) + half;
			int w = x2 - x1;
			if (w <= 0) continue;
			double amp = w/4.0;
			for (int x = x1; x <= x2; x++) {
				double phase = 2*Math.PI*(x - x1)/w;
				path.lineTo(x, y + dir*amp*(1 - Math.cos(phase)));
			}
		}
		g.setColor(ctx.getDefaults().getLineColor());
		g.draw(path);
	}

	private final HurstCycles study;
	private final CycleLevel level;
	private final List<Long> times;
}
