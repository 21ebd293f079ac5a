/*
 * Builds the general preferences form by reading each current value from AppSettings,
 * SystemSettings or the GeneralSettings bean and adding a labelled row for it. Most controls get a
 * callback that writes the new value back; the account-mask controls and the tab-bar checkboxes
 * are bound to a settings bean by property name instead. Many rows appear only in test mode, on
 * Windows, for data services that ServiceManager reports, or under certain feature flags, so the
 * form's contents depend on the install. Once all rows are built, an update listener enables or
 * disables dependent spinners. An after-save listener compares the mask settings captured at build
 * time with the saved controls and, if they differ, refreshes account display names.
 */
package app.prefs;

import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.common.Enums$QuoteBoardColorMode;
import com.melsanex.platform.common.Enums$VAMethod;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.GeneralSettings;
import com.melsanex.platform.service.ServiceManager;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.system.SystemSettings;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;

public class GeneralPreferencesPage2 extends FormPage {

    public GeneralPreferencesPage2(TabDialog dialog) {
        super(dialog, "TITLE_GENERAL_PREFERENCES", "MSG_GENERAL_PREFERENCES");
    }

    @Override
    protected void buildContent() {
        // The bean is kept in a local because the mask controls bind to it by property name and
        // its values are read again below for the after-save comparison.
        GeneralSettings gs = AppSettings.getGeneralSettings();
        // Unlike most rows, the auto-save callbacks call saveSettings immediately after the
        // setter, so changes to these two are persisted at once.
        var autoSave = addCheckBox("LBL_ENABLED", AppSettings.isAutoSave(), v -> { AppSettings.setAutoSave((Boolean)v); AppSettings.saveSettings(); });
        // The interval spinner takes 10 to 10000 in steps of 1. The checkbox follows it in the
        // same row so the update listener can tie the spinner's enabled state to it.
        var autoSaveInt = spinner(AppSettings.getAutoSaveInterval(), 10, 10000, 1, v -> { AppSettings.setAutoSaveInterval(CommonUtil.toInt((Integer)v)); AppSettings.saveSettings(); });
        addRowNodes(label("LBL_AUTO_SAVE_INTERVAL"), hbox(autoSaveInt, unitLabel("LBL_SECONDS"), autoSave));
        if (SystemSettings.isTestMode()) {
            CheckBox cb = checkBox(AppSettings.isCommonMapping(), v -> AppSettings.setCommonMapping((Boolean)v));
            // The restart-required message is shown on every change of the selection, whether it
            // is turned on or off.
            cb.selectedProperty().addListener((o, ov, nv) -> getDialog().showMessage("TITLE_RESTART_REQUIRED", "MSG_RESTART_MELSANEX"));
            addLabeledRow("LBL_USE_COMMON_MAPPING", cb);
        }
        if (ServiceManager.hasGoogle()) {
            // This poll interval is in seconds (5 to 9999). The next service's interval is in
            // milliseconds (100 to 100000, step 10).
            addRowNodes(label("LBL_GOOGLE_POLL_INTERVAL"), hbox(spinner(AppSettings.getGooglePollInterval(), 5, 9999, 1, v -> AppSettings.setGooglePollInterval(CommonUtil.toInt((Integer)v))), unitLabel("LBL_SECONDS")));
        }
        if (ServiceManager.hasFxcm()) {
            addRowNodes(label("LBL_FXCM_POLL_INTERVAL"), hbox(spinner(AppSettings.getFxcmPollInterval(), 100, 100000, 10, v -> AppSettings.setFxcmPollInterval(CommonUtil.toInt((Integer)v))), unitLabel("LBL_MILLISECONDS")));
        }
        if (ServiceManager.hasOAuth()) {
            addLabeledRow("LBL_OAUTH_BROWSER_LOGIN", checkBox(AppSettings.isOAuthBrowserLogin(), v -> AppSettings.setOAuthBrowserLogin((Boolean)v)));
        }
        // These two tick filters need both the service and the SDK tick-data flag. The limits
        // below need only the flag.
        if (ServiceManager.hasTickData() && FeatureFlags.hasSdkTickData()) {
            addLabeledRow("LBL_ALLOW_ODD_LOT_TICKS", checkBox(AppSettings.isAllowOddLotTicks(), v -> AppSettings.setAllowOddLotTicks((Boolean)v)));
            addLabeledRow("LBL_FILTER_NTRF", checkBox(AppSettings.isFilterNtrf(), v -> AppSettings.setFilterNtrf((Boolean)v)));
        }
        if (ServiceManager.hasRithmic()) {
            addLabeledRow("LBL_RITHMIC_MBO_ENABLED", hbox(checkBox(AppSettings.isRithmicMboEnabled(), v -> AppSettings.setRithmicMboEnabled((Boolean)v)), unitLabel("LBL_RESTART_REQUIRED")));
            addLabeledRow("LBL_RITHMIC_MAP_DELAYED", hbox(checkBox(AppSettings.isRithmicMapDelayed(), v -> AppSettings.setRithmicMapDelayed((Boolean)v)), unitLabel("LBL_RESTART_REQUIRED")));
        }
        // This row needs test mode as well as the service, unlike the similar rows above.
        if (ServiceManager.hasCqg() && SystemSettings.isTestMode()) {
            addLabeledRow("LBL_CQG_MBO_ENABLED", hbox(checkBox(AppSettings.isCqgMboEnabled(), v -> AppSettings.setCqgMboEnabled((Boolean)v)), unitLabel("LBL_RESTART_REQUIRED")));
        }
        if (FeatureFlags.hasSdkTickData()) {
            // The tick history limit reaches 10,000,000, while the DOM history limit below stops
            // at 50,000. Both have a minimum of 50 and a step of 10.
            addLabeledRow("LBL_TICK_HISTORY_LIMIT", hbox(spinner(AppSettings.getTickHistoryLimit(), 50, 10000000, 10, v -> AppSettings.setTickHistoryLimit(CommonUtil.toInt((Integer)v))), unitLabel("LBL_LIVE_DATA")));
            addLabeledRow("LBL_DOM_HISTORY_LIMIT", hbox(spinner(AppSettings.getDomHistoryLimit(), 50, 50000, 10, v -> AppSettings.setDomHistoryLimit(CommonUtil.toInt((Integer)v))), unitLabel("LBL_LIVE_DATA")));
            addLabeledRow("LBL_DOM_SNAPSHOT_INTERVAL", hbox(spinner(AppSettings.getDomSnapshotInterval(), 50, 5000, 10, v -> AppSettings.setDomSnapshotInterval(CommonUtil.toInt((Integer)v))), unitLabel("LBL_MILLISECONDS")));
            addLabeledRow("LBL_FILTER_BAD_TICKS", checkBox(AppSettings.isFilterBadTicks(), v -> AppSettings.setFilterBadTicks((Boolean)v)));
        }
        if (FeatureFlags.hasTradeFeature()) {
            addLabeledRow("LBL_MAX_JOURNAL_ENTRIES", spinner(AppSettings.getMaxJournalEntries(), 50, 100000, 10, v -> AppSettings.setMaxJournalEntries(CommonUtil.toInt((Integer)v))));
        }
        // The log-file count is stored in SystemSettings rather than AppSettings, with a range of
        // 5 to 999.
        addLabeledRow("LBL_MAX_LOG_FILES", spinner(SystemSettings.getMaxLogFiles(), 5, 999, 1, v -> SystemSettings.setMaxLogFiles(CommonUtil.toInt((Integer)v))));
        // The combo holds two Boolean choices. The formatter on the next line shows true as the
        // last-price label and false as the bid/ask label in place of the raw values.
        ComboBox plLive = combo(new Boolean[] { true, false }, AppSettings.isPlLastPrice(), v -> AppSettings.setPlLastPrice(CommonUtil.isTrue((Boolean)v)));
        setFormatter(plLive, v -> (CommonUtil.isTrue(v) ? translate("LBL_PL_LAST_PRICE") : translate("LBL_PL_BID_ASK")));
        addLabeledRow("LBL_PL_METHOD", plLive);
        if (ServiceManager.hasSettlementPrices()) {
            // The change-method combo follows the same Boolean pattern: true selects the
            // settlement-based label and false the previous-close label.
            ComboBox chg = combo(new Boolean[] { true, false }, AppSettings.isChangeSettle(), v -> AppSettings.setChangeSettle(CommonUtil.isTrue((Boolean)v)));
            setFormatter(chg, v -> (CommonUtil.isTrue(v) ? translate("LBL_CHANGE_SETTLE") : translate("LBL_CHANGE_PREV_CLOSE")));
            addLabeledRow("LBL_CHANGE_METHOD", chg);
        }
        addLabeledRow("LBL_VA_METHOD", combo(Enums$VAMethod.values(), AppSettings.getVaMethod(), v -> AppSettings.setVaMethod((Enums$VAMethod)v)));
        // The spinner binds to the bean's maskChars property and allows 0 to 9. The checkbox
        // beside it binds to maskAccount.
        var maskChars = spinner(gs, "maskChars", 0, 9, 1);
        var maskAcct = checkBox(gs, "maskAccount", "LBL_ENABLED");
        addLabeledRow("LBL_MASK_ACCOUNT", hbox(maskChars, maskAcct));
        addLabeledRow("LBL_UI_UPDATE_INTERVAL", hbox(spinner(AppSettings.getUiUpdateInterval(), 50, 5000, 50, v -> AppSettings.setUiUpdateInterval(CommonUtil.toInt((Integer)v))), unitLabel("LBL_MILLISECONDS")));
        addLabeledRow("LBL_QUOTE_BOARD_MODE", combo(Enums$QuoteBoardColorMode.values(), AppSettings.getQuoteBoardColorMode(), v -> AppSettings.setQuoteBoardColorMode((Enums$QuoteBoardColorMode)v)));
        // The vals list gathers checkboxes, some of them conditional, so that they are all added
        // below as a single field group in the order they were appended.
        var vals = CommonUtil.listOf(addCheckBox("LBL_24_HOUR_CLOCK", AppSettings.is24HourClock(), v -> AppSettings.setUse24HourClock((Boolean)v)),
                addCheckBox("LBL_CONFIRM_EXIT", AppSettings.isConfirmExit(), v -> AppSettings.setConfirmExit((Boolean)v)));
        if (CommonUtil.isWindows()) {
            CheckBox nw = addCheckBox("LBL_USE_NATIVE_WINDOWS", SystemSettings.isNativeWindows(), v -> SystemSettings.setNativeWindows((Boolean)v));
            // As with the common-mapping row, any toggle of native windows shows the
            // restart-required message.
            nw.selectedProperty().addListener((o, ov, nv) -> getDialog().showMessage("TITLE_RESTART_REQUIRED", "MSG_RESTART_MELSANEX"));
            vals.add(nw);
        }
        if (ServiceManager.hasNews()) {
            vals.add(addCheckBox("LBL_NEWS_IN_BROWSER", app.licensing.AppSettings.isNewsInBrowser(), v -> app.licensing.AppSettings.setNewsInBrowser((Boolean)v)));
            // The news-enabled checkbox needs the news feed as well as news support. Without news
            // support, neither checkbox is added.
            if (ServiceManager.hasNewsFeed()) {
                vals.add(addCheckBox("LBL_NEWS_ENABLED", app.licensing.AppSettings.isNewsEnabled(), v -> app.licensing.AppSettings.setNewsEnabled((Boolean)v)));
            }
        }
        vals.add(addCheckBox("LBL_LINK_STACKED_CHARTS", app.licensing.AppSettings.isLinkStackedCharts(), v -> app.licensing.AppSettings.setLinkStackedCharts((Boolean)v)));
        // Both tab-bar checkboxes bind by property name to the object returned by getTabSettings
        // rather than using a callback.
        vals.add(checkBox(app.licensing.AppSettings.getTabSettings(), "tabBarSize", "LBL_SHOW_TAB_BAR_SIZE"));
        vals.add(checkBox(app.licensing.AppSettings.getTabSettings(), "tabWLCount", "LBL_SHOW_TAB_WL_COUNT"));
        // This call must come after the last vals.add, or later checkboxes would be left out of
        // the group.
        addFieldGroup(vals);
        // Unchecking auto-save disables the interval spinner, and unchecking account masking
        // disables the mask-character spinner, so a disabled spinner always sits beside an
        // unchecked toggle.
        setUpdatedListener(() -> {
            autoSaveInt.setDisable(!autoSave.isSelected());
            maskChars.setDisable(!maskAcct.isSelected());
        });
        // The values are captured before any edits, so the after-save check compares against the
        // state the page was opened with.
        final int mc = gs.getMaskChars();
        final boolean ma = gs.isMaskAccount();
        setAfterSaveListener(() -> {
            // For example, if the page opened with 4 mask characters and 6 is saved, or if only
            // the checkbox changed, ACCOUNT listeners are notified and every account refreshes its
            // display name. If neither changed, nothing happens.
            if (mc != CommonUtil.asInt(maskChars.getValue()) || ma != maskAcct.isSelected()) {
                app.licensing.AppSettings.notifyChange(Enums$ConfigOption.ACCOUNT);
                for (Account a : ServiceManager.getAccounts()) a.displayNameUpdated();
            }
        });
    }
}
