package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * <p>An extra folder that analyses are read from (and, unless read only, can be saved to)</p>
 * A workspace keeps its list of sources (see Workspace.getAnalysisSources); two sources are the
 * same when their names and folders are.
 */
public class AnalysisSource implements Cloneable
{
  public AnalysisSource() { }

  public AnalysisSource(String name, File dir, boolean readOnly) {
    this.name = name;
    this.dir = dir;
    this.readOnly = readOnly;
  }

  public AnalysisSource(JSONObject json) {
    name = json.str("name");
    dir = json.getFile("dir");
    readOnly = json.is("readOnly", false);
  }

  public JSONObject toJSON() {
    JSONObject json = new JSONObject();
    json.put("name", name);
    if (dir != null) json.put("dir", dir.getAbsolutePath());
    json.put("readOnly", readOnly);
    return json;
  }

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }

  /** The folder holding the analyses of this source */
  public File getDir() { return dir; }
  public void setDir(File dir) { this.dir = dir; }

  /** A read only source is listed and loaded, but analyses are never written to it */
  public boolean isReadOnly() { return readOnly; }
  public void setReadOnly(boolean readOnly) { this.readOnly = readOnly; }

  @Override
  public AnalysisSource clone() {
    return new AnalysisSource(name, dir, readOnly);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof AnalysisSource)) return false;
    AnalysisSource s = (AnalysisSource)o;
    return CommonUtil.isEqual(name, s.name) && CommonUtil.isEqual(dir, s.dir);
  }

  @Override
  public int hashCode() {
    return (name == null ? 0 : name.hashCode()) * 31 + (dir == null ? 0 : dir.hashCode());
  }

  /** Shown in the source list: the name followed by the folder */
  @Override
  public String toString() {
    return dir == null ? CommonUtil.str(name) : CommonUtil.str(name) + " (" + dir.getAbsolutePath() + ")";
  }

  private String name;
  private File dir;
  private boolean readOnly;
}
