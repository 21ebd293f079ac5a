/*
 * One editable visibility rule: a choice of visibility type, a lower and an upper bar size
 * selector, and buttons that add or delete rows in the owning pane's list. rebuildLayout arranges
 * the controls for the current type and row count, refresh enables only the selectors the type
 * uses, and toExpression turns the row back into a VisibilityExpression. A change of type, or of a
 * selector's bar size type, is followed by a deferred rebuildLayout that puts focus back on the
 * type box.
 */
package app.ui.dialogs;

import com.melsanex.common.Enums$Icon;
import app.ui.Refreshable;

import com.melsanex.common.Enums;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.VisibilityExpression;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.ui.draw.Graph;

import java.util.ArrayList;
import java.util.List;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;

class VisibilityRow extends HBox implements Refreshable {
   final VisibilityPane owner;
   private Button deleteButton;
   private Button addButton;
   private ComboBox visibilityBox;
   private BarSizeSelector fromSelector;
   private BarSizeSelector toSelector;

   /**
    * hasDrawAll decides whether the ALL choice is offered; the pane passes true only for its first
    * row.
    */
   VisibilityRow(VisibilityPane owner1, VisibilityExpression vee, Graph g, boolean hasDrawAll) {
      super(5);
      owner = owner1;
      setAlignment(Pos.CENTER_LEFT);
      com.melsanex.platform.common.Enums$Visibility type = vee.getOperation();
      BarSize bs1 = vee.getBarSize();
      // For ALL, or when no bar size is stored, the lower selector starts at the graph's default
      // size; the upper one falls back to the lower in the same cases, so a GTE rule with no
      // second size shows the same size twice.
      if (bs1 == null  || type == com.melsanex.platform.common.Enums$Visibility.ALL) bs1 = g.getDefaultBarSize();
      BarSize bs2 = vee.getBarSize2();
      if (bs2 == null  || type == com.melsanex.platform.common.Enums$Visibility.ALL) bs2 = bs1;
      visibilityBox = createComboBox(hasDrawAll ? com.melsanex.platform.common.Enums$Visibility.values() : com.melsanex.platform.common.Enums$Visibility.valuesExcludeAll(), vee.getOperation());
      // The rebuild is deferred through UIUtil.runLater, and focus returns to the type box because
      // rebuilding replaces the row's children.
      visibilityBox.valueProperty().addListener((obs, oldVal, newVal)-> UIUtil.runLater(() -> {
         rebuildLayout();
         focusNode(visibilityBox);
      }));
      fromSelector = new BarSizeSelector(bs1, g.getBarSizeSource());
      toSelector = new BarSizeSelector(bs2, g.getBarSizeSource());

      // a change of the bar size type is copied to the other selector
      fromSelector.comboValueProperty().addListener((obs, oldVal, newVal)-> {
         if (newVal != null && oldVal.getType() != newVal.getType()) {
            // changed is taken before the set, so only a real change schedules a rebuild; the
            // other selector's listener then finds its partner already holding that value and
            // schedules no second rebuild.
            boolean changed = toSelector.comboValueProperty().get() != newVal;
            toSelector.comboValueProperty().set(newVal);
            if (changed) UIUtil.runLater(() -> {
               rebuildLayout();
               focusNode(visibilityBox);
            });
         }
      });

      toSelector.comboValueProperty().addListener((obs, oldVal, newVal)-> {
         if (newVal != null && oldVal.getType() != newVal.getType()) {
            boolean changed = fromSelector.comboValueProperty().get() != newVal;
            fromSelector.comboValueProperty().set(newVal);
            if (changed) UIUtil.runLater(() -> {
               rebuildLayout();
               focusNode(visibilityBox);
            });
         }
      });

      deleteButton = createIconButton(Enums$Icon.DELETE.getGraphic(Color.RED), event -> {
         // Deleting removes the row from the pane's list and re-lays out the pane, which also
         // rebuilds the remaining rows' toolbars.
         owner.exprs.remove(this);
         destroy();
         owner.layoutRows();
      });
      addButton = createIconButton(Enums$Icon.PLUS.getGraphic(UIUtil.darkTheme ? Color.LIGHTGREEN : Color.GREEN), event -> {
         // New rows default to GTE at the graph's default bar size and never offer ALL.
         owner.exprs.add(new VisibilityRow(owner, new VisibilityExpression(com.melsanex.platform.common.Enums$Visibility.GTE, g.getDefaultBarSize(), null), g, false));
         owner.layoutRows();
         if (getOwnerDialog() instanceof VisibilityDialog) getOwnerDialog().relayout();
      });
      disableProperty().addListener((obs, ov, nv)->refresh());
   }

   @Override
   public void refresh() {
      visibilityBox.setDisable(isDisable());
      // The lower selector is disabled for ALL, and the upper one is enabled only for RANGE.
      fromSelector.setDisable(isDisable() || visibilityBox.getValue() == com.melsanex.platform.common.Enums$Visibility.ALL);
      toSelector.setDisable(isDisable() || visibilityBox.getValue() != com.melsanex.platform.common.Enums$Visibility.RANGE);
   }

   void rebuildLayout() {
      com.melsanex.platform.common.Enums$Visibility type = (com.melsanex.platform.common.Enums$Visibility)visibilityBox.getValue();
      ToolBar toolbar = null;
      // A lone row shows no delete button, and a lone ALL row shows no toolbar at all; with
      // several rows each row gets both buttons.
      if (owner.exprs.size() == 1) {
         if (visibilityBox.getValue() != com.melsanex.platform.common.Enums$Visibility.ALL) toolbar = new ToolBar(addButton);
      } else {
         toolbar = new ToolBar(deleteButton, addButton);
      }
      // RANGE uses the two-line grid only when the lower bar size is not a fixed size; otherwise
      // all controls sit on one line.
      if (type == com.melsanex.platform.common.Enums$Visibility.RANGE && !fromSelector.getBarSize().isFixedSize()) {
         Node gp = createRangeRow(visibilityBox,
                 createRow(createSpacer(8), createLabel(">="), fromSelector),
                 createRow(createSpacer(8), createLabel("<="), toSelector, toolbar));
         getChildren().setAll(gp);
      } else {
         List ch = new ArrayList();
         if (type  == com.melsanex.platform.common.Enums$Visibility.ALL) {
            ch.add(visibilityBox);
         } else if (type == com.melsanex.platform.common.Enums$Visibility.RANGE) {
            CommonUtil.addAll(ch, visibilityBox, createLabel(">="), fromSelector, createLabel("<="), toSelector);
         }
         else {
            CommonUtil.addAll(ch, visibilityBox, fromSelector);
         }
         if (toolbar != null) ch.add(toolbar);
         getChildren().setAll(ch);
      }
   }

   /** A range on two lines: the visibility choice with the lower bound, the upper bound below it */
   private Node createRangeRow(ComboBox box, HBox from, HBox to) {
      GridPane gp = new GridPane();
      gp.setVgap(scale(2));
      gp.add(box, 0, 0);
      gp.add(from, 1, 0);
      gp.add(to, 1, 1);
      return gp;
   }

   VisibilityExpression toExpression() {
      com.melsanex.platform.common.Enums$Visibility type = (com.melsanex.platform.common.Enums$Visibility)visibilityBox.getValue();
      // ALL, or no selection, yields null, which the pane leaves out of the saved list; only RANGE
      // carries the upper bar size.
      if (type == null || type == com.melsanex.platform.common.Enums$Visibility.ALL) return null;
      return new VisibilityExpression(type, fromSelector.getBarSize(), type == com.melsanex.platform.common.Enums$Visibility.RANGE ? toSelector.getBarSize() : null);
   }
}
