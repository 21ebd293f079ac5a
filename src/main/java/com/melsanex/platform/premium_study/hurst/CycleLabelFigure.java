package com.melsanex.platform.premium_study.hurst;

import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.sdk.draw.Figure;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * The name of a level with its measured average cycle length, drawn at the left edge of the
 * chart in the row of the level, e.g. "80D (78.5 days)".
 */
class CycleLabelFigure extends Figure {
	CycleLabelFigure(HurstCycles study, long avgInterval, CycleLevel level) {
		this.study = study;
		this.avgInterval = avgInterval;
		this.level = level;
	}

	@Override
	public void draw(Graphics2D g, DrawContext ctx) {
		FontInfo fi = study.getSettings().getFont("font");
		if (fi != null && fi.getFont() != null) g.setFont(fi.getFont());
		Font font = g.getFont();
		FontMetrics fm = g.getFontMetrics(font);
		String text = level.getName() + " (" + formatLength(avgInterval) + ")";
		Rectangle bounds = ctx.getBounds();
		int y = study.getLevelY(level, ctx);
		int x = bounds.x + 5;
		setBounds(new Rectangle(x, y - fm.getAscent()/2, fm.stringWidth(text), fm.getHeight()));
		g.setColor(ctx.getDefaults().getLineColor());
		g.drawString(text, x, y + fm.getAscent()/2 - 1);
	}

	/** The length in days from one day up, else in hours from one hour up, else in minutes. */
	private static String formatLength(long millis) {
		if (millis >= 86400000L) return String.format("%.1f days", millis/86400000d);
		if (millis >= 3600000L) return String.format("%.1f hours", millis/3600000d);
		return String.format("%.0f min", millis/60000d);
	}

	private final HurstCycles study;
	private final long avgInterval;
	private final CycleLevel level;
}
