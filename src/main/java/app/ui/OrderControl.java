package app.ui;

/**
 * <p>A panel of controls built with the Refreshable widget helpers</p>
 * updateEnabledState enables the controls that apply to the current choices; onShow is called
 * when the panel is shown.
 */
public interface OrderControl extends Refreshable
{
  /** Enables the controls that apply to the current choices */
  default void updateEnabledState() { }

  /** Called when the panel is shown */
  default void onShow() { }
}
