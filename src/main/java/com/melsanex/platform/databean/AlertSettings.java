package com.melsanex.platform.databean;

import com.melsanex.platform.common.Enums$Align;

/**
 * The defaults new alerts start from (what an alert does when it fires and how it is drawn), and
 * whether to warn before an alert places orders.
 */
public class AlertSettings extends Settings
{
  private static class AlertDefinition extends Settings.Definition
  {
    @Override
    protected void doMapping() {
      map("showAlert", true);
      map("playSound", true);
      map("presetSound", true);
      map("sendEmail", false);
      map("attachImage", false);
      map("triggerMultiple", false);
      map("showBtns", true);
      map("showLbls", true);
      map("showLines", true);
      map("orderWarning", true);
      map("disableWindow", false);
      map("historyDays", 30);
      map("align", Enums$Align.RIGHT);
    }
  }

  private static final Definition def = new AlertDefinition();

  @Override
  protected Definition getDefinition() { return def; }

  /** Whether to warn before an alert places or closes orders */
  public boolean isOrderWarning() { return is("orderWarning"); }
  public boolean isShowAlert() { return is("showAlert"); }
  public boolean isPlaySound() { return is("playSound"); }
  public boolean isPresetSound() { return is("presetSound"); }
  public boolean isSendEmail() { return is("sendEmail"); }
  public boolean isAttachImage() { return is("attachImage"); }
  public boolean isTriggerMultiple() { return is("triggerMultiple"); }
  public boolean isShowBtns() { return is("showBtns"); }
  public boolean isShowLbls() { return is("showLbls"); }
  public boolean isShowLines() { return is("showLines"); }
  /** True when fired alerts are not shown in the alert history window */
  public boolean isDisableWindow() { return is("disableWindow"); }
  /** How many days fired alerts are kept in the history */
  public int getHistoryDays() { return get("historyDays", 30); }
  /** Where alert labels are placed along their lines */
  public Enums$Align getAlign() { Object a = get("align"); return a instanceof Enums$Align ? (Enums$Align)a : Enums$Align.RIGHT; }
  /** The sound file chosen (null for the preset sound) */
  public java.io.File getSoundFile() { Object f = get("soundFile"); return f instanceof java.io.File ? (java.io.File)f : f == null ? null : new java.io.File(f.toString()); }
}
