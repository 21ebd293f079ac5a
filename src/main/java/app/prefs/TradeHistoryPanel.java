/*
 * Settings page for how trade history is drawn: a display-mode combo box, a maximum-history
 * spinner and eight option checkboxes. Each control's callback writes its value straight into
 * AppSettings. The updated listener enables the per-trade checkboxes only in ENTRY_EXIT mode; the
 * hover checkbox stays enabled in every mode.
 */
package app.prefs;

import com.melsanex.platform.common.Enums$TradeHistoryDisplay;

import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;

public class TradeHistoryPanel extends FormPage {
    public TradeHistoryPanel(TabDialog dialog) {
        super(dialog, "TITLE_TRADE_HISTORY", "MSG_TRADE_HISTORY");
    }
    @Override
    protected void buildContent() {
        ComboBox displaySetting = addComboBox(Enums$TradeHistoryDisplay.values(), AppSettings.getTradeHistoryDisplay(), v->AppSettings.setTradeHistoryDisplay((Enums$TradeHistoryDisplay)v));
        CheckBox showQuantity = addCheckBox("LBL_SHOW_QUANTITY", AppSettings.isShowQuantity(), v->AppSettings.setShowQuantity((boolean)v));
        CheckBox showPrice = addCheckBox("LBL_SHOW_PRICE", AppSettings.isShowPrice(), v->AppSettings.setShowPrice((boolean)v));
        CheckBox showPnl = addCheckBox("LBL_SHOW_PNL", AppSettings.isShowPnl(), v->AppSettings.setShowPnl((boolean)v));
        CheckBox showPips = addCheckBox("LBL_SHOW_PIPS", AppSettings.isShowPips(), v->AppSettings.setShowPips((boolean)v));
        CheckBox showHover = addCheckBox("LBL_SHOW_HOVER", AppSettings.isShowHover(), v->AppSettings.setShowHover((boolean)v));
        CheckBox showLabels = addCheckBox("LBL_SHOW_LABELS", AppSettings.isShowLabels(), v->AppSettings.setShowLabels((boolean)v));
        CheckBox showIndicators = addCheckBox("LBL_SHOW_TH_INDICATORS", AppSettings.isShowTradeIndicators(), v->AppSettings.setShowTradeIndicators((boolean)v));
        CheckBox showLines = addCheckBox("LBL_SHOW_TH_LINES", AppSettings.isShowTradeLines(), v->AppSettings.setShowTradeLines((boolean)v));

        addLabeledRow("LBL_DISPLAY_MODE", displaySetting);
        // The spinner's value arrives as an Integer and is converted with CommonUtil.toInt before
        // it is stored.
        addLabeledRow("LBL_MAX_HISTORY", addSpinner(AppSettings.getMaxHistory(), 50, 100000, 10, v->AppSettings.setMaxHistory(CommonUtil.toInt((Integer)v))));
        // All eight checkboxes are placed in a single wrapped field group, in this order.
        addFieldGroup(CommonUtil.wrapCheckBoxes(showQuantity, showPrice, showPnl, showPips, showHover, showLabels, showIndicators, showLines));

        // the per-trade options only apply to the entry/exit display
        setUpdatedListener(() -> {
            // The mode is read from the combo box each time the listener runs, not from
            // AppSettings.
            boolean isEntryExit = displaySetting.getValue() == Enums$TradeHistoryDisplay.ENTRY_EXIT;
            showQuantity.setDisable(!isEntryExit);
            showPrice.setDisable(!isEntryExit);
            showPnl.setDisable(!isEntryExit);
            showPips.setDisable(!isEntryExit);
            showLabels.setDisable(!isEntryExit);
            showLines.setDisable(!isEntryExit);
            showIndicators.setDisable(!isEntryExit);
        });
    }
}
