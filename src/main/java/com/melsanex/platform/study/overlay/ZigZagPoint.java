/*
 * Records one zigzag point: its bar index, its chart coordinate and a flag marking it as a peak.
 */
package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.Coordinate;

/**
 * Stores info on a ZigZag point
 */
class ZigZagPoint
{
  boolean peak;
  int index;
  float value;
  Coordinate coordinate;

  ZigZagPoint(ZigZag study, Coordinate coordinate, int index, boolean peak)
  {
    this.coordinate = coordinate;
    this.peak = peak;
    this.index = index;
  }
}
