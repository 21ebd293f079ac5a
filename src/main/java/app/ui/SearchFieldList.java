package app.ui;

import com.melsanex.platform.databean.Columns$Instrument;
import com.melsanex.platform.databean.TableColumnInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.VBox;

/**
 * <p>Chooses the instrument fields quick search looks in</p>
 * One check box per text field of instruments (symbol, description, title, underlying, ...); the
 * fields are the property names of the checked ones, in the order shown.
 */
public class SearchFieldList extends ScrollPane implements Refreshable
{
  private final Map<String, CheckBox> boxes = new LinkedHashMap<>();

  public SearchFieldList()
  {
    VBox box = new VBox(defaultSpacing());
    box.setPadding(uniformInsets(6));
    for (TableColumnInfo info : Columns$Instrument.ALL) {
      if (info.getType() != null && info.getType() != String.class) continue;
      if (boxes.containsKey(info.getProperty())) continue;
      CheckBox cb = new CheckBox(info.getLabel());
      boxes.put(info.getProperty(), cb);
      box.getChildren().add(cb);
    }
    setContent(box);
    setFitToWidth(true);
  }

  /** Checks the fields named (property names); unchecks the others */
  public void setFields(List fields)
  {
    for (Map.Entry<String, CheckBox> e : boxes.entrySet()) e.getValue().setSelected(fields != null && fields.contains(e.getKey()));
  }

  /** The property names of the checked fields */
  public List<String> getFields()
  {
    List<String> list = new ArrayList<>();
    for (Map.Entry<String, CheckBox> e : boxes.entrySet()) if (e.getValue().isSelected()) list.add(e.getKey());
    return list;
  }
}
