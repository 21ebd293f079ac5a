package app.oec;

import java.util.ArrayList;
import java.util.List;

/**
 * An option chain request of the OEC service: its id, the underlying symbol, the contracts the
 * server announced for it and how many of them have not ended yet (OPTIONS_END).
 */
class OptionRequest {
  final String requestId;
  final String symbol;
  final int count;
  int remaining;
  final List<String> contracts = new ArrayList<>();

  OptionRequest(String requestId, String symbol, int count) {
    this.requestId = requestId;
    this.symbol = symbol;
    this.count = count;
  }
}
