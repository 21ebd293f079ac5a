package app.dataloader;

/**
 * Gives a loader the primary loader of its data context: the loader of the series' own bar size,
 * whose request the other loaders compare theirs with and whose bars they build from.
 */
public interface LoaderSource {
	BarDataLoader getLoader();
}
