package com.melsanex.platform.service;

import app.bars2.Bar2;
import app.bars2.BaseBar;
import app.bars2.Candle;
import app.bars2.OhlcBar;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.BarCache;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.PricePoint;
import com.melsanex.platform.sdk.common.BarOperation;
import com.melsanex.platform.sdk.common.BarSize;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BarDataProvider {
  static int MAGIC_LEGACY = 847362966;
  static int MAGIC_LEGACY_ALT = 847362967;
  private static int MAGIC_BYTE_LAYOUT = 847362968;
  private static int MAGIC_FIXED_RECORD = 382737891;
  private static int MAGIC_FIELD_LIST = 382737892;

  static Map dataCache = Collections.synchronizedMap(new HashMap());
  static boolean localDataDirty = false;

  private static boolean historicalLimitsDirty = false;
  private static BarCache cache = new BarCache();
  private static Map averageRangeTicks = new HashMap();
  private static Map barCache = new HashMap();
  private static Map earliestCache = new HashMap();

  static Map localData = Collections.synchronizedMap(new HashMap());

  /**
   * Fills h from its stream and returns the same object. The magic number picks the header layout.
   * Any exception, including a truncated header, is swallowed, and valid keeps whatever value it
   * had before the failure. Only exceptions other than end of file print a stack trace.
   */
  private static BarFileHeader readHeader(BarFileHeader h) {
    try {
      DataInputStream fis = h.stream;
      h.magic = fis.readInt();
      if (h.magic == MAGIC_BYTE_LAYOUT) {
        h.setLayout(fis.readByte());
        h.count = fis.readInt();
        h.startTime = fis.readLong();
        h.endTime = fis.readLong();
        h.firstBarTime = fis.readLong();
        h.lastBarTime = fis.readLong();
        h.valid = true;
      }
      else if (h.magic == MAGIC_LEGACY || h.magic == MAGIC_LEGACY_ALT) {
        h.setLayout(fis.readShort());
        h.dataType = fis.readShort();
        if (h.dataType >= 0 && h.dataType <= 3) {
          h.count = fis.readInt();
          h.startTime = fis.readLong();
          h.lastBarTime = fis.readLong();
          // Legacy headers store no end time, so it is taken as one hour after the start.
          h.endTime = h.startTime + 3600000L;
          // The first-bar offset is present only when the file holds bars. With a count of 0 that
          // int is not read, and the first bar time falls back to the start time.
          if (h.count == 0) {
            h.firstBarTime = h.startTime;
          }
          else {
            h.firstBarTime = h.startTime + fis.readInt();
          }
          h.valid = true;
        }
        else {
          CommonUtil.log.warning("HistData::readHeader() unrecognized data format: " + h.dataType);
          h.valid = false;
        }
      }
      else if (h.magic == MAGIC_FIXED_RECORD || h.magic == MAGIC_FIELD_LIST) {
        h.setLayout(fis.readShort());

        h.dataType = 0;
        if(h.magic == MAGIC_FIELD_LIST) { // interval stored in milliseconds
          // For example, a stored interval of 300000 ms becomes 5 minutes. Any remainder under a
          // minute is dropped.
          h.intervalMinutes = (int)(fis.readLong() / 60000);
        }
        else {
          h.intervalMinutes = fis.readShort();
          h.dataType = fis.readShort();
        }
        h.count = fis.readInt();

        // This runs after count is read but before the four time longs. If it fails, the times
        // stay unset and the file may already be deleted.
        if (!validateDataFile(h)) {
          h.valid = false;
        }
        else {
          h.startTime = fis.readLong();
          h.endTime = fis.readLong();
          h.firstBarTime = fis.readLong();
          h.lastBarTime = fis.readLong();
          h.valid = true;
        }
      }
      else {
        CommonUtil.log.warning("HistData::readHeader() invalid or corrupt data format: " + (h.file != null ? h.file.getAbsolutePath() : "") + " " + h.magic);
        h.valid = false;
      }
    }
    catch (Exception ex) {
      if (!(ex instanceof EOFException)) {
        ex.printStackTrace();
      }
    }
    return h;
  }

  /**
   * Field-list files carry no fixed record size, so they pass without a length check. For the
   * other formats this check deletes the file from disk when it fails, so a false result means the
   * file is gone, not just skipped.
   */
  private static boolean validateDataFile(BarFileHeader h) {
    if (h.magic == MAGIC_FIELD_LIST) {
      return true;
    }
    else if (h.magic != MAGIC_FIXED_RECORD) {
      CommonUtil.log.warning("HistData::validateDataFile() corrupted file (bad magic number), deleting " + h.file.getAbsolutePath());
      if (h.file != null) h.file.delete();
      return false;
    }

    // These sizes must match the record layouts read in readBars. Type 1 is 22 or 32 bytes, type 2
    // is 30 or 40, type 4 is 30 or 44, and type 3 (nine floats) is 38 or 44. The larger value
    // applies from 1440 minutes upward, where a long time and extra daily fields replace the short
    // offset.
    int barSize = 22;
    if (h.intervalMinutes >= 1440) {
      barSize = 32;
    }

    if (h.dataType == 2) {
      barSize = 30;
      if (h.intervalMinutes >= 1440) {
        barSize = 40;
      }
    }
    else if (h.dataType == 3) {
      barSize = 38;
      if (h.intervalMinutes >= 1440) {
        barSize = 44;
      }
    }
    else if (h.dataType == 4) {
      barSize = 30;
      if(h.intervalMinutes >= 1440) {
        barSize = 44;
      }
    }

    // The fixed-record header is 46 bytes: a 4-byte magic, three shorts (layout, interval, data
    // type), an int count and four longs. The bar size is 2 bytes of short time offset intraday or
    // 8 bytes of long time daily, plus the value fields. For example, data type 1 intraday is 2 +
    // 5 floats = 22 bytes, so 100 bars should give 46 + 2200 = 2246 bytes. Any other length
    // deletes the file.
    int expected = 46 + (h.count * barSize);
    if (expected != h.file.length()) {
      CommonUtil.log.warning("HistData::validateDataFile() corrupted file (incorrect file size), deleting " + h.file.getAbsolutePath());
      h.file.delete();
      return false;
    }

    return true;
  }

  static final short BAR_FIELD_3 = 3;
  static final short BAR_FIELD_4 = 4;
  static final short BAR_FIELD_7 = 7;
  static final short BAR_FIELD_8 = 8;
  static final short BAR_FIELD_9 = 9;
  static final short BAR_FIELD_10 = 10;
  static final short BAR_FIELD_11 = 11;
  static final short BAR_FIELD_12 = 12;

  static final short FIELD_TYPE_1 = 1;
  static final short FIELD_TYPE_2 = 2;

  static final short COLUMN_TYPE_1 = 1;
  static final short COLUMN_TYPE_2 = 2;
  static final short COLUMN_TYPE_3 = 3;
  static final short COLUMN_TYPE_11 = 11;

  static BarFileScan loadBars(MWInstrument instrument, List list, File file) {
    return loadBarsInRange(instrument, list, Long.MIN_VALUE, Long.MAX_VALUE, file);
  }

  static BarFileScan loadBarsInRange(MWInstrument instrument, List list, long startTime, long endTime, File file) {
    return readBars(instrument, startTime, endTime, file, bar -> list.add((BaseBar)bar));
  }

  /**
   * Streams every bar of the file whose time lies in [startTime, endTime], both ends inclusive, to
   * op. The record loops below have no exit test: reading stops when the stream runs out and
   * DataInputStream throws EOFException. That exception is caught as an IOException, so running
   * out of data is the normal way this method finishes. The result then carries the header's
   * complete flag and bar-time bounds, or false, 0, 0 if no header was parsed.
   */
  static BarFileScan readBars(MWInstrument instrument, long startTime, long endTime, File file, BarOperation op) {
    DataInputStream fis = null;
    BarFileHeader h = null;
    try {
      fis = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
      h = parseBarFileHeader(fis, file);
      if (h.valid) {
        BarSize size = BarSize.getBarSize(h.intervalMinutes);
        // Minutes are converted to milliseconds in long arithmetic, for example 5 minutes becomes
        // 300000.
        long interval = h.intervalMinutes * 60000L;
        long firstBarTime = h.startTime;

        if (h.magic == MAGIC_FIELD_LIST) {
          // A field-list file first declares, for each column in row order, a type and a width.
          // The readers list is built in that same order, so each row is decoded by running the
          // readers in sequence.
          short fields = fis.readShort();
          boolean doOhlc = false;
          boolean doBidAsk = false;
          boolean doSettlement = false;
          boolean doVwap = false;
          boolean doVolBid = false;
          boolean doTicks = false;
          boolean doVolume = false;
          boolean doVolOffer = false;
          boolean doOpenInt = false;
          boolean doTradesBid = false;
          boolean doTradesOffer = false;

          ArrayList readers = new ArrayList();
          for (int i = 0; i < fields; i++) {
            short type = fis.readShort();
            short column = fis.readShort();
            switch (type) {
              case 1:
                readers.add((ClickListener) (row, dis) -> row.time = dis.readLong());
                break;
              case 2:
                // Time is the header start plus a signed short count of intervals. For example,
                // offset 12 at 5 minutes gives start + 3600000 ms. Offsets are limited to 32767
                // intervals.
                readers.add((ClickListener) (row, dis) -> row.time = firstBarTime + (dis.readShort() * interval));
                break;
              case 3:
                readers.add((ClickListener) (row, dis) -> row.volume = dis.readFloat());
                doVolume = true;
                break;
              case 4:
                readers.add((ClickListener) (row, dis) -> row.open = dis.readFloat());
                doOhlc = true;
                break;
              case 5:
                readers.add((ClickListener) (row, dis) -> row.high = dis.readFloat());
                doOhlc = true;
                break;
              case 6:
                readers.add((ClickListener) (row, dis) -> row.low = dis.readFloat());
                doOhlc = true;
                break;
              case 7:
                readers.add((ClickListener) (row, dis) -> row.close = dis.readFloat());
                doOhlc = true;
                break;
              case 8:
                readers.add((ClickListener) (row, dis) -> row.bidOpen = dis.readFloat());
                doBidAsk = true;
                break;
              case 9:
                readers.add((ClickListener) (row, dis) -> row.bidHigh = dis.readFloat());
                doBidAsk = true;
                break;
              case 10:
                readers.add((ClickListener) (row, dis) -> row.bidLow = dis.readFloat());
                doBidAsk = true;
                break;
              case 11:
                readers.add((ClickListener) (row, dis) -> row.bidClose = dis.readFloat());
                doBidAsk = true;
                break;
              case 12:
                readers.add((ClickListener) (row, dis) -> row.askOpen = dis.readFloat());
                doBidAsk = true;
                break;
              case 13:
                readers.add((ClickListener) (row, dis) -> row.askHigh = dis.readFloat());
                doBidAsk = true;
                break;
              case 14:
                readers.add((ClickListener) (row, dis) -> row.askLow = dis.readFloat());
                doBidAsk = true;
                break;
              case 15:
                readers.add((ClickListener) (row, dis) -> row.askClose = dis.readFloat());
                doBidAsk = true;
                break;
              case 16:
                readers.add((ClickListener) (row, dis) -> row.ticks = dis.readInt());
                doTicks = true;
                break;
              case 17:
                readers.add((ClickListener) (row, dis) -> row.vwap = dis.readFloat());
                doVwap = true;
                break;
              case 18:
                readers.add((ClickListener) (row, dis) -> row.settlement = dis.readFloat());
                doSettlement = true;
                break;
              case 19:
                readers.add((ClickListener) (row, dis) -> row.volumeBid = dis.readFloat());
                doVolBid = true;
                break;
              case 20:
                readers.add((ClickListener) (row, dis) -> row.volumeOffer = dis.readFloat());
                doVolOffer = true;
                break;
              case 21:
                readers.add((ClickListener) (row, dis) -> row.openInterest = dis.readFloat());
                doOpenInt = true;
                break;
              case 22:
                readers.add((ClickListener) (row, dis) -> row.tradesBid = dis.readInt());
                doTradesBid = true;
                break;
              case 23:
                readers.add((ClickListener) (row, dis) -> row.tradesOffer = dis.readInt());
                doTradesOffer = true;
                break;
              // For unknown types, the declared column width is the number of bytes to skip. For
              // known types that width is ignored and the type fixes the size.
              default:
                // Skip this data field
                readers.add((ClickListener) (row, dis) -> {
                  for (int x=0; x < column; x++) {
                    dis.readByte();
                  }
                });
            }
          }

          // The filter blocks are each a short tag followed by an int length and that many bytes.
          // They must be consumed so the stream reaches the first row.
          short filters = fis.readShort();
          for (int i = 0; i < filters; i++) { // skip the blocks that follow the field list
            fis.readShort();
            int filterDataLen = fis.readInt();
            for(int ii=0; ii < filterDataLen; ii++) {
              fis.readByte();
            }
          }

          // One row object is reused for every record. A field that the file does not declare
          // keeps its default or previous value, and the do* flags tell toBar which values to use.
          IntegerParameter row = new IntegerParameter();
          BaseBar lastBar = null;
          for (; ; ) {
            for (int ix = 0; ix < readers.size(); ix++) {
              ((ClickListener)readers.get(ix)).read(row, fis);
            }
            // The whole row has already been read before this test. Skipping it here keeps the
            // stream aligned on the next record.
            if (row.time < startTime || row.time > endTime) continue; // out of our time range, ignore
            // The previous bar is passed along with each new one, so bars must be handed over in
            // file order.
            BaseBar bar = row.toBar(lastBar, instrument, size, doOhlc, doVolume, doBidAsk, doTicks, doVolBid, doVwap, doSettlement, doVolOffer, doOpenInt, doTradesBid, doTradesOffer);
            op.onBar(bar);
            lastBar = bar;
          }
        }
        else {
          for (; ; ) {
            long time = 0;
            if (h.intervalMinutes < 1440) {
              time = firstBarTime + (fis.readShort() * interval); // intra-day
            }
            else {
              time = fis.readLong(); // daily bars
            }

            if (h.dataType == 1) {
              float L = fis.readFloat();
              float O = fis.readFloat();
              float H = fis.readFloat();
              float C = fis.readFloat();
              float V = fis.readFloat();
              int I = 0;
              if (h.intervalMinutes >= 1440) { // extra int on daily (or longer) bars
                I = fis.readInt();
              }
              // The range check comes only after every field of the record is consumed, so skipped
              // bars still advance the stream by one full record.
              if (time < startTime || time > endTime) continue; // out of our time range, ignore
              // An open-interest value of zero yields a plain OhlcBar. Only a nonzero value
              // produces a Bar2.
              if (I != 0) {
                op.onBar(new Bar2(size, time, O, H, L, C, V, I, 0, 0f, 0f, 0f, 0f, 0, 0));
              }
              else { //normal ohlc v
                op.onBar(new OhlcBar(size, time, O, H, L, C, V));
              }
            }
            else if (h.dataType == 2) {
              float L = fis.readFloat();
              float O = fis.readFloat();
              float H = fis.readFloat();
              float C = fis.readFloat();
              float A = fis.readFloat();
              float B = fis.readFloat();
              int V = fis.readInt();
              int I = 0;
              if (h.intervalMinutes >= 1440) {
                I = fis.readInt(); // extra int on daily (or longer) bars
              }
              if (time < startTime || time > endTime) continue; // out of our time range, ignore
              op.onBar(new Bar2(size, time, O, H, L, C, A, I, V, B, 0f, 0f, 0f, 0, 0));
            }
            else if (h.dataType == 4) {
              float L = fis.readFloat();
              float O = fis.readFloat();
              float H = fis.readFloat();
              float C = fis.readFloat();
              float A = fis.readFloat();
              float B = fis.readFloat();
              int V = fis.readInt();
              float S = 0;
              int I = 0;
              if (h.intervalMinutes >= 1440) {
                I = fis.readInt(); // extra int and float on daily (or longer) bars
                S = fis.readFloat();
              }
              if (time < startTime || time > endTime) continue; // out of our time range, ignore
              op.onBar(new Bar2(size, time, O, H, L, C, A, I, V, B, S, 0f, 0f, 0, 0));
            }
            else { // candle bar
              float a = fis.readFloat();
              float b = fis.readFloat();
              float c = fis.readFloat();
              float d = fis.readFloat();
              float e = fis.readFloat();
              float f = fis.readFloat();
              float g = fis.readFloat();
              float h1 = fis.readFloat();
              float i1 = fis.readFloat();
              if (time < startTime || time > endTime) continue; // out of our time range, ignore
              op.onBar(new Candle(size, time, c, e, a, g, d, f, b, h1, i1, instrument));
            }
          }
        }
      }
    }
    catch (IOException ex) {
      if (h == null) {
        return new BarFileScan(false, 0, 0);
      }
      return new BarFileScan(h.complete, h.firstBarTime, h.lastBarTime);
    }
    finally {
      CommonUtil.closeQuietly((Closeable) fis);
    }
    return new BarFileScan(false, 0, 0);
  }

  /**
   * Appends one price point per record and ends silently when the file is missing, the header is
   * invalid or the stream runs out. Every IOException, end of file included, is swallowed, so a
   * partly read file leaves its earlier points in list.
   */
  static void addPricePointsFromFile(MWInstrument instrument, List list, File file) {
    if (!file.exists()) return;
    DataInputStream fis = null;
    try {
      fis = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
      BarFileHeader h = parseBarFileHeader(fis, file);
      if (h.valid) {
        long firstBarTime = h.startTime;
        long interval = h.intervalMinutes * 60000L;
        if (h.magic == MAGIC_FIELD_LIST) {
          short fields = fis.readShort();
          boolean doClick = false;
          boolean doBidAndAsk = false;
          boolean doTick = false;
          boolean doVol = false;
          boolean doVolBid = false;
          boolean doOpenInt = false;
          boolean doVolOffer = false;

          ArrayList readers = new ArrayList();
          for (int i = 0; i < fields; i++) {
            short type = fis.readShort();
            short column = fis.readShort();
            switch (type) {
              case 1:
                readers.add((ClickListener) (row, dis) -> row.time = dis.readLong());
                break;
              case 2:
                readers.add((ClickListener) (row, dis) -> row.time = firstBarTime + (dis.readShort() * interval));
                break;
              case 3:
                readers.add((ClickListener) (row, dis) -> row.volume = dis.readFloat());
                doVol = true;
                break;
              case 4:
                readers.add((ClickListener) (row, dis) -> row.open = dis.readFloat());
                doClick = true;
                break;
              case 5:
                readers.add((ClickListener) (row, dis) -> row.high = dis.readFloat());
                doClick = true;
                break;
              case 6:
                readers.add((ClickListener) (row, dis) -> row.low = dis.readFloat());
                doClick = true;
                break;
              case 7:
                readers.add((ClickListener) (row, dis) -> row.close = dis.readFloat());
                doClick = true;
                break;
              case 8:
                readers.add((ClickListener) (row, dis) -> row.bidOpen = dis.readFloat());
                doBidAndAsk = true;
                break;
              case 9:
                readers.add((ClickListener) (row, dis) -> row.bidHigh = dis.readFloat());
                doBidAndAsk = true;
                break;
              case 10:
                readers.add((ClickListener) (row, dis) -> row.bidLow = dis.readFloat());
                doBidAndAsk = true;
                break;
              case 11:
                readers.add((ClickListener) (row, dis) -> row.bidClose = dis.readFloat());
                doBidAndAsk = true;
                break;
              case 12:
                readers.add((ClickListener) (row, dis) -> row.askOpen = dis.readFloat());
                doBidAndAsk = true;
                break;
              case 13:
                readers.add((ClickListener) (row, dis) -> row.askHigh = dis.readFloat());
                doBidAndAsk = true;
                break;
              case 14:
                readers.add((ClickListener) (row, dis) -> row.askLow = dis.readFloat());
                doBidAndAsk = true;
                break;
              case 15:
                readers.add((ClickListener) (row, dis) -> row.askClose = dis.readFloat());
                doBidAndAsk = true;
                break;
              case 16:
                readers.add((ClickListener) (row, dis) -> row.ticks = dis.readInt());
                doTick = true;
                break;
              case 17:
                readers.add((ClickListener) (row, dis) -> row.vwap = dis.readFloat());
                doVol = true;
                break;
              case 18:
                readers.add((ClickListener) (row, dis) -> row.settlement = dis.readFloat());
                doVol = true;
                break;
              case 19:
                readers.add((ClickListener) (row, dis) -> row.volumeBid = dis.readFloat());
                doVol = true;
                break;
              // Here only types 1 to 19 are decoded. Every other type, including 20 to 23, is
              // skipped by its declared width.
              default:
                // Skip this data field
                readers.add((ClickListener) (row, dis) -> {
                  for (int x=0; x < column; x++) {
                    dis.readByte();
                  }
                });
            }
          }

          short filters = fis.readShort();
          for (int i = 0; i < filters; i++) { // skip the blocks that follow the field list
            fis.readShort();
            int filterDataLen = fis.readInt();
            for(int ii=0; ii < filterDataLen; ii++) {
              fis.readByte();
            }
          }

          IntegerParameter row = new IntegerParameter();
          for (; ; ) {
            for (int ix = 0; ix < readers.size(); ix++) {
              ((ClickListener)readers.get(ix)).read(row, fis);
            }
            // A close price takes priority. Without it the point is the bid/ask close midpoint,
            // and rows with neither add nothing.
            if (doClick) {
              list.add(new PricePoint(row.time, row.close));
            }
            else if (doBidAndAsk) {
              list.add(new PricePoint(row.time, (row.bidClose + row.askClose) / 2));
            }
          }
        }
        else {
          for (; ; ) {
            long time = 0;
            if (h.intervalMinutes < 1440) {
              time = firstBarTime + (fis.readShort() * interval); // intra-day
            }
            else {
              time = fis.readLong(); // daily bars
            }

            if (h.dataType == 1) {
              float L = fis.readFloat();
              float O = fis.readFloat();
              float H = fis.readFloat();
              float C = fis.readFloat();
              float V = fis.readFloat();
              int I = 0;
              if (h.intervalMinutes >= 1440) { // extra int on daily (or longer) bars
                I = fis.readInt();
              }
              // Every value field is still read so that the next record starts at the right
              // offset, even though only the close is kept.
              list.add(new PricePoint(time, C));
            }
            else if (h.dataType == 2) {
              float L = fis.readFloat();
              float O = fis.readFloat();
              float H = fis.readFloat();
              float C = fis.readFloat();
              float A = fis.readFloat();
              float B = fis.readFloat();
              int V = fis.readInt();
              int I = 0;
              if (h.intervalMinutes >= 1440) {
                I = fis.readInt(); // extra int on daily (or longer) bars
              }
              list.add(new PricePoint(time, C));
            }
            else if (h.dataType == 4) {
              float L = fis.readFloat();
              float O = fis.readFloat();
              float H = fis.readFloat();
              float C = fis.readFloat();
              float A = fis.readFloat();
              float B = fis.readFloat();
              int V = fis.readInt();
              float S = 0;
              int I = 0;
              if (h.intervalMinutes >= 1440) {
                I = fis.readInt(); // extra int and float on daily (or longer) bars
                S = fis.readFloat();
              }
              list.add(new PricePoint(time, C));
            }
            else { // candle bar
              float a = fis.readFloat();
              float b = fis.readFloat();
              float c = fis.readFloat();
              float d = fis.readFloat();
              float e = fis.readFloat();
              float f = fis.readFloat();
              float g = fis.readFloat();
              float h1 = fis.readFloat();
              float i1 = fis.readFloat();
              // For candle records the point is the average of the seventh and eighth floats of
              // the record.
              list.add(new PricePoint(time, (g + h1) / 2));
            }
          }
        }
      }
    }
    catch (IOException ex) {
    }
    finally {
      CommonUtil.closeQuietly((Closeable) fis);
    }
  }
}
