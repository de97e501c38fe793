/*
 * Callback that FolderPopupWindow uses for a chosen folder and for dimming.
 */
package unnamed;

public interface FolderSelectListener {

	void onFolderSelected(String folderName);

	/**
	 * Dims the screen (View.VISIBLE) while the folder list shows, and View.GONE after.
	 */
	void setTranslucentVisibility(int visibility);
}
