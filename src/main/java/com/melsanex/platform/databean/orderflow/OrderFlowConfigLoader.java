package com.melsanex.platform.databean.orderflow;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.Callback2;
import com.melsanex.platform.databean.Workspace;
import com.melsanex.platform.service.ServiceManager;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
<p>Reads and writes the ofa.json configuration.</p>
*/
public class OrderFlowConfigLoader implements Callback2
{
  /**
   * Instances are created only through load and save.
   */
  private OrderFlowConfigLoader()
  {
  }

  public static void load()
  {
    new OrderFlowConfigLoader().loadConfig();
  }

  public static void save()
  {
    new OrderFlowConfigLoader().saveConfig();
  }

  private static File getConfigDirectory()
  {
    File f = ServiceManager.getInstance().getConfigDir(false);
    f.mkdirs();
    return f;
  }

  /**
   * Looks first in the config directory, then in the workspace's ofa folder; config found only in
   * the workspace is written back to the config directory.
   */
  private void loadConfig()
  {
    boolean foundInOldWorkspace=false;
    String jstrConfigData="";
    JSONObject jcfg;

    try
    {
      File file = new File(getConfigDirectory(), "ofa.json");
      jstrConfigData = CommonUtil.readFile(file);

      // Not in the config directory, try the old location in the workspace
      if(CommonUtil.isEmpty(jstrConfigData))
      {
        File dir = new File (Workspace.getWorkspaceDir(), "ofa");
        file = new File(dir, "ofa.json");
        jstrConfigData = CommonUtil.readFile(file);

        if(!CommonUtil.isEmpty(jstrConfigData))
          foundInOldWorkspace = true;
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    // Can't find the config anywhere, just exit...
    if(CommonUtil.isEmpty(jstrConfigData))
      return;

    try
    {
      JSONObject jo = new JSONObject(jstrConfigData);


      // Execution Algorithms
      List<ExecAlgo> ealgos = CommonUtil.<ExecAlgo>newList();
      // Each list is replaced only when its key is present, so a missing section keeps the current
      // entries rather than clearing them.
      JSONArray ja = jo.getJSONArray("executionAlgos");
      if(ja != null)
      {
        for(int i = 0; i < ja.length(); i++)
          ealgos.add(new ExecAlgo(ja.getJSONObject(i)));
        ExecAlgo.getAll().setAll(ealgos);
      }


      // Order Templates
      List<OrderTemplate> tlist = CommonUtil.<OrderTemplate>newList();
      ja = jo.getJSONArray("profitAlgos");
      if (ja != null)
      {
        for (int i = 0; i < ja.length(); i++)
          tlist.add(new OrderTemplate(ja.getJSONObject(i)));
        OrderTemplate.getTemplates().setAll(tlist);
      }


      // Management Algorithms
      List<MgmtAlgo> malgos = CommonUtil.<MgmtAlgo>newList();
      ja = jo.getJSONArray("managementAlgos");
      if (ja != null)
      {
        for (int i = 0; i < ja.length(); i++)
          malgos.add(new MgmtAlgo(ja.getJSONObject(i)));
        MgmtAlgo.getAll().setAll(malgos);
      }


      AlgoSettings acc = new AlgoSettings();
      jcfg = jo.obj("cfg");
      acc.fromJSON(jcfg);


      // If we found the config info in the old location (the workspace), we will
      // save it in the new location (config dir).
      if(foundInOldWorkspace == true)
      {
        saveConfig();
      }
    }
    catch(Exception e)
    {
      // The raw text is logged so a parse failure can be traced to the file content.
      CommonUtil.log.warning(jstrConfigData);
      e.printStackTrace();
    }
  }

  /**
   * Always writes to the config directory, never to the workspace location.
   */
  /** The pair for the value: settings and lists of algos as their JSON */
  private String jsonEntry(String name, Object value) { return nvp(name, value); }

  /** The pairs as one JSON object */
  private String buildJson(String[] pairs) { return joinNVPs(pairs); }

  private void saveConfig()
  {
    String json = buildJson(new String[] {
        jsonEntry("cfg", new AlgoSettings()),
        jsonEntry("executionAlgos", ExecAlgo.getAll()),
        jsonEntry("profitAlgos", OrderTemplate.getTemplates()),
        jsonEntry("managementAlgos", MgmtAlgo.getAll())});

    File file = new File(getConfigDirectory(), "ofa.json");
    CommonUtil.writeFile(file, json);
  }

}
