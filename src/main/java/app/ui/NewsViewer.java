/*
 * Shows news stories in one reusable web-browser window. The open viewer, the last story shown and
 * the last closed bounds are static. showNews either brings the existing viewer forward or builds
 * one at the saved place, then loads the given story or, if none is given, the last one. The story
 * id goes into the saved settings and is read back through NewsDirectory.
 */
package app.ui;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.News;
import com.melsanex.platform.databean.NewsDirectory;

import java.util.List;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.geometry.Rectangle2D;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;

import org.json.JSONObject;

public class NewsViewer extends DecoratedWindow {
	private WebBrowserPane newsPane;
	private static News currentNews;
	private static Rectangle2D savedBounds;
	private static NewsViewer instance;

	public NewsViewer() {
		super(null, true, true);
		
		setIcon(Enums$Icon.NEWS);
		setMinSize(300, 200);
		updateTitle();
		newsPane = new WebBrowserPane();

		((BorderPane)getMainPane()).setCenter(newsPane);
		// Any constructed viewer, including one rebuilt from settings, becomes the one showNews
		// reuses.
		instance = this;
	}

	@Override
	protected Pane createMainPane() {
		return new BorderPane();
	}
	
	@Override
	protected Insets contentPadding() {
		return createInsets(0);
	}

	@Override
	public void close() {
		// Bounds are saved and the instance cleared so the next showNews opens a fresh window in
		// the same place; currentNews is kept.
		savedBounds = getBounds();
		instance = null;
		super.close();
	}

	public void updateTitle() {
		String t = localize("TITLE_NEWS_VIEWER");
		if (currentNews != null) t += " - " + currentNews.getHeadline();
		setTitle(t);
	}
	
	public News getCurrentNews() {
		return currentNews;
	}
	
	@Override
	protected String getType2() {
		return "news_viewer";
	}
	
	@Override
	public List getNVPs() {
		List nvps = super.getNVPs();
		if (currentNews != null) nvps.add(createNVP("storyId", currentNews.getStoryId()));
		return nvps;
	}

	@Override
	public void fromJSON(JSONObject settings) {
		super.fromJSON(settings);
		setNews(NewsDirectory.get(settings.str("storyId")));
	}
	
	public void setNews(News news) {
		// Null is ignored, so the pane keeps its page when fromJSON's lookup yields null.
		if (news == null) return;
		newsPane.load(news.getUrl());
		currentNews = news;
		updateTitle();
	}

	public static void showNews(News news) {
		var instance = NewsViewer.instance;
		if (instance == null) {
			instance = new NewsViewer();
			if (savedBounds != null) {
				instance.setWidth(savedBounds.getWidth());
				instance.setHeight(savedBounds.getHeight());
				instance.setX(savedBounds.getMinX());
				instance.setY(savedBounds.getMinY());
			} else {
				instance.setWidth(800);
				instance.setHeight(600);
			}
			instance.showWithOwner(UIUtil.getActiveWindow());
			instance.show();
		} else {
			instance.ensureOnScreen();
		}
		if (news != null) instance.setNews(news);
		else if (currentNews != null) instance.setNews(currentNews);
		
		final var shown = instance;
		// Bringing the window forward is queued with Platform.runLater, to run after the current
		// event processing on the FX thread.
		Platform.runLater(()-> shown.toFront());
	}
	
	public static Rectangle2D getWindowBounds() {
		if (instance != null) return instance.getBounds();
		return savedBounds;
	}
}
