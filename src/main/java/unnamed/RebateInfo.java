/*
 * A Serializable record of a uid, phone and role, all strings.
 */
package unnamed;

import java.io.Serializable;

public class RebateInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String uid;
	public String phone;
	public String role;
}
