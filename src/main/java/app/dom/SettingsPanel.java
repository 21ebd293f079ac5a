/*
 * Builds a JavaFX panel for editing one LabelSettings. Background and font editors are always
 * shown. When full is set, a line editor, two show checkboxes and an Apply button are added. The
 * editors call notifyUpdated on the settings after each change, the checkboxes write through the
 * settings setters, and the line's enabled state enables or disables both checkboxes.
 */
package app.dom;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.ColorDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;

import app.ui.settings.ColorSettingPane;
import app.ui.settings.FontColorSettingPane;
import app.ui.settings.LineSettingsEditor;

import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

import settings.FontDescriptor2;
import settings.FontStyle;
import settings.LineDescriptor;

import app.ui.Refreshable;

class SettingsPanel extends VBox implements Refreshable {
  SettingsPanel(DomTable study, LabelSettings labelSettings, boolean full) {
    setAlignment(Pos.TOP_LEFT);
    // The rounded panel background is dark or light to follow UIUtil.darkTheme.
    setBackground(new Background(new BackgroundFill[] { new BackgroundFill(UIUtil.darkTheme ? UIUtil.fxColor(40, 40, 40) : UIUtil.fxColor(245, 245, 245), new CornerRadii(5.0D), null) }));

    StackPane.setAlignment(this, Pos.TOP_LEFT);
    SettingsDescriptor sd = labelSettings.getDescriptor();
    // Nodes are stacked in the order they are added here.
    ArrayList nodes = new ArrayList<>();

    ColorSettingPane bgPicker = new ColorSettingPane((ColorDescriptor) sd.getSetting("bg"), labelSettings, false);
    // Each editor edits labelSettings in place. The listener calls notifyUpdated so the change is
    // announced through the settings object.
    bgPicker.valueProperty().addListener((ChangeListener<ColorInfo>) (v, o, n) -> labelSettings.notifyUpdated());
    GridPane.setMargin(bgPicker, insets(5, 5, 0, 5));
    FontColorSettingPane fp = new FontColorSettingPane((FontDescriptor2) labelSettings.getDescriptor().getSetting("text"), labelSettings, false, true);
    fp.fontProperty().addListener((ChangeListener<FontStyle>) (v, o, n) -> labelSettings.notifyUpdated());
    GridPane.setMargin(fp, insets(5, 5, 0, 5));
    nodes.add(bgPicker);
    nodes.add(fp);

    if (full) {
      CheckBox showLabel = checkBox("LBL_DOM_LABEL", labelSettings.isShowLabel());
      CheckBox showInd = checkBox("LBL_DOM_INDICATOR", labelSettings.isShowIndicator());
      LineSettingsEditor lineEditor = new LineSettingsEditor((LineDescriptor) labelSettings.getDescriptor().getSetting("line"), labelSettings, false);
      lineEditor.lineProperty().addListener((ChangeListener<LineInfo>) (v, o, n) -> {
        labelSettings.notifyUpdated();
        // The two checkboxes are usable only while the line is enabled.
        showLabel.setDisable(!n.isEnabled());
        showInd.setDisable(!n.isEnabled());
      });
      // Both showLabel and showInd are written back on toggle.
      showLabel.selectedProperty().addListener((ChangeListener<Boolean>) (v, o, n) -> labelSettings.setShowLabel(n));
      showInd.selectedProperty().addListener((ChangeListener<Boolean>) (v, o, n) -> labelSettings.setShowIndicator(n));
      // Apply casts the table's bottom component to ForkBottomComponent, so this panel needs that
      // component type to be installed.
      HBox checks = hbox(15, new Node[] { showLabel, showInd, spacer(),
          button(BarAggregator.getString("BTN_APPLY"), (e) -> ((ForkBottomComponent) study.getBottomComponent()).apply()) });
      GridPane.setMargin(checks, insets(0, 0, 5, 5));
      // The listener only reacts to later edits, so the initial disabled state is taken from the
      // current line here.
      showLabel.setDisable(!labelSettings.getLine().isEnabled());
      showInd.setDisable(!labelSettings.getLine().isEnabled());
      nodes.add(lineEditor);
      nodes.add(checks);
    }
    // Everything is wrapped in one vbox with 5 of padding and added as the panel's only child.
    VBox grid = vbox(nodes);
    setMargin(grid, padding(5));
    getChildren().add(grid);
  }
}
