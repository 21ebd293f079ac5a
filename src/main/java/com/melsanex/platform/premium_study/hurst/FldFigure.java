package com.melsanex.platform.premium_study.hurst;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.draw.Figure;

import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.List;

/**
 * The future line of demarcation of a level: the median price of each bar ((high+low)/2) moved
 * forward in time by half the level's average cycle (the average spacing of its markers).
 */
class FldFigure extends Figure {
	FldFigure(HurstCycles study, CycleLevel level, List<Long> times) {
		this.study = study;
		this.level = level;
		this.times = times;
	}

	@Override
	public void draw(Graphics2D g, DrawContext ctx) {
		DataContext dc = study.getDataContext();
		if (dc == null || times == null || times.size() < 2) return;
		DataSeries series = dc.getDataSeries();
		long avg = (times.get(times.size()-1) - times.get(0)) / (times.size()-1);
		long shift = avg/2;
		Path2D path = new Path2D.Double();
		boolean started = false;
		for (int i = 0; i < series.size(); i++) {
			double median = (series.getHigh(i) + series.getLow(i)) / 2.0;
			Point2D p = ctx.translate(series.getStartTime(i) + shift, median);
			if (!started) path.moveTo(p.getX(), p.getY());
			else path.lineTo(p.getX(), p.getY());
			started = true;
		}
		if (!started) return;
		g.setColor(ctx.getDefaults().getLineColor());
		g.draw(path);
	}

	private final HurstCycles study;
	private final CycleLevel level;
	private final List<Long> times;
}
