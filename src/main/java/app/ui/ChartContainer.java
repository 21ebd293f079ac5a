package app.ui;

import app.chart.ChartPanel;

import com.melsanex.platform.common.Enums$ChartLink;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.Node;

/**
 * A panel that follows a chart through a chart link, such as a DOM or trade panel. The
 * containers that follow links are registered, so a chart can find the panels linked to it.
 * State an implementation does not keep itself is kept in its node's properties.
 */
public interface ChartContainer {

  /** The containers that follow a chart link. */
  List<ChartContainer> REGISTERED = new CopyOnWriteArrayList<>();

  static void register(ChartContainer c) {
    if (c != null && !REGISTERED.contains(c)) REGISTERED.add(c);
  }

  static void unregister(ChartContainer c) {
    REGISTERED.remove(c);
  }

  static List<ChartContainer> getAll() { return new ArrayList<>(REGISTERED); }

  /** A value kept for the container in its node's properties, made the first time. */
  @SuppressWarnings("unchecked")
  private <T> T state(String key, java.util.function.Supplier<T> make) {
    return (T) ((Node) this).getProperties().computeIfAbsent("app.ui.ChartContainer." + key, k -> make.get());
  }

  /** The link that decides which chart the container follows. */
  default ObjectProperty getChartLinkProperty() { return state("chartLink", SimpleObjectProperty::new); }

  default Enums$ChartLink getChartLink() { return (Enums$ChartLink) getChartLinkProperty().get(); }

  default void setChartLink(Enums$ChartLink link) { getChartLinkProperty().set(link); }

  /** The chart panel the container shows its orders on; null while it follows none. */
  default ChartPanel getChartPanel() { return (ChartPanel) this.<ObjectProperty>state("chartPanel", SimpleObjectProperty::new).get(); }

  /** Keeps the node to be released with the container. */
  default void addManagedNode(Node node) {
    List<Node> nodes = state("managedNodes", ArrayList::new);
    if (!nodes.contains(node)) nodes.add(node);
  }

  /** Brings the controls up to date with the container's state. */
  default void refreshControls() {
    if (this instanceof Refreshable) ((Refreshable) this).refreshState();
  }
}
