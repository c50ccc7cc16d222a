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
        assertEquals(100, acre.fromSquareMetres("dismil", acre.toSquareMetres(1.0)), 0.01);
        UnitConverter circle = new UnitConverter(context, "Circle");
        assertEquals(4, circle.fromDegrees("Quadrant", circle.toDegrees(1.0)), 1e-4);
        assertEquals(6, circle.fromDegrees("Sextant", circle.toDegrees(1.0)), 1e-4);
    }
}
