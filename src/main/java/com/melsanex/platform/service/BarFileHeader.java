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
}
