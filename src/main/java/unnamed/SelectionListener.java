/*
 * Callback through which ImageGridAdapter reports a tapped image path.
 */
package unnamed;

public interface SelectionListener {

	/**
	 * An empty path clears the selection.
	 */
	void onPathSelected(String path);
}
