/*
 * Checks conversion factors by going through a base unit: the constructor takes the source unit's
 * symbol, a to method converts a value into the base unit and a from method converts a base value
 * into the named target. Round trips such as one acre to dismil test two factors at once.
 */
package com.ralvanix.smartcalculator.helpers;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnitConverterTest {

    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void densityAreaAndAngleFactors() {
        assertEquals(0.001, new UnitConverter(context, "mg/m\u00B3").toKgPerM3(1.0), 1e-12);
        UnitConverter acre = new UnitConverter(context, "ac");
        // One acre in gives 100 dismil out.
        assertEquals(100, acre.fromSquareMetres("dismil", acre.toSquareMetres(1.0)), 0.01);
        UnitConverter circle = new UnitConverter(context, "Circle");
        // A full circle is 4 quadrants or 6 sextants.
        assertEquals(4, circle.fromDegrees("Quadrant", circle.toDegrees(1.0)), 1e-4);
        assertEquals(6, circle.fromDegrees("Sextant", circle.toDegrees(1.0)), 1e-4);
    }

    @Test
    public void torqueAndPowerFactors() {
        UnitConverter inchPound = new UnitConverter(context, "in-lbf");
        // 10 in-lbf is 1.129848 N·m, and 1 in-lbf equals 16 in-ozf.
        assertEquals(1.129848, inchPound.toNewtonMetres(10.0), 1e-6);
        assertEquals(16, inchPound.fromNewtonMetres("in-ozf", inchPound.toNewtonMetres(1.0)), 1e-3);
        UnitConverter kilowatt = new UnitConverter(context, "kW");
        // 1 kW is 0.860421 Mcal/h.
        assertEquals(0.860421, kilowatt.fromWatts("Mcal/h", kilowatt.toWatts(1.0)), 1e-9);
    }

    @Test
    public void cordConvertsToAndFromLitres() {
        UnitConverter litre = new UnitConverter(context, "l");
        // One cord is 3624.5564 litres, checked both ways and, with a looser tolerance, through
        // millilitres.
        assertEquals(1, litre.fromLitres("Cord", litre.toLitres(3624.5564)), 1e-9);
        UnitConverter cord = new UnitConverter(context, "Cord");
        assertEquals(3624.5564, cord.fromLitres("l", cord.toLitres(1.0)), 1e-9);
        assertEquals(3624.5564, cord.fromMillilitres("l", cord.toMillilitres(1.0)), 1e-6);
    }
}
