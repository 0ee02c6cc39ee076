package com.synemex.pumpCable.data;

/**
 * One row of a WireData conduit table. Sizes are display strings matched with equals(), e.g. "1/0".
 * The AC resistance (D) and the area in circular mils are given by the tables but not read.
 */
public class Wire {

	final String size;
	final double acRes;
	final double reactance;
	final double ampacity;

	/**
	 * Constructor
	 * @param size
	 * @param acRes
	 * @param acResD
	 * @param reactance
	 * @param ampacity
	 * @param circularMils
	 */
	public Wire(String size, double acRes, double acResD, double reactance, double ampacity, int circularMils) {
		this.size = size;
		this.acRes = acRes;
		this.reactance = reactance;
		this.ampacity = ampacity;
	}
}
