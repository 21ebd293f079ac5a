/*
 * Modal dialog that edits the visibility rules of one or more analysis components in a single
 * pane. The pane is filled from the first component in the list. The confirm button runs
 * applyToAll and then closes, and cancel leaves every component as it was.
 */
package app.ui.dialogs;

import com.melsanex.common.Enums$Icon;
import app.drawing.GraphModel;
import app.drawing.VisibilityRules;
import app.ui.BaseDialog;
import app.undo.FigureStateEdit;

import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.ui.draw.component.AnalysisComponent;

import java.util.ArrayList;
import java.util.List;

import javafx.event.EventHandler;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;

/**
 *  Dialog to show Visibility settings
 */
public class VisibilityDialog extends BaseDialog {
    private VisibilityPane visibilityPane;
    private List components;

    public VisibilityDialog(List l) {
        super(UIUtil.getMainWindow(), true);
        setIcon(Enums$Icon.VISIBILITY);
        // The title and message keys switch on whether one or several components were passed, and
        // both use the first component's type name; an empty list fails here on get(0).
        setTitle(localize(l.size() == 1 ? "TITLE_VISIBILITY" : "TITLE_VISIBILITY_MULTIPLE", ((AnalysisComponent)l.get(0)).getTypeName()));
        setMessage(l.size() == 1 ? "MSG_VISIBILITY" : "MSG_VISIBILITY_MULTIPLE", 550);
        setButtons(createButton((EventHandler)event->{
            applyToAll();
            closeDialog(false);
        }), getCancelButton());

        this.components = l;
        AnalysisComponent comp = (AnalysisComponent)l.get(0);
        visibilityPane = new VisibilityPane(comp);
        GridPane gp = getContentGrid();
        Label lbl = createFieldLabel("LBL_VISIBILITY");
        GridPane.setMargin(lbl, createInsets(4, 0, 0, 0));
        gp.addRow(0, lbl, visibilityPane);
        setContent(gp);
    }

    /**
     * Rules edited on the first component are saved and then copied to every other one,
     * each change recorded as an undoable edit inside one batch.
     */
    private void applyToAll() {
        AnalysisComponent comp = (AnalysisComponent)components.get(0);
        VisibilityRules vr = (VisibilityRules)comp.getData();
        GraphModel gm = comp.getGraph().getGraphModel();
        try {
            gm.beginBatch();
            // Each edit is opened before its change and ended after it, so it spans exactly that
            // component's update.
            FigureStateEdit firstEdit = new FigureStateEdit(comp.getData(), gm);
            visibilityPane.saveTo(vr);
            firstEdit.end();
            gm.recordEdit(firstEdit);
            // The first component is skipped because saveTo already updated it and its edit was
            // recorded above.
            for (AnalysisComponent cmp : (List<AnalysisComponent>)components) {
                if (cmp == comp) continue;
                FigureStateEdit edit = new FigureStateEdit(cmp.getData(), gm);
                ((VisibilityRules)cmp.getData()).setVisibilityExpressions(new ArrayList(vr.getVisibilityExpressions()));
                edit.end();
                gm.recordEdit(edit);
            }
        } finally {
            // The batch is closed in finally so it ends even if a save throws part way through.
            gm.endBatch();
        }
    }

}
