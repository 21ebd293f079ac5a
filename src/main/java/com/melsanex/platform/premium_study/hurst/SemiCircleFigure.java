package com.melsanex.platform.premium_study.hurst;

import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.draw.Figure;

import java.awt.Graphics2D;
import java.util.List;

/**
 * The cycles of a level as semi-circles, each spanning two consecutive markers (projected ones
 * included) on the row of the level, arching up from troughs and down from peaks.
 */
class SemiCircleFigure extends Figure {
	SemiCircleFigure(HurstCycles study, CycleLevel level, List<Long> times) {
		this.study = study;
		this.level = level;
		this.times = times;
	}

	@Override
	public void draw(Graphics2D g, DrawContext ctx) {
		if (times == null || times.size() < 2) return;
		int y = study.getLevelY(level, ctx);
		int half = ctx.getBarWidth()/2;
		g.setColor(ctx.getDefaults().getLineColor());
		for (int i = 0; i < times.size()-1; i++) {
			int x1 = ctx.translateTime(times.get(i)) + half, x2 = ctx.translateTime(times.get(i+1)) + half;
			int w = x2 - x1;
			if (w <= 0) continue;
			// The arc is the upper (troughs) or lower (peaks) half of a circle of diameter w.
			if (study.troughs) g.drawArc(x1, y - w/2, w, w, 0, 180);
			else g.drawArc(x1, y - w/2, w, w, 180, 180);
		}
	}

	private final HurstCycles study;
	private final CycleLevel level;
	private final List<Long> times;
}
