package desktop;

import app.ui.ChartContainer;

/**
 * A component that follows a chart link. Registered components are found by the charts linked to
 * them (see ChartContainer).
 */
public interface LinkListener extends ChartContainer
{
  static void register(LinkListener l) { ChartContainer.register(l); }

  static void unregister(LinkListener l) { ChartContainer.unregister(l); }
}
