package com.melsanex.platform.databean;

import app.bars2.BaseBar;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.MWException;
import com.melsanex.common.util.Callback2;
import com.melsanex.platform.common.DefaultInstrumentListener;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.DataSeriesSettings;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.component.ProgressReporter;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * A data export group: the bars of a list of instruments at one bar size, written as one CSV file
 * per instrument (Date,Time,Open,High,Low,Close,Volume in the instrument's time zone) to the
 * group's folder, for the last given number of days; on demand or, when auto export is on, by the
 * application after startup.
 */
public class ExportGroup implements Callback2, NonObservable, PropertyBean
{
  private String name = "";
  private File directory;
  private BarSize barSize = BarSize.getBarSize(1);
  private List<MWInstrument> instruments = new ArrayList<>();
  private int days = 30;
  private boolean autoExport, rthOnly;

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public File getDirectory() { return directory; }
  public void setDirectory(File dir) { directory = dir; }
  public BarSize getBarSize() { return barSize; }
  public void setBarSize(BarSize bs) { barSize = bs; }
  public List<MWInstrument> getInstruments() { return instruments; }
  public void setInstruments(List<MWInstrument> list) { instruments = list == null ? new ArrayList<>() : new ArrayList<>(list); }
  /** How many days back from now the bars are exported */
  public int getDays() { return days; }
  public void setDays(int d) { days = d; }
  public boolean isAutoExport() { return autoExport; }
  public void setAutoExport(boolean b) { autoExport = b; }
  public boolean isRthOnly() { return rthOnly; }
  public void setRthOnly(boolean b) { rthOnly = b; }

  /** The file of each instrument, in instrument order: SYMBOL_barsize.csv in the group's folder */
  public List<File> getFiles()
  {
    List<File> files = new ArrayList<>();
    for (MWInstrument i : instruments) files.add(fileOf(i));
    return files;
  }

  private File fileOf(MWInstrument instr)
  {
    String n = instr.getSymbol() + "_" + (barSize == null ? "" : barSize.toString()) + ".csv";
    return new File(directory, n.replaceAll("[\\\\/:*?\"<>| ]", "_"));
  }

  /** Writes the file of each instrument, telling the progress one file at a time */
  public void exportData(ProgressReporter progress) throws MWException
  {
    if (directory == null) return;
    if (!directory.exists()) directory.mkdirs();
    long end = ServiceManager.getCurrentTime();
    long start = end - days * CommonUtil.DAY;
    for (MWInstrument instr : instruments) {
      if (progress != null && progress.isCancelled()) return;
      if (progress != null) progress.advanceWithMessage(instr.getSymbol(), 0);
      List bars = DataHome.getBarsByTime(new DataSeriesSettings(null, instr, barSize, !rthOnly), start, end);
      try {
        write(instr, bars, fileOf(instr));
      }
      catch (IOException e) {
        throw new MWException(e);
      }
      if (progress != null) progress.advance(1);
    }
  }

  private void write(MWInstrument instr, List bars, File file) throws IOException
  {
    SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd"), time = new SimpleDateFormat("HH:mm:ss");
    date.setTimeZone(instr.resolveTimeZone());
    time.setTimeZone(instr.resolveTimeZone());
    try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
      out.println("Date,Time,Open,High,Low,Close,Volume");
      if (bars == null) return;
      for (Object o : bars) {
        BaseBar b = (BaseBar)o;
        Date d = new Date(b.getStartTime());
        out.println(date.format(d) + "," + time.format(d) + "," + instr.format(b.getOpen()) + "," + instr.format(b.getHigh()) + ","
            + instr.format(b.getLow()) + "," + instr.format(b.getClose()) + "," + b.getVolume());
      }
    }
  }

  @Override
  public Object getProperty(String property)
  {
    switch (property) {
      case "name": return name;
      case "directory": return directory == null ? "" : directory.getAbsolutePath();
      case "barSize": return barSize;
      default: return PropertyBean.super.getProperty(property);
    }
  }

  @Override
  public List getNVPs()
  {
    List<String> instrs = new ArrayList<>();
    for (MWInstrument i : instruments) instrs.add(DefaultInstrumentListener.valueToString(i));
    return CommonUtil.asList(nvp("name", name), nvp("directory", directory == null ? null : directory.getAbsolutePath()),
        nvp("barSize", DefaultInstrumentListener.valueToString(barSize)), nvp("instruments", instrs), nvp("days", days),
        nvp("autoExport", autoExport), nvp("rthOnly", rthOnly));
  }

  @Override
  public void fromJSON(JSONObject json)
  {
    if (json == null) return;
    name = json.str("name", "");
    directory = CommonUtil.isBlank(json.str("directory")) ? null : new File(json.str("directory"));
    if (json.has("barSize")) barSize = SettingsJsonUtil.parseBarSize(json.str("barSize"));
    instruments = new ArrayList<>();
    for (String s : json.getStringList("instruments")) {
      MWInstrument i = SettingsJsonUtil.parseInstrumentString(s, false, false);
      if (i != null) instruments.add(i);
    }
    days = json.getInt("days", 30);
    autoExport = json.is("autoExport");
    rthOnly = json.is("rthOnly");
  }

  /** A copy to edit (the group stays as it is until the copy is saved in its place) */
  @Override
  public ExportGroup clone()
  {
    ExportGroup g = new ExportGroup();
    g.fromJSON(new JSONObject(toJSON()));
    return g;
  }

  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof ExportGroup)) return false;
    ExportGroup g = (ExportGroup)o;
    return Objects.equals(name, g.name) && Objects.equals(directory, g.directory) && Objects.equals(barSize, g.barSize)
        && instruments.equals(g.instruments) && days == g.days && autoExport == g.autoExport && rthOnly == g.rthOnly;
  }

  @Override
  public int hashCode() { return Objects.hash(name, directory, days); }

  @Override
  public String toString() { return name; }
}
