package com.synemex.pumpCable.data;

/**
 * Each row is fixed once built. Volts and horsepower are display strings matched with equals(), so
 * lookups must spell them exactly, e.g. "1 1/2".
 */
public class Phase {

	private String volts;
	private String horsepower;
	private Double necAmps;

	/**
	 * Constructor
	 * @param volts
	 * @param horsepower
	 * @param necAmps
	 */
	public Phase(String volts, String horsepower, Double necAmps) {
		this.volts = volts;
		this.horsepower = horsepower;
		this.necAmps = necAmps;
	}

	/**
	 * Gets the horsepower.
	 * @return
	 */
	public String getHorsepower() {
		return horsepower;
	}

	/**
	 * Gets the NEC amps.
	 * @return
	 */
	public Double getNecAmps() {
		return necAmps;
	}

	/**
	 * Gets the volts.
	 * @return
	 */
	public String getVolts() {
		return volts;
	}
}
