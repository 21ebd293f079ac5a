package app.events2;

import com.melsanex.platform.databean.OrderPreset;

/**
 * Told when an order preset is added, changed or removed.
 */
public interface OrderPresetListener {
  void onPresetChanged(OrderPreset preset);
}
