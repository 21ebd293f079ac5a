package com.melsanex.platform.databean;

/**
 * <p>General preferences: whether account ids are masked on screen and how many of their last
 * characters stay visible</p>
 */
public class GeneralSettings extends Settings
{
  private static class GeneralDefinition extends Settings.Definition
  {
    @Override
    protected void doMapping() {
      map("maskAccount", false);
      map("maskChars", 4);
    }
  }

  private static final Definition def = new GeneralDefinition();

  @Override
  protected Definition getDefinition() { return def; }

  public boolean isMaskAccount() { return is("maskAccount"); }

  /** The number of last characters of an account id left visible when masked */
  public int getMaskChars() { return get("maskChars", 4); }
}
