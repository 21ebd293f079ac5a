package com.melsanex.platform.premium_study.hurst;

import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.SwingPoint;

import java.util.List;

/** The data a cycle search runs over: the series, its swing points and its bar interval in minutes. */
class SwingContext {
	DataSeries dataSeries;
	List<SwingPoint> swingPoints;
	int intervalMinutes;
}
