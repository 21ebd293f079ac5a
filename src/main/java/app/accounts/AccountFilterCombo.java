package app.accounts;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.service.ServiceCallbacks;
import com.melsanex.platform.service.ServiceManager;

import app.ui.Refreshable;

import java.util.ArrayList;
import java.util.Map;

import javafx.scene.control.ComboBox;

import org.json.JSONObject;

/**
 * Compact combo for choosing an account filter: three fixed filters followed by one entry for each
 * account. It registers for service callbacks and must be destroyed to unregister.
 */
public class AccountFilterCombo extends ComboBox<AccountFilter> implements ServiceCallbacks, Refreshable
{
  public static final String ALL = "all";
  public static final String REPLAY_ONLY = "replayOnly";
  public static final String EXCLUDE_REPLAY = "excludeReplay";
  
  public AccountFilterCombo()
  {
    this.setMinWidth(60);
    
    this.getStyleClass().add("combo-box-compact");
    this.setStyle("-fx-background-radius: 2; -fx-padding-top: 3; -fx-padding-bottom: 3; "+
    " -fx-background-color: "+(UIUtil.darkTheme?"rgba(90, 90, 90, 0.4);":"rgba(180, 180, 180, 0.4);"));
    
    this.setFocusTraversable(false);

    valueProperty().addListener((c, o, n) ->
    {
      AccountFilter af = n;
      if (af == null) return;
      
      // resize to fit editor.  just the editor, not the list.
      UIUtil.runLaterOnFxThread(() ->
      {
        // compute effective width
        int w = UIUtil.getTextWidth(af.toString(), UIUtil.convertFont(AccountFilterCombo.this.getEditor().getFont()));
        // Example: a text 10 pixels wide is raised to 20, then becomes 65 on a Mac or 56
        // elsewhere.
        if (w < 20) w = 20;
        // add insets for border
        if (CommonUtil.isMac()) w += 45;
        else w += 36;
        AccountFilterCombo.this.setMaxWidth(w);
      });

    });
    
    refreshItems();
    ServiceManager.addCallbacks(this);
  }
  
  /**
   * Left empty, so this combo never takes focus.
   */
  @Override
  public void requestFocus()
  {
    // does nothing.
  }
  
  @Override
  public void destroy()
  {
    ServiceManager.removeCallbacks(this);
  }

  @Override
  public void refreshItems()
  {
    ArrayList<AccountFilter> filters = new ArrayList<>();
    // always add the special filters
    filters.add(new AllAccountsFilter(this));
    filters.add(new ReplayOnlyFilter(this));
    filters.add(new ExcludeReplayFilter(this));

    // add each account one.
    for (Account a : ServiceManager.getAccounts())
    {
      filters.add(new SingleAccountFilter(this, a));
    }

    UIUtil.runOnFxThread(() ->
    {
      // get the selected value.  if null, default to the first item.
      // if an item with the same key is in the list, select that item instead.
      this.getItems().setAll(filters);
      // The selection is matched by key, so it survives a refresh that builds new filter objects;
      // if the key no longer exists, the old object stays selected.
      AccountFilter sel = getValue()==null?filters.get(0):getValue();
      for (AccountFilter a : filters) if (CommonUtil.isEqual(a.getKey(), sel.getKey())) { sel = a; break; }
      setValue(sel);
    });

  }
  
  public void saveFilter(Map<String, Object> settings)
  {
    AccountFilter filter = getValue();
    // The "all" filter is never saved, so settings with no filter key mean "all".
    if (filter == null || CommonUtil.isEqual(filter.getKey(), ALL))
      return; // keep settings empty for the default filter.
    settings.put("filter", filter.getKey());
  }
  
  public void loadFilter(JSONObject settings)
  {
    if (settings == null || !settings.has("filter"))
      return;
    
    String key = settings.str("filter");
    AccountFilter filter = this.getItems().stream().filter(f->CommonUtil.isEqual(f.getKey(), key)).findFirst().orElse(null);
    // An unknown key, such as a removed account, leaves the current selection as it is.
    if (filter == null) return;
    UIUtil.runOnFxThread(() -> this.setValue(filter));
  }
}
