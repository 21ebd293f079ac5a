package com.melsanex.platform.databean;

import java.io.File;

/**
 * What is known about a stored analysis without reading it: its name, instrument, file and when
 * it was last changed (the rows of the analysis tables: name, instrument, modified).
 */
public class AnalysisInfo
{
  public AnalysisInfo(String name, MWInstrument instrument, File file, boolean readOnly) {
    this.name = name;
    this.instrument = instrument;
    this.file = file;
    this.readOnly = readOnly;
    this.modified = file == null ? 0 : file.lastModified();
  }

  public String getName() { return name; }
  public MWInstrument getInstrument() { return instrument; }
  public File getFile() { return file; }
  /** When the analysis was last saved (milliseconds) */
  public long getModified() { return modified; }
  public long getLastUpdated() { return modified; }
  public boolean isReadOnly() { return readOnly; }
  /** The primary analysis of an instrument can be neither renamed nor deleted */
  public boolean isPrimary() { return Analysis.PRIMARY.equals(name); }

  @Override
  public String toString() { return name; }

  private final String name;
  private final MWInstrument instrument;
  private final File file;
  private final long modified;
  private final boolean readOnly;
}
