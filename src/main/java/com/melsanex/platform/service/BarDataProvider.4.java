package com.melsanex.platform.service;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.TickOperation;
import com.melsanex.common.CommonUtil;
import app.bars2.TickData;
import app.bars2.TickFactory;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BarDataProvider
{
  static int CODE_A = 847362966;
  static int CODE_B = 847362967;
  private static int CODE_C = 847362968;
  private static int CODE_E = 382737892;
  private static Map primaryCache = new HashMap();
  private static Map secondaryCache = new HashMap();
  static Map localData = Collections.synchronizedMap(new HashMap());

  static final short COLUMN_TYPE_11 = 11;

  /**
   * Reads one tick file and passes every tick that falls inside [fromTime, toTime] (both ends
   * inclusive) and inside the trading sessions to op. It returns the last tick delivered, so the
   * next file can continue from it, and the session times, which may have been rolled forward. The
   * read loops have no end condition: they stop only when a read past the end of the file throws
   * IOException. A missing file, a wrong extension, an invalid header or a file wholly outside the
   * range or the sessions returns a read time of 0 with lastTick and times unchanged.
   */
  static TickReadResult readTicks(LiveTicker lt, TickOperation op, MWInstrument.TradingTimes times, long fromTime, long toTime, TickData lastTick, File file)
  {
    if (!file.exists()) return new TickReadResult(0L, lastTick, times);
    long lastReadTime = 0L;
    try {
      // The extension check ignores case, so ".TICK_DATA" is accepted as well.
      if (!file.getName().toLowerCase().endsWith(".tick_data")) {
        return new TickReadResult(0L, lastTick, times);
      }
      DataInputStream dis = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
      BarFileHeader header = parseBarFileHeader(dis, file);
      // The stream is already open here, so it has to be closed before this early return. The
      // finally block further down does not cover this path.
      if (!header.valid) {
        CommonUtil.close((Closeable) dis);
        return new TickReadResult(0L, lastTick, times);
      }
      try {
        // Column format: the file lists its columns, then its lookup tables, then the rows. Each
        // row is read by calling the readers in the same order as the columns were declared, so
        // the list order must match the file.
        if (header.formatCode == CODE_C) {
          short columnCount = dis.readShort();
          Map exchMap = new HashMap();
          Map condMap = new HashMap();
          ArrayList<ColumnReader> actions = new ArrayList<ColumnReader>();
          boolean hasPrice = false; boolean hasSize = false; boolean hasQuotes = false; boolean hasQuoteSizes = false; boolean hasOrderIds = false; 
          boolean hasExchanges = false; boolean hasAskTick = false; boolean hasConditions = false;
          for (int i = 0; i < columnCount; i++) {
            short columnType = dis.readShort();
            // colDataType is used only by unknown columns, as the number of bytes to skip for each
            // row.
            final short colDataType = dis.readShort();
            switch (columnType) {
            case 1:
              actions.add(new ColumnReader() {
                public void read(TickBuilder b, DataInputStream dis) throws IOException {
                  // Times are stored as int offsets from the header's base time. For example,
                  // baseTime 1000 with an offset of 250 gives a tick time of 1250.
                  b.time = (header.baseTime + dis.readInt());
                }
              });
              break;
            case 2:
              actions.add(new ColumnReader() {
                public void read(TickBuilder b, DataInputStream dis) throws IOException {
                  b.price = dis.readFloat();
                }
              });
              hasPrice = true;
              break;
            case 3:
              actions.add(new ColumnReader() {
                public void read(TickBuilder b, DataInputStream dis) throws IOException {
                  b.size = dis.readInt();
                }
              });
              hasSize = true;
              break;
            case 4:
              actions.add(new ColumnReader() {
                public void read(TickBuilder b, DataInputStream dis) throws IOException {
                  b.size = dis.readFloat();
                }
              });
              hasSize = true;
              break;
            case 5:
              actions.add(new ColumnReader() {
                public void read(TickBuilder b, DataInputStream dis) throws IOException {
                  b.askTick = dis.readByte() == 1;
                }
              });
              hasAskTick = true;
              break;
            case 6:
              actions.add(new ColumnReader() {
                public void read(TickBuilder b, DataInputStream dis) throws IOException {
                  b.bid = dis.readFloat();
                }
              });
              hasQuotes = true;
              break;
            case 7:
              actions.add(new ColumnReader() {
                public void read(TickBuilder b, DataInputStream dis) throws IOException {
                  b.ask = dis.readFloat();
                }
              });
              hasQuotes = true;
              break;
            case 8:
              actions.add(new ColumnReader() {
                public void read(TickBuilder b, DataInputStream dis) throws IOException {
                  b.bidSize = dis.readFloat();
                }
              });
              hasQuoteSizes = true;
              break;
            case 9:
              actions.add(new ColumnReader() {
                public void read(TickBuilder b, DataInputStream dis) throws IOException {
                  b.askSize = dis.readFloat();
                }
              });
              hasQuoteSizes = true;
              break;
            case 10:
              actions.add(new ColumnReader() {
                public void read(TickBuilder b, DataInputStream dis) throws IOException {
                  b.exchOrderId = dis.readLong();
                }
              });
              hasOrderIds = true;
              break;
            case 11:
              actions.add(new ColumnReader() {
                public void read(TickBuilder b, DataInputStream dis) throws IOException {
                  b.aggExchOrderId = dis.readLong();
                }
              });
              hasOrderIds = true;
              break;
            case 12:
              actions.add(new ColumnReader() {
                public void read(TickBuilder b, DataInputStream dis) throws IOException {
                  // The readers use exchMap and condMap by reference. The maps are filled after
                  // the readers are built, but before any row is read, so the lookups see the full
                  // tables. A code missing from a table gives null.
                  b.exchange = ((String)exchMap.get(Short.valueOf(dis.readShort())));
                }
              });
              hasExchanges = true;
              break;
            case 13:
              actions.add(new ColumnReader() {
                public void read(TickBuilder b, DataInputStream dis) throws IOException {
                  b.conditions = ((String)condMap.get(Short.valueOf(dis.readShort())));
                }
              });
              hasConditions = true;
              break;
            default:
              // An unknown column still takes up colDataType bytes in every row. Skipping them
              // keeps the following columns aligned.
              actions.add(new ColumnReader() { public void read(TickBuilder b, DataInputStream dis) throws IOException {
                for (int i = 0; i < colDataType; i++) dis.readByte(); } 
                        });
            }
          }
          // This value is the number of lookup blocks that follow, not a byte length. Each block
          // has a type and a byte size.
          short fileSize = dis.readShort();
          for (int i = 0; i < fileSize; i++) {
            short dataType = dis.readShort();
            int dataSize = dis.readInt();
            if (dataType == 1) {
              // Type 1 blocks map short codes to exchange names, and type 2 blocks map short codes
              // to condition strings. Each string is stored as a short char count followed by that
              // many chars. A repeated code replaces the earlier entry.
              int itemCount = dis.readInt();
              for (int k = 0; k < itemCount; k++) {
                short itemType = dis.readShort();
                short textSize = dis.readShort();
                StringBuffer buf = new StringBuffer();
                for (int t = 0; t < textSize; t++) buf.append(dis.readChar());
                exchMap.put(Short.valueOf(itemType), buf.toString());
              }
            } else if (dataType == 2) {
              int itemCount = dis.readInt();
              for (int k = 0; k < itemCount; k++) {
                short itemType = dis.readShort();
                short textSize = dis.readShort();
                StringBuffer buf = new StringBuffer();
                for (int t = 0; t < textSize; t++) buf.append(dis.readChar());
                condMap.put(Short.valueOf(itemType), buf.toString());
              }
            } else {
              // Blocks of any other type are skipped by their declared size, so new block types do
              // not break this reader.
              for (int k = 0; k < dataSize; k++) dis.readByte();
            }
          }
          long sTime = header.startTime;
          long eTime = header.endTime;
          // Ticks are only checked against the sessions one by one when the file is not wholly inside a session
          boolean checkSession = false;
          if (times != null) {
            // A result of 1 from checkBounds means the time is past the current session day, so
            // the times are rolled forward before the file's span is compared with them.
            if (times.checkBounds(lastReadTime) == 1) {
              times = times.rollover(lastReadTime);
            }
            // The whole file lies before the first session opens, so no tick can qualify.
            if ((sTime < times.getSod1()) && (eTime < times.getSod1())) {
              return new TickReadResult(0L, lastTick, times);
            }
            if (times.hasSession2()) {
              // The whole file lies in the gap between the two sessions.
              if ((sTime >= times.getEod1()) && (eTime < times.getSod2()))
                return new TickReadResult(0L, lastTick, times);
              checkSession = !(((sTime >= times.getSod1()) && (eTime < times.getEod1())) || 
                ((sTime >= times.getSod2()) && (eTime < times.getEod2())));
            } else {
              checkSession = !((sTime >= times.getSod1()) && (eTime < times.getEod1()));
            }
          }

          // When the file lies entirely inside the requested range, the per-tick range test is
          // left out. Only the session test, if any, is still applied.
          boolean fullRead = (sTime >= fromTime) && (eTime <= toTime);
          // One builder is reused for every row. A field whose column is missing keeps its earlier
          // value. The has* flags and prev are passed to build so it can tell which fields this
          // file really holds.
          TickBuilder b = new TickBuilder();
          TickData prev = null;
          if (fullRead)
          {
            do
            {
              for (ColumnReader ca : actions) {
                ca.read(b, dis);
              }
              if (checkSession) {
                int status = times.checkBounds(b.time);
                // The time has passed the current session day. Roll the times forward and check
                // the same tick again against the new day.
                if (status == 1) {
                  times = times.rollover(b.time);
                  status = times.checkBounds(b.time);
                }
                // Only status 0, meaning inside a session, is delivered. Ticks outside the
                // sessions are still read, so the stream stays aligned, but they are dropped.
                if (status == 0) {
                  lastTick = b.build(prev, hasPrice, hasSize, hasQuotes, hasQuoteSizes, hasOrderIds, hasExchanges, hasAskTick, hasConditions);
                  lastTick.setLiveTicker(lt);
                  op.onTick(lastTick);
                  prev = lastTick;
                }
              } else {
                lastTick = b.build(prev, hasPrice, hasSize, hasQuotes, hasQuoteSizes, hasOrderIds, hasExchanges, hasAskTick, hasConditions);
                lastTick.setLiveTicker(lt);
                op.onTick(lastTick);
                prev = lastTick;
              }
            }
            while (true);
          }

          do
          {
            for (ColumnReader ca : actions) {
              ca.read(b, dis);
            }
            if (checkSession) {
              int status = times.checkBounds(b.time);
              if (status == 1) {
                times = times.rollover(b.time);
                status = times.checkBounds(b.time);
              }
              if ((status == 0) && (b.time >= fromTime) && (b.time <= toTime)) {
                lastTick = b.build(prev, hasPrice, hasSize, hasQuotes, hasQuoteSizes, hasOrderIds, hasExchanges, hasAskTick, hasConditions);
                lastTick.setLiveTicker(lt);
                op.onTick(lastTick);
                prev = lastTick;
              }
            }
            else if ((b.time >= fromTime) && (b.time <= toTime)) {
              lastTick = b.build(prev, hasPrice, hasSize, hasQuotes, hasQuoteSizes, hasOrderIds, hasExchanges, hasAskTick, hasConditions);
              lastTick.setLiveTicker(lt);
              op.onTick(lastTick);
              prev = lastTick;
            }
          }
          while (true);

        }

        // Legacy formats: with CODE_B every field, including the size, is a float. Otherwise the
        // size fields are ints widened to float.
        boolean hasEOD = header.formatCode == CODE_B;
        long sTime = header.startTime;
        long eTime = header.endTime;
        long time = 0L;
        float data;
        // The file is read only if its span overlaps the requested range. Otherwise the method
        // falls through and returns 0.
        if ((header.endTime >= fromTime) && (header.startTime <= toTime)) {
          // The first record has no time field and uses the header start time. Every later record
          // ends with an int offset, from startTime, for the next record. That is why time is
          // updated at the bottom of each loop.
          time = header.startTime;
          // This is the only place that sets lastReadTime, so the IOException handler reports the
          // file's start time.
          lastReadTime = time;
          
          boolean checkSession = false;
          if (times != null) {
            if (times.checkBounds(time) == 1) {
              times = times.rollover(time);
            }
            if ((sTime < times.getSod1()) && (eTime < times.getSod1())) {
              return new TickReadResult(0L, lastTick, times);
            }
            if (times.hasSession2()) {
              if ((sTime >= times.getEod1()) && (eTime < times.getSod2()))
                return new TickReadResult(0L, lastTick, times);
              checkSession = !(((sTime >= times.getSod1()) && (eTime < times.getEod1())) || 
                ((sTime >= times.getSod2()) && (eTime < times.getEod2())));
            } else {
              checkSession = !((sTime >= times.getSod1()) && (eTime < times.getEod1()));
            }
          }
          
          boolean fullRead = (sTime >= fromTime) && (eTime <= toTime);
          // kind 1 records hold full bid/ask quotes plus the last trade, and kind 2 records hold a
          // two-sided quote. Any other kind holds single-sided trades of size and price.
          if (header.kind == 1) {
            if (fullRead) {
              if (hasEOD) {
                do {
                  data = dis.readFloat();
                  float aSize = dis.readFloat();
                  float aPrice = dis.readFloat();
                  float bSize = dis.readFloat();
                  float bPrice = dis.readFloat();
                  float last = dis.readFloat();
                  if (checkSession) {
                    int status = times.checkBounds(time);
                    if (status == 1) {
                      times = times.rollover(time);
                      status = times.checkBounds(time);
                    }
                    if (status == 0) {
                      lastTick = TickFactory.createFullQuoteTick(aSize, data, bPrice, last, aPrice, bSize, time);
                      lastTick.setLiveTicker(lt);
                      op.onTick(lastTick);
                    }
                  } else {
                    lastTick = TickFactory.createFullQuoteTick(aSize, data, bPrice, last, aPrice, bSize, time);
                    lastTick.setLiveTicker(lt);
                    op.onTick(lastTick);
                  }
                  // Reading the next offset here is also what ends the loop at the end of the
                  // file.
                  time = header.startTime + dis.readInt();
                } while (true);
              }
              do {
                data = dis.readInt();
                float bSize = dis.readFloat();
                float bPrice = dis.readFloat();
                float sDataCount = dis.readInt();
                float aPrice  = dis.readFloat();
                float aSize = dis.readInt();
                if (checkSession) {
                  int status = times.checkBounds(time);
                  if (status == 1) {
                    times = times.rollover(time);
                    status = times.checkBounds(time);
                  }
                  if (status == 0) {
                    // The argument order to the factory differs between the float and int layouts,
                    // following how fields are placed in each record. Reordering these reads or
                    // arguments changes what each value means.
                    lastTick = TickFactory.createFullQuoteTick(bSize, data, aPrice, aSize, bPrice, sDataCount, time);
                    lastTick.setLiveTicker(lt);
                    op.onTick(lastTick);
                  }
                } else {
                  lastTick = TickFactory.createFullQuoteTick(bSize, data, aPrice, aSize, bPrice, sDataCount, time);
                  lastTick.setLiveTicker(lt);
                  op.onTick(lastTick);
                }
                time = header.startTime + dis.readInt();
              } while (true);
            }

            if (hasEOD) {
              do {
                data = dis.readFloat();
                float aSize = dis.readFloat();
                float aPrice = dis.readFloat();
                float bSize = dis.readFloat();
                float bPrice = dis.readFloat();
                float last = dis.readFloat();
                if (checkSession) {
                  int status = times.checkBounds(time);
                  if (status == 1) {
                    times = times.rollover(time);
                    status = times.checkBounds(time);
                  }
                  // In a partial read, a tick must be inside a session and inside the requested
                  // range to be delivered.
                  if ((status == 0) && (time >= fromTime) && (time <= toTime)) {
                    lastTick = TickFactory.createFullQuoteTick(aSize, data, bPrice, last, aPrice, bSize, time);
                    lastTick.setLiveTicker(lt);
                    op.onTick(lastTick);
                  }
                } else if ((time >= fromTime) && (time <= toTime)) {
                  lastTick = TickFactory.createFullQuoteTick(aSize, data, bPrice, last, aPrice, bSize, time);
                  lastTick.setLiveTicker(lt);
                  op.onTick(lastTick);
                }
                time = header.startTime + dis.readInt();
              } while (true);
            }
            do {
              data = dis.readInt();
              float bSize = dis.readFloat();
              float bPrice = dis.readFloat();
              float sDataCount = dis.readInt();
              float aPrice = dis.readFloat();
              float aSize = dis.readInt();
              if (checkSession) {
                int status = times.checkBounds(time);
                if (status == 1) {
                  times = times.rollover(time);
                  status = times.checkBounds(time);
                }
                if ((status == 0) && (time >= fromTime) && (time <= toTime)) {
                  lastTick = TickFactory.createFullQuoteTick(bSize, data, aPrice, aSize, bPrice, sDataCount, time);
                  lastTick.setLiveTicker(lt);
                  op.onTick(lastTick);
                }
              } else if ((time >= fromTime) && (time <= toTime)) {
                lastTick = TickFactory.createFullQuoteTick(bSize, data, aPrice, aSize, bPrice, sDataCount, time);
                lastTick.setLiveTicker(lt);
                op.onTick(lastTick);
              }
              time = header.startTime + dis.readInt();
            } while (true);
          }

          if (header.kind == 2) {
            if (fullRead) {
              if (hasEOD) {
                do {
                  data = dis.readFloat();
                  float aSize = dis.readFloat();
                  float aPrice = dis.readFloat();
                  float bSize = dis.readFloat();
                  if (checkSession) {
                    int status = times.checkBounds(time);
                    if (status == 1) {
                      times = times.rollover(time);
                      status = times.checkBounds(time);
                    }
                    if (status == 0) {
                      lastTick = TickFactory.createQuoteTick(aSize, data, bSize, aPrice, time);
                      lastTick.setLiveTicker(lt);
                      op.onTick(lastTick);
                    }
                  } else {
                    lastTick = TickFactory.createQuoteTick(aSize, data, bSize, aPrice, time);
                    lastTick.setLiveTicker(lt);
                    op.onTick(lastTick);
                  }
                  time = header.startTime + dis.readInt();
                } while (true);
              }
              do {
                data = dis.readInt();
                float bSize = dis.readFloat();
                float bPrice = dis.readFloat();
                float aSize = dis.readFloat();
                if (checkSession) {
                  int status = times.checkBounds(time);
                  if (status == 1) {
                    times = times.rollover(time);
                    status = times.checkBounds(time);
                  }
                  if (status == 0) {
                    lastTick = TickFactory.createQuoteTick(bSize, data, aSize, bPrice, time);
                    lastTick.setLiveTicker(lt);
                    op.onTick(lastTick);
                  }
                } else {
                  lastTick = TickFactory.createQuoteTick(bSize, data, aSize, bPrice, time);
                  lastTick.setLiveTicker(lt);
                  op.onTick(lastTick);
                }
                time = header.startTime + dis.readInt();
              } while (true);
            }

            if (hasEOD) {
              do {
                data = dis.readFloat();
                float aSize = dis.readFloat();
                float aPrice = dis.readFloat();
                float bSize = dis.readFloat();
                if (checkSession) {
                  int status = times.checkBounds(time);
                  if (status == 1) {
                    times = times.rollover(time);
                    status = times.checkBounds(time);
                  }
                  if ((status == 0) && (time >= fromTime) && (time <= toTime)) {
                    lastTick = TickFactory.createQuoteTick(aSize, data, bSize, aPrice, time);
                    lastTick.setLiveTicker(lt);
                    op.onTick(lastTick);
                  }
                } else if ((time >= fromTime) && (time <= toTime)) {
                  lastTick = TickFactory.createQuoteTick(aSize, data, bSize, aPrice, time);
                  lastTick.setLiveTicker(lt);
                  op.onTick(lastTick);
                }
                time = header.startTime + dis.readInt();
              } while (true);
            }
            do {
              data = dis.readInt();
              float bSize = dis.readFloat();
              float bPrice = dis.readFloat();
              float aSize = dis.readFloat();
              if (checkSession) {
                int status = times.checkBounds(time);
                if (status == 1) {
                  times = times.rollover(time);
                  status = times.checkBounds(time);
                }
                if ((status == 0) && (time >= fromTime) && (time <= toTime)) {
                  lastTick = TickFactory.createQuoteTick(bSize, data, aSize, bPrice, time);
                  lastTick.setLiveTicker(lt);
                  op.onTick(lastTick);
                }
              } else if ((time >= fromTime) && (time <= toTime)) {
                lastTick = TickFactory.createQuoteTick(bSize, data, aSize, bPrice, time);
                lastTick.setLiveTicker(lt);
                op.onTick(lastTick);
              }
              time = header.startTime + dis.readInt();
            } while (true);

          }

          if (fullRead) {
            float price;
            TickData tmp;
            if (hasEOD) {
              do {
                data = dis.readFloat();
                price = dis.readFloat();
                if (checkSession) {
                  int status = times.checkBounds(time);
                  if (status == 1) {
                    times = times.rollover(time);
                    status = times.checkBounds(time);
                  }
                  if (status == 0) {
                    tmp = TickFactory.createSingleSideTick(price, data, time);
                    // A single-sided tick gets its ask/bid side from the previous delivered tick.
                    // That is why lastTick is updated only when a tick is passed on, and why
                    // skipped ticks do not count.
                    tmp.updateAskTick(lastTick);
                    lastTick = tmp;
                    lastTick.setLiveTicker(lt);
                    op.onTick(lastTick);
                  }
                } else {
                  tmp = TickFactory.createSingleSideTick(price, data, time);
                  tmp.updateAskTick(lastTick);
                  lastTick = tmp;
                  lastTick.setLiveTicker(lt);
                  op.onTick(lastTick);
                }
                time = header.startTime + dis.readInt();
              }
              while (true);
            }
            do {
              data = dis.readInt();
              price = dis.readFloat();
              if (checkSession) {
                int status = times.checkBounds(time);
                if (status == 1) {
                  times = times.rollover(time);
                  status = times.checkBounds(time);
                }
                if (status == 0) {
                  tmp = TickFactory.createSingleSideTick(price, data, time);
                  tmp.updateAskTick(lastTick);
                  lastTick = tmp;
                  lastTick.setLiveTicker(lt);
                  op.onTick(lastTick);
                }
              } else {
                tmp = TickFactory.createSingleSideTick(price, data, time);
                tmp.updateAskTick(lastTick);
                lastTick = tmp;
                lastTick.setLiveTicker(lt);
                op.onTick(lastTick);
              }
              time = header.startTime + dis.readInt();
            }
            while (true);
          }

          if (hasEOD) {
            float price;
            TickData tmp;
            do {
              data = dis.readFloat();
              price = dis.readFloat();
              if (checkSession) {
                int status = times.checkBounds(time);
                if (status == 1) {
                  times = times.rollover(time);
                  status = times.checkBounds(time);
                }
                if ((status == 0) && (time >= fromTime) && (time <= toTime)) {
                  tmp = TickFactory.createSingleSideTick(price, data, time);
                  tmp.updateAskTick(lastTick);
                  lastTick = tmp;
                  lastTick.setLiveTicker(lt);
                  op.onTick(lastTick);
                }
              } else if ((time >= fromTime) && (time <= toTime)) {
                tmp = TickFactory.createSingleSideTick(price, data, time);
                tmp.updateAskTick(lastTick);
                lastTick = tmp;
                lastTick.setLiveTicker(lt);
                op.onTick(lastTick);
              }
              time = header.startTime + dis.readInt();
            } while (true);
          }
          float price;
          TickData tmp;
          do {
            data = dis.readInt();
            price = dis.readFloat();
            if (checkSession) {
              int status = times.checkBounds(time);
              if (status == 1) {
                times = times.rollover(time);
                status = times.checkBounds(time);
              }
              if ((status == 0) && (time >= fromTime) && (time <= toTime)) {
                tmp = TickFactory.createSingleSideTick(price, data, time);
                tmp.updateAskTick(lastTick);
                lastTick = tmp;
                lastTick.setLiveTicker(lt);
                op.onTick(lastTick);
              }
            } else if ((time >= fromTime) && (time <= toTime)) {
              tmp = TickFactory.createSingleSideTick(price, data, time);
              tmp.updateAskTick(lastTick);
              lastTick = tmp;
              lastTick.setLiveTicker(lt);
              op.onTick(lastTick);
            }
            time = header.startTime + dis.readInt();
          }
          while (true);
        }

        // Reached only when the file's span does not overlap the requested range.
        return new TickReadResult(0L, lastTick, times);
      } catch (IOException e) {
        // the read loops end at the end of the file
        return new TickReadResult(lastReadTime, lastTick, times);
      } finally {
        // The stream is closed however the read ends, whether by returning, by reaching the end of
        // the file or by an error.
        CommonUtil.close((Closeable) dis);
      }
    } catch (Exception e) {
      // Any other failure, including a runtime error from the callback or the session times, is
      // printed. The method still returns what had been delivered up to that point.
      e.printStackTrace();
      return new TickReadResult(lastReadTime, lastTick, times);
    }
  }
}
