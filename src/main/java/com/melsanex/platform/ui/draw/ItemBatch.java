/*
 * Pairs a list of items with a separate integer count, both starting empty or zero.
 */
package com.melsanex.platform.ui.draw;

import java.util.ArrayList;
import java.util.List;

class ItemBatch {
  List items = new ArrayList();
  int count = 0;
}
