package com.melsanex.platform.sdk.common;

import java.io.File;
import java.util.Objects;

/** A file setting that can be switched off. */
public class FileInfo
{
  private final File file;
  private final boolean enabled;

  public FileInfo(File file, boolean enabled)
  {
    this.file = file;
    this.enabled = enabled;
  }

  public File getFile() { return file; }
  public boolean isEnabled() { return enabled; }

  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof FileInfo)) return false;
    FileInfo i = (FileInfo)o;
    return enabled == i.enabled && Objects.equals(file, i.file);
  }

  @Override
  public int hashCode() { return Objects.hashCode(file) * 31 + (enabled ? 1 : 0); }
}
