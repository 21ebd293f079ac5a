package com.melsanex.platform.premium_study.hurst;

import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.draw.ResizePoint;

import java.awt.geom.Point2D;

/**
 * The handle on a top level cycle marker: dragging it moves the marker, dropping it pins the
 * marker to the bar under the drop point (see HurstCycles.onResize and onEndResize).
 */
class CycleResizePoint extends ResizePoint {
	CycleResizePoint(HurstCycles study, CycleMarker marker) {
		this.study = study;
		this.marker = marker;
	}

	CycleMarker getMarker() { return marker; }

	@Override
	public void layout(DrawContext ctx) {
		int x = ctx.translateTime(marker.getTime()) + ctx.getBarWidth()/2;
		setGraphLocation(new Point2D.Double(x, study.getLevelY(marker.getLevel(), ctx)));
		super.layout(ctx);
	}

	private final HurstCycles study;
	private final CycleMarker marker;
}
