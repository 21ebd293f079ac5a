package app.ui.settings;

/**
 * Marks an extra tab of a settings panel that attachExtraTabs adds to the panel's tab pane after the
 * tabs were built (the other extra tabs are added by buildTabs itself).
 */
public interface AutoAttachPanel
{
}
