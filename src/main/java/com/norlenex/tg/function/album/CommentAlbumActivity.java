/*
 * Shows one album image full screen with a caption, both taken from the AlbumInfo passed as
 * EXTRA_DATA, and closes when the image or the close button is tapped.
 */
package com.norlenex.tg.function.album;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlenex.tg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import unnamed.AlbumInfo;
import unnamed.CommonUtils;

public class CommentAlbumActivity extends Activity {

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	private ImageView imageView;
	private TextView titleView;

	private AlbumInfo album;

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_comment_albums);

		// The extra is required: its fields are read below with no null check.
		album = (AlbumInfo) getIntent().getSerializableExtra(
				"com.norlenex.tg.intent.extra.EXTRA_DATA");

		imageView = (ImageView) findViewById(R.id.image);
		imageView.setOnClickListener(clickListener);
		findViewById(R.id.close_image).setOnClickListener(clickListener);
		titleView = (TextView) findViewById(R.id.title);

		// The + operators bind tighter than ?:, so type "1" shows only the masked title, and any
		// other type shows the title, " 上传于 " and the upload date; uploadTime is treated as
		// seconds and times 1000 gives milliseconds.
		titleView
				.setText(album.type.equals("1") ? CommonUtils
						.maskName(album.title) : album.title
						+ " 上传于 "
						+ CommonUtils.formatDate(album.uploadTime * 1000L,
								"yyyy-MM-dd"));

		imageLoader = ImageLoader.getInstance();

		// Placeholder for an empty URI, a fallback image on failure, view cleared before loading,
		// disk cache, exact scaling, 2-byte RGB_565 pixels instead of 4-byte ARGB_8888, EXIF
		// rotation honoured, and a 300 ms fade-in.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.defalut_image)
				.showImageOnFail(R.drawable.list_thumbnail_none_m)
				.resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		imageLoader.displayImage(album.imageUrl, imageView, displayOptions);

	}
}
