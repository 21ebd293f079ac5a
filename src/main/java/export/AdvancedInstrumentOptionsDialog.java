/*
 * Shows a small dialog, opened from the instrument manager, with three maintenance actions and a
 * close button. The two data actions ask for confirmation first. They then run their work through
 * Globals.executeTask, with the wait cursor shown until the service call ends. After clearing
 * data, every chart graph reloads its history. Deleting expired instruments runs directly and then
 * refreshes the owning dialog's table.
 */
package export;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Globals;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.databean.Exchange;
import com.melsanex.platform.service.ServiceManager;

import app.ui.BaseDialog;
import app.ui.ChartWindow;
import app.chart.ChartPanel;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Callback3;

import java.util.Iterator;

import javafx.geometry.Pos;
import javafx.scene.layout.VBox;

class AdvancedInstrumentOptionsDialog extends BaseDialog
{
    /**
     * Kept so the delete-expired action can rebuild the manager's instrument list once the
     * deletion call returns.
     */
    final ManageInstrumentsDialog dialogOwner;

    AdvancedInstrumentOptionsDialog(ManageInstrumentsDialog owner) {
        super();
        this.dialogOwner = owner;

        setTitle(translate("TITLE_ADVANCED_INSTRUMENT_OPTIONS"));
        setMessage("MSG_ADVANCED_INSTRUMENT_OPTIONS", 450);
        setIcon(Enums$Icon.PREFERENCES);

        VBox panel = createVBox(
            createSpacer(8),
            createButton("BTN_CLEAR_ALL_DATA", event -> showConfirm("TITLE_CLEAR_ALL_DATA", "MSG_CLEAR_ALL_DATA", e -> {
                Globals.executeTask(() -> {
                    // The try/finally restores the default cursor even when clearing throws, but
                    // the history reload below runs only if clearData returned normally.
                    try {
                        showWaitCursor();
                        ServiceManager.clearData(null);
                    }
                    finally {
                        showDefaultCursor();
                    }
                    // Every graph in every panel of every open chart window reloads its full
                    // history, with no completion callback.
                    for(ChartWindow wnd : UiHelper.getChartWindows()) {
                        for(Iterator iter = wnd.getPanels().iterator(); iter.hasNext(); )
                            for(CompositeGraph gm : ((ChartPanel) iter.next()).getGraphs())
                                gm.loadFullHistory((Callback3)null);
                    }
                });
            })),
            createButton("BTN_REMOVE_UNUSED_EXCHANGES", event -> showConfirm("TITLE_REMOVE_UNUSED_EXCHANGES", "MSG_REMOVE_UNUSED_EXCHANGES", e -> {
                Globals.executeTask(() -> {
                    try {
                        showWaitCursor();
                        Exchange.removeUnused();
                    }
                    finally {
                        showDefaultCursor();
                    }
                });
            })),
            createButton("BTN_DELETE_EXPIRED", event -> {
                // Runs directly in the click handler, not through executeTask, so the refresh
                // below sees the result of the deletion.
                GlobalActions.deleteExpiredInstruments(this);
                dialogOwner.refreshInstruments();
            }),
            createSpacer(8),
            createButton("BTN_CLOSE")
        );
        panel.setAlignment(Pos.CENTER);
        setContent(panel);
    }
}
