/*
 * Holds two fixed motor tables as lists of Phase records, one for single-phase and one for
 * three-phase supply, each pairing a voltage label and a horsepower label with an amps value. The
 * constructor fills both lists once, and the getters hand back the lists themselves. WireData
 * builds a fresh instance for each query, collects voltages and horsepowers in list order, and
 * finds the amps for a voltage and horsepower pair by exact string match.
 */
package com.synemex.pumpCable.data;

import java.util.ArrayList;

public class PhaseData {

	/**
	 * Rows are grouped by voltage and run from smallest to largest horsepower within each group;
	 * WireData.getVolts keeps first-seen order, so this grouping sets the order of the offered
	 * voltages.
	 */
	private ArrayList<Phase> singlePhase;
	/**
	 * Same layout as the single-phase list; the label "230" appears in both, but each list is read
	 * only for its own phase type, so the two sets of rows never mix.
	 */
	private ArrayList<Phase> threePhase;

	public PhaseData() {
		buildPhaseArrays();
	}

	/**
	 * Method for building the phase data arrays containing horsepower, volts, and NEC amp values.
	 */
	private void buildPhaseArrays() {
		singlePhase = new ArrayList<Phase>();
		threePhase = new ArrayList<Phase>();

		//single-phase
		singlePhase.add(new Phase("115", "1/6", 4.4));
		// Horsepower is stored as display text such as "1 1/2", and lookups compare with equals,
		// so callers must pass the label exactly as written here, spaces included.
		singlePhase.add(new Phase("115", "1/4", 5.8));
		singlePhase.add(new Phase("115", "1/3", 7.2));
		singlePhase.add(new Phase("115", "1/2", 9.8));
		singlePhase.add(new Phase("115", "3/4", 13.8));
		singlePhase.add(new Phase("115", "1", 16.0));
		singlePhase.add(new Phase("115", "1 1/2", 20.0));
		singlePhase.add(new Phase("115", "2", 24.0));
		singlePhase.add(new Phase("115", "3", 34.0));
		singlePhase.add(new Phase("115", "5", 56.0));
		singlePhase.add(new Phase("115", "7 1/2", 80.0));
		singlePhase.add(new Phase("115", "10", 100.0));
		// Each amps value feeds WireData.getWireSizes, which multiplies it by 1.25; for 230 V and
		// "1" horsepower, 8.0 becomes 10.0, so every size whose ampacity exceeds 10.0 is offered,
		// starting with "14" at 15.0.
		singlePhase.add(new Phase("230", "1/6", 2.2));
		singlePhase.add(new Phase("230", "1/4", 2.9));
		singlePhase.add(new Phase("230", "1/3", 3.6));
		singlePhase.add(new Phase("230", "1/2", 4.9));
		singlePhase.add(new Phase("230", "3/4", 6.9));
		singlePhase.add(new Phase("230", "1", 8.0));
		singlePhase.add(new Phase("230", "1 1/2", 10.0));
		singlePhase.add(new Phase("230", "2", 12.0));
		singlePhase.add(new Phase("230", "3", 17.0));
		singlePhase.add(new Phase("230", "5", 28.0));
		singlePhase.add(new Phase("230", "7 1/2", 40.0));
		singlePhase.add(new Phase("230", "10", 50.0));

		//three-phase
		threePhase.add(new Phase("200", "1/2", 2.5));
		threePhase.add(new Phase("200", "3/4", 3.7));
		threePhase.add(new Phase("200", "1", 4.8));
		threePhase.add(new Phase("200", "1 1/2", 6.9));
		threePhase.add(new Phase("200", "2", 7.8));
		threePhase.add(new Phase("200", "3", 11.0));
		threePhase.add(new Phase("200", "5", 17.5));
		threePhase.add(new Phase("200", "7 1/2", 25.3));
		threePhase.add(new Phase("200", "10", 32.2));
		threePhase.add(new Phase("200", "15", 48.3));
		threePhase.add(new Phase("200", "20", 62.1));
		threePhase.add(new Phase("200", "25", 78.2));
		threePhase.add(new Phase("200", "30", 92.0));
		threePhase.add(new Phase("200", "40", 120.0));
		threePhase.add(new Phase("208", "1/2", 2.4));
		threePhase.add(new Phase("208", "3/4", 3.5));
		threePhase.add(new Phase("208", "1", 4.6));
		threePhase.add(new Phase("208", "1 1/2", 6.6));
		threePhase.add(new Phase("208", "2", 7.5));
		threePhase.add(new Phase("208", "3", 10.6));
		threePhase.add(new Phase("208", "5", 16.7));
		threePhase.add(new Phase("208", "7 1/2", 24.2));
		threePhase.add(new Phase("208", "10", 30.8));
		threePhase.add(new Phase("208", "15", 46.2));
		threePhase.add(new Phase("208", "20", 59.4));
		threePhase.add(new Phase("208", "25", 74.8));
		threePhase.add(new Phase("208", "30", 88.0));
		threePhase.add(new Phase("208", "40", 114.0));
		threePhase.add(new Phase("230", "1/2", 2.2));
		threePhase.add(new Phase("230", "3/4", 3.2));
		threePhase.add(new Phase("230", "1", 4.2));
		threePhase.add(new Phase("230", "1 1/2", 6.0));
		threePhase.add(new Phase("230", "2", 6.8));
		threePhase.add(new Phase("230", "3", 9.6));
		threePhase.add(new Phase("230", "5", 15.2));
		threePhase.add(new Phase("230", "7 1/2", 22.0));
		threePhase.add(new Phase("230", "10", 28.0));
		threePhase.add(new Phase("230", "15", 42.0));
		threePhase.add(new Phase("230", "20", 54.0));
		threePhase.add(new Phase("230", "25", 68.0));
		threePhase.add(new Phase("230", "30", 80.0));
		threePhase.add(new Phase("230", "40", 104.0));
		// This group and the 575 V group run up to "200" horsepower, while the 200, 208 and 230 V
		// groups stop at "40", so getHorsepowers returns longer lists for them.
		threePhase.add(new Phase("460", "1/2", 1.1));
		threePhase.add(new Phase("460", "3/4", 1.6));
		threePhase.add(new Phase("460", "1", 2.1));
		threePhase.add(new Phase("460", "1 1/2", 3.0));
		threePhase.add(new Phase("460", "2", 3.4));
		threePhase.add(new Phase("460", "3", 4.8));
		threePhase.add(new Phase("460", "5", 7.6));
		threePhase.add(new Phase("460", "7 1/2", 11.0));
		threePhase.add(new Phase("460", "10", 14.0));
		threePhase.add(new Phase("460", "15", 21.0));
		threePhase.add(new Phase("460", "20", 27.0));
		threePhase.add(new Phase("460", "25", 34.0));
		threePhase.add(new Phase("460", "30", 40.0));
		threePhase.add(new Phase("460", "40", 52.0));
		threePhase.add(new Phase("460", "50", 65.0));
		threePhase.add(new Phase("460", "60", 77.0));
		threePhase.add(new Phase("460", "75", 96.0));
		threePhase.add(new Phase("460", "100", 124.0));
		threePhase.add(new Phase("460", "125", 156.0));
		threePhase.add(new Phase("460", "150", 180.0));
		// Worked case: 240.0 amps times 1.25 gives 300.0, so only wire sizes with ampacity above
		// 300.0 qualify, which in both conduit tables are "350", "400" and "500".
		threePhase.add(new Phase("460", "200", 240.0));
		threePhase.add(new Phase("575", "1/2", 0.9));
		threePhase.add(new Phase("575", "3/4", 1.3));
		threePhase.add(new Phase("575", "1", 1.7));
		threePhase.add(new Phase("575", "1 1/2", 2.4));
		threePhase.add(new Phase("575", "2", 2.7));
		threePhase.add(new Phase("575", "3", 3.9));
		threePhase.add(new Phase("575", "5", 6.1));
		threePhase.add(new Phase("575", "7 1/2", 9.0));
		threePhase.add(new Phase("575", "10", 11.0));
		threePhase.add(new Phase("575", "15", 17.0));
		threePhase.add(new Phase("575", "20", 22.0));
		threePhase.add(new Phase("575", "25", 27.0));
		threePhase.add(new Phase("575", "30", 32.0));
		threePhase.add(new Phase("575", "40", 41.0));
		threePhase.add(new Phase("575", "50", 52.0));
		threePhase.add(new Phase("575", "60", 62.0));
		threePhase.add(new Phase("575", "75", 77.0));
		threePhase.add(new Phase("575", "100", 99.0));
		threePhase.add(new Phase("575", "125", 125.0));
		threePhase.add(new Phase("575", "150", 144.0));
		// getWireSizes reads an amps value of 0.0 as no match and returns an empty list; if a
		// voltage and horsepower pair appeared twice, the later row would win, because that loop
		// does not stop at the first match.
		threePhase.add(new Phase("575", "200", 192.0));
	}

	/**
	 * Gets single-phase data.
	 * @return
	 */
	public ArrayList<Phase> getSinglePhase() { return singlePhase; }

	/**
	 * Gets three-phase data.
	 * @return
	 */
	public ArrayList<Phase> getThreePhase() {return threePhase; }
}
