/*
 * Lists every indicator from the chart settings, each in its own editor row. Every editor is kept
 * in a list, which two callbacks share. After a save, each editor's indicator is written back into
 * the same IndicatorSettings object and an INDICATORS change is fired. The page counts as modified
 * while any editor reports a change.
 */
package app.prefs;

import com.melsanex.platform.common.Enums$ConfigOption;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.ui.settings.IndicatorSettingsEditor;

import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.IndicatorHome;
import com.melsanex.platform.databean.IndicatorSettings;
import com.melsanex.platform.sdk.common.IndicatorInfo;

import java.util.ArrayList;
import java.util.List;

public class ChartIndicatorsPage extends FormPage {
  public ChartIndicatorsPage(TabDialog dialog) {
    super(dialog, "TITLE_CHART_INDICATORS", "MSG_CHART_INDICATORS");
  }

  @Override
  protected void buildContent() {
    // This settings object is captured by the save callback below, so saves go into the same
    // instance that supplied the rows.
    IndicatorSettings settings = AppSettings.getChartSettings().getIndicators();
    // Holds the editors in row order so the callbacks can reach them after buildContent returns.
    List<IndicatorSettingsEditor> indSettings = new ArrayList<>();
    for(IndicatorInfo ind : (List<IndicatorInfo>)settings.getAll()) {
      IndicatorSettingsEditor isd = new IndicatorSettingsEditor(ind, false);
      indSettings.add(isd);
      addLabeledRow(IndicatorHome.getFormLabel(ind.getId()), isd);
    }

    setAfterSaveListener(() -> {
      // Each editor's indicator is stored whether or not it changed, and the change event fires
      // only after all of them are stored.
      for(IndicatorSettingsEditor ise : indSettings)
        settings.set(ise.getIndicator());
      AppSettings.fireConfigChanged(Enums$ConfigOption.INDICATORS);
    });

    setModifiable(() -> {
      // Stops at the first changed editor. With no indicators the list is empty and the result is
      // false.
      for(IndicatorSettingsEditor ise : indSettings)
        if(ise.isChanged()) return true;
      return false;
    });
  }
}
