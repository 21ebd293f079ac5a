package pelnebex;

import com.melsanex.common.Util;
import com.melsanex.platform.databean.Workspace;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.ui.component.ProgressMonitor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import app.bars2.BaseBar;
import app.bars2.Bar2;
import app.bars2.OhlcBar;

/**
 * Reads data from a binary EldeRio database.  A source that is not a directory is
 * unpacked into a temporary directory first.
 *
 *
 */
public class EldeRioReader
{
 /**
  * Collects the symbols and intervals in the specified Elderio database directory.  This
  * will look recursively through all subdirectories as well.
  */
  public static void collectSymbols(File dir, List symbols, List intvls)
  {
      // Index errors are only printed, so subdirectories are still scanned.
      try
      {
        List list = readIndex(dir);
        if (list != null)
        {
          for (ListIterator iterator = list.listIterator(); iterator.hasNext(); )
          {
            MasterEntry entry = (MasterEntry)iterator.next();
            EldeRioSymbol symbol = new EldeRioSymbol(entry.symbol, entry.description);
            if (!symbols.contains(symbol)) symbols.add(symbol);
            // Entries are deduplicated through equals and boxed Integer equality; the list order
            // follows discovery order.
            if (!intvls.contains(entry.getMinutes())) intvls.add(entry.getMinutes());
          }
        }
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }

      File[] files = dir.listFiles();
      if (files != null)
      {
        for (int i = 0; i < files.length; i++)
        {
          // Guards against a listing that returns the directory itself, which would recurse
          // forever.
          if (files[i].equals(dir)) continue;
          if (files[i].isDirectory())
          {
            collectSymbols(files[i], symbols, intvls);
          }
        }
      }
  }

  /**
   * Read data from the Elderio database
   *
   * @param symbols
   *          A collection of symbols to read or empty to read all symbols
   * @param dir
   *          The data directory or archive to read from
   * @param handler
   *          a handler for each data file read (one per symbol + timeframe)
   * @param progressMonitor
   *          a progress monitor, or null if not needed
   * @throws IOException
   */
  public static void read(List symbols, File dir, BarHandler handler, ProgressMonitor progressMonitor) throws IOException
  {
      if (dir.isDirectory()) readDirectory(handler, symbols, dir, progressMonitor);
      else
      {
        // Random suffix between 0 and 1000; an existing directory with the same name is deleted
        // first.
        File tmp = new File(Workspace.getDownloadDir(), "elderio_tmp" + Util.randomInt(0, 1000));
        if (tmp.exists())
        {
          Util.LOG.info("EldeRioReader::read() deleting existing elderio directory");
          Util.deleteDir(tmp);
        }
        Util.extract(dir, tmp);
        // If reading throws, the temporary directory is not removed because there is no finally
        // block.
        readDirectory(handler, symbols, tmp, progressMonitor);
        Util.deleteDir(tmp);
      }
  }

  private static void readDirectory(BarHandler handler, List symbols, File dir, ProgressMonitor progressMonitor)
    throws IOException
  {
    // Bars in this directory are handed over before any subdirectory is visited.
    readDataFiles(handler, symbols, dir, progressMonitor);

    File[] files = dir.listFiles();
    if (files != null)
    {
      for (int i = 0; i < files.length; i++)
      {
        if (files[i].equals(dir)) continue;
        if (files[i].isDirectory())
        {
          readDirectory(handler, symbols, files[i], progressMonitor);
        }
      }
    }
  }

  /**
   * Open the EldeRio files in the specified directory and return the list of symbols<br>
   * The MASTER file is read first and then the XMASTER file.
   */
  private static List readIndex(File dir) throws IOException
  {
    List list1 = readMaster(dir);
    List list2 = readXMaster(dir);
    // Either list may be null when its file is absent; if both are absent, null is returned.
    if (Util.isEmpty(list2)) return list1;
    if (Util.isEmpty(list1)) return list2;
    // Appends into list1, so MASTER entries always come before XMASTER entries.
    list1.addAll(list2);
    return list1;
  }

  /**
   * Read the Elderio MASTER file.
   */
  private static List readMaster(File dir) throws IOException
  {
    // Tries the upper-case name first and then lower-case, for case-sensitive file systems.
    File masterFile = new File(dir, "MASTER");
    if (!masterFile.exists())
    {
      masterFile = new File(dir, "master");
      if (!masterFile.exists()) return null;
    }

    BinaryReader reader = new BinaryReader(masterFile);
    List list = new ArrayList();

    try
    {
      // The first header byte is the entry count, so MASTER holds at most 255 entries.
      int fileCount = reader.readUnsignedByte();
      // 1 count byte plus 52 skipped bytes make a 53-byte header; each entry that follows also
      // takes exactly 53 bytes.
      reader.skipBytes(52); // unused header info

      for (int i = 0; i < fileCount; i++)
      {
        MasterEntry entry = new MasterEntry();

        int fileNum = reader.readUnsignedByte();
        entry.fileName = "F" + fileNum + ".DAT";
        // Reads two bytes and keeps the low one as the type code.
        entry.typeCode = (char)reader.readShort();

        // number of fields
        reader.skipBytes(1);
        entry.fieldCount = reader.readUnsignedByte();
        // Every field is a 4-byte MBF float, e.g. 7 fields give a 28-byte record.
        entry.recordLength = entry.fieldCount * 4;

        // number of records
        reader.skipBytes(2);
        entry.description = reader.readString(16).trim();

        // skip unknown field and read status
        reader.skipBytes(1);
        entry.active = reader.readUnsignedByte() == 89; // 89 = Y

        entry.firstDate = reader.readFloatDate().getTime();
        entry.lastDate = reader.readFloatDate().getTime();
        entry.timeframe = (char)reader.readUnsignedByte();
        // With interval 0, getMinutes gives 1; the real size is inferred later from bar spacing.
        entry.interval = reader.readShort(); // interval value, 0 for mutli-freq
        entry.symbol = reader.readString(14).trim();

        reader.skipBytes(1);
        entry.starred = reader.readUnsignedByte() == 42; // 42 = '*'

        // skip unknown field info
        reader.skipBytes(1);

        // add symbol if its interval is supported
        if (Util.isOneOf(
          entry.getMinutes(),
          new Object[] { 1, 5, 30, 120, 24 * 60 }))
        {
          list.add(entry);
        }
      }
    }
    finally
    {
      // Closes quietly so a close failure cannot mask a read error.
      Util.closeQuietly(reader);
    }
    return list;
  }

  /**
   * Reads the extended elderio 2.0 update
   */
  private static List readXMaster(File dir) throws IOException
  {
      File masterFile = new File(dir, "XMASTER");
      if (!masterFile.exists())
      {
        masterFile = new File(dir, "xmaster");
        if (!masterFile.exists()) return null;
      }

      // A directory named XMASTER yields an empty list rather than a read error.
      if (masterFile.isDirectory()) return new ArrayList();

      List list = new ArrayList();
      BinaryReader reader = new BinaryReader(masterFile);

      try
      {
        // Header counts are read only to advance the stream; entries are read until the data ends.
        reader.skipBytes(10);
        reader.readUnsignedShort(); // num of symbols
        reader.skipBytes(2);
        reader.readUnsignedShort(); // max symbol id
        reader.skipBytes(2);
        reader.readUnsignedShort(); // max directory id

        // Header reads cover 10+2+2+2+2+2+130 = 150 bytes.
        reader.skipBytes(130); // skip rest of header

        try
        {
          while (true)
          {
            MasterEntry entry = new MasterEntry();

            // Each entry reads 1+15+24+21+1+3+2+3+1+9+4+20+4+4+4+4+30 = 150 bytes; changing any
            // skip shifts every following entry.
            reader.skipBytes(1);
            entry.symbol = reader.readString(15).trim();
            entry.description = reader.readString(24).trim();
            reader.skipBytes(21); // unknown data
            entry.timeframe = (char)reader.readUnsignedByte();
            reader.skipBytes(3); // unknown
            // XMASTER numbers use the .MWD extension and 16-bit file numbers, unlike MASTER's .DAT
            // files.
            entry.fileName = "F" + reader.readUnsignedShort() + ".MWD";
            reader.skipBytes(3);
            int bitMask = reader.readUnsignedByte(); // field type bit mask
            // Counts the set bits in the mask; the 0x100 test never matches because the mask is a
            // single byte.
            entry.fieldCount = 0;
            if ((bitMask & 0x01) == 0x01) entry.fieldCount++;
            if ((bitMask & 0x02) == 0x02) entry.fieldCount++;
            if ((bitMask & 0x04) == 0x04) entry.fieldCount++;
            if ((bitMask & 0x08) == 0x08) entry.fieldCount++;
            if ((bitMask & 0x10) == 0x10) entry.fieldCount++;
            if ((bitMask & 0x20) == 0x20) entry.fieldCount++;
            if ((bitMask & 0x40) == 0x40) entry.fieldCount++;
            if ((bitMask & 0x80) == 0x80) entry.fieldCount++;
            if ((bitMask & 0x100) == 0x100) entry.fieldCount++;

            // each field is a 4-byte float
            entry.recordLength = entry.fieldCount * 4;

            reader.skipBytes(6 + 1 + 1 + 1); // unknown data
            entry.firstDate = reader.readIntDate().getTime();
            reader.skipBytes(20); // unknown data
            entry.lastDate = reader.readIntDate().getTime();
            // The last update date and the next date are read only to advance the stream.
            reader.readIntDate(); // last update time
            reader.skipBytes(4);
            reader.readIntDate();
            reader.skipBytes(28 + 2); // unknown data

            // Entries with a blank symbol or description are skipped but still consume their 150
            // bytes, so alignment holds.
            if (Util.isBlank(entry.symbol) || Util.isBlank(entry.description))
            {
              Util.LOG.warning("EldeRioReader::readXMaster() skipping: " + entry.symbol + "-" + entry.description + " " + entry.fileName);
              continue;
            }

            // add symbol
            list.add(entry);
          }
        }
        catch (Exception exc)
        {}// stop at the first entry that cannot be read
      }
      finally
      {
        Util.closeQuietly(reader);
      }

      return list;
  }

  /**
   * Reads all data files and look for symbols from MASTER and XMASTER files
   */
  private static void readDataFiles(BarHandler handler, List symbols, File dir, ProgressMonitor progressMonitor)
    throws IOException
  {
    List list = readIndex(dir);
    if (Util.isEmpty(list)) return;

    List symNames = null;
    // A null or empty symbols list means that every indexed symbol is read.
    if (!Util.isEmpty(symbols))
    {
      symNames = new ArrayList();
      for (Iterator iterator = symbols.iterator(); iterator.hasNext();)
      {
        EldeRioSymbol symbol = (EldeRioSymbol)iterator.next();
        symNames.add(symbol.getSymbol());
      }
    }
    for (Iterator iterator = list.iterator(); iterator.hasNext();)
    {
      MasterEntry entry = (MasterEntry)iterator.next();

      // skip symbol if not in list
      if (symNames != null && !symNames.contains(entry.symbol)) continue;

      File file = new File(dir, entry.fileName);
      if (!file.exists())
      {
        file = new File(dir, entry.fileName.toLowerCase());
        if (!file.exists())
        {
          Util.LOG.warning("EldeRioReader::readData() data file not found! " + entry.fileName);
          continue;
        }
      }
      // Cancellation is checked once per file, so a file already being read finishes first.
      if (progressMonitor != null && progressMonitor.isCancelled()) return;
      SymbolFile symFile = new SymbolFile(entry.symbol, entry.description, file, entry.getMinutes(), entry.recordLength, entry.fieldCount);
      try
      {
        List bars = readDataFile(file, entry);
        // Some files store bars newest first; reversing guarantees ascending order for the
        // handler.
        if (!Util.isEmpty(bars) && ((BaseBar)bars.get(0)).getStartTime() > ((BaseBar)bars.get(bars.size() - 1)).getStartTime())
          Collections.reverse(bars);
        handler.handle(symFile, bars);
      }
      catch (Exception exception)
      {
        Util.LOG.warning("EldeRioReader::readData() error reading file: " + file);
        exception.printStackTrace();
      }
    }
  }

  private static List readDataFile(File dataFile, MasterEntry masterEntry) throws IOException
  {
      List array = new ArrayList();
      BinaryReader reader = new BinaryReader(dataFile);
      long startTime = System.currentTimeMillis();
      try
      {
        // The header record is as long as one data record: 4 bytes are read here and
        // recordLength-4 are skipped.
        reader.readShort(); // start record number
        reader.readUnsignedShort(); // end record number
        reader.skipBytes(masterEntry.recordLength - 4); // skip rest of header (should be blank)

        int cnt = 0;
        BarSize barSize = BarSize.getBarSize(Enums.BarSizeType.LINEAR, masterEntry.getMinutes());

        // Upper bound on bars per file; reading normally stops at the end-of-file exception.
        int maxRecords = 10000000;
        // Always true, so the end-of-file exceptions that end the read loops are never logged.
        boolean skipOHLC = true;
        if (masterEntry.timeframe == 'I')
        { // type intraday?
          // The first two fields are the date and the HHMMSS time.
          int fieldLen = masterEntry.fieldCount - 2; // Ignore date and time field
          float[] data = new float[fieldLen];

          try
          {
            for (int i = 0; i < maxRecords; i++)
            {
              long barTime = reader.readFloatDate().getTime();
              float digits = reader.readMbfFloat();
              // Time is HHMMSS, e.g. 143000 gives hour 14 and minute 30; seconds are dropped.
              int hour = (int)Math.floor(digits / (float)10000);
              int min = (int)(digits - (hour * 10000)) / 100;
              // Subtracts one bar length so the time marks the bar's start, e.g. 14:30 on a
              // 5-minute bar gives 14:25.
              barTime += (hour * 3600000L) + (min * 60000L) - (masterEntry.getMinutes() * 60000L);
              for (int adjust = 0; adjust < fieldLen; adjust++)
              {
                data[adjust] = reader.readMbfFloat();
              }
              float open = data[0];
              float high = (fieldLen > 1 ? data[1] : open);
              // Zero high, low or close fall back to open so missing fields do not create false
              // zero prices.
              if (high == 0) high = open;
              float low = (fieldLen > 2 ? data[2] : open);
              if (low == 0) low = open;
              float close = (fieldLen > 3 ? data[3] : open);
              if (close == 0) close = open;
              float vol = (fieldLen > 4 ? data[4] : 0);
              float openInt = (fieldLen > 5 ? data[5] : 0);

              BaseBar bar = null;
              // Open interest above zero selects Bar2; otherwise a plain OHLC bar with volume is
              // created.
              if (openInt > 0) bar = new Bar2(barSize, barTime, high, low, open, close, (long)vol, (int)openInt, 0, 0f, 0f, 0f, 0f, 0, 0);
              else bar = new OhlcBar(barSize, barTime, high, low, open, close, (long)vol);
              array.add(bar);
            }
          }
          catch (Exception ex)
          {
            if (!skipOHLC && array.size() < maxRecords - 100)
              Util.LOG.warning("EldeRioReader::readDataFile() - Intraday error reading data: " + array.size() + " message: " + ex.getMessage());
          }

          // Only multi-frequency files with interval 0 need the bar size inferred.
          if (masterEntry.interval == 0 && array.size() > 0)
          {
            // intraday bars with multiple intervals.  We need to determine the interval
            // based on the bar times.
            int maxCnt = 30;
            cnt = 0;
            // Starts unset; without any usable gap the size falls back to 30 minutes.
            long smallestInt = Long.MAX_VALUE;
            long prevTime = 0;
            for (Iterator iter = array.iterator(); iter.hasNext();)
            {
              // Samples at most about 31 gaps to keep inference cheap.
              if (cnt > maxCnt) break;
              BaseBar bar = (BaseBar)iter.next();
              long time = bar.getStartTime();
              if (prevTime == 0)
              {
                prevTime = time;
                continue;
              }
              // Gaps are taken as absolute values; duplicate times give 0 and are ignored.
              long interval = Math.abs(time - prevTime);
              if (interval > 0 && interval < smallestInt) smallestInt = interval;
              prevTime = time;
              cnt++;
            }
            if (smallestInt == Long.MAX_VALUE) smallestInt = 1000 * 60 * 30;
            // Rounds down to the supported sizes, e.g. a 12-minute gap becomes 5.
            int minutes = (int)(smallestInt / 60000);
            // Just go for it and hope for the best.
            if (minutes >= (24 * 60)) minutes = 24 * 60; // daily
            else if (minutes >= 120) minutes = 120; // 120 minute
            else if (minutes >= 60) minutes = 60; // 60 minute
            else if (minutes >= 30) minutes = 30; // 30 minute
            else if (minutes >= 5) minutes = 5; // 5 minute
            else if (minutes >= 1) minutes = 1;

            // Bars were built with the 1-minute size from getMinutes, so only other sizes need
            // replacing.
            if (minutes != 1)
            {
              // only need to update the bar size if it's not 1 minute.
              BarSize bz = BarSize.getBarSize(Enums.BarSizeType.LINEAR, minutes);
              for (Iterator iter = array.iterator(); iter.hasNext();)
              {
                ((BaseBar)iter.next()).setBarSize(bz);
              }
            }
          }
        }
        else
        { // dailies only
          // Daily records have no time field: field 0 is the YYYMMDD date and open is field 1.
          float[] data = new float[masterEntry.fieldCount];

          try
          {
            for (int i = 0; i < maxRecords; i++)
            {
              for (int adjust = 0; adjust < masterEntry.fieldCount; adjust++)
              {
                data[adjust] = reader.readMbfFloat();
              }
              // The float date is truncated to an int before conversion to milliseconds.
              long date = Util.dateToMillis((int)data[0]);
              float open = data[1];
              float high = (masterEntry.fieldCount > 2 ? data[2] : open);
              if (high == 0) high = open;
              float low = (masterEntry.fieldCount > 3 ? data[3] : open);
              if (low == 0) low = open;
              float close = (masterEntry.fieldCount > 4 ? data[4] : open);
              if (close == 0) close = open;
              float vol = (masterEntry.fieldCount > 5 ? data[5] : 0);
              float openInt = (masterEntry.fieldCount > 6 ? data[6] : 0);

              if (openInt > 0) array.add(new Bar2(barSize, date, high, low, open, close, (long)vol, (int)openInt, 0, 0f, 0f, 0f, 0f, 0, 0));
              else array.add(new OhlcBar(barSize, date, high, low, open, close, (long)vol));
            }
          }
          catch (Exception ex)
          {
            if (!skipOHLC && array.size() < maxRecords - 100)
              Util.LOG.warning("EldeRioReader::readDataFile() - Daily error reading data: " + array.size() + " message: " + ex.getMessage());
          }
        }
      }
      finally
      {
        Util.closeQuietly(reader);
      }

      Util.LOG.info("EldeRioReader::readDataFile() symbol: " + masterEntry.symbol + " barsize: " + masterEntry.getMinutes() + " bars: " + array.size() + " elapsed: " + (System.currentTimeMillis() - startTime));

      return array;
  }


}
