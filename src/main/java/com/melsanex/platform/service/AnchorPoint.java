package com.melsanex.platform.service;

import com.melsanex.platform.databean.News;

/**
 * A view that news of its instruments is delivered to, until it is destroyed.
 */
public interface AnchorPoint {
  void onNewsAdded(News news);

  void destroy();
}
