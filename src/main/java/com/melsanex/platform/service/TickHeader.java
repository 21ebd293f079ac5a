package com.melsanex.platform.service;

import java.io.File;

/**
 * What the header of a data file (of bars or of an hour of ticks) says about it: whether it
 * exists and is complete, the file with the data, and the times it covers.
 */
class TickHeader {
  /** The data file, and whether it exists and could be read. */
  File data;
  boolean exists;
  boolean valid;
  /** Complete: the file holds the whole period; partial: it holds the start of the period, up to lastTime. */
  boolean complete;
  boolean partial;
  long startTime, endTime;
  long lastTime;
  long firstTickTime;
}
