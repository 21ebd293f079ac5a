package com.melsanex.platform.premium_study.hurst;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.draw.Figure;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.List;

/**
 * The valid trend lines of a level: each line runs through two consecutive markers (the bar low
 * for troughs, the bar high for peaks) and is extended to the time of the marker after them, or
 * one cycle past the second marker for the last pair. Projected markers past the data have no bar
 * and end the lines.
 */
class VtlFigure extends Figure {
	VtlFigure(HurstCycles study, CycleLevel level, List<Long> times) {
		this.study = study;
		this.level = level;
		this.times = times;
	}

	@Override
	public void draw(Graphics2D g, DrawContext ctx) {
		DataContext dc = study.getDataContext();
		if (dc == null || times == null || times.size() < 2) return;
		DataSeries series = dc.getDataSeries();
		g.setColor(ctx.getDefaults().getLineColor());
		for (int i = 0; i < times.size()-1; i++) {
			long t1 = times.get(i), t2 = times.get(i+1);
			int i1 = series.findIndex(t1), i2 = series.findIndex(t2);
			if (i1 < 0 || i2 < 0 || i2 <= i1) break;
			double v1 = study.troughs ? series.getLow(i1) : series.getHigh(i1);
			double v2 = study.troughs ? series.getLow(i2) : series.getHigh(i2);
			long t3 = (i+2 < times.size()) ? times.get(i+2) : t2 + (t2 - t1);
			double v3 = v2 + (v2 - v1) * (double)(t3 - t2) / (double)(t2 - t1);
			Point2D p1 = ctx.translate(t1, v1), p3 = ctx.translate(t3, v3);
			g.drawLine((int)p1.getX(), (int)p1.getY(), (int)p3.getX(), (int)p3.getY());
		}
	}

	private final HurstCycles study;
	private final CycleLevel level;
	private final List<Long> times;
}
