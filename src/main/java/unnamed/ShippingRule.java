/*
 * Holds the four numbers of a shipping fee rule as boxed values, so any may be null; it computes
 * nothing itself.
 */
package unnamed;

import java.io.Serializable;

/**
 * The first firstUnit units cost firstFee; each further stepUnit units, or part of them, cost
 * stepFee.
 */
public class ShippingRule implements Serializable {

	private static final long serialVersionUID = 1L;

	public Integer firstUnit;
	public Double firstFee;
	public Integer stepUnit;
	public Double stepFee;
}
