/*
 * Lets the user pick one image from the device's media store, by grid, folder, preview screen or
 * camera, and returns its path to the caller. onCreate builds the views and starts a CursorLoader
 * over external images, newest id first; when the cursor arrives loadFolders groups the paths by
 * bucket name plus an all-images key, and the grid shows the all-images list. The selection lives
 * in selectedPath and changes only through onPathSelected, fed by the grid adapter and by results
 * from the detail screen and camera. The pick button, a send from the detail screen, or a finished
 * camera shot ends the screen with the path in EXTRA_DATA.
 */
package com.norlenex.tg.function.album;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.norlenex.tg.BaseActivity;
import com.norlenex.tg.R;
import com.norlenex.tg.function.camera.CommentCameraActivity;
import com.norlenex.tg.function.evaluation.CommentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.FolderPopupWindow;
import unnamed.FolderSelectListener;
import unnamed.ImageGridAdapter;
import unnamed.SelectionListener;

public class ChooceLocalPic extends BaseActivity implements
		LoaderManager.LoaderCallbacks, SelectionListener, FolderSelectListener {

	private GridView gridView;
	private Button pickButton;
	private Button previewButton;

	/**
	 * The list the grid shows and the one handed to the detail screen; after loading it points at
	 * a list inside folderMap, not a copy.
	 */
	ArrayList<String> currentPaths;
	/**
	 * Keys are bucket display names plus the all-images key; each value holds file paths in cursor
	 * order.
	 */
	private HashMap<String, List<String>> folderMap = new HashMap<String, List<String>>();
	FolderPopupWindow folderPopup;
	public View translucentView;

	private ImageGridAdapter imageAdapter = null;
	/**
	 * "" means nothing is selected.
	 */
	String selectedPath = "";

	/**
	 * Used as request codes; REQUEST_CAMERA also arrives as a result code, from the detail
	 * screen's send and from the camera screen.
	 */
	public static int REQUEST_DETAIL = 0;
	public static int REQUEST_CAMERA = 1;

	/**
	 * Column 0, DATA, is the file path that loadFolders collects.
	 */
	private static final String[] PROJECTION = { MediaStore.Images.Media.DATA,
			MediaStore.Images.Media._ID,
			MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME

	};

	/**
	 * Rebuilds the map from scratch for each cursor: every row adds its path to the all-images
	 * list and to its bucket's list, creating that list the first time the bucket appears. Rows
	 * a(Camera), b(Screenshots), c(Camera) give all-images [a, b, c], Camera [a, c], Screenshots
	 * [b].
	 */
	private void loadFolders(Cursor data) {
		folderMap.clear();
		folderMap.put("全部图片", new ArrayList<String>());
		while (data.moveToNext()) {
			folderMap.get("全部图片").add(
					data.getString(data.getColumnIndex(PROJECTION[0])));

			if (folderMap.containsKey(data.getString(data
					.getColumnIndex(ImageColumns.BUCKET_DISPLAY_NAME)))) {
				folderMap.get(
						data.getString(data
								.getColumnIndex(ImageColumns.BUCKET_DISPLAY_NAME)))
						.add(data.getString(data.getColumnIndex(PROJECTION[0])));
			} else {
				List<String> list = new ArrayList<String>();
				list.add(data.getString(data.getColumnIndex(PROJECTION[0])));
				folderMap.put(
						data.getString(data
								.getColumnIndex(ImageColumns.BUCKET_DISPLAY_NAME)),
						list);
			}

		}

	}

	private void initViews() {

		gridView = (GridView) findViewById(R.id.gridview);
		pickButton = (Button) findViewById(R.id.pick);
		// Stays disabled until onPathSelected gets a non-empty path.
		pickButton.setEnabled(false);
		pickButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!selectedPath.equals("")) {
					Intent intent = new Intent(ChooceLocalPic.this,
							CommentActivity.class);
					intent.putExtra("com.norlenex.tg.intent.extra.EXTRA_DATA",
							selectedPath);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});

		previewButton = (Button) findViewById(R.id.preview);
		previewButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens the detail screen with a one-item list holding only the selection; it is
				// started without a request code, so its result does not reach onActivityResult.
				if (!selectedPath.equals("")) {
					ArrayList<String> images = new ArrayList<String>();
					images.add(selectedPath);
					Intent i = new Intent(ChooceLocalPic.this,
							AlbumDetailActivity.class);
					i.putStringArrayListExtra(
							"com.norlenex.tg.intent.extra.EXTRA_CURSOR", images);
					startActivity(i);
				}
			}
		});

		currentPaths = new ArrayList<String>();
		imageAdapter = new ImageGridAdapter(this, currentPaths, this);
		translucentView = findViewById(R.id.translucent_view);
		translucentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				folderPopup.showAsDropDown(findViewById(R.id.topbar_rl));
			}
		});
		gridView.setAdapter(imageAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// the first cell opens the camera, the rest are images
				if (position == 0) {
					Intent intent = new Intent(ChooceLocalPic.this,
							CommentCameraActivity.class);
					startActivityForResult(intent, REQUEST_CAMERA);

				} else {
					// Grid positions are one ahead of list indexes because of the camera cell, so
					// position 3 opens currentPaths index 2; the current selection goes along so
					// the checkbox starts in the right state.
					Intent i = new Intent(ChooceLocalPic.this,
							AlbumDetailActivity.class);
					i.putStringArrayListExtra(
							"com.norlenex.tg.intent.extra.EXTRA_CURSOR",
							currentPaths);
					i.putExtra("com.norlenex.tg.intent.extra.EXTRA_POSITION",
							position - 1);
					i.putExtra("com.norlenex.tg.intent.extra.EXTRA_DATA",
							selectedPath);
					startActivityForResult(i, REQUEST_DETAIL);
				}
			}

		});
		// Loader id 0 with this activity as callbacks; onLoadFinished passes the cursor on to
		// onCursorLoaded.
		getSupportLoaderManager().initLoader(0, null, this);

	}

	@Override
	protected void handleTopbarEvent(int input_action) {

		// 8 opens the folder list, 4 closes the screen
		if (input_action == 8 && folderMap.size() > 0) {
			// Built once, on the first open after the folders have loaded; later opens reuse the
			// same popup.
			if (folderPopup == null) {
				folderPopup = new FolderPopupWindow(ChooceLocalPic.this,
						folderMap);
				folderPopup.setOnFolderSelectListener(ChooceLocalPic.this);
			}
			folderPopup.show(findViewById(R.id.topbar_rl));
		} else if (input_action == 4) {
			finish();
		}
		// The base class still handles every action, including after finish.
		super.handleTopbarEvent(input_action);
	}

	/**
	 * Switches the grid back to the all-images list after each load, while selectedPath stays as
	 * it was.
	 */
	public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
		loadFolders(cursor);
		currentPaths = (ArrayList<String>) folderMap.get("全部图片");
		imageAdapter.setImages(folderMap.get("全部图片"));
		setDropdownTitle("全部图片");
		imageAdapter.notifyDataSetChanged();
	}

	@Override
	public void setTranslucentVisibility(int visibility) {
		translucentView.setVisibility(visibility);
	}

	/**
	 * Single entry point for selection changes: "" disables pick and resets its label, any other
	 * path enables it with a count of one; the adapter then gets the path and is redrawn.
	 */
	@Override
	public void onPathSelected(String path) {
		this.selectedPath = path;

		if (path.equals("")) {
			pickButton.setText("完成");
			pickButton.setEnabled(false);
		} else {
			pickButton.setEnabled(true);
			pickButton.setText("(1)完成");
		}
		imageAdapter.setSelectedPath(selectedPath);
		imageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFolderSelected(String folderName) {
		// Unknown folder names are ignored and the current list stays on screen.
		if (folderMap.containsKey(folderName)) {
			setDropdownTitle(folderName);
			currentPaths = (ArrayList<String>) folderMap.get(folderName);
			imageAdapter.setImages(currentPaths);
			imageAdapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// From the detail screen, RESULT_OK (back) only updates the selection, while
		// REQUEST_CAMERA (send) updates it and then finishes with it at once.
		if (requestCode == REQUEST_DETAIL) {

			if (resultCode == RESULT_OK) {

				String pathURL = data
						.getStringExtra("com.norlenex.tg.intent.extra.EXTRA_DATA");
				if (pathURL != null) {
					onPathSelected(pathURL);
				}

			} else if (resultCode == REQUEST_CAMERA) {

				String pathURL = data
						.getStringExtra("com.norlenex.tg.intent.extra.EXTRA_DATA");
				if (pathURL != null) {
					onPathSelected(pathURL);
				}

				// Finishes with selectedPath, which keeps the earlier selection when the returned
				// path was null.
				Intent intent = new Intent(this, CommentActivity.class);
				intent.putExtra("com.norlenex.tg.intent.extra.EXTRA_DATA",
						selectedPath);
				setResult(RESULT_OK, intent);
				finish();

			}
		} else if (requestCode == REQUEST_CAMERA) {

			if (resultCode == RESULT_OK) {

				String pathURL = data
						.getStringExtra("com.norlenex.tg.intent.extra.EXTRA_DATA");
				Intent intent = new Intent(this, CommentActivity.class);
				if (pathURL != null && !pathURL.equals("")) {
					intent.putExtra("com.norlenex.tg.intent.extra.EXTRA_DATA",
							pathURL);
				}

				setResult(RESULT_OK, intent);
				finish();

			} else if (resultCode == REQUEST_CAMERA) {

				String pathURL = data
						.getStringExtra("com.norlenex.tg.intent.extra.EXTRA_DATA");
				if (pathURL != null && !pathURL.equals("")) {
					onPathSelected(pathURL);
				}

			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.fragment_image_grid);
		setTopbarTitle(getString(R.string.chooice_image));
		initTopbar();
		// Runs after the layout and top bar are set up, since initViews looks up views in them.
		initViews();

	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// No filter; rows come newest first by _ID, with only the PROJECTION columns.
		return new CursorLoader(this,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
				null, null, MediaStore.Images.Media._ID + " DESC");
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// The callbacks are declared raw, so the cursor arrives as Object and is cast here.
		onCursorLoaded(loader, (Cursor) data);
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}

}
