/*
 * Tabbed page that groups three ratio tabs, each built on the dialog and the same RatioComponent.
 * The type tab is added only when it supports ratio types or advanced ratios are enabled, while
 * the selection and display tabs are always added. saveChanges commits the selection, display and
 * type tabs in that order. The save-preset button copies the display and selection tabs into a new
 * RatioPreset and opens a save dialog for it.
 */
package chart;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.RatioPreset;
import com.melsanex.platform.ui.draw.component.RatioComponent;

import app.settings.dialog.TabbedPage;
import app.ui.dialogs.RatioDisplayTab;
import app.ui.dialogs.RatioPresetSaveDialog;
import app.ui.dialogs.RatioSelectionTab;
import app.ui.dialogs.RatioTypeTab;

import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.layout.BorderPane;

public class RatiosPanel extends TabbedPage {
    private RatioComponent ratioComponent;
    private RatioSelectionTab ratioSettingsTab;
    private RatioDisplayTab ratioEditorTab;
    private RatioTypeTab presetListTab;
    private Button savePresetButton;

    public RatiosPanel(ComponentSettingsDialog owner, RatioComponent ratios) {
        super(owner, "TAB_RATIOS");
        this.ratioComponent = ratios;
        this.presetListTab = new RatioTypeTab(dialog, ratioComponent);
        this.ratioEditorTab = new RatioDisplayTab(dialog, ratioComponent);
        this.ratioSettingsTab = new RatioSelectionTab(dialog, ratioComponent);
        if (this.presetListTab.supportsRatioTypes() || FeatureFlags.hasAdvRatios()) addPage(presetListTab);
        addPage(ratioSettingsTab);
        addPage(ratioEditorTab);
    }
    
    /**
     * Selects the type tab when it has no style options, and otherwise selects the tab titled
     * TAB_RATIOS.
     */
    public void openPresetDialog() {
      if (!presetListTab.hasStyleOptions())
        UIUtil.selectTab(tabPane, presetListTab);
      else selectByTitle("TAB_RATIOS");
    }
    
    @Override
    protected void saveChanges() {
      ratioSettingsTab.commit();
      ratioEditorTab.commit();
      presetListTab.commit();
    }


    @Override
    protected void buildContent() {
      // The preset starts empty: display settings are applied first, then ratios, and the filled
      // preset is passed to the save dialog.
      savePresetButton = createButton("BTN_SAVE_PRESET", e -> {
        RatioPreset pp = new RatioPreset();
        ratioEditorTab.applyToPreset(pp);
        ratioSettingsTab.applyRatios(pp);
        new RatioPresetSaveDialog(pp).show();
      });
      setAlignment(savePresetButton, Pos.CENTER);
      BorderPane.setMargin(savePresetButton, createInsets(5, 0, 2, 0));
      // The button is created in every case but placed only with advanced ratios, so refreshState
      // can always reference it.
      if (FeatureFlags.hasAdvRatios()) setBottom(savePresetButton);
      activateSelected();
      fireUpdated();
    }

    /**
     * Save-preset is disabled when this page is disabled or when the type tab has no style
     * options.
     */
    @Override
    public void refreshState() {
      savePresetButton.setDisable(isDisable() || !presetListTab.hasStyleOptions());
    }
}
