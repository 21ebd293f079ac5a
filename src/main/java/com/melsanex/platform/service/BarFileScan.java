package com.melsanex.platform.service;

/**
 * What reading a data file found: whether the file is complete, and the times of its first and last
 * records.
 */
class BarFileScan {
  final boolean complete;
  final long firstBarTime, lastBarTime;

  BarFileScan(boolean complete, long firstBarTime, long lastBarTime) {
    this.complete = complete;
    this.firstBarTime = firstBarTime;
    this.lastBarTime = lastBarTime;
  }

  /** A scan of a tick file: the time of its last tick. */
  BarFileScan(boolean complete, long lastTime) {
    this(complete, 0, lastTime);
  }
}
