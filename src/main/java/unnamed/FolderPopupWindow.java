/*
 * A popup listing the folders of the map given at construction, labelled with each folder's list
 * size. It reports choices to one FolderSelectListener. show rebuilds names and labels from the
 * map each time, so changes to that shared map appear at the next show. The listener is told to
 * dim on show and to undim on any dismissal, whether by a choice, an outside tap or back.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The picker's folder list, each folder with its image count. Choosing one tells the listener
 * and closes the list.
 */
public class FolderPopupWindow extends PopupWindow {

	private final Context context;
	private final HashMap<String, List<String>> folderMap;
	private final ArrayList<String> folderNames = new ArrayList<String>();
	private final ListView listView;
	/**
	 * Must be set before show: show, item clicks and dismissal all call it without a null check.
	 */
	private FolderSelectListener folderSelectListener;

	public FolderPopupWindow(Context context,
			HashMap<String, List<String>> folderMap) {
		super(context);
		this.context = context;
		this.folderMap = folderMap;
		listView = new ListView(context);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// folderNames holds the keys in the same order as the adapter's labels, so the
				// clicked position maps straight back to a folder name.
				folderSelectListener.onFolderSelected(folderNames.get(position));
				dismiss();
			}
		});
		setContentView(listView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		setFocusable(true);
		setOutsideTouchable(true);
		setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				folderSelectListener.setTranslucentVisibility(View.GONE);
			}
		});
	}

	public void setOnFolderSelectListener(FolderSelectListener listener) {
		this.folderSelectListener = listener;
	}

	/**
	 * Lists the folders as the map holds them now, below the anchor, and dims the screen.
	 */
	public void show(View anchor) {
		folderNames.clear();
		// HashMap key order is unspecified, so folders are not listed in any sorted order.
		folderNames.addAll(folderMap.keySet());
		ArrayList<String> labels = new ArrayList<String>();
		for (String name : folderNames) {
			labels.add(name + " (" + folderMap.get(name).size() + ")");
		}
		listView.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, labels));
		showAsDropDown(anchor);
		folderSelectListener.setTranslucentVisibility(View.VISIBLE);
	}
}
