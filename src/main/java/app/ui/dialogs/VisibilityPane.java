/*
 * Pane that holds one VisibilityRow per visibility expression, stacked in a scrolling box. Rows
 * add and remove themselves through the package-level exprs list and then call layoutRows.
 * collectExpressions turns the rows back into expressions for saveTo and isModified.
 */
package app.ui.dialogs;

import app.drawing.VisibilityRules;
import app.ui.Refreshable;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.VisibilityExpression;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.AnalysisComponent;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;

/**
 * Pane to edit settings for visibility rules
 */
public class VisibilityPane extends BorderPane implements Refreshable {
    List exprs = new ArrayList();

    public VisibilityPane(AnalysisComponent comp) {
        this((VisibilityRules)comp.getData(), comp.getGraph());
    }

    public VisibilityPane(VisibilityRules vr, Graph g) {
        ArrayList vees = new ArrayList(vr.getVisibilityExpressions());
        // With no saved expressions the pane starts with a single ALL row at the graph's default
        // bar size.
        if (vees.isEmpty()) vees.add(new VisibilityExpression(com.melsanex.platform.common.Enums$Visibility.ALL, g.getDefaultBarSize(), null));
        // exprs is empty only while the first row is created, so only that row offers the ALL
        // choice.
        for(VisibilityExpression vee : (List<VisibilityExpression>)vees) exprs.add(new VisibilityRow(this, vee, g, exprs.isEmpty()));
        layoutRows();
        disableProperty().addListener((obs, ov, nv)->{
            // Disabling or enabling the pane makes each row recompute which of its controls are
            // enabled.
            for(VisibilityRow row : (List<VisibilityRow>)exprs) row.refresh();
        });
    }

    final void layoutRows() {
        // Every row is rebuilt, not only new ones, because a row's toolbar depends on how many
        // rows there are.
        for(VisibilityRow row : (List<VisibilityRow>)exprs) row.rebuildLayout();
        setCenter(buildRowsPane(exprs));
    }

    public boolean isModified(VisibilityRules vr) {
        return !CommonUtil.isEqual(vr.getVisibilityExpressions(), collectExpressions());
    }

    public void saveTo(VisibilityRules vr) {
        vr.setVisibilityExpressions(collectExpressions());
    }

    /** The rows stacked top to bottom, in a pane that scrolls when they do not fit. */
    private Node buildRowsPane(List rows) {
        VBox box = new VBox(defaultSpacing());
        box.getChildren().setAll((List<Node>)rows);
        ScrollPane scroll = new ScrollPane(box);
        scroll.setFitToWidth(true);
        return scroll;
    }

    private List collectExpressions() {
        List l = new ArrayList();
        for(VisibilityRow row : (List<VisibilityRow>)exprs) {
            VisibilityExpression vee = row.toExpression();
            // ALL rows yield null and are dropped, so a pane showing only an ALL row saves an
            // empty list, which the constructor turns back into an ALL row.
            if (vee != null) l.add(vee);
        }
        return l;
    }
}
