/*
 * Shows image paths after a leading camera cell, so positions are offset by one throughout.
 * Selection is left to the caller: a tap only reports a path to SelectionListener. The setters do
 * not call notifyDataSetChanged, so the caller must refresh after setSelectedPath or setImages.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlenex.tg.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's grid: cell 0 is the camera, cell i shows image i-1 with a check box that selects
 * it or, when it is the selected image, clears the selection.
 */
public class ImageGridAdapter extends BaseAdapter {

	private Context context;
	private List<String> images;
	private SelectionListener selectionListener;
	/**
	 * Empty means nothing is selected; only an exact equals match shows checked.
	 */
	private String selectedPath = "";

	public ImageGridAdapter(Context context, ArrayList<String> images,
			SelectionListener selectionListener) {
		this.context = context;
		this.images = images;
		this.selectionListener = selectionListener;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public void setSelectedPath(String selectedPath) {
		this.selectedPath = selectedPath;
	}

	@Override
	public int getCount() {
		// One more than the images: 3 images give 4 cells, camera at 0 and images at 1 to 3.
		return images.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position == 0 ? null : images.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types keep the camera TextView and the inflated image cell from being recycled
		// into each other's position.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			if (convertView == null) {
				TextView cameraView = new TextView(context);
				cameraView.setText("拍照");
				cameraView.setGravity(Gravity.CENTER);
				cameraView.setBackgroundColor(0xFF90A4AE);
				// Height is 120 dp in pixels; at density 2.0 that is 240 px.
				cameraView.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, (int) (120 * context
								.getResources().getDisplayMetrics().density)));
				convertView = cameraView;
			}
			return convertView;
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_image_grid, parent, false);
		}
		final String path = images.get(position - 1);
		ImageLoader.getInstance().displayImage("file://" + path,
				(ImageView) convertView.findViewById(R.id.image));
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.select);
		// Set on every bind because a recycled view keeps the previous cell's check state.
		checkBox.setChecked(path.equals(selectedPath));
		checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the selected image reports "", any other tap reports its path. The box
				// shows the change only after the caller rebinds.
				selectionListener.onPathSelected(path.equals(selectedPath) ? ""
						: path);
			}
		});
		return convertView;
	}
}
