/*
 * A graphic-only menu button with one item for each TimeSpan value. Choosing an item zooms the
 * CompositeGraph held by the bound target property to that span. Unlike the template button, the
 * items are built once in the constructor, because the span list does not depend on the graph.
 */
package app.ui;

import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$TimeSpan;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.util.FXIcon;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.CompositeGraph;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;

public class TimeSpanMenuButton extends MenuButton implements Refreshable {
  public TimeSpanMenuButton(ObjectProperty targetProp) {
    super("", Action.TIME_SPAN.getGraphic());
    setFocusTraversable(false);
    setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
    getTargetProperty().bind(targetProp);

    List<MenuItem> spans = new ArrayList<>();
    for (Enums$TimeSpan tspan : Enums$TimeSpan.values()) {
      // Each item is labelled with the span's toString and has no icon.
      spans.add(UIUtil.createMenuItem(tspan.toString(), (FXIcon) null, e -> {
        // The target is read at click time, so the zoom goes to whichever graph is bound then; a
        // null target does nothing.
        CompositeGraph g = (CompositeGraph) targetProperty.get();
        if (g == null) return;
        g.zoomTo(tspan);
      }));
    }
    getItems().addAll(spans);
  }

  @Override
  public void destroy() {
    targetProperty.unbind();
  }

  public ObjectProperty getTargetProperty() {
    return targetProperty;
  }

  private ObjectProperty targetProperty = new SimpleObjectProperty(null);
}
