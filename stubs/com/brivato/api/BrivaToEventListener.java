// Stand-in for com.brivato.api.BrivaToEventListener of the vendor's market data API (not served by
// Maven Central): hears the events a subscription receives, a batch at a time.
package com.brivato.api;

import java.util.List;

@FunctionalInterface
public interface BrivaToEventListener<E> {
  void eventsReceived(List<E> events);
}
