/*
 * Table row that shows unviewed news in bold and listens to the shown News for its "viewed"
 * change, dropping the bold style and its own listener once that item is marked viewed. The table
 * reuses rows, so each update detaches the listener from the item shown before. clearItem detaches
 * it from both the current and the remembered item.
 */
package app.chart;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.News;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javafx.scene.control.TableRow;

class NewsRow extends TableRow implements PropertyChangeListener {
  private News news = null;

  protected void updateNewsItem(News item, boolean empty) {
    super.updateItem(item, empty);

    if (item != null) {
      if (!item.isViewed()) {
        getStyleClass().add("label-bold");
        // Only unviewed items get a listener, since only they can still change style when they
        // become viewed.
        item.addPropertyChangeListener(this);
      } else
        getStyleClass().removeAll("label-bold");
    }
    if (news != null) news.removePropertyChangeListener(this);
    news = item;
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    if (CommonUtil.equal(evt.getPropertyName(), "viewed")) {
      News n = (News) evt.getSource();
      if (n == null) return;
      if (n.isViewed()) getStyleClass().removeAll("label-bold");
      n.removePropertyChangeListener(this);
    }
  }

  void clearItem() {
    if (getItem() != null) ((News) getItem()).removePropertyChangeListener(this);
    if (news != null) news.removePropertyChangeListener(this);
    news = null;
  }

  @Override
  protected void updateItem(Object arg, boolean empty) {
    News item = (News) arg;
    updateNewsItem(item, empty);
  }
}
