package com.melsanex.platform.service;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.ImportFormat;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import pelnebex.SymbolFile;

/**
 * A file of bars on this machine that an instrument's history is read from, and watched: when the
 * file changes, it is read again. MS files are EldeRio (MetaStock) data, the others CSV. The time
 * each bar size was last read from the file is kept, so an unchanged file is not read twice.
 */
public class LocalDataFile {
  private final File file;
  private int minutes;
  private String format = "CSV";
  private TimeZone timeZone;
  private long startTime = 0, endTime = Long.MAX_VALUE;
  private final Map<Integer, Long> lastProcessed = new HashMap<>();

  /**
   * A file as the instrument database keeps it: the path, optionally followed by "|minutes" and
   * "|format"; the time stamp is when it was last read.
   */
  public LocalDataFile(String spec, long lastProcessedTime) {
    String[] parts = spec.split("\\|");
    this.file = new File(parts[0]);
    if (parts.length > 1) this.minutes = CommonUtil.toInt(parts[1]);
    if (parts.length > 2 && !CommonUtil.isEmpty(parts[2])) this.format = parts[2];
    if (lastProcessedTime > 0) lastProcessed.put(minutes, lastProcessedTime);
  }

  /** A symbol file of an EldeRio (MetaStock) directory. */
  public LocalDataFile(SymbolFile symbolFile) {
    this.file = symbolFile.getFile();
    this.minutes = symbolFile.getInterval();
    this.format = "MS";
  }

  /** A CSV file imported with the given format. */
  public LocalDataFile(ImportFormat importFormat) {
    this.file = importFormat.getFile();
    this.minutes = importFormat.getBarSize();
    this.timeZone = importFormat.getTimeZone();
  }

  public File getFile() { return file; }
  public int getMinutes() { return minutes; }
  public void setMinutes(int minutes) { this.minutes = minutes; }
  /** The bar size of the file, in minutes. */
  public int getBarSize() { return minutes; }
  public String getFormat() { return format; }
  public TimeZone getTimeZone() { return timeZone; }
  public long getStartTime() { return startTime; }
  public long getEndTime() { return endTime; }
  public void setRange(long start, long end) {
    this.startTime = start;
    this.endTime = end;
  }

  /** When the file was last read for the bar size (its modification time then), or 0. */
  public long getLastProcessed(int barSize) {
    Long t = lastProcessed.get(barSize);
    return t == null ? 0 : t;
  }

  public void setLastProcessed(int barSize, long time) { lastProcessed.put(barSize, time); }

  @Override
  public String toString() { return file + "|" + minutes + "|" + format; }
}
