/*
 * Builds a titled header bar whose tool bar always ends with a close button, and pressing that
 * button sets the supplied visibility property to false so the owner can hide the panel. The three
 * shorter constructors delegate to the four-argument one, defaulting to horizontal orientation and
 * a new empty tool list. In horizontal layout a localized label grows to the left of the tool bar.
 * In vertical layout the tool bar sits above a RotatedTitle that paints the text turned on its
 * side.
 */
package app.chart;

import app.ui.Refreshable;

import com.melsanex.common.Enums$Icon;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

public class ClosablePanel extends BorderPane implements Refreshable {

  public ClosablePanel(String label, BooleanProperty visible) {
    this(label, Orientation.HORIZONTAL, visible);
  }

  public ClosablePanel(String label, List<Node> extra, BooleanProperty visible) {
    this(label, Orientation.HORIZONTAL, extra, visible);
  }

  public ClosablePanel(String label, Orientation orientation, BooleanProperty visible) {
    this(label, orientation, new ArrayList<Node>(), visible);
  }

  public ClosablePanel(String label, Orientation orientation, List<Node> tools, BooleanProperty visible) {
    // The close button is appended to the caller's own list, so a list passed in by a caller ends
    // up holding this extra node.
    tools.add(createToolButton(Enums$Icon.CLOSE, "CLOSE_PANEL",
      (EventHandler<ActionEvent>) event -> visible.set(false)));
    ToolBar tb = new ToolBar(tools.toArray(new Node[0]));
    // When the close button is the only tool, the tool bar gets a minimum width so it is not
    // squeezed narrower than the button.
    if (tools.size() == 1) tb.setMinWidth(scale(24));
    if (orientation == Orientation.VERTICAL) {
      RotatedTitle title = new RotatedTitle(this, label);
      // Double.NEGATIVE_INFINITY is the JavaFX USE_PREF_SIZE marker, so the title never shrinks
      // below its preferred height, while the unbounded maximum and ALWAYS grow let it take all
      // height left under the tool bar.
      title.setMinHeight(Double.NEGATIVE_INFINITY);
      title.setMaxHeight(Double.MAX_VALUE);
      VBox.setVgrow(title, Priority.ALWAYS);
      VBox box = new VBox(tb, title);
      box.setAlignment(Pos.TOP_CENTER);
      setCenter(box);
    } else {
      Label title = styledLabel(localize(label));
      // A zero minimum width lets the label shrink when space is tight, instead of pushing the
      // tool bar out of view.
      title.setMinWidth(0);
      title.setMaxWidth(Double.MAX_VALUE);
      HBox.setHgrow(title, Priority.ALWAYS);
      HBox.setMargin(title, insets(0, 0, 0, 5));
      HBox box = new HBox(title, tb);
      box.setAlignment(Pos.CENTER_LEFT);
      setCenter(box);
    }
  }
}
