package com.melsanex.platform.service;

import java.io.DataInputStream;
import java.io.File;

/**
 * The header of a data file: its format (the magic number and layout), the kind of records and
 * the bar interval, how many records it holds and the times they cover, and for files that cover
 * part of a range, which ends are missing.
 */
class BarFileHeader extends TickHeader {
  File file, dataFile;
  /** The stream the header is read from (open while the records are read). */
  DataInputStream in, stream;
  int magic;
  /** The format code of tick files (plain, float sizes, columns) and the layout of the record. */
  int code, formatCode;
  int layout;
  int dataType;
  int tickFormat;
  int kind;
  int intervalMinutes;
  int count;
  long firstBarTime, lastBarTime;
  /** The time the record offsets count from. */
  long baseTime;
  /** The range the data covers and the earliest time with data. */
  long dataStart, dataEnd, earliestTime = -1;
  /** The range the file was written for, whether it covers it fully, and for which data (trades, quotes). */
  long rangeStart, rangeEnd;
  boolean fullRange;
  int coverageType;
  boolean missingStart, missingEnd;

  BarFileHeader(File dataFile) {
    this.file = dataFile;
    this.dataFile = dataFile;
    this.data = dataFile;
    this.exists = dataFile != null && dataFile.exists();
  }

  BarFileHeader(DataInputStream in, File dataFile) {
    this(dataFile);
    this.in = in;
    this.stream = in;
  }

  /** The record layout code of the file format. */
  void setLayout(int layout) {
    this.layout = layout;
    this.formatCode = code;
  }

  /**
   * Works out what the values read say: the format (the magic number), the times, and how much of
   * its period the file covers. Bar files (those with an interval) keep the coverage in the layout
   * (1 reaches back to the period start, 2 runs to its end, 3 both); tick files keep a status
   * (0 complete, 2 possibly incomplete, holding the period up to the last tick).
   */
  BarFileHeader resolve() {
    if (!valid) return this;
    code = formatCode = magic;
    kind = tickFormat = dataType;
    baseTime = startTime;
    firstTickTime = firstBarTime;
    lastTime = lastBarTime;
    if (count > 0) earliestTime = firstBarTime;
    if (intervalMinutes > 0) {
      coverageType = layout;
      complete = fullRange = layout == 3;
      missingStart = (layout & 1) == 0;
      missingEnd = (layout & 2) == 0;
      dataStart = rangeStart = firstBarTime;
      rangeEnd = lastBarTime;
      dataEnd = lastBarTime + intervalMinutes * 60000L;
    }
    else {
      complete = layout == 0;
      partial = !complete && count > 0;
    }
    return this;
  }
}
