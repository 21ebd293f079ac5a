package com.melsanex.platform.service;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.common.Util;
import app.bars2.TickData;
import app.bars2.TickFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BarDataProvider {
    static int CODE_A = 847362966;
    static int CODE_B = 847362967; // floats
    private static int CODE_C = 847362968;
    private static int CODE_E = 382737892;

    static Map<String, SoftReference<List>> dataCache = Collections.synchronizedMap(new HashMap<String, SoftReference<List>>());
    private static Map<String, SoftReference<List>> barCache = new HashMap<String, SoftReference<List>>();
    private static Map<String, Long> earliestCache = new HashMap<String, Long>();
    static Map<String, TickData[]> localData = Collections.synchronizedMap(new HashMap<String, TickData[]>());
    static final short COLUMN_ASK_SIZE = 9;
    static final short COLUMN_VOLUME_FLOAT = 4;
    static final short COLUMN_AGG_EXCH_ORDER_ID = 11;
    
    
    private static void writeTicks2(MWInstrument instr, List<TickData> data, File f, long startTime, boolean complete) {
      if (instr.isCustomContinuous()) return;

      File outFile = new File(f, startTime + ".tick_data");
      long lastTickTime = getLastTickTime(instr);
      // A period that ends within 5 minutes of the last known tick is treated as still open and is
      // written as incomplete.
      if (startTime + 3600000L > (lastTickTime - 300000L)) complete = false;   // Don't write less than a full hour - unless it falls completely in the past

      long endTime = startTime + 3600000L;
      if (complete && !data.isEmpty()) {
        long lastTime = data.get(data.size() - 1).getTime();
        // Only a warning: it fires when the hour ends within 15 minutes of the last known tick but
        // the data stops more than 5 minutes before the hour ends.
        if (endTime > (lastTickTime - 900000L) && (lastTime < (endTime - 300000L))) {   // If the period ends near the last known tick and the data stops well before the period end then the file is likely incomplete
          System.err.println("writeTicks() possibly incomplete file " + instr.getSymbol() + " start: " + Util.formatTime(startTime) + " - " + Util.formatTime(lastTime));
          Util.dumpStack();
        }
      }

      DataOutputStream out = null;
      List<TickData> toWrite = new ArrayList<TickData>();
      try {
        if (data != null) {
          for (TickData td : data) {
            if (td.getTime() < startTime) continue;
            // Input is assumed to be in time order; the first tick at or past the period end stops
            // the scan and proves the hour is fully covered.
            if (td.getTime() >= endTime) {
              if (!complete) {
                complete = true;
                System.err.println("writeTicks() file appears to be complete: " + instr.getSymbol() + " start: " + Util.formatTime(startTime) + " - " + Util.formatTime(td.getTime()));
              }
              break;
            }
            toWrite.add(td);
          }
        }
        // Nothing is written for an open period with no ticks in range, or when data is null.
        if (!complete && Util.isEmpty((Collection) toWrite) || data == null) return;
        
        // Existing file contents are kept where they fall outside the new range: earlier ticks go
        // in front, later ticks are appended.
        if (!Util.isEmpty((Collection) toWrite) && outFile.exists()) {
          // ***** merging data if needed
          List<TickData> existing = new ArrayList<TickData>(5000);
          BarFileScan scan = readTicks(instr, existing, outFile);
          if (scan.complete) Util.logger.warning("HistData::writeTicks() existing file is already complete! " + outFile.getAbsolutePath());
          if (!Util.isEmpty((Collection) existing)) {
            long firstTime = toWrite.get(0).getTime();
            long lastTime = toWrite.get(toWrite.size() - 1).getTime();
            if (existing.get(0).getTime() < firstTime) { // existing data at start needs to be merged
              List<TickData> merge = new ArrayList<TickData>();
              for (TickData td : existing) {
                if (td.getTime() >= firstTime) break;
                merge.add(td);
              }
              merge.addAll(toWrite);
              toWrite = merge;
            }
            if (existing.get(existing.size() - 1).getTime() > lastTime) { // missing some data at the end
              Util.logger.warning("HistData::writeTicks() appending existing data: " + outFile.getAbsolutePath());
              for (TickData td : existing) if (td.getTime() > lastTime) toWrite.add(td);
            }
          }
        }
        // Opening the stream truncates the file, so the existing ticks must already be in memory
        // by this point.
        out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(outFile)));
        
        // **** For an incomplete period, drop ticks after the cutoff derived from the last received time.
        if (!toWrite.isEmpty()) {
          long lastTime = toWrite.get(toWrite.size() - 1).getTime();
          // For an open period, ticks after the truncated last time are dropped, since the latest
          // interval may still receive more ticks.
          if (!complete) {
            long min = Util.truncateTime(lastTime);
            for (int i = toWrite.size() - 1; i >= 0; i--) {
              if (toWrite.get(i).getTime() > min) toWrite.remove(i);
            }
          }
        }
        
        // An empty period still gets a header-only file, so the hour is not requested again; this
        // header has no column or block tables.
        if (Util.isEmpty((Collection) toWrite)) {
          if (instr.isInsideTradingHours(startTime, false)) {
            Util.logger.warning("HistData::writeTicks() " + instr.getKey() + " no data available for: " + Util.formatDateTime(startTime));
          }
          out.writeInt(CODE_C);
          out.writeByte(0);   // status code   (0 = ok)
          out.writeInt(0); // number of ticks
          out.writeLong(startTime);  // period start time
          out.writeLong(startTime);  // period end time
          out.writeLong(startTime);  // first tick time
          out.writeLong(startTime);  // last tick time
          return;
        }
        
        boolean hasPrice = false;
        boolean hasVolume = false;
        boolean hasQuote = false;
        boolean hasSize = false;
        boolean hasOrderId = false;
        boolean hasAggOrderId = false;
        boolean hasExchange = false;
        boolean hasAskTick = false;
        boolean hasConditions = false;
        
        // figure out what fields to write
        for (int i = 0; i < 500 && i < toWrite.size(); i++) {   // sample at most the first 500 ticks
          TickData td = toWrite.get(i);
          if (td.hasPrice()) hasPrice = true;
          if (td.hasVolume()) hasVolume = true;
          if (td.hasAskTick()) hasAskTick = true;
          if (td.hasQuote()) hasQuote = true;
          if (td.hasSize()) hasSize = true;
          if (td.getExchOrderId() != 0) hasOrderId = true;
          if (td.getAggExchOrderId() != 0) hasAggOrderId = true;
          if (!Util.isBlank(td.getExchange())) hasExchange = true;
          if (!Util.isBlank(td.getConditions())) hasConditions = true;
        }
        
        // detect and create the columns that will be written
        List<ColumnWriter> columns = new ArrayList<ColumnWriter>();
        // The time column is always first and is an int offset from the start; the hour span of
        // 3,600,000 ms fits in an int.
        columns.add(new ColumnWriter((short) 1, (short) 4, (data1, out1) -> out1.writeInt((int)(data1.getTime() - startTime))));   // write delta time
        if (hasPrice) columns.add(new ColumnWriter((short) 2, (short) 4, (data1, out1) -> out1.writeFloat(data1.getPrice())));
        if (hasVolume) {
          if (instr.supportsFractionalVolume())
            columns.add(new ColumnWriter((short) 4, (short) 4, (data1, out1) -> out1.writeFloat(data1.getVolumeAsFloat())));
          else
            columns.add(new ColumnWriter((short) 3, (short) 4, (data1, out1) -> out1.writeInt(data1.getVolume())));
        }
        if (hasAskTick) columns.add(new ColumnWriter((short) 5, (short) 1, (data1, out1) -> out1.writeByte(data1.isAskTick()? 1 : 0)));
        if (hasQuote) {
          columns.add(new ColumnWriter((short) 6, (short) 4, (data1, out1) -> out1.writeFloat(data1.getBidPrice())));
          columns.add(new ColumnWriter((short) 7, (short) 4, (data1, out1) -> out1.writeFloat(data1.getAskPrice())));
          // Size columns are written only when quote columns are present.
          if (hasSize) {
            columns.add(new ColumnWriter((short) 8, (short) 4, (data1, out1) -> out1.writeFloat(data1.getBidSizeAsFloat())));
            columns.add(new ColumnWriter((short) 9, (short) 4, (data1, out1) -> out1.writeFloat(data1.getAskSizeAsFloat())));
          }
        }
        if (hasOrderId) columns.add(new ColumnWriter((short) 10, (short) 8, (data1, out1) -> out1.writeLong(data1.getExchOrderId())));
        if (hasAggOrderId) columns.add(new ColumnWriter((short) 11, (short) 8, (data1, out1) -> out1.writeLong(data1.getAggExchOrderId())));
        
        final Map<String, Short> exchangeCodes = new HashMap<String, Short>();
        if (hasExchange) {
          short eCodeCount = 1;
          // Codes are built from all of data, not just toWrite, and start at 1, because 0 is
          // written for no match.
          for (TickData td : data) {
            String exch = td.getExchange();
            if (Util.isBlank(exch)) continue;
            exch = exch.toUpperCase();
            if (!exchangeCodes.containsKey(exch)) exchangeCodes.put(exch, eCodeCount++);
          }
          columns.add(new ColumnWriter((short) 12, (short) 2, (data1, out1) -> {
            // Keys were stored upper-cased but the lookup uses the raw value, so a mixed-case
            // exchange is written as code 0.
            Short code = exchangeCodes.get(data1.getExchange());
            out1.writeShort(code == null ? 0 : code);
          }));
        }
        
        final Map<String, Short> conditionCodes = new HashMap<String, Short>();
        if (hasConditions) {
          short cCodeCount = 1;
          for (TickData td : data) {
            String cond = td.getConditions();
            if (Util.isBlank(cond)) continue;
            cond = cond.toUpperCase();
            if (!conditionCodes.containsKey(cond)) conditionCodes.put(cond, cCodeCount++);
          }
          columns.add(new ColumnWriter((short) 13, (short) 2, (data1, out1) -> {
            Short code = conditionCodes.get(data1.getConditions());
            out1.writeShort(code == null ? 0 : code);
          }));
        }
        
        out.writeInt(CODE_C);
        // Status 2 marks a period that may gain more ticks later; the reader takes completeness
        // from this header.
        out.writeByte(complete ? 0 : 2);   // status code   (0 = ok, 2 = possibly incomplete bars in file)
        out.writeInt(toWrite.size()); // number of ticks
        out.writeLong(startTime);  // period start time
        out.writeLong(startTime + 3600000L);  // period end time
        out.writeLong(toWrite.get(0).getTime());  // first tick time
        out.writeLong(toWrite.get(toWrite.size() - 1).getTime());  // last tick time
        out.writeShort(columns.size());   // number of columns
        for (ColumnWriter column : columns) {
          out.writeShort(column.id);
          out.writeShort(column.size);
        }
        int blockCount = 0;
        if (!exchangeCodes.isEmpty()) blockCount++;
        if (!conditionCodes.isEmpty()) blockCount++;
        out.writeShort(blockCount);   // num blocks
        if (!exchangeCodes.isEmpty()) {
          int len = 0;
          // Each entry takes 2 bytes of code, 2 bytes of length and 2 bytes per char; for example
          // "ARCA" takes 4 + 8 = 12 bytes.
          for (String name : exchangeCodes.keySet()) len += (4 + name.length() * 2);
          out.writeShort(1);  // block id
          // The block size also counts the 4-byte entry count written next, so a reader can skip
          // the whole block.
          out.writeInt(len + 4);  // block-size (length + 4)
          out.writeInt(exchangeCodes.size());  // size of block
          for (Map.Entry<String, Short> entry : exchangeCodes.entrySet()) {
            String name = entry.getKey();
            out.writeShort(entry.getValue());
            out.writeShort(name.length());
            for (int j = 0; j < name.length(); j++) out.writeShort(name.charAt(j));
          }
        }
        if (!conditionCodes.isEmpty()) {
          int len = 0;
          for (String name : conditionCodes.keySet()) len += (4 + name.length() * 2);
          out.writeShort(2);  // block id
          out.writeInt(len + 4);  // block-size (length + 4)
          out.writeInt(conditionCodes.size());  // size of block
          for (Map.Entry<String, Short> entry : conditionCodes.entrySet()) {
            String name = entry.getKey();
            out.writeShort(entry.getValue());
            out.writeShort(name.length());
            for (int j = 0; j < name.length(); j++) out.writeShort(name.charAt(j));
          }
        }
        
        for (TickData td : toWrite) {
          for (ColumnWriter column : columns) {
            column.writer.write(td, out);
          }
        }
        Util.close(out);

        String outFileRefKey = ServiceManager.getHistoryKey(instr, 0, false);
        // A cached earliest time later than this period no longer holds once this file exists, so
        // it is dropped.
        synchronized (earliestCache) {
          Long l = earliestCache.get(outFileRefKey);
          if (l != null && l > startTime) earliestCache.remove(outFileRefKey);
        }  

      }
      catch (Exception e) {
        e.printStackTrace();
      }
      finally {
        Util.close(out);
        // The cached read for this directory is removed even when writing fails, so the next read
        // comes from disk.
        String rkey = cacheKey(f, 0);
        dataCache.remove(rkey);
      }
    }
    

    /** Fully reads a tick file and returns the complete file status. */
    static BarFileScan readTicks(MWInstrument instr, List<TickData> list, File inFile) {
      if (!inFile.exists()) return new BarFileScan(false, 0);
      
      long lastTick = 0;
      BarFileHeader hdr = null;
      DataInputStream in = null;
      try {
        in = new DataInputStream(new BufferedInputStream(new FileInputStream(inFile)));
        hdr = parseBarFileHeader(in, inFile);
        if (hdr.valid) {   // header is valid
          if (hdr.code == CODE_C) {   // column based format
            short numColumns = in.readShort();
            
            Map<Short, String> exchangeNames = new HashMap<Short, String>();
            Map<Short, String> conditionNames = new HashMap<Short, String>();
            List<ColumnReader> columnReaders = new ArrayList<ColumnReader>();
            boolean hasPrice = false, hasVolume = false, hasQuote = false, hasSize = false, hasOrderId = false, hasExchange = false, hasAskTick = false, hasConditions = false;
            BarFileHeader hdr2 = hdr;
            
            for (int i = 0; i < numColumns; i++) {
              short colType = in.readShort();
              final short colSize = in.readShort();
              switch (colType) {
                // Times are stored as int millisecond offsets from the period start, matching the
                // writer's delta column.
                case 1: columnReaders.add((builder, in1) -> builder.time = hdr2.startTime + in1.readInt()); break;
                case 2: columnReaders.add((builder, in1) -> builder.price = in1.readFloat()); hasPrice = true; break;
                case 3: columnReaders.add((builder, in1) -> builder.volume = in1.readInt()); hasVolume = true; break;
                case 4: columnReaders.add((builder, in1) -> builder.volume = in1.readFloat()); hasVolume = true; break;
                case 5: columnReaders.add((builder, in1) -> builder.askTick = in1.readByte() == 1); hasAskTick = true; break;
                case 6: columnReaders.add((builder, in1) -> builder.bidPrice = in1.readFloat()); hasQuote = true; break;
                case 7: columnReaders.add((builder, in1) -> builder.askPrice = in1.readFloat()); hasQuote = true; break;
                case 8: columnReaders.add((builder, in1) -> builder.bidSize = in1.readFloat()); hasSize = true; break;
                case 9: columnReaders.add((builder, in1) -> builder.askSize = in1.readFloat()); hasSize = true; break;
                case 10: columnReaders.add((builder, in1) -> builder.exchOrderId = in1.readLong()); hasOrderId = true; break;
                // Column 11 sets the same flag as column 10, so a file with only aggregate ids
                // still reports order id data.
                case 11: columnReaders.add((builder, in1) -> builder.aggExchOrderId = in1.readLong()); hasOrderId = true; break;
                // Blocks are read after the column table, but these lookups run only while rows
                // are read, so the code maps are filled by then; an unknown code yields null.
                case 12: columnReaders.add((builder, in1) -> builder.exchange = exchangeNames.get(in1.readShort())); hasExchange = true; break;
                case 13: columnReaders.add((builder, in1) -> builder.conditions = conditionNames.get(in1.readShort())); hasConditions = true; break;
                default:
                  // An unknown column id is skipped by its declared byte size, so files with newer
                  // columns can still be read.
                  columnReaders.add((builder, in1) -> {
                    for (int j = 0; j < colSize; j++) in1.readByte();
                  });
              }
            }
            
            short numBlocks = in.readShort();
            for (int i = 0; i < numBlocks; i++) {
              short blockType = in.readShort();
              int blockSize = in.readInt();
              if (blockType == 1) {
                int len = in.readInt();
                for (int j = 0; j < len; j++) {
                  short code = in.readShort();
                  short strLen = in.readShort();
                  StringBuffer sb = new StringBuffer();
                  for (int k = 0; k < strLen; k++) sb.append(in.readChar());
                  exchangeNames.put(code, sb.toString());
                }
              }
              else if (blockType == 2) {
                int len = in.readInt();
                for (int j = 0; j < len; j++) {
                  short code = in.readShort();
                  short strLen = in.readShort();
                  StringBuffer sb = new StringBuffer();
                  for (int k = 0; k < strLen; k++) sb.append(in.readChar());
                  conditionNames.put(code, sb.toString());
                }
              }
              else {  // skip unknown block
                // Unknown blocks are skipped using the declared block size, which counts the
                // entry-count int plus the entries.
                for (int j = 0; j < blockSize; j++) in.readByte();
              }
            }
            TickData prevTick = null;
            TickBuilder tickBuilder = new TickBuilder();
            // read until the end of the file ends the loop with an exception
            while (true) {
              for (ColumnReader column : columnReaders) column.read(tickBuilder, in);
              TickData td = tickBuilder.build(
                  prevTick, hasPrice, hasVolume, hasQuote, hasSize, hasOrderId, hasExchange, hasAskTick, hasConditions);
              list.add(td);
              prevTick = td;
            }
          }
          
          // Legacy row format (CODE_A or CODE_B): the first tick time comes from the header and
          // each later tick's time is read as an int offset from the period start, after that
          // tick's fields.
          boolean isFloat = hdr.code == CODE_B;
          long time = hdr.firstTickTime;
          while (true) {
            // CODE_B files store volume and sizes as floats; other legacy files store them as
            // ints, which are widened to float here.
            float volume = isFloat ? in.readFloat() : in.readInt();
            float price = in.readFloat();
            float bidPrice = 0, askPrice = 0, bidSize = 0, askSize = 0;
            if (hdr.tickFormat == 1) {
              bidPrice = in.readFloat();
              bidSize = isFloat ? in.readFloat() : in.readInt();
              askPrice = in.readFloat();
              askSize = isFloat ? in.readFloat() : in.readInt();
              TickData td = TickFactory.createFullQuoteTick(price, volume, askPrice, askSize, bidPrice, bidSize, time);
              list.add(td);
            }
            else if (hdr.tickFormat == 2) { // BBO Quote
              bidPrice = in.readFloat();
              askPrice = in.readFloat();
              TickData td = TickFactory.createQuoteTick(price, volume, askPrice, bidPrice, time);
              list.add(td);
            }
            else {
              TickData td = TickFactory.createTick(price, volume, time);
              list.add(td);
            }
            lastTick = time;
            time = hdr.startTime + in.readInt();
          }
        }
      }
      catch (Exception e) {
        Util.close((Closeable)in);
        // This is the normal exit for a fully read file; the result carries the header's complete
        // flag and the time of the last tick parsed by the legacy row loop, which stays 0 for
        // column-based files.
        return new BarFileScan(hdr == null? false : hdr.complete, lastTick);
      }
      finally {
        Util.close((Closeable)in);
      }
      // Reached only when the header is not valid, so an unreadable file reports incomplete with
      // no last tick.
      return new BarFileScan(false, 0);
    }
  
}
