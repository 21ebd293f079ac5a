/*
 * Groups a level index, a start and end index and a float score, all set at construction.
 */
package com.melsanex.platform.premium_study;

class LevelRange
{
  int levelIndex;
  int startIndex;
  int endIndex;
  float score;

  LevelRange(int levelIndex, int startIndex, int endIndex, float score)
  {
    this.levelIndex = levelIndex;
    this.startIndex = startIndex;
    this.endIndex = endIndex;
    this.score = score;
  }
}
