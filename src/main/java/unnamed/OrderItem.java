/*
 * A Serializable type declaring nothing beyond its serial version id.
 */
package unnamed;

import java.io.Serializable;

public class OrderItem implements Serializable {

	private static final long serialVersionUID = 1L;
}
