package app.ui;

import app.chart.ChartPanel;

import com.melsanex.platform.common.Enums$ChartLink;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;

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
public interface ChartContainer extends Refreshable {

  /** The containers that follow a chart link. */
  List<ChartContainer> REGISTERED = new CopyOnWriteArrayList<>();

  static void register(ChartContainer c) {
    if (c != null && !REGISTERED.contains(c)) REGISTERED.add(c);
  }

  static void unregister(ChartContainer c) {
    REGISTERED.remove(c);
  }

  static List<ChartContainer> getAll() { return new ArrayList<>(REGISTERED); }

  /**
   * The containers among the items: a list (e.g. the dockables of a window) or a dock page; all
   * registered ones for null
   */
  static List<ChartContainer> getCharts(Object items) {
    if (items == null) return getAll();
    if (items instanceof com.melsanex.common.ui.dock.DockPage) items = ((com.melsanex.common.ui.dock.DockPage) items).getDockables();
    List<ChartContainer> list = new ArrayList<>();
    if (items instanceof java.util.Collection) {
      for (Object o : (java.util.Collection) items) if (o instanceof ChartContainer) list.add((ChartContainer) o);
    }
    return list;
  }

  /** The registered containers that follow the link */
  static List<ChartContainer> getChartsByLink(Enums$ChartLink link) {
    List<ChartContainer> list = new ArrayList<>();
    for (ChartContainer c : REGISTERED) if (link != null && link == c.getChartLink()) list.add(c);
    return list;
  }

  static List<ChartContainer> getLinkedCharts(Enums$ChartLink link) { return getChartsByLink(link); }

  /** A value kept for the container in its node's properties, made the first time. */
  @SuppressWarnings("unchecked")
  private <T> T state(String key, java.util.function.Supplier<T> make) {
    return (T) ((Node) this).getProperties().computeIfAbsent("app.ui.ChartContainer." + key, k -> make.get());
  }

  /** The link that decides which chart the container follows. */
  default ObjectProperty getChartLinkProperty() { return state("chartLink", SimpleObjectProperty::new); }

  default Enums$ChartLink getChartLink() { return (Enums$ChartLink) getChartLinkProperty().get(); }

  default void setChartLink(Enums$ChartLink link) { getChartLinkProperty().set(link); }

  default Enums$ChartLink getLink() { return getChartLink(); }

  /** The instrument the container shows. */
  MWInstrument getInstrument();

  /** Shows the instrument (e.g. the one a linked chart changed to). */
  void setInstrument(MWInstrument instrument);

  /** The bar size a linked chart changed to; containers without bars of their own only keep it. */
  default ObjectProperty getBarSizeProperty() { return state("barSize", SimpleObjectProperty::new); }

  /** Takes the bar size of the chart it is linked to (chart panels show it). */
  default void setBarSize(BarSize barSize) { getBarSizeProperty().set(barSize); }

  /** The dock page the container is shown in, null while it is in none. */
  default com.melsanex.common.ui.dock.DockPage getDockPage() {
    for (javafx.scene.Parent n = ((Node) this).getParent(); n != null; n = n.getParent())
      if (n instanceof com.melsanex.common.ui.dock.DockPage) return (com.melsanex.common.ui.dock.DockPage) n;
    return null;
  }

  /** The chart panel the container shows its orders on; null while it follows none. */
  default ChartPanel getChartPanel() { return (ChartPanel) this.<ObjectProperty>state("chartPanel", SimpleObjectProperty::new).get(); }

  /** Keeps the node to be released with the container. */
  default void addManagedNode(Node node) {
    List<Node> nodes = state("managedNodes", ArrayList::new);
    if (!nodes.contains(node)) nodes.add(node);
  }
}
