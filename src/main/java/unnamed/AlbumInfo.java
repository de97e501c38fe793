/*
 * Carries one album image's type, title, upload time and image URL; Serializable so it can travel
 * as an intent extra, as the album test does.
 */
package unnamed;

import java.io.Serializable;

public class AlbumInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * "1" shows only the masked title, any other type the title with its upload date.
	 */
	public String type;
	public String title;
	/**
	 * Seconds since the epoch.
	 */
	public int uploadTime;
	public String imageUrl;
}
