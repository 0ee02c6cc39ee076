package com.synemex.pumpCable.data;

import com.synemex.pumpCable.util.PumpCableHelper;

import java.util.ArrayList;

/**
 * The lookups read the mode from PumpCableHelper.INSTALLATION_STRING each time they are called,
 * and that value must be non-null. Anything other than the steel conduit string, compared ignoring
 * case, selects the non-steel table.
 */
public class WireData {

	private ArrayList<Wire> steelConduit;
	private ArrayList<Wire> nonsteelConduit;

	public WireData() {
		//construct wire data on instantiation
		buildWireArrays();
	}

	/**
	 * Builds the wire arrays.
	 */
	private void buildWireArrays() {
		//create array for steel conduit data
		steelConduit = new ArrayList<Wire>();
		//create array for non-steel conduit data
		nonsteelConduit = new ArrayList<Wire>();

		//populate the arrays - AC Res, AC Res (D), Reactance, Ampacity
		steelConduit.add(new Wire("14", 3.1, 2.7, 0.073, 15.0, 4110));
		steelConduit.add(new Wire("12", 2.0, 1.7, 0.068, 20.0, 6530));
		steelConduit.add(new Wire("10", 1.2, 1.1, 0.063, 30.0, 10380));
		steelConduit.add(new Wire("8", 0.78, 0.7, 0.065, 50.0, 16510));
		steelConduit.add(new Wire("6", 0.49, 0.45, 0.064, 65.0, 26240));
		steelConduit.add(new Wire("4", 0.31, 0.3, 0.060, 85.0, 41740));
		steelConduit.add(new Wire("2", 0.2, 0.2, 0.057, 115.0, 66360));
		steelConduit.add(new Wire("1", 0.16, 0.16, 0.057, 130.0, 83690));
		steelConduit.add(new Wire("1/0", 0.12, 0.13, 0.055, 150.0, 105600));
		steelConduit.add(new Wire("2/0", 0.1, 0.11, 0.054, 175.0, 133100));
		steelConduit.add(new Wire("3/0", 0.079, 0.094, 0.052, 200.0, 167800));
		steelConduit.add(new Wire("4/0", 0.063, 0.08, 0.051, 230.0, 211600));
		steelConduit.add(new Wire("250", 0.054, 0.073, 0.052, 255.0, 250000));
		steelConduit.add(new Wire("300", 0.045, 0.065, 0.051, 285.0, 300000));
		steelConduit.add(new Wire("350", 0.039, 0.06, 0.050, 310.0, 350000));
		steelConduit.add(new Wire("400", 0.035, 0.056, 0.049, 335.0, 400000));
		steelConduit.add(new Wire("500", 0.029, 0.05, 0.048, 380.0, 500000));

		// Both tables list the same sizes in the same order with the same ampacities and differ
		// only in resistance and reactance. getWireSizes therefore offers the same sizes in either
		// mode.
		nonsteelConduit.add(new Wire("14", 3.1, 2.7, 0.058, 15.0, 4110));
		nonsteelConduit.add(new Wire("12", 2.0, 1.7, 0.054, 20.0, 6530));
		nonsteelConduit.add(new Wire("10", 1.2, 1.1, 0.050, 30.0, 10380));
		nonsteelConduit.add(new Wire("8", 0.78, 0.69, 0.052, 50.0, 16510));
		nonsteelConduit.add(new Wire("6", 0.49, 0.44, 0.051, 65.0, 26240));
		nonsteelConduit.add(new Wire("4", 0.31, 0.29, 0.048, 85.0, 41740));
		nonsteelConduit.add(new Wire("2", 0.19, 0.19, 0.0445, 115.0, 66360));
		nonsteelConduit.add(new Wire("1", 0.15, 0.16, 0.046, 130.0, 83690));
		nonsteelConduit.add(new Wire("1/0", 0.12, 0.13, 0.044, 150.0, 105600));
		nonsteelConduit.add(new Wire("2/0", 0.1, 0.11, 0.043, 175.0, 133100));
		nonsteelConduit.add(new Wire("3/0", 0.077, 0.088, 0.042, 200.0, 167800));
		nonsteelConduit.add(new Wire("4/0", 0.062, 0.074, 0.041, 230.0, 211600));
		nonsteelConduit.add(new Wire("250", 0.052, 0.066, 0.041, 255.0, 250000));
		nonsteelConduit.add(new Wire("300", 0.044, 0.059, 0.041, 285.0, 300000));
		nonsteelConduit.add(new Wire("350", 0.038, 0.053, 0.040, 310.0, 350000));
		nonsteelConduit.add(new Wire("400", 0.033, 0.049, 0.040, 335.0, 400000));
		nonsteelConduit.add(new Wire("500", 0.027, 0.043, 0.039, 380.0, 500000));

	}

	/**
	 * Returns the AC resistance value associated with the selected wire size and the installation mode.
	 * @param wireSize
	 * @return
	 */
	public Double getAcRes(String wireSize) {
		//if steel conduit
		if (PumpCableHelper.INSTALLATION_STRING.equalsIgnoreCase(PumpCableHelper.STEEL_CONDUIT_STRING)) {
			//for each wire in steel conduit
			for (Wire wire : steelConduit) {
				//find a match for wire size
				if (wire.size.equals(wireSize)) {
					//return AC Res
					return wire.acRes;
				}
			}
		} else {
			//non-steel conduit
			for (Wire wire : nonsteelConduit) {
				//find a match for wire size
				if (wire.size.equals(wireSize)) {
					//return AC Res
					return wire.acRes;
				}
			}
		}

		// This is reached when the size is not in the selected table. Matching is exact and
		// case-sensitive, so an unknown or misspelled size yields 0.0 rather than an error.
		return 0.0;
	}

	/**
	 * Gets a list of horsepower values given the phase type and voltage.
	 * @param phaseType
	 * @param volts
	 * @return
	 */
	public ArrayList<String> getHorsepowers(String phaseType, String volts) {
		// Horsepowers come back in table order for the given voltage. An unrecognised phase type
		// or voltage gives an empty list, and phaseType must be non-null.
		ArrayList<String> listHorsepowers = new ArrayList<String>();

		// A new PhaseData is built on each call, so the tables are rebuilt every time and nothing
		// carries over between calls.
		PhaseData phaseData = new PhaseData();
		//if the phase type is single-phase
		if (phaseType.equalsIgnoreCase("Single Phase")) {
			//for each phase found in single-phase array
			for (Phase phase : phaseData.getSinglePhase()) {
				//if the voltage specified matches
				if (phase.getVolts().equals(volts)) {
					//if the horsepower is not already in list
					if (!listHorsepowers.contains(phase.getHorsepower())) {
						//add the horsepower to list
						listHorsepowers.add(phase.getHorsepower());
					}
				}
			}
		//else check three-phase array
		} else if (phaseType.equalsIgnoreCase("Three Phase")) {
			//for each phase found in three-phase array
			for (Phase phase : phaseData.getThreePhase()) {
				//if the voltage specified matches
				if (phase.getVolts().equals(volts)) {
					//if the horsepower is not already in list
					if (!listHorsepowers.contains(phase.getHorsepower())) {
						//add the horsepower to list
						listHorsepowers.add(phase.getHorsepower());
					}
				}
			}
		}

		return listHorsepowers;
	}

	/**
	 * Returns the reactance value associated with the selected wire size and the installation mode.
	 * @param wireSize
	 * @return
	 */
	public Double getReactance(String wireSize) {
		//if steel conduit
		if (PumpCableHelper.INSTALLATION_STRING.equalsIgnoreCase(PumpCableHelper.STEEL_CONDUIT_STRING)) {
			//for each wire in steel conduit
			for (Wire wire : steelConduit) {
				//find a match for wire size
				if (wire.size.equals(wireSize)) {
					//return Reactance
					return wire.reactance;
				}
			}
		} else {
			//non-steel conduit
			for (Wire wire : nonsteelConduit) {
				//find a match for wire size
				if (wire.size.equals(wireSize)) {
					//return Reactance
					return wire.reactance;
				}
			}
		}

		// As in getAcRes, this returns 0.0 when the size is not in the table for the current mode.
		return 0.0;
	}

	/**
	 * Gets a list of available voltage values given the phase type.
	 * @param phaseType
	 * @return
	 */
	public ArrayList<String> getVolts(String phaseType) {
		// Values come in first-seen table order: "115", "230" for single phase, and "200", "208",
		// "230", "460", "575" for three phase. An unrecognised phase type gives an empty list.
		ArrayList<String> listVolts = new ArrayList<String>();

		PhaseData phaseData = new PhaseData();
		//if the phase type is single-phase
		if (phaseType.equalsIgnoreCase("Single Phase")) {
			//for each phase found in single-phase array
			for (Phase phase : phaseData.getSinglePhase()) {
				//if the voltage is not already in the list
				if (!listVolts.contains(phase.getVolts())) {
					//add the voltage to list
					listVolts.add(phase.getVolts());
				}
			}
		//else check three-phase array
		} else if (phaseType.equalsIgnoreCase("Three Phase")) {
			//for each phase found in three-phase array
			for (Phase phase : phaseData.getThreePhase()) {
				//if the voltage is not already in the list
				if (!listVolts.contains(phase.getVolts())) {
					//add the voltage to list
					listVolts.add(phase.getVolts());
				}
			}
		}

		return listVolts;
	}

	/**
	 * Gets a list of wire sizes with an ampacity value higher than the calculated NEC minimum.
	 * @param phaseType
	 * @param volts
	 * @param horsepower
	 * @return
	 */
	public ArrayList<String> getWireSizes(String phaseType, String volts, String horsepower) {
		// The NEC amps come from the last row matching both volts and horsepower. The phase
		// strings are compared ignoring case, but volts and horsepower must match exactly.
		ArrayList<String> listWires = new ArrayList<String>();

		//create a phase data object to store data
		PhaseData phaseData = new PhaseData();
		//set an initial value for NEC amps
		Double necAmps = 0.0;

		//if the phase type is single-phase
		if (phaseType.equalsIgnoreCase("Single Phase")) {
			//for each phase found in single-phase array
			for (Phase phase : phaseData.getSinglePhase()) {
				//if the voltage and horsepower matches the specified values
				if (phase.getVolts().equals(volts) && phase.getHorsepower().equals(horsepower)) {
					//store the NEC amps value for the matched phase
					necAmps = phase.getNecAmps();
				}
			}
		//else check three-phase array
		} else if (phaseType.equalsIgnoreCase("Three Phase")) {
			//for each phase found in three-phase array
			for (Phase phase : phaseData.getThreePhase()) {
				//if the voltage and horsepower matches the specified values
				if (phase.getVolts().equals(volts) && phase.getHorsepower().equals(horsepower)) {
					//store the NEC amps value for the matched phase
					necAmps = phase.getNecAmps();
				}
			}
		}

		//if NEC amps wasn't set (data wasn't found)
		if (necAmps == 0.0) {
			// This is the path when phaseType is neither phase string or no row matches.
			// PumpCableHelper.NEC_AMPS is not updated here, so it keeps the value from the last
			// successful lookup.
			return listWires;
		}

		//calculate minimum ampacity from NEC amps value
		Double minAmps = necAmps * 1.25;

		//set the NEC minimum amps value for the pump cable object
		PumpCableHelper.NEC_AMPS = minAmps;

		//if the phase type is single-phase, check steel conduit list
		if (phaseType.equalsIgnoreCase("Single Phase") && PumpCableHelper.INSTALLATION_STRING.equalsIgnoreCase(PumpCableHelper.STEEL_CONDUIT_STRING)) {
			//for each wire in steel conduit
			for (Wire wire : steelConduit) {
				//if minimum amps is less than the ampacity associated with this size wire
				if (minAmps < wire.ampacity) {
					//if the wire size is not already in the list
					if (!listWires.contains(wire.size)) {
						//add the wire size to the list
						listWires.add(wire.size);
					}
				}
			}
		}

		//if the phase type is single-phase, check non-steel conduit list
		if (phaseType.equalsIgnoreCase("Single Phase") && !PumpCableHelper.INSTALLATION_STRING.equalsIgnoreCase(PumpCableHelper.STEEL_CONDUIT_STRING)) {
			//for each wire in non-steel conduit
			for (Wire wire : nonsteelConduit) {
				//if minimum amps is less than the ampacity associated with this size wire
				if (minAmps < wire.ampacity) {
					//if the wire size is not already in the list
					if (!listWires.contains(wire.size)) {
						//add the wire size to the list
						listWires.add(wire.size);
					}
				}
			}
		}

		//if the phase type is three-phase, check steel conduit list
		if (phaseType.equalsIgnoreCase("Three Phase") && PumpCableHelper.INSTALLATION_STRING.equalsIgnoreCase(PumpCableHelper.STEEL_CONDUIT_STRING)) {
			//for each wire in the steel conduit list
			for (Wire wire : steelConduit) {
				//if minimum amps is less than the ampacity associated with this size wire
				if (minAmps < wire.ampacity) {
					//if the wire size is not already in the list
					if (!listWires.contains(wire.size)) {
						//add the wire size to the list
						listWires.add(wire.size);
					}
				}
			}
		}

		//if the phase type is three-phase, check non-steel conduit list
		if (phaseType.equalsIgnoreCase("Three Phase") && !PumpCableHelper.INSTALLATION_STRING.equalsIgnoreCase(PumpCableHelper.STEEL_CONDUIT_STRING)) {
			//for each wire in the non-steel conduit list
			for (Wire wire : nonsteelConduit) {
				//if minimum amps is less than the ampacity associated with this size wire
				if (minAmps < wire.ampacity) {
					//if the wire size is not already in the list
					if (!listWires.contains(wire.size)) {
						//add the wire size to the list
						listWires.add(wire.size);
					}
				}
			}
		}

		// Only sizes whose ampacity is strictly above necAmps * 1.25 qualify, kept in table order,
		// and the result is also written to PumpCableHelper.NEC_AMPS. For 230 V three-phase 40 hp,
		// 104.0 * 1.25 = 130.0, so size "1" at exactly 130.0 is left out and the list starts at
		// "1/0". For 460 V 200 hp the bar is 300.0, leaving only "350", "400" and "500".
		return listWires;
	}
}
