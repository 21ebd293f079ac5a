package com.melsanex.platform.databean;

import com.melsanex.platform.ui.draw.CompositeGraph;

import java.io.File;

/**
 * <p>A named set of drawings and studies kept for an instrument (the saved state of its charts).</p>
 * The content (getData) is the analysis document as text; AnalysisDirectory stores it as
 * &lt;name&gt;.mwml in the instrument's analysis folder.
 */
public class Analysis
{
  /** The name of the analysis every instrument has */
  public static final String PRIMARY = "Primary Analysis";

  /** The primary analysis of the instrument */
  public Analysis(MWInstrument instrument) { this(PRIMARY, instrument); }

  public Analysis(String name, MWInstrument instrument) {
    this.name = name == null ? PRIMARY : name;
    this.instrument = instrument;
  }

  /** An analysis with the name for the instrument the chart shows */
  public Analysis(String name, CompositeGraph graph) { this(name, graph == null ? null : graph.getInstrument10()); }

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public MWInstrument getInstrument() { return instrument; }
  public void setInstrument(MWInstrument instrument) { this.instrument = instrument; }
  public boolean isPrimary() { return PRIMARY.equals(name); }

  /** The analysis document */
  public String getData() { return data; }
  public void setData(String data) { this.data = data; }

  /** When the analysis was last saved (milliseconds, 0 when never) */
  public long getLastUpdated() { return lastUpdated; }
  public void setLastUpdated(long t) { lastUpdated = t; }

  /** The file the analysis was read from or last written to (null when never) */
  public File getSrcFile() { return srcFile; }
  public void setSrcFile(File f) { srcFile = f; }

  /** True for analyses from a read-only analysis source: they can be shown but not saved over */
  public boolean isReadOnly() { return readOnly; }
  public void setReadOnly(boolean b) { readOnly = b; }

  /** True for an analysis made up but not yet named by the user */
  public boolean isUntitled() { return untitled; }
  public void setUntitled(boolean b) { untitled = b; }

  /** The file the analysis is stored in, in the instrument's analysis folder */
  public File getFile() { return instrument == null ? null : instrument.getAnalysisFile(name); }

  @Override
  public String toString() { return name; }

  private String name;
  private MWInstrument instrument;
  private String data;
  private long lastUpdated;
  private File srcFile;
  private boolean readOnly, untitled;
}
