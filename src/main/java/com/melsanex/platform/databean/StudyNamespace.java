package com.melsanex.platform.databean;

import java.util.Objects;

/**
 * A namespace of studies (the studies of one provider or package) and whether its studies are
 * turned on.
 */
public class StudyNamespace
{
  public StudyNamespace(String name, boolean enabled) {
    this.name = name;
    this.enabled = enabled;
  }

  public String getName() { return name; }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean b) { enabled = b; }

  @Override
  public boolean equals(Object o) { return o instanceof StudyNamespace && Objects.equals(name, ((StudyNamespace)o).name); }
  @Override
  public int hashCode() { return Objects.hashCode(name); }
  @Override
  public String toString() { return name; }

  private final String name;
  private boolean enabled;
}
