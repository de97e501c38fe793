/*
 * A Serializable type that declares no fields besides its serial version id.
 */
package unnamed;

import java.io.Serializable;

public class Consignee implements Serializable {

	private static final long serialVersionUID = 1L;
}
