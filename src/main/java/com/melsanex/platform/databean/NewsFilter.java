package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Which news stories a news list shows: stories whose headline or keywords hold one of the
 * filter's words, from one of its sources; an empty word or source list lets every story through</p>
 */
public class NewsFilter
{
  public NewsFilter() { }

  public List<String> getWords() { return words; }
  public void setWords(List<String> w) { words = w == null ? new ArrayList<>() : new ArrayList<>(w); }
  public List<String> getSources() { return sources; }
  public void setSources(List<String> s) { sources = s == null ? new ArrayList<>() : new ArrayList<>(s); }

  /** True if the story passes the filter */
  public boolean accepts(News n) {
    if (!sources.isEmpty() && !sources.contains(n.getSource())) return false;
    if (words.isEmpty()) return true;
    String text = (CommonUtil.str(n.getHeadline()) + " " + CommonUtil.str(n.getKeywords())).toLowerCase();
    for (String w : words) if (text.contains(w.toLowerCase())) return true;
    return false;
  }

  private List<String> words = new ArrayList<>();
  private List<String> sources = new ArrayList<>();
}
