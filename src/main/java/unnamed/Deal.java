/*
 * A deal's title, description and image names; Serializable so it can be put into an intent.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public class Deal implements Serializable {

	private static final long serialVersionUID = 1L;

	public String title;
	public String description;
	/**
	 * Image names; ApiUrls turns each into its large-image URL.
	 */
	public ArrayList<String> imageUrls;
}
