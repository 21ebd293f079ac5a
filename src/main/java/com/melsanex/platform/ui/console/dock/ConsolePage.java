package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.ui.dock.DockHome;
import com.melsanex.common.ui.dock.DockPage;
import com.melsanex.platform.common.Enums$PageType;

import java.util.List;

import org.json.JSONObject;

/**
 * A page of the console: a dock page of a type (chart, account, option, ...) whose layouts the
 * page dialog offers. The type is saved with the page.
 */
public class ConsolePage extends DockPage implements PageInfo, DockTabGroup {
  private Enums$PageType pageType = Enums$PageType.CHART;
  private boolean updating;

  public ConsolePage(DockHome manager) {
    super(manager);
  }

  public ConsolePage(DockHome manager, Enums$PageType pageType, String title) {
    super(manager);
    if (pageType != null) this.pageType = pageType;
    setTitle(title);
  }

  @Override
  public Enums$PageType getPageType() {
    return pageType;
  }

  public void setPageType(Enums$PageType pageType) {
    this.pageType = pageType == null ? Enums$PageType.CHART : pageType;
  }

  @Override
  public boolean isUpdating() {
    return updating;
  }

  @Override
  public void setUpdating(boolean updating) {
    this.updating = updating;
  }

  /** Takes the layout, title and type of a page saved as JSON (a copy of another page), under an id of its own. */
  public void loadJSON(String json) {
    fromJSONString(json);
    resetPageId();
  }

  @Override
  public List getNVPs() {
    List nvps = super.getNVPs();
    nvps.add(stringNvp("pageType", pageType.name()));
    return nvps;
  }

  @Override
  public void fromJSON(JSONObject obj) {
    super.fromJSON(obj);
    String type = obj.str("pageType");
    if (type != null) {
      try {
        pageType = Enums$PageType.valueOf(type);
      } catch (IllegalArgumentException e) {
        pageType = Enums$PageType.CHART;
      }
    }
  }

  /** Empties the page of its stations and tabs, before another layout is applied. */
  public void clearContent() {
    reset();
  }

  /** Shows the page's content in its center. */
  public void showContent() {
    setCenter(getContent());
  }
}
