/*
 * Immutable holder for one data file's symbol, description, file, bar interval in minutes, record
 * length in bytes and field count, handed to a BarHandler together with that file's bars.
 */
package pelnebex;

import java.io.File;

/**
 * Contains symbol information
 *
 *
 */
public class SymbolFile
{
  private String symbol;
  private String description;
  private File file;
  private int recordLength, fieldCount, interval;

  /**
   * Takes interval before recordLength and fieldCount, so callers must keep that order.
   */
  public SymbolFile(String symbol, String description, File file, int interval, int recordLength, int fieldCount)
  {
    this.symbol = symbol;
    this.description = description;
    this.file = file;
    this.recordLength = recordLength;
    this.fieldCount = fieldCount;
    this.interval = interval;
  }

  public String getSymbol()
  {
    return symbol;
  }

  public String getDescription()
  {
    return description;
  }

  public File getFile()
  {
    return file;
  }

  public int getRecordLength()
  {
    return recordLength;
  }

  public int getFieldCount()
  {
    return fieldCount;
  }

  public int getInterval()
  {
    return interval;
  }
}
