/*
 * Caches one price level's pixel y and the y of the level placed just before it; the figure
 * refreshes both on every draw.
 */
package com.melsanex.platform.premium_study.order_flow;

class LevelRect
{
  int yPos, yTop;

}
