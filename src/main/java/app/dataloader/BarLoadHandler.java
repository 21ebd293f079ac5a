/*
 * Adds load lifecycle, data and error callbacks to BarDataListener; loaders pass themselves to the
 * load callbacks.
 */
package app.dataloader;

public interface BarLoadHandler extends BarDataListener 
{
	void onStart();

	void onStop();
	
	void onBarsLoaded(BarDataLoader ddl, boolean fullLoad);
	
	void onDataReady(BarDataLoader ddl);
	
	void onDataUpdated(BarDataLoader ddl);
	
	void reportError(String title, String message);
}
