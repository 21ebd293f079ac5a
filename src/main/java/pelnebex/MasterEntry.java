/*
 * Holds one index record's file name, layout, dates and timeframe code, and turns that code into a
 * bar length in minutes.
 */
package pelnebex;

import com.melsanex.common.Util;

/**
 * Data container for an entry in the EldeRio master file.
 * 
 *
 */
class MasterEntry
{
  String symbol, description, label, fileName;
  int recordLength, fieldCount;
  char  typeCode, timeframe;
  long firstDate, lastDate;
  short interval;
  boolean active, starred;

  int getMinutes()
  {
    // Code 'I' uses the stored interval, with 0 read as 1. 'W' gives 70*24*6 = 10080, one week,
    // 'M' gives 43200, and any other code gives one day, 1440.
    if (timeframe == 'I') return interval == 0 ? 1 : interval;
    if (timeframe == 'W') return 70 * 24 * 6;
    if (timeframe == 'M') return 30 * 24 * 60;
    return 24 * 60;
  }
  
  @Override
  public String toString()
  {
    return symbol + " " + description + " file: " + fileName + " fieldCount: " + fieldCount + " recordLength: " + recordLength + " timeframe: " + timeframe + " firstDate: " + Util.formatDate(firstDate) + " lastDate: " + Util.formatDate(lastDate); 
  }
}
