/*
 * Checks WireData's tables without Android: the voltages for a phase, the horsepowers for a phase
 * and voltage, and the wire sizes whose ampacity exceeds 125 % of the motor current. Phase names
 * match regardless of case, as "three phase" shows. An unknown phase, or a value given in place of
 * a horsepower, yields an empty list.
 */
package com.synemex.pumpCable.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.synemex.pumpCable.util.PumpCableHelper;

import org.junit.Test;

import java.util.Arrays;

public class WireDataTest {

    private final WireData wireData = new WireData();

    @Test
    public void spinnerChoicesFollowThePhaseAndVoltage() {
        assertEquals(Arrays.asList("115", "230"), wireData.getVolts("Single Phase"));
        assertEquals(Arrays.asList("200", "208", "230", "460", "575"), wireData.getVolts("three phase"));
        assertEquals(21, wireData.getHorsepowers("Three Phase", "460").size());
        assertTrue(wireData.getHorsepowers("Phase", "230").isEmpty());
        assertTrue(wireData.getWireSizes("Single Phase", "230", "Horsepower").isEmpty());
    }

    @Test
    public void wireSizesNeedAmpacityAboveTheMotorCurrentWithMargin() {
        // 104 A * 1.25 = 130 A: #1 (exactly 130 A) is left out
        assertEquals("1/0", wireData.getWireSizes("Three Phase", "230", "40").get(0));
        // getWireSizes leaves its required current in the static NEC_AMPS: 104 A × 1.25 = 130 A
        // for 40 hp at 230 V three phase.
        assertEquals(130.0, PumpCableHelper.NEC_AMPS, 1e-9);
        // At 200 hp and 460 V, only the three largest sizes carry more than the required current.
        assertEquals(Arrays.asList("350", "400", "500"), wireData.getWireSizes("Three Phase", "460", "200"));
    }
}
