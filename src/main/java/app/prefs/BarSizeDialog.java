/*
 * Shows a modal-style dialog for picking one bar size, either a type alone or a type with one or
 * two numeric parameters, and returns it through getBarSize after OK. The bar size type combo
 * drives everything: changing it resets the spinner limits, loads defaults from application
 * settings, rebuilds the grid with only the fields that type uses, and re-runs the refresh action.
 * The interval combo only matters for LINEAR and OFA_LINEAR. buildBarSize turns the current field
 * values into a BarSize both when OK is pressed and on each refresh, where OK is disabled if that
 * bar size is already in existingSizes.
 */
package app.prefs;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.Enums.IntervalType;

import app.ui.BaseDialog;

import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.layout.GridPane;

public class BarSizeDialog extends BaseDialog {
    private ComboBox<Enums.BarSizeType> barSizeCombo;
    private ComboBox<IntervalType> intervalCombo;
    private Spinner intervalSpinner;
    private Spinner reverseSpinner;
    private CheckBox intervalPointsCheck;
    /**
     * List of bar sizes the caller already has; it is only read, through contains, to block adding
     * a duplicate.
     */
    private List existingSizes;
    /**
     * Stays null unless OK is pressed, because only the OK handler assigns it; a canceled or
     * closed dialog therefore yields null from getBarSize.
     */
    private BarSize barSize;

    public BarSizeDialog(List existingSizes) {
        super(false);
        this.existingSizes = existingSizes;
        setTitle(getString("TITLE_ADD_BAR_SIZE"));
        setIcon(Enums$Icon.PLUS);
        setMessage("MSG_ADD_BAR_SIZE", 450);
        // The bar size is captured before closing so that getBarSize can read it after the dialog
        // returns.
        setButtons(new ButtonBase[] { createOkButton(e -> {
            barSize = buildBarSize();
            closeDialog(false);
        }), createCancelButton() });

        // SECOND and MILLISECOND are offered only when the sub-minute feature flag is on; MINUTE
        // is preselected in both cases.
        intervalCombo = createComboBox(com.melsanex.platform.common.FeatureFlags.isSubMinuteEnabled()
                ? new Enums.IntervalType[] { Enums.IntervalType.MONTH, Enums.IntervalType.WEEK, Enums.IntervalType.DAY,
                        Enums.IntervalType.HOUR, Enums.IntervalType.MINUTE, Enums.IntervalType.SECOND,
                        Enums.IntervalType.MILLISECOND }
                : new Enums.IntervalType[] { Enums.IntervalType.MONTH, Enums.IntervalType.WEEK, Enums.IntervalType.DAY,
                        Enums.IntervalType.HOUR, Enums.IntervalType.MINUTE },
                Enums.IntervalType.MINUTE);

        barSizeCombo = createComboBox(app.licensing.AppSettings.getBarSizeTypes(null), Enums.BarSizeType.LINEAR);

        // Both spinners start at 1 within 1 to 9999999; the interval spinner's limits are reset
        // later by the combo handlers.
        intervalSpinner = createSpinner(1, 1, 9999999, 1);
        reverseSpinner = createSpinner(1, 1, 9999999, 1);
        intervalPointsCheck = createCheckBox("LBL_INTERVAL_POINTS", app.licensing.AppSettings.getSettings().isIntervalPoints());

        // Order matters here: the spinner limits are updated first so the defaults applied next
        // fit them, the grid is rebuilt for the new type, and focus is moved back to the combo
        // because layoutFields hands it to the OK button.
        barSizeCombo.valueProperty().addListener((ChangeListener<Enums.BarSizeType>) (o, old, val) -> {
            UIUtil.updateSpinner(intervalSpinner, CommonUtil.toInt(intervalSpinner.getValue()), computeSpinnerStep(),
                    999999, 1);
            applyDefaultInterval();
            layoutFields();
            focusNode(barSizeCombo);
            refreshState();
        });

        // Handles a change of interval unit: the spinner limits are reset for the new unit, then a
        // default count is chosen, for example MINUTE gives 15, SECOND 30 and MILLISECOND 500, and
        // MONTH to HOUR give 1.
        intervalCombo.setOnAction(e -> {
            UIUtil.updateSpinner(intervalSpinner, CommonUtil.toInt(intervalSpinner.getValue()), computeSpinnerStep(),
                    999999, 1);
            IntervalType type = intervalCombo.getValue();
            switch (type) {
                case MONTH:
                    intervalSpinner.getValueFactory().setValue(1);
                    break;
                case WEEK:
                    intervalSpinner.getValueFactory().setValue(1);
                    break;
                case DAY:
                    intervalSpinner.getValueFactory().setValue(1);
                    break;
                case HOUR:
                    intervalSpinner.getValueFactory().setValue(1);
                    break;
                case MINUTE:
                    intervalSpinner.getValueFactory().setValue(15);
                    break;
                case SECOND:
                    intervalSpinner.getValueFactory().setValue(30);
                    break;
                case MILLISECOND:
                    intervalSpinner.getValueFactory().setValue(500);
                    break;
            }
            refreshState();
        });

        // Runs once at construction so the initial LINEAR selection gets its defaults and grid
        // before the dialog is shown.
        applyDefaultInterval();
        layoutFields();
        // OK stays disabled while the chosen bar size is already in the list
        setRefreshAction(() -> okButton.setDisable(this.existingSizes.contains(buildBarSize())));
    }

    // Lowest value the interval spinner accepts for the current selection
    private int computeSpinnerStep() {
        // REVERSAL is tested first, so it yields 0 even when MILLISECOND is selected; otherwise
        // MILLISECOND yields 20 and every other case 1.
        if (barSizeCombo.getValue() == Enums.BarSizeType.REVERSAL) return 0;
        if (intervalCombo.getValue() == IntervalType.MILLISECOND) return 20;
        return 1;
    }

    public com.melsanex.platform.sdk.common.BarSize getBarSize() {
        return barSize;
    }

    /**
     * Loads the default parameters for the selected type, mostly from settings keys, with OFA
     * taking them from the order-flow algorithm settings. LINEAR and OFA_LINEAR reset to 15
     * MINUTE; changing the interval combo's value also runs its action handler. Types without a
     * case, such as BID_ASK, keep the current spinner values.
     */
    private void applyDefaultInterval() {
        Enums.BarSizeType type = barSizeCombo.getValue();
        com.melsanex.platform.databean.Settings extra = app.licensing.AppSettings.getSettings();
        switch (type) {
        case LINEAR:
        case OFA_LINEAR:
            intervalSpinner.getValueFactory().setValue(15);
            intervalCombo.setValue(IntervalType.MINUTE);
            break;
        case RANGE:
            intervalSpinner.getValueFactory().setValue(extra.get("rangeInterval"));
            break;
        case TICK:
            intervalSpinner.getValueFactory().setValue(extra.get("tickInterval"));
            break;
        case CONSTANT_VOLUME:
            intervalSpinner.getValueFactory().setValue(extra.get("volumeInterval"));
            break;
        case RENKO:
            intervalSpinner.getValueFactory().setValue(extra.get("renkoInterval"));
            break;
        case NT_RENKO:
            intervalSpinner.getValueFactory().setValue(extra.get("ntRenkoInterval"));
            break;
        case HYBRID_RENKO:
            intervalSpinner.getValueFactory().setValue(extra.get("hrenkoInterval"));
            reverseSpinner.getValueFactory().setValue(extra.get("hrenkoReverseInterval"));
            break;
        case OFA:
            intervalSpinner.getValueFactory().setValue(com.melsanex.platform.databean.orderflow.AlgoSettings.getProbeInterval());
            reverseSpinner.getValueFactory().setValue(com.melsanex.platform.databean.orderflow.AlgoSettings.getRotationInterval());
            break;
        case POINT_AND_FIGURE:
            intervalSpinner.getValueFactory().setValue(extra.get("pfInterval"));
            reverseSpinner.getValueFactory().setValue(extra.get("pfReverseInterval"));
            break;
        case REVERSAL:
            intervalSpinner.getValueFactory().setValue(extra.get("revMinInterval"));
            reverseSpinner.getValueFactory().setValue(extra.get("revReverseInterval"));
            break;
        }
    }

    /**
     * Builds a new grid on each call, using row to place rows one after another. BID_ASK shows
     * only the type row and returns early.
     */
    private void layoutFields() {
        Enums.BarSizeType type = barSizeCombo.getValue();
        GridPane pane = createGridPane();
        int row = 0;
        if (type == Enums.BarSizeType.BID_ASK) {
            pane.addRow(row++, new Node[] { createLabel("LBL_BAR_SIZE"), barSizeCombo });
            setContent(pane);
            sizeToScene();
            okButton.requestFocus();
            return;
        }

        pane.addRow(row++, new Node[] { createLabel("LBL_BAR_SIZE"), barSizeCombo });

        String label;
        // The interval spinner's label depends on the type: probe for OFA, box size for
        // POINT_AND_FIGURE, and interval for the rest.
        if (type == Enums.BarSizeType.LINEAR || type == Enums.BarSizeType.OFA_LINEAR) {
            pane.addRow(row++, new Node[] { createLabel("LBL_INTERVAL_TYPE"), intervalCombo });
            label = getString("LBL_INTERVAL");
        }
        else if (type == Enums.BarSizeType.OFA) {
            label = getString("LBL_PROBE");
        }
        else if (type == Enums.BarSizeType.POINT_AND_FIGURE) {
            label = getString("LBL_PF_BOX_SIZE");
        }
        else {
            label = getString("LBL_INTERVAL");
        }

        // REVERSAL lists the reverse spinner above the minimum interval spinner. Other types put
        // the interval first; for example, HYBRID_RENKO uses rows 0 type, 1 interval, 2 reverse
        // and 3 the points check box in column 1.
        if (type == Enums.BarSizeType.REVERSAL) {
            pane.addRow(row++, new Node[] { createLabel("LBL_REV_REVERSE"), reverseSpinner });
            pane.addRow(row++, new Node[] { createLabel("LBL_REV_MIN_INTERVAL"), intervalSpinner });
            pane.add(intervalPointsCheck, 1, row++);
        }
        else {
            pane.addRow(row++, new Node[] { createLabel(label), intervalSpinner });
            if (type == Enums.BarSizeType.HYBRID_RENKO) {
                pane.addRow(row++, new Node[] { createLabel("LBL_REVERSE"), reverseSpinner });
            }
            if (type == Enums.BarSizeType.OFA) {
                pane.addRow(row++, new Node[] { createLabel("LBL_ROTATION"), reverseSpinner });
            }
            if (type == Enums.BarSizeType.POINT_AND_FIGURE) {
                pane.addRow(row++, new Node[] { createLabel("LBL_PF_REVERSAL"), reverseSpinner });
            }
            if (CommonUtil.isOneOf(type, new Object[] { Enums.BarSizeType.RANGE, Enums.BarSizeType.RENKO,
                    Enums.BarSizeType.NT_RENKO, Enums.BarSizeType.HYBRID_RENKO, Enums.BarSizeType.POINT_AND_FIGURE })) {
                pane.add(intervalPointsCheck, 1, row++);
            }
        }
        setContent(pane);
        sizeToScene();
        okButton.requestFocus();
    }

    private int getIntervalValue() {
        return CommonUtil.toInt(intervalSpinner.getValue());
    }

    private int getReverseValue() {
        return CommonUtil.toInt(reverseSpinner.getValue());
    }

    private BarSize buildBarSize() {
        Enums.BarSizeType type = barSizeCombo.getValue();
        // The two-parameter types pass the interval, the reverse value and the points flag.
        if (type == Enums.BarSizeType.HYBRID_RENKO || type == Enums.BarSizeType.OFA) {
            return BarSize.getBarSize(type, getIntervalValue(), getReverseValue(), intervalPointsCheck.isSelected());
        }
        if (type == Enums.BarSizeType.POINT_AND_FIGURE) {
            return BarSize.getBarSize(type, getIntervalValue(), getReverseValue(), intervalPointsCheck.isSelected());
        }
        if (type == Enums.BarSizeType.REVERSAL) {
            return BarSize.getBarSize(type, getIntervalValue(), getReverseValue(), intervalPointsCheck.isSelected());
        }
        // Time-based types pass the unit from the interval combo with the count.
        if (type == Enums.BarSizeType.LINEAR || type == Enums.BarSizeType.OFA_LINEAR) {
            return BarSize.getBarSize(type, intervalCombo.getValue(), getIntervalValue());
        }
        // Any other type, BID_ASK included, passes the interval spinner value and the points flag.
        return BarSize.getBarSize(type, getIntervalValue(), intervalPointsCheck.isSelected());
    }
}
