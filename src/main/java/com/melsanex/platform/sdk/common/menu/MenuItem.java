package com.melsanex.platform.sdk.common.menu;

/** An item of a context menu that a study adds: a text and the action run when it is chosen. */
public class MenuItem
{
  private final String text;
  private boolean checkable;
  private boolean checked;
  private boolean disabled;
  private Runnable action;

  public MenuItem(String text, Runnable action)
  {
    this.text = text;
    this.action = action;
  }

  /** A check item, shown checked or not */
  public MenuItem(String text, boolean checked, Runnable action)
  {
    this(text, action);
    this.checkable = true;
    this.checked = checked;
  }

  public String getText() { return text; }
  public boolean isCheckable() { return checkable; }
  public boolean isChecked() { return checked; }

  public void setChecked(boolean checked)
  {
    this.checkable = true;
    this.checked = checked;
  }

  public boolean isDisabled() { return disabled; }
  public void setDisabled(boolean disabled) { this.disabled = disabled; }
  public Runnable getAction() { return action; }
  public void setAction(Runnable action) { this.action = action; }

  /** Runs the action of the item, if it is enabled and has one */
  public void run()
  {
    if (!disabled && action != null) action.run();
  }
}
