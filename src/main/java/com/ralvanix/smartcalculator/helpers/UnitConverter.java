/*
 * Converts a value typed in one unit into every other unit of a chosen category, for display in a
 * list. convertAll is the entry point. It parses the input once, then builds one row per listed
 * unit. For each row a to* method maps the constructor's primary unit onto a base unit for that
 * category, and a from* method maps that base onto the row's unit. The source side is always the
 * unitName field fixed at construction, while the target is passed in per call. A few from* cases
 * snap results to whole numbers through the shared exactValue and roundedValue fields and
 * chooseRounded. Number bases use parseNumber and formatBase on int values instead of doubles.
 */
package com.ralvanix.smartcalculator.helpers;

import android.content.Context;

import com.ralvanix.smartcalculator.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Different constructors fill different fields, so the constructor chosen decides which methods
 * can run. getCategoryName needs context, and convertAll needs formatter and results.
 */
public class UnitConverter {

    /**
     * Stored only by the one-argument constructor. getCategoryName reads it, so on instances built
     * with the other constructors it is null.
     */
    Context context;
    /**
     * One list reused for every call. convertAll clears it, refills it and returns this same
     * object, so a caller still holding the previous result sees it change on the next call.
     */
    ArrayList results;
    /**
     * unitName is the source unit that every to* method and parseNumber switch on. rawInput keeps
     * the untouched input text for Feet+Inch, because Double.valueOf cannot tell "5.10" from
     * "5.1", while toMetres reads them as 10 and 1 inches.
     */
    String unitName, secondaryUnit, rawInput;
    /**
     * Turns converted doubles into the display text stored under unit_value. Only the two- and
     * three-argument constructors create it.
     */
    CalculatorHelper formatter;
    /**
     * Scratch values written by the from* cases that call chooseRounded. They are instance state,
     * so two threads converting on one object would overwrite each other's values.
     */
    Double exactValue, roundedValue;

    /**
     * Leaves unitName, formatter and results null. This form therefore serves getCategoryName
     * only; convertAll on it fails with NullPointerException once it reaches results.clear().
     */
    public UnitConverter(Context context) {
        this.context = context;
    }

    /**
     * Sets the source unit and hands the context to the formatter without storing it in the field.
     * That leaves context null, so getCategoryName cannot be used on such an instance.
     */
    public UnitConverter(Context context, String primaryUnit) {
        this.unitName = primaryUnit;
        formatter = new CalculatorHelper(context);
        results = new ArrayList();
    }

    /**
     * Like the two-argument form, but also keeps a secondary unit name. The context again goes
     * only to the formatter.
     */
    public UnitConverter(Context context, String primaryUnit, String secondaryUnit) {
        this.unitName = primaryUnit;
        this.secondaryUnit = secondaryUnit;
        formatter = new CalculatorHelper(context);
        results = new ArrayList();
    }

    /**
     * Scales a rate in the primary unit up to bits per second, the base for data transfer.
     * Lowercase b units are bits and use plain powers of ten. Uppercase B units are bytes and
     * carry an extra factor of 8, so 1 MBps gives 8e6 while 1 Mbps gives 1e6. A name outside these
     * cases returns null.
     */
    public Double toBps(Double bps) {
        switch (unitName) {
            case "bps": {
                return bps;
            }
            case "Kbps": {
                return bps * 1e+3;
            }
            case "KBps": {
                return bps * 8e+3;
            }
            case "Mbps": {
                return bps * 1e+6;
            }
            case "MBps": {
                return bps * 8e+6;
            }
            case "Gbps": {
                return bps * 1e+9;
            }
            case "GBps": {
                return bps * 8e+9;
            }
            case "Tbps": {
                return bps * 1e+12;
            }
            case "TBps": {
                return bps * 8e+12;
            }
            default:
                return null;
        }
    }

    /**
     * Reads the input text as an int in the radix the primary unit names. For example, "1010" in
     * Binary gives 10 and "FF" in Hexadecimal gives 255. Integer.parseInt throws
     * NumberFormatException on empty text, on a digit outside the radix and on values beyond the
     * int range, so the text must fit the base. An unknown name returns null.
     */
    public Integer parseNumber(String number) {
        switch (unitName) {
            case "Binary": {
                return Integer.parseInt(number, 2);
            }
            case "Octal": {
                return Integer.parseInt(number, 8);
            }
            case "Decimal": {
                return Integer.parseInt(number);
            }
            case "Base 3":
                return Integer.parseInt(number, 3);
            case "Base 4":
                return Integer.parseInt(number, 4);
            case "Base 5":
                return Integer.parseInt(number, 5);
            case "Base 6":
                return Integer.parseInt(number, 6);
            case "Base 7":
                return Integer.parseInt(number, 7);
            case "Base 9":
                return Integer.parseInt(number, 9);
            case "Base 11":
                return Integer.parseInt(number, 11);
            case "Base 12":
                return Integer.parseInt(number, 12);
            case "Base 13":
                return Integer.parseInt(number, 13);
            case "Base 14":
                return Integer.parseInt(number, 14);
            case "Base 15":
                return Integer.parseInt(number, 15);
            case "Hexadecimal":
                return Integer.parseInt(number, 16);
            default:
                return null;
        }
    }

    /**
     * Writes an int in the radix of the unit passed in, not the primary unit, so one parsed value
     * can be rendered in every base. Binary, Octal and Hexadecimal use the unsigned helpers, so -1
     * shows as its 32-bit pattern, e.g. "ffffffff" in hex. Decimal and the Base n cases keep a
     * leading minus sign instead. Letters come out lowercase, and an unknown name returns null.
     */
    public String formatBase(String unitName, Integer number) {
        switch (unitName) {
            case "Binary": {
                return Integer.toBinaryString(number);
            }
            case "Octal": {
                return Integer.toOctalString(number);
            }
            case "Decimal": {
                return Integer.toString(number);
            }
            case "Base 3":
                return Integer.toString(number, 3);
            case "Base 4":
                return Integer.toString(number, 4);
            case "Base 5":
                return Integer.toString(number, 5);
            case "Base 6":
                return Integer.toString(number, 6);
            case "Base 7":
                return Integer.toString(number, 7);
            case "Base 9":
                return Integer.toString(number, 9);
            case "Base 11":
                return Integer.toString(number, 11);
            case "Base 12":
                return Integer.toString(number, 12);
            case "Base 13":
                return Integer.toString(number, 13);
            case "Base 14":
                return Integer.toString(number, 14);
            case "Base 15":
                return Integer.toString(number, 15);
            case "Hexadecimal":
                return Integer.toHexString(number);
            default:
                return null;
        }
    }

    /**
     * Multiplies by degrees per unit to reach the degree base. gon and grd share 0.9, and Circle,
     * Turn and Revolution share 360. For example, 2 Quadrant gives 2 * 90 = 180 deg, and 3 Sextant
     * gives 180 deg too.
     */
    public Double toDegrees(Double degrees) {
        switch (unitName) {
            case "deg":
                return degrees;
            case "gon":
            case "grd":
                return degrees * 0.9;
            case "rad":
                return degrees * 57.296;
            case "mrad":
                return degrees * 0.0572958;
            case "arcmin":
                return degrees * 0.0166667;
            case "arcs":
                return degrees * 0.000277778;
            case "Circle":
            case "Turn":
            case "Revolution":
                return degrees * 360;
            case "Quadrant":
                return degrees * 90;
            case "Sextant":
                return degrees * 60;
            default:
                return null;
        }
    }

    /**
     * Temperature uses °F as its base. Scales with offsets need a formula per unit rather than one
     * factor. 100 °C gives 100 * 9 / 5 + 32 = 212 °F, 0 K gives -459.67 °F, and 80 °Re gives 80 *
     * 2.25 + 32 = 212 °F. °R differs from °F only by the 459.67 shift.
     */
    public Double toFahrenheit(Double temperature) {
        switch (unitName) {
            case "°F":
                return temperature;
            case "K":
                return (temperature * 9 / 5) - 459.67;
            case "°C":
                return (temperature * 9 / 5) + 32;
            case "°Re":
                return (temperature * 2.25) + 32;
            case "°R":
                return temperature - 459.67;
            default:
                return null;
        }
    }

    /**
     * The base is the group ppm, mg/ℓ and g/m³, the cases that return their input unchanged. Every
     * other unit multiplies by how many base units it holds. For example, 2 g/cm³ gives 2,000,000,
     * and fromKgPerM3 then shows 2000 for kg/m³.
     */
    public Double toKgPerM3(Double density) {
        switch (unitName) {
            case "lb/ft³":
                return density * 16018.5;
            case "oz/ft³":
                return density * 1001.15;
            case "ppm":
            case "mg/ℓ":
            case "g/m³":
                return density;
            case "mg/m³":
                return density * 0.001;
            case "g/ℓ":
            case "kg/m³":
            case "g/dm³":
                return density * 1000;
            case "kg/dm³":
            case "g/cm³":
                return density * 1000000;
            case "kg/cm³":
                return density * 1000000000;
            default:
                return null;
        }
    }

    /**
     * The base is gm, the case that returns its input. Every other case multiplies by grams per
     * unit, so 1 kg gives 1000 and 2 lb gives 2 * 453.592 = 907.184.
     */
    public Double toKilograms(Double weight) {
        switch (unitName) {
            case "kg": {
                return weight * 1000;
            }
            case "t":
                return weight * 1e+6;
            case "q":
                return weight * 100000;
            case "mg":
                return weight * 0.001;
            case "gm":
                return weight;
            case "ct":
                return weight * 0.2;
            case "dr":
                return weight * 1.77185;
            case "gr":
                return weight * 0.0647989;
            case "lb":
                return weight * 453.592;
            case "oz":
                return weight * 28.3495;
            case "troy oz":
                return weight * 31.1035;
            case "sht":
                return weight * 907184.74;
            case "sk":
                return weight * 6350.29;
            case "it":
                return weight * 1016000;
            case "lt":
                return weight * 1016046.91;
            case "tola":
                return weight * 11.6638;
            default:
                return null;
        }
    }

    /**
     * Scales kHz, MHz and GHz up to Hz by powers of ten. For example, 2.4 GHz gives 2.4e9 Hz.
     */
    public Double toHertz(Double frequency) {
        switch (unitName) {
            case "Hz":
                return frequency;
            case "kHz":
                return frequency * 1000;
            case "MHz":
                return frequency * 1e+6;
            case "GHz":
                return frequency * 1e+9;
            default:
                return null;
        }
    }

    /**
     * Counts are held in hundreds. Hundred passes through, and each larger name multiplies by its
     * size divided by 100, so 3 Lakh gives 3000. Trillion needs the L suffix because 10000000000
     * is too large for an int literal and would not compile without it.
     */
    public Double toUnits(Double number) {
        switch (unitName) {
            case "Hundred": {
                return number;
            }
            case "Thousand":
                return number * 10;
            case "Lakh":
                return number * 1000;
            case "Million":
                return number * 10000;
            case "Crore":
                return number * 100000;
            case "Billion":
                return number * 10000000;
            case "Trillion":
                return number * 10000000000L;
            default:
                return null;
        }
    }

    /**
     * Energy base is J, and Ws equals J. The watt-hour family multiplies 3600 seconds per hour by
     * its prefix, so 2 kWh gives 2 * 3.6e6 = 7.2e6 J. kgf.m uses standard gravity.
     */
    public Double toJoules(Double energy) {
        switch (unitName) {
            case "J": {
                return energy;
            }
            case "kJ":
                return energy * 1000;
            case "kgf.m":
                return energy * 9.80665;
            case "Ws":
                return energy;
            case "Wh":
                return energy * 3600;
            case "kWh":
                return energy * 3.6e+6;
            case "MWh":
                return energy * 3.6e+9;
            case "GWh":
                return energy * 3.6e+12;
            case "kcal":
                return energy * 4184;
            case "cal":
                return energy * 4.184;
            case "BTU":
                return energy * 1055.055853;
            case "ft.lbf":
                return energy * 1.355818;
            default:
                return null;
        }
    }

    /**
     * The storage base is KB, the case that returns its input. B therefore scales down by 1e-3 and
     * MB up by 1000. Binary units are expressed in KB too: 1 KiB gives 1.024, 1 MiB gives
     * 1048.576, and one bit gives 1/8000 KB.
     */
    public Double toBytes(Double storage) {
        switch (unitName) {
            case "B": {
                return storage * 1e-3;
            }
            case "KB":
                return storage;
            case "MB":
                return storage * 1000;
            case "GB":
                return storage * 1000000;
            case "TB":
                return storage * 1e+9;
            case "PB":
                return storage * 1e+12;
            case "EB":
                return storage * 1e+15;
            case "ZB":
                return storage * 1e+18;
            case "YB":
                return storage * 1e+21;
            case "KiB":
                return storage * 1.024;
            case "MiB":
                return storage * 1048.576;
            case "GiB":
                return storage * 1074000;
            case "TiB":
                return storage * 1.1e+9;
            case "Packet":
                return storage * 0.128;
            case "Block":
                return storage * 0.512;
            case "bit":
                return storage * 0.000125;
            default:
                return null;
        }
    }

    /**
     * Base is km/ℓ. Most units scale linearly, but gal/100mi and ℓ/100km are per-distance units,
     * so those cases divide a constant by the input. For example, 5 ℓ/100km gives 100 / 5 = 20
     * km/ℓ. An input of 0 there is double division and yields Infinity rather than an exception.
     */
    public Double toKmPerLitre(Double efficiency) {
        switch (unitName) {
            case "km/ℓ": {
                return efficiency;
            }
            case "km/gal [US]":
                return efficiency * 0.264172;
            case "km/gal [UK]":
                return efficiency * 0.219969;
            case "mi/gal [US]":
                return efficiency * 0.4251437;
            case "mi/gal [UK]":
                return efficiency * 0.354006;
            case "mi/ℓ":
                return efficiency * 1.609344;
            case "gal/100mi [US]":
                return 42.5143707 / efficiency;
            case "gal/100mi [UK]":
                return 35.400619 / efficiency;
            case "ℓ/100km":
                return (100.0 / efficiency);
            default:
                return null;
        }
    }

    /**
     * Volume base is l. Brass is treated as 100 cubic feet, so one brass gives 100 * 28.316846592
     * = 2831.68 l. ml and cm³ share the factor 0.001.
     */
    public Double toLitres(Double volume) {
        switch (unitName) {
            case "ml": {
                return volume * 0.001;
            }
            case "l":
                return volume;
            case "gal":
                return volume * 3.785411784;
            case "m³":
                return volume * 1000;
            case "in³":
                return volume * 0.016387064;
            case "ft³":
                return volume * 28.316846592;
            case "cm³":
                return volume * 0.001;
            case "yd³":
                return volume * 764.555;
            case "hl":
                return volume * 100;
            case "pt":
                return volume * 0.473176473;
            case "qt":
                return volume * 0.946352946;
            case "bbl":
                return volume * 158.9873;
            case "Cup [200ml]":
                return volume * 0.2;
            case "Tablespoon":
                return volume * 0.0148;
            case "Teaspoon":
                return volume * 0.00493;
            case "Drum":
                return volume * 200;
            case "Cord":
                return volume * 3624.5564;
            case "Brass":
                return volume * 100 * 28.316846592;
            default:
                return null;
        }
    }

    /**
     * Base is m/s². km/min² is 1000 m over 3600 s², about 0.2778 per unit, and m/min² is 1/3600. g
     * uses standard gravity, 9.80665.
     */
    public Double toMetresPerSecondSquared(Double acceleration) {
        switch (unitName) {
            case "m/s²":
                return acceleration;
            case "km/s²":
                return acceleration * 1000;
            case "km/min²":
                return acceleration * 0.27777777777778;
            case "m/min²":
                return acceleration * 0.00027777777777778;
            case "f/s²":
                return acceleration * 0.3048;
            case "g":
                return acceleration * 9.80665;
            case "cm/s²":
                return acceleration * 0.01;
            default:
                return null;
        }
    }

    /**
     * Base is m/s, so 36 km/h gives 36 * 0.277778, about 10.0. Speed of sound and Mach use
     * different fixed speeds, 343 and 340.29, so the two results differ slightly for the same
     * input.
     */
    public Double toMetresPerSecond(Double speed) {
        switch (unitName) {
            case "m/s":
                return speed;
            case "km/h":
                return speed * 0.277778;
            case "km/s":
                return speed * 1000;
            case "ft/s":
                return speed * 0.3048;
            case "ft/h":
                return speed * 0.000084667;
            case "mi/s":
                return speed * 1609.34;
            case "mi/h":
                return speed * 0.44704;
            case "m/h":
                return speed * 0.000277778;
            case "in/s":
                return speed * 0.0254;
            case "in/h":
                return speed * 0.00000705556;
            case "kn":
                return speed * 0.514444;
            case "Speed of sound":
                return speed * 343;
            case "Mach":
                return speed * 340.29;
            case "c":
                return speed * 299792458;
            default:
                return null;
        }
    }

    /**
     * Base is m, and each case multiplies by metres per unit, so 2 mi gives 3218.688 m. Feet+Inch
     * ignores the numeric argument and parses rawInput instead. convertAll must therefore have
     * stored it first; otherwise rawInput.indexOf throws NullPointerException.
     */
    public Double toMetres(Double length) {
        switch (unitName) {
            case "m":
                return length;
            case "km":
                return length * 1000;
            case "mm":
                return length * 0.001;
            case "cm":
                return length * 0.01;
            case "dm":
                return length * 0.1;
            case "mi":
                return length * 1609.344;
            case "nm":
                return length * 0.000000001;
            case "\u00b5m":
                return length * 0.000001;
            case "ft":
                return length * 0.3048;
            case "yd":
                return length * 0.9144;
            case "ftm":
                return length * 1.8288;
            case "in":
                return length * 0.0254;
            case "nmi":
                return length * 1852.0;
            case "Furlong":
                return length * 201.168;
            case "Feet+Inch": {
                Double feet, inch;
                // Text before the first dot is feet, and text after it is a whole count of inches.
                // So "5.6" means 5 ft 6 in, and "5.10" means 5 ft 10 in. A dot at index 0 fails
                // this test, so ".5" falls to the else branch as 0.5 ft with no inches.
                if (rawInput.indexOf(".") > 0) {
                    String firstValue = rawInput.substring(0, rawInput.indexOf("."));
                    String secondValue = rawInput.substring(rawInput.indexOf(".") + 1);
                    feet = Double.valueOf(firstValue);
                    inch = Double.valueOf(secondValue);
                } else {
                    feet = Double.valueOf(rawInput);
                    inch = 0.0;
                }
                // Total inches times 0.0254 m per inch. For example, 5 ft 6 in gives (5 * 12 + 6)
                // * 0.0254 = 1.6764 m.
                length = ((feet * 12) + inch) * 0.0254;
                return length;
            }
            default:
                return null;
        }
    }

    /**
     * Cooking base is ml. Each case multiplies by millilitres per unit, so 2 Cup US gives 2 *
     * 236.588236 = 473.176472 ml.
     */
    public Double toMillilitres(Double cooking) {
        switch (unitName) {
            case "ml": {
                return cooking;
            }
            case "gal US":
                return cooking * 3785.411784;
            case "gal UK":
                return cooking * 4546.09;
            case "fl oz US":
                return cooking * 29.57353;
            case "fl oz UK":
                return cooking * 28.413062;
            case "l":
                return cooking * 1000;
            case "pt US":
                return cooking * 473.176473;
            case "pt UK":
                return cooking * 568.261248;
            case "qt US":
                return cooking * 946.352946;
            case "qt UK":
                return cooking * 1136.5225;
            case "Teaspoon":
                return cooking * 4.928922;
            case "Cup US":
                return cooking * 236.588236;
            case "Cup UK":
                return cooking * 284.131;
            case "Cup Metric":
                return cooking * 250;
            case "Tablespoon":
                return cooking * 14.786765;
            case "Cord":
                return cooking * 3624556.4;
            default:
                return null;
        }
    }

    /**
     * Base is N. kgf and gf use standard gravity, so 1 kgf gives 9.80665 N and 1 gf gives a
     * thousandth of that. 1 dyn is 1e-5 N.
     */
    public Double toNewtons(Double force) {
        switch (unitName) {
            case "N":
                return force;
            case "kN":
                return force * 1000;
            case "dyn":
                return force * 0.00001;
            case "kgf":
                return force * 9.80665;
            case "gf":
                return force * 0.00980665;
            case "lbf":
                return force * 4.448222;
            case "pdl":
                return force * 0.138255;
            default:
                return null;
        }
    }

    /**
     * Base is Nm. kgf-m and kg-m share one case at 9.80665, and Ncm divides by 100.
     */
    public Double toNewtonMetres(Double torque) {
        switch (unitName) {
            case "Nm":
                return torque;
            case "Ncm":
                return torque * 0.01;
            case "kgf-m":
            case "kg-m":
                return torque * 9.80665;
            case "ft-lb":
                return torque * 1.3558179483314;
            case "ft-pdl":
                return torque * 0.0421401;
            case "ft-ozf":
                return torque * 0.084738622;
            case "in-lbf":
                return torque * 0.1129848290276167;
            case "in-ozf":
                return torque * 0.00706155;
            default:
                return null;
        }
    }

    /**
     * Base is Pa. hPa and mb share the factor 100, and 1 atm gives 101325 Pa.
     */
    public Double toPascals(Double pressure) {
        switch (unitName) {
            case "Pa":
                return pressure;
            case "kPa":
                return pressure * 1000;
            case "MPa":
                return pressure * 1000000;
            case "bar":
                return pressure * 100000;
            case "kgf/cm²":
                return pressure * 98066.500266;
            case "psi":
                return pressure * 6894.733261;
            case "mmH₂O":
                return pressure * 9.80665;
            case "atm":
                return pressure * 101325;
            case "torr":
                return pressure * 133.322368;
            case "mmHg":
                return pressure * 133.322387;
            case "inchH₂O":
                return pressure * 249.08891;
            case "inchHg":
                return pressure * 3386.38864;
            case "hPa":
            case "mb":
                return pressure * 100;
            case "dyne/cm²":
                return pressure * 0.1;
            default:
                return null;
        }
    }

    /**
     * Base is s. Here "m" means minutes, unlike in length. Month, Year, Decade and Century use
     * fixed lengths, e.g. 2628000 s per month. Century needs the L suffix because 3154000000
     * exceeds the int maximum of 2147483647.
     */
    public Double toSeconds(Double time) {
        switch (unitName) {
            case "s":
                return time;
            case "ms":
                return time * 0.001;
            case "m":
                return time * 60;
            case "h":
                return time * 3600;
            case "Day":
                return time * 86400;
            case "Week":
                return time * 604800;
            case "Month":
                return time * 2628000;
            case "Year":
                return time * 31540000;
            case "Decade":
                return time * 315400000;
            case "Century":
                return time * 3154000000L;
            default:
                return null;
        }
    }

    /**
     * Base is m². Brass here is an area of 9.29 m² per unit, separate from the volume Brass in
     * toLitres. For example, 2 ha gives 20000 m².
     */
    public Double toSquareMetres(Double area) {
        switch (unitName) {
            case "m²":
                return area;
            case "km²":
                return area * 1000000;
            case "dm²":
                return area * 0.01;
            case "cm²":
                return area * 0.0001;
            case "ha":
                return area * 10000;
            case "yd²":
                return area * 0.836127;
            case "mi²":
                return area * 2590000;
            case "ft²":
                return area * 0.092903;
            case "ac":
                return area * 4046.86;
            case "in²":
                return area * 0.00064516;
            case "Brass":
                return area * 9.29;
            case "a":
                return area * 100;
            case "dismil":
                return area * 40.468564;
            case "Guntha":
                return area * 101.17;
            default:
                return null;
        }
    }

    /**
     * Base is W. For example, 2 kW gives 2000 W and 1 HP gives 745.699872 W. The kcal/h, Mcal/h
     * and Gcal/h cases step by factors of 1000.
     */
    public Double toWatts(Double power) {
        switch (unitName) {
            case "W":
                return power;
            case "kW":
                return power * 1000;
            case "MW":
                return power * 1000000;
            case "mW":
                return power * 0.001;
            case "HP":
                return power * 745.699872;
            case "PS":
                return power * 735.4987;
            case "kcal/h":
                return power * 1.162222;
            case "Mcal/h":
                return power * 1162.222222;
            case "Gcal/h":
                return power * 1162222.222222;
            case "BTU/h":
                return power * 0.293071;
            default:
                return null;
        }
    }

    /**
     * Builds one map per listed unit, holding unit_name (the full list entry) and unit_value (the
     * formatted result). The unitName parameter shadows the field. The to* methods convert from
     * the field set at construction, while the Feet+Inch check and the skip test use this
     * parameter. The skip test compares the parameter with whole entries, so it must equal the
     * source's entry exactly for that row to be left out. A category id with no case returns the
     * list empty.
     */
    public ArrayList convertAll(int selectedUnit, ArrayList categoryUnits, String unitName, String value) {
        Double valueInDouble = null;
        // Number bases skip Double.valueOf because inputs such as "FF" are not decimal text;
        // parseNumber reads them later. Every other category needs decimal text here, or
        // Double.valueOf throws NumberFormatException.
        if (selectedUnit != R.id.number_base) {
            valueInDouble = Double.valueOf(value);
            // rawInput is assigned only here, and only for Feet+Inch. It keeps its value across
            // later calls, and toMetres reads it instead of valueInDouble.
            if (unitName.equals("Feet+Inch"))
                rawInput = value;
        }
        // Clearing before the switch gives every call a fresh list, including calls whose category
        // id matches no case.
        results.clear();
        switch (selectedUnit) {
            case R.id.number_base: {
                // Every listed base is parsed and formatted, including the source. Its row is
                // dropped only at the add step.
                for (int i = 0; i < categoryUnits.size(); i++) {
                    String unit = (String) categoryUnits.get(i);
                    // Get the short form of unit within parenthesis
                    String shortUnit = unit.indexOf('(') > -1 ?
                            unit.substring((unit.indexOf('(') + 1), unit.indexOf(')')) : unit;
                    HashMap item = new HashMap();
                    // parseNumber reads the text in the constructor's base whatever the row is,
                    // and it runs once per row on the same text. Only formatBase uses the row's
                    // short unit.
                    Integer convertedValue = parseNumber(value);
                    item.put("unit_name", categoryUnits.get(i));
                    // Uppercasing turns letter digits into capitals, so 255 in Hexadecimal shows
                    // as "FF". If formatBase gets an unknown short unit it returns null, and
                    // toUpperCase then throws NullPointerException.
                    item.put("unit_value", formatBase(shortUnit, convertedValue).toUpperCase());
                    if (!categoryUnits.get(i).equals(unitName))
                        results.add(item);
                }
                break;
            }
            case R.id.acceleration: {
                for (int i = 0; i < categoryUnits.size(); i++) {
                    String unit = (String) categoryUnits.get(i);
                    // Get the short form of unit within parenthesis
                    String shortUnit = unit.indexOf('(') > -1 ?
                            unit.substring((unit.indexOf('(') + 1), unit.indexOf(')')) : unit;
                    HashMap item = new HashMap();
                    // The to* step is repeated for each row although its result does not change.
                    // Example: 1 g becomes 9.80665 m/s², and the f/s² row shows 9.80665 * 3.28084,
                    // about 32.174.
                    Double convertedValue = fromMetresPerSecondSquared(shortUnit, toMetresPerSecondSquared(valueInDouble));
                    item.put("unit_name", categoryUnits.get(i));
                    item.put("unit_value", formatter.formatNumber(convertedValue, 8));
                    if (!categoryUnits.get(i).equals(unitName))
                        results.add(item);
                }
                break;
            }
            case R.id.angle_distance: {
                for (int i = 0; i < categoryUnits.size(); i++) {
                    String unit = (String) categoryUnits.get(i);
                    // Get the short form of unit within parenthesis
                    String shortUnit = unit.indexOf('(') > -1 ?
                            unit.substring((unit.indexOf('(') + 1), unit.indexOf(')')) : unit;
                    HashMap item = new HashMap();
                    // Example: 1 Circle becomes 360 deg, and the arcmin row shows 360 * 60 =
                    // 21600.
                    Double convertedValue = fromDegrees(shortUnit, toDegrees(valueInDouble));
                    item.put("unit_name", categoryUnits.get(i));
                    item.put("unit_value", formatter.formatNumber(convertedValue, 8));
                    if (!categoryUnits.get(i).equals(unitName))
                        results.add(item);
                }
                break;
            }
            case R.id.area: {
                for (int i = 0; i < categoryUnits.size(); i++) {
                    String unit = (String) categoryUnits.get(i);
                    // Get the short form of unit within parenthesis
                    String shortUnit = unit.indexOf('(') > -1 ?
                            unit.substring((unit.indexOf('(') + 1), unit.indexOf(')')) : unit;
                    HashMap item = new HashMap();
                    // Example: 1 ha becomes 10000 m², and the ac row shows 10000 * 0.000247105 =
                    // 2.47105.
                    Double convertedValue = fromSquareMetres(shortUnit, toSquareMetres(valueInDouble));
                    item.put("unit_name", categoryUnits.get(i));
                    item.put("unit_value", formatter.formatNumber(convertedValue, 8));
                    if (!categoryUnits.get(i).equals(unitName))
                        results.add(item);
                }
                break;
            }
            case R.id.cooking: {
                for (int i = 0; i < categoryUnits.size(); i++) {
                    String unit = (String) categoryUnits.get(i);
                    // Get the short form of unit within parenthesis
                    String shortUnit = unit.indexOf('(') > -1 ?
                            unit.substring((unit.indexOf('(') + 1), unit.indexOf(')')) : unit;
                    HashMap item = new HashMap();
                    // Example: 1 l becomes 1000 ml, and the Cup Metric row shows 1000 * 0.004 = 4.
                    Double convertedValue = fromMillilitres(shortUnit, toMillilitres(valueInDouble));
                    item.put("unit_name", categoryUnits.get(i));
                    item.put("unit_value", formatter.formatNumber(convertedValue, 8));
                    if (!categoryUnits.get(i).equals(unitName))
                        results.add(item);
                }
                break;
            }
            case R.id.data_transfer: {
                for (int i = 0; i < categoryUnits.size(); i++) {
                    String unit = (String) categoryUnits.get(i);
                    // Get the short form of unit within parenthesis
                    String shortUnit = unit.indexOf('(') > -1 ?
                            unit.substring((unit.indexOf('(') + 1), unit.indexOf(')')) : unit;
                    HashMap item = new HashMap();
                    // Example: 1 MBps becomes 8e6 bps, and the Mbps row shows 8e6 * 1e-6 = 8.
                    Double convertedValue = fromBps(shortUnit, toBps(valueInDouble));
                    item.put("unit_name", categoryUnits.get(i));
                    item.put("unit_value", formatter.formatNumber(convertedValue, 8));
                    if (!categoryUnits.get(i).equals(unitName))
                        results.add(item);
                }
                break;
            }
            case R.id.density: {
                for (int i = 0; i < categoryUnits.size(); i++) {
                    String unit = (String) categoryUnits.get(i);
                    // Get the short form of unit within parenthesis
                    String shortUnit = unit.indexOf('(') > -1 ?
                            unit.substring((unit.indexOf('(') + 1), unit.indexOf(')')) : unit;
                    HashMap item = new HashMap();
                    // Example: 1 lb/ft³ becomes 16018.5 in the base, and the kg/m³ row shows
                    // 16018.5 * 0.001 = 16.0185.
                    Double convertedValue = fromKgPerM3(shortUnit, toKgPerM3(valueInDouble));
                    item.put("unit_name", categoryUnits.get(i));
                    item.put("unit_value", formatter.formatNumber(convertedValue, 8));
                    if (!categoryUnits.get(i).equals(unitName))
                        results.add(item);
                }
                break;
            }
            case R.id.digital_storage: {
                for (int i = 0; i < categoryUnits.size(); i++) {
                    String unit = (String) categoryUnits.get(i);
                    // Get the short form of unit within parenthesis
                    String shortUnit = unit.indexOf('(') > -1 ?
                            unit.substring((unit.indexOf('(') + 1), unit.indexOf(')')) : unit;
                    HashMap item = new HashMap();
                    // This category does not use a from* method. convertBytes also receives
                    // this.unitName, so it can round binary targets when the source is a larger
                    // binary unit. Example: 1 GB becomes 1,000,000 KB, and the MB row shows 1000.
                    Double bytes = toBytes(valueInDouble);
                    Double convertedValue = convertBytes(this.unitName, shortUnit, bytes);
                    item.put("unit_name", categoryUnits.get(i));
                    item.put("unit_value", formatter.formatNumber(convertedValue, 8));
                    if (!categoryUnits.get(i).equals(unitName))
                        results.add(item);
                }
                break;
            }
            case R.id.energy: {
                for (int i = 0; i < categoryUnits.size(); i++) {
                    String unit = (String) categoryUnits.get(i);
                    // Get the short form of unit within parenthesis
                    String shortUnit = unit.indexOf('(') > -1 ?
                            unit.substring((unit.indexOf('(') + 1), unit.indexOf(')')) : unit;
                    HashMap item = new HashMap();
                    // Example: 5000 J stays 5000 in the base, the kJ row shows 5, and the Ws row
                    // shows 5000.
                    Double convertedValue = fromJoules(shortUnit, toJoules(valueInDouble));
                    item.put("unit_name", categoryUnits.get(i));
                    item.put("unit_value", formatter.formatNumber(convertedValue, 8));
                    if (!categoryUnits.get(i).equals(unitName))
                        results.add(item);
                }
                break;
            }
            case R.id.force: {
                for (int i = 0; i < categoryUnits.size(); i++) {
                    String unit = (String) categoryUnits.get(i);
                    // Get the short form of unit within parenthesis
                    String shortUnit = unit.indexOf('(') > -1 ?
                            unit.substring((unit.indexOf('(') + 1), unit.indexOf(')')) : unit;
                    HashMap item = new HashMap();
                    // Example: 1 kgf becomes 9.80665 N. The gf row passes through chooseRounded,
                    // and 9.80665 * 101.971621 is about 1000.0, so it shows 1000.
                    Double convertedValue = fromNewtons(shortUnit, toNewtons(valueInDouble));
                    item.put("unit_name", categoryUnits.get(i));
                    item.put("unit_value", formatter.formatNumber(convertedValue, 8));
                    if (!categoryUnits.get(i).equals(unitName))
                        results.add(item);
                }
                break;
            }
            case R.id.frequency: {
                for (int i = 0; i < categoryUnits.size(); i++) {
                    String unit = (String) categoryUnits.get(i);
                    // Get the short form of unit within parenthesis
                    String shortUnit = unit.indexOf('(') > -1 ?
                            unit.substring((unit.indexOf('(') + 1), unit.indexOf(')')) : unit;
                    HashMap item = new HashMap();
                    // Example: 1 GHz becomes 1e9 Hz, and the MHz row shows 1e9 * 1e-6 = 1000.
                    Double convertedValue = fromHertz(shortUnit, toHertz(valueInDouble));
                    item.put("unit_name", categoryUnits.get(i));
                    item.put("unit_value", formatter.formatNumber(convertedValue, 8));
                    if (!categoryUnits.get(i).equals(unitName))
                        results.add(item);
                }
                break;
            }
            case R.id.fuel: {
                for (int i = 0; i < categoryUnits.size(); i++) {
                    String unit = (String) categoryUnits.get(i);
                    // Get the short form of unit within parenthesis
                    String shortUnit = unit.indexOf('(') > -1 ?
                            unit.substring((unit.indexOf('(') + 1), unit.indexOf(')')) : unit;
                    HashMap item = new HashMap();
                    // Example: 20 mi/gal [US] becomes 20 * 0.4251437 = 8.502874 km/ℓ. The ℓ/100km
                    // row then divides 100 by that, about 11.76.
                    Double convertedValue = fromKmPerLitre(shortUnit, toKmPerLitre(valueInDouble));
                    item.put("unit_name", categoryUnits.get(i));
                    item.put("unit_value", formatter.formatNumber(convertedValue, 8));
                    if (!categoryUnits.get(i).equals(unitName))
                        results.add(item);
                }
                break;
            }
            case R.id.length_distance: {
                for (int i = 0; i < categoryUnits.size(); i++) {
                    String unit = (String) categoryUnits.get(i);
                    // Get the short form of unit within parenthesis
                    String shortUnit = unit.indexOf('(') > -1 ?
                            unit.substring((unit.indexOf('(') + 1), unit.indexOf(')')) : unit;
                    HashMap item = new HashMap();
                    // Base is metres: 1 mi gives 1609.344 m, and km then shows 1.609344. Feet+Inch
                    // keeps both inch digits, so 9 ft 10 in shows as 9.10, not 9.1.
                    Double convertedValue = fromMetres(shortUnit, toMetres(valueInDouble));
                    item.put("unit_name", categoryUnits.get(i));
                    // String.valueOf makes the BigDecimal start from the double's shortest decimal
                    // text, not its exact binary value. setScale(2) with half-up rounding then
                    // returns 5.06 as "5.06" instead of a long tail of digits.
                    item.put("unit_value", shortUnit.equals("Feet+Inch")
                            ? new BigDecimal(String.valueOf(convertedValue)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                            : formatter.formatNumber(convertedValue, 8));
                    if (!categoryUnits.get(i).equals(unitName))
                        results.add(item);
                }
                break;
            }
            case R.id.number_conversion: {
                for (int i = 0; i < categoryUnits.size(); i++) {
                    String unit = (String) categoryUnits.get(i);
                    // Get the short form of unit within parenthesis
                    String shortUnit = unit.indexOf('(') > -1 ?
                            unit.substring((unit.indexOf('(') + 1), unit.indexOf(')')) : unit;
                    HashMap item = new HashMap();
                    // Example: 5 Million becomes 50000 hundreds, and the Lakh row shows 50000 *
                    // 0.001 = 50.
                    Double convertedValue = fromUnits(shortUnit, toUnits(valueInDouble));
                    item.put("unit_name", categoryUnits.get(i));
                    item.put("unit_value", formatter.formatNumber(convertedValue, 8));
                    if (!categoryUnits.get(i).equals(unitName))
                        results.add(item);
                }
                break;
            }
            case R.id.power: {
                for (int i = 0; i < categoryUnits.size(); i++) {
                    String unit = (String) categoryUnits.get(i);
                    // Get the short form of unit within parenthesis
                    String shortUnit = unit.indexOf('(') > -1 ?
                            unit.substring((unit.indexOf('(') + 1), unit.indexOf(')')) : unit;
                    HashMap item = new HashMap();
                    // Example: 1 HP becomes 745.699872 W, and the kW row shows about 0.7457.
                    Double convertedValue = fromWatts(shortUnit, toWatts(valueInDouble));
                    item.put("unit_name", categoryUnits.get(i));
                    item.put("unit_value", formatter.formatNumber(convertedValue, 8));
                    if (!categoryUnits.get(i).equals(unitName))
                        results.add(item);
                }
                break;
            }
            case R.id.pressure: {
                for (int i = 0; i < categoryUnits.size(); i++) {
                    String unit = (String) categoryUnits.get(i);
                    // Get the short form of unit within parenthesis
                    String shortUnit = unit.indexOf('(') > -1 ?
                            unit.substring((unit.indexOf('(') + 1), unit.indexOf(')')) : unit;
                    HashMap item = new HashMap();
                    // Example: 1 atm becomes 101325 Pa, and the bar row shows 101325 * 0.00001 =
                    // 1.01325.
                    Double convertedValue = fromPascals(shortUnit, toPascals(valueInDouble));
                    item.put("unit_name", categoryUnits.get(i));
                    item.put("unit_value", formatter.formatNumber(convertedValue, 8));
                    if (!categoryUnits.get(i).equals(unitName))
                        results.add(item);
                }
                break;
            }
            case R.id.speed: {
                for (int i = 0; i < categoryUnits.size(); i++) {
                    String unit = (String) categoryUnits.get(i);
                    // Get the short form of unit within parenthesis
                    String shortUnit = unit.indexOf('(') > -1 ?
                            unit.substring((unit.indexOf('(') + 1), unit.indexOf(')')) : unit;
                    HashMap item = new HashMap();
                    // Example: 100 km/h becomes about 27.7778 m/s, and the mi/h row shows 27.7778
                    // * 2.23694, about 62.137.
                    Double convertedValue = fromMetresPerSecond(shortUnit, toMetresPerSecond(valueInDouble));
                    item.put("unit_name", categoryUnits.get(i));
                    item.put("unit_value", formatter.formatNumber(convertedValue, 8));
                    if (!categoryUnits.get(i).equals(unitName))
                        results.add(item);
                }
                break;
            }
            case R.id.temperature: {
                for (int i = 0; i < categoryUnits.size(); i++) {
                    String unit = (String) categoryUnits.get(i);
                    // Get the short form of unit within parenthesis
                    String shortUnit = unit.indexOf('(') > -1 ?
                            unit.substring((unit.indexOf('(') + 1), unit.indexOf(')')) : unit;
                    HashMap item = new HashMap();
                    // Example: 0 °C becomes 32 °F. The K row shows (32 - 32) * 5 / 9 + 273.15 =
                    // 273.15.
                    Double convertedValue = fromFahrenheit(shortUnit, toFahrenheit(valueInDouble));
                    item.put("unit_name", categoryUnits.get(i));
                    item.put("unit_value", formatter.formatNumber(convertedValue, 8));
                    if (!categoryUnits.get(i).equals(unitName))
                        results.add(item);
                }
                break;
            }
            case R.id.time: {
                for (int i = 0; i < categoryUnits.size(); i++) {
                    String unit = (String) categoryUnits.get(i);
                    // Get the short form of unit within parenthesis
                    String shortUnit = unit.indexOf('(') > -1 ?
                            unit.substring((unit.indexOf('(') + 1), unit.indexOf(')')) : unit;
                    HashMap item = new HashMap();
                    // Example: 2 h becomes 7200 s, and the m row shows 7200 / 60 = 120 minutes.
                    Double convertedValue = fromSeconds(shortUnit, toSeconds(valueInDouble));
                    item.put("unit_name", categoryUnits.get(i));
                    item.put("unit_value", formatter.formatNumber(convertedValue, 8));
                    if (!categoryUnits.get(i).equals(unitName))
                        results.add(item);
                }
                break;
            }
            case R.id.torque: {
                for (int i = 0; i < categoryUnits.size(); i++) {
                    String unit = (String) categoryUnits.get(i);
                    // Get the short form of unit within parenthesis
                    String shortUnit = unit.indexOf('(') > -1 ?
                            unit.substring((unit.indexOf('(') + 1), unit.indexOf(')')) : unit;
                    HashMap item = new HashMap();
                    // Example: 10 ft-lb becomes about 13.558 Nm, and the Ncm row shows about
                    // 1355.8.
                    Double convertedValue = fromNewtonMetres(shortUnit, toNewtonMetres(valueInDouble));
                    item.put("unit_name", categoryUnits.get(i));
                    item.put("unit_value", formatter.formatNumber(convertedValue, 8));
                    if (!categoryUnits.get(i).equals(unitName))
                        results.add(item);
                }
                break;
            }
            case R.id.volume: {
                for (int i = 0; i < categoryUnits.size(); i++) {
                    String unit = (String) categoryUnits.get(i);
                    // Get the short form of unit within parenthesis
                    String shortUnit = unit.indexOf('(') > -1 ?
                            unit.substring((unit.indexOf('(') + 1), unit.indexOf(')')) : unit;
                    HashMap item = new HashMap();
                    // Example: 1 gal becomes 3.785411784 l, and the ml row shows about 3785.41.
                    Double convertedValue = fromLitres(shortUnit, toLitres(valueInDouble));
                    item.put("unit_name", categoryUnits.get(i));
                    item.put("unit_value", formatter.formatNumber(convertedValue, 8));
                    if (!categoryUnits.get(i).equals(unitName))
                        results.add(item);
                }
                break;
            }
            case R.id.weight: {
                for (int i = 0; i < categoryUnits.size(); i++) {
                    String unit = (String) categoryUnits.get(i);
                    // Get the short form of unit within parenthesis
                    String shortUnit = unit.indexOf('(') > -1 ?
                            unit.substring((unit.indexOf('(') + 1), unit.indexOf(')')) : unit;
                    HashMap item = new HashMap();
                    // Example: 1 kg becomes 1000 gm, and the lb row shows 1000 * 0.00220462 =
                    // 2.20462.
                    Double convertedValue = fromKilograms(shortUnit, toKilograms(valueInDouble));
                    item.put("unit_name", categoryUnits.get(i));
                    item.put("unit_value", formatter.formatNumber(convertedValue, 8));
                    if (!categoryUnits.get(i).equals(unitName))
                        results.add(item);
                }
                break;
            }
        }
        // Returns the shared field, not a copy, so the next call clears and refills what the
        // caller received.
        return results;
    }

    /**
     * Inverse of toBps: divides bits per second by the bits in one target unit. Byte units use
     * factors of 0.125 because one byte is 8 bits, so 8e6 bps gives 1 MBps.
     */
    public Double fromBps(String unit, Double bps) {
        switch (unit) {
            case "bps": {
                return bps;
            }
            case "Kbps": {
                return bps * 0.001;
            }
            case "KBps": {
                return bps * 0.000125;
            }
            case "Mbps": {
                return bps * 1e-6;
            }
            case "MBps": {
                return bps * 0.000000125;
            }
            case "Gbps": {
                return bps * 1e-9;
            }
            case "GBps": {
                return bps * 0.000000000125;
            }
            case "Tbps": {
                return bps * 1e-12;
            }
            case "TBps": {
                return bps * 0.000000000000125;
            }
            default:
                return null;
        }
    }

    /**
     * Multiplies degrees by target units per degree. For example, 1 deg gives 60 arcmin or 3600
     * arcs, and 180 deg gives 180 * 0.0174533, about 3.1416 rad.
     */
    public Double fromDegrees(String primaryUnit, Double degrees) {
        switch (primaryUnit) {
            case "deg":
                return degrees;
            case "gon":
            case "grd":
                return degrees * 1.11111;
            case "rad":
                return degrees * 0.0174533;
            case "mrad":
                return degrees * 17.4533;
            case "arcmin":
                return degrees * 60;
            case "arcs":
                return degrees * 3600;
            case "Circle":
            case "Turn":
            case "Revolution":
                return degrees * 0.002778;
            case "Quadrant":
                return degrees * 0.0111111;
            case "Sextant":
                return degrees * 0.0166667;
            default:
                return null;
        }
    }

    /**
     * Undoes the °F base with offsets. 212 °F gives (212 - 32) * 5 / 9 = 100 °C, 373.15 K and
     * (180) * 4 / 9 = 80 °Re. The subtraction runs first and is a double, so * 5 / 9 stays in
     * floating point; a leading 5 / 9 would be integer division and give 0.
     */
    public Double fromFahrenheit(String primaryUnit, Double fahrenheit) {
        switch (primaryUnit) {
            case "°F":
                return fahrenheit;
            case "K":
                return (fahrenheit - 32) * 5 / 9 + 273.15;
            case "°C":
                return (fahrenheit - 32) * 5 / 9;
            case "°Re":
                return (fahrenheit - 32) * 4 / 9;
            case "°R":
                return fahrenheit + 459.67;
            default:
                return null;
        }
    }

    /**
     * Converts out of the ppm, mg/ℓ and g/m³ base. mg/m³ multiplies by 1000 because it is the
     * smaller unit. For example, 16018.5 gives about 1.0 lb/ft³, and 2000 gives 2 kg/m³.
     */
    public Double fromKgPerM3(String primaryUnit, Double kgPerM3) {
        switch (primaryUnit) {
            case "lb/ft³":
                return kgPerM3 * 0.000062428;
            case "oz/ft³":
                return kgPerM3 * 0.000998847;
            case "ppm":
            case "mg/ℓ":
            case "g/m³":
                return kgPerM3;
            case "g/ℓ":
            case "kg/m³":
            case "g/dm³":
                return kgPerM3 * 0.001;
            case "mg/m³":
                return kgPerM3 * 1000;
            case "kg/dm³":
            case "g/cm³":
                return kgPerM3 * 0.000001;
            case "kg/cm³":
                return kgPerM3 * 0.000000001;
            default:
                return null;
        }
    }

    /**
     * Converts out of the gm base, so 1000 gm gives 1 kg. ct multiplies by 5 because one gram is
     * five carats, and 453.592 gm gives about 1 lb.
     */
    public Double fromKilograms(String primaryUnit, Double kg) {
        switch (primaryUnit) {
            case "kg": {
                return (kg * 0.001);
            }
            case "t":
                return (kg * 0.000001);
            case "q":
                return (kg * 0.00001);
            case "mg":
                return (kg * 1000);
            case "gm":
                return kg;
            case "ct":
                return (kg * 5);
            case "dr":
                return (kg * 0.564382);
            case "gr":
                return (kg * 15.4324);
            case "lb":
                return (kg * 0.00220462);
            case "oz":
                return (kg * 0.035274);
            case "troy oz":
                return (kg * 0.0321507);
            case "sht":
                return (kg * 0.00000110231131);
            case "sk":
                return (kg * 0.000157473);
            case "it":
                return (kg * 0.00000098421);
            case "lt":
                return (kg * 0.000000984206528);
            case "tola":
                return (kg * 0.08573);
            default:
                return null;
        }
    }

    /**
     * Example: 2.4e9 Hz gives 2.4e9 * 1e-9 = 2.4 GHz.
     */
    public Double fromHertz(String primaryUnit, Double hertz) {
        switch (primaryUnit) {
            case "Hz":
                return hertz;
            case "kHz":
                return hertz * 0.001;
            case "MHz":
                return hertz * 1e-6;
            case "GHz":
                return hertz * 1e-9;
            default:
                return null;
        }
    }

    /**
     * Converts out of the hundreds base. For example, 3000 gives 300 Thousand and 3 Lakh.
     */
    public Double fromUnits(String unit, Double number) {
        switch (unit) {
            case "Hundred": {
                return number;
            }
            case "Thousand":
                return (number * 0.1);
            case "Lakh":
                return (number * 0.001);
            case "Million":
                return (number * 0.0001);
            case "Crore":
                return (number * 0.00001);
            case "Billion":
                return (number * 0.0000001);
            case "Trillion":
                return (number * 0.0000000001);
            default:
                return null;
        }
    }

    /**
     * Converts out of the J base, so 5000 J gives 5 kJ, and Ws returns the same number as J.
     */
    public Double fromJoules(String primaryUnit, Double joules) {
        switch (primaryUnit) {
            case "J": {
                return joules;
            }
            case "kJ":
                return (joules * 0.001);
            case "kgf.m":
                return (joules * 0.101972);
            case "Ws":
                return joules;
            case "Wh":
                return (joules * 0.000277778);
            case "kWh":
                return (joules * 0.0000002778);
            case "MWh":
                return (joules * 0.00000000027778);
            case "GWh":
                return (joules * 0.00000000000027778);
            case "kcal":
                return (joules * 0.000239006);
            case "cal":
                return (joules * 0.239006);
            case "BTU":
                return (joules * 0.000947817);
            case "ft.lbf":
                return (joules * 0.737562);
            default:
                return null;
        }
    }

    /**
     * Converts from the KB base to the target passed as secondaryUnit, a parameter that shadows
     * the field of that name. For KiB, MiB and GiB targets, the result is rounded to a whole
     * number only when primaryUnit is a larger binary unit. Example: 1 MiB becomes 1048.576 KB,
     * and 1048.576 * 0.976563 ≈ 1024.0002 rounds to 1024. From a decimal source such as MB the
     * result stays unrounded.
     */
    public Double convertBytes(String primaryUnit, String secondaryUnit, Double storage) {
        switch (secondaryUnit) {
            case "B": {
                return storage * 1000;
            }
            case "KB":
                return storage;
            case "MB":
                return storage * 0.001;
            case "GB":
                return storage * 0.000001;
            case "TB":
                return storage * 1e-9;
            case "PB":
                return storage * 1e-12;
            case "EB":
                return storage * 1e-15;
            case "ZB":
                return storage * 1e-18;
            case "YB":
                return storage * 1e-21;
            case "KiB":
                // Math.round returns a long, and Double.valueOf accepts it through widening to
                // double.
                if (primaryUnit.equals("MiB") || primaryUnit.equals("GiB") || primaryUnit.equals("TiB"))
                    return Double.valueOf(Math.round(storage * 0.976563));
                else
                    return storage * 0.976563;
            case "MiB":
                // Example: 1 GiB becomes 1074000 KB, and 1074000 * 0.000953674 ≈ 1024.25 rounds to
                // 1024 MiB.
                if (primaryUnit.equals("GiB") || primaryUnit.equals("TiB"))
                    return Double.valueOf(Math.round(storage * 0.000953674));
                else
                    return storage * 0.000953674;
            case "GiB":
                // Example: 1 TiB becomes 1.1e9 KB, and 1.1e9 * 0.00000093132 ≈ 1024.45 rounds to
                // 1024 GiB. A TiB target is never rounded.
                if (primaryUnit.equals("TiB"))
                    return Double.valueOf(Math.round(storage * 0.00000093132));
                else
                    return storage * 0.00000093132;
            case "TiB":
                return storage * 0.00000000090949;
            case "Packet":
                return storage * 7.8125;
            case "Block":
                return storage * 1.953125;
            case "bit":
                // One KB is 8000 bits, so 1 KB shows as 8000 bit.
                return storage * 8000;
            default:
                return null;
        }
    }

    /**
     * Linear units multiply. The per-distance units divide the same constants as toKmPerLitre,
     * because c / (c / x) returns x. For example, 20 km/ℓ gives 100 / 20 = 5 ℓ/100km.
     */
    public Double fromKmPerLitre(String primaryUnit, Double kmPerLitre) {
        switch (primaryUnit) {
            case "km/ℓ": {
                return kmPerLitre;
            }
            case "km/gal [US]":
                return (kmPerLitre * 3.78541);
            case "km/gal [UK]":
                return (kmPerLitre * 4.54608);
            case "mi/gal [US]":
                return (kmPerLitre * 2.352146);
            case "mi/gal [UK]":
                return (kmPerLitre * 2.824809);
            case "mi/ℓ":
                return (kmPerLitre * 0.621371);
            case "gal/100mi [US]":
                return 42.5143707 / kmPerLitre;
            case "gal/100mi [UK]":
                return 35.400619 / kmPerLitre;
            case "ℓ/100km":
                return 100.0 / kmPerLitre;
            default:
                return null;
        }
    }

    /**
     * Converts out of the l base, so 1 l gives 1000 ml or 1000 cm³. Cord divides by litres per
     * cord instead of multiplying by a reciprocal.
     */
    public Double fromLitres(String primaryUnit, Double litres) {
        switch (primaryUnit) {
            case "ml": {
                return litres * 1000;
            }
            case "l":
                return litres;
            case "gal":
                return (litres * 0.26417205235815);
            case "in³":
                return (litres * 61.0237);
            case "ft³":
                return (litres * 0.0353147);
            case "cm³":
                return (litres * 1000);
            case "yd³":
                return (litres * 0.00130795);
            case "m³":
                return (litres * 0.001);
            case "hl":
                return (litres * 0.01);
            case "pt":
                return (litres * 2.1133764188652);
            case "qt":
                return (litres * 1.056688209432);
            case "bbl":
                return (litres * 0.00629);
            case "Cup [200ml]":
                return (litres * 5);
            case "Tablespoon":
                return (litres * 67.628045);
            case "Cord":
                return (litres / 3624.5564);
            case "Teaspoon":
                return (litres * 202.884136);
            case "Drum":
                return (litres * 0.005);
            case "Brass":
                // Brass takes litres to cubic feet, then to hundreds of them. For example, 2831.68
                // l gives about 0.99999 exact, and chooseRounded returns 1. Under half a brass the
                // rounded value is 0, so the exact fraction is kept.
                exactValue = litres * 0.0353147 * 0.01;
                roundedValue = (double) Math.round(litres * 0.0353147 * 0.01);
                return chooseRounded(exactValue, roundedValue);
            default:
                return null;
        }
    }

    /**
     * Converts out of the m/s² base. For example, 9.80665 gives 9.80665 * 0.101972, about 1.0 g.
     * km/min² multiplies by 3.6, the inverse of 1000 / 3600.
     */
    public Double fromMetresPerSecondSquared(String primaryUnit, Double metresPerSecondSquared) {
        switch (primaryUnit) {
            case "m/s²":
                return metresPerSecondSquared;
            case "km/s²":
                return metresPerSecondSquared * 0.001;
            case "km/min²":
                return metresPerSecondSquared * 3.6;
            case "m/min²":
                return metresPerSecondSquared * 3600;
            case "f/s²":
                return metresPerSecondSquared * 3.28084;
            case "g":
                return metresPerSecondSquared * 0.101972;
            case "cm/s²":
                return metresPerSecondSquared * 100;
            default:
                return null;
        }
    }

    /**
     * Converts out of the m/s base. For example, 10 m/s gives 36 km/h and about 19.438 kn.
     */
    public Double fromMetresPerSecond(String primaryUnit, Double metresPerSecond) {
        switch (primaryUnit) {
            case "m/s":
                return metresPerSecond;
            case "km/h":
                return metresPerSecond * 3.6;
            case "km/s":
                return metresPerSecond * 0.001;
            case "ft/s":
                return metresPerSecond * 3.28084;
            case "ft/h":
                return metresPerSecond * 11811;
            case "mi/s":
                return metresPerSecond * 0.000621371;
            case "mi/h":
                return metresPerSecond * 2.23694;
            case "m/h":
                return metresPerSecond * 3600;
            case "in/s":
                return metresPerSecond * 39.3701;
            case "in/h":
                return metresPerSecond * 141732;
            case "kn":
                return metresPerSecond * 1.94384;
            case "Speed of sound":
                return metresPerSecond * 0.00291545;
            case "Mach":
                return metresPerSecond * 0.00293866995797;
            case "c":
                return metresPerSecond * 0.00000000333564095;
            default:
                return null;
        }
    }

    /**
     * Converts out of the m base. For example, 1609.344 m gives about 5280 ft and 1 mi.
     */
    public Double fromMetres(String primaryUnit, Double metresTo) {
        switch (primaryUnit) {
            case "m":
                return metresTo;
            case "mm":
                return metresTo * 1000;
            case "cm":
                return metresTo * 100;
            case "dm":
                return metresTo * 10;
            case "km":
                return metresTo * 0.001;
            case "mi":
                return metresTo * 0.00062137119223733;
            case "nm":
                return metresTo * 1000000000;
            case "\u00b5m":
                return metresTo * 1000000;
            case "ft":
                return metresTo * 3.2808398950131;
            case "yd":
                return metresTo * 1.0936132983377;
            case "ftm":
                return metresTo * 0.546806649;
            case "in":
                return metresTo * 39.370078740157;
            case "Furlong":
                return metresTo * 0.00497096;
            case "nmi":
                return metresTo * 0.00053995680345572;
            case "Feet+Inch":
                // Rounds to a whole number of inches before splitting. The cast binds to inch
                // before the division, so feet is an int quotient. Example: 1.6764 m gives 66 in,
                // then 66 / 12 = 5 ft, then 5 + (66 - 60) / 100 = 5.06. The fraction holds inches,
                // 0 to 11, not decimal feet.
                double inch = Math.round(metresTo * 39.370078740157);
                int feet = (int) inch / 12;
                return feet + ((inch - (feet * 12)) / 100);
            default:
                return null;
        }
    }

    /**
     * Converts out of the ml base. For example, 1000 ml gives 1 l, 4 Cup Metric and 203 Teaspoon.
     */
    public Double fromMillilitres(String primaryUnit, Double millilitres) {
        switch (primaryUnit) {
            case "ml": {
                return millilitres;
            }
            case "gal US":
                return (millilitres * 0.000264);
            case "gal UK":
                return (millilitres * 0.00022);
            case "fl oz US":
                return (millilitres * 0.0338);
            case "fl oz UK":
                return (millilitres * 0.0352);
            case "l":
                return (millilitres * 0.001);
            case "pt US":
                return (millilitres * 0.00211);
            case "pt UK":
                return (millilitres * 0.00176);
            case "qt US":
                return (millilitres * 0.00106);
            case "qt UK":
                return (millilitres * 0.00088);
            case "Teaspoon":
                return (millilitres * 0.203);
            case "Cup US":
                return (millilitres * 0.00423);
            case "Cup UK":
                return (millilitres * 0.00352);
            case "Cup Metric":
                return (millilitres * 0.004);
            case "Tablespoon":
                return (millilitres * 0.0676);
            default:
                return null;
        }
    }

    public Double fromNewtons(String primaryUnit, Double newtons) {
        switch (primaryUnit) {
            case "N":
                return newtons;
            case "kN":
                return newtons * 0.001;
            case "dyn":
                return newtons * 100000;
            case "kgf":
                return newtons * 0.101972;
            case "gf":
                // gf goes through chooseRounded. For example, 9.80665 N gives about 1000.0 and
                // rounds to 1000. 0.004 N gives about 0.408, which rounds to 0, so the exact value
                // is returned.
                exactValue = newtons * 101.971621;
                roundedValue = (double) Math.round(newtons * 101.971621);
                return chooseRounded(exactValue, roundedValue);
            case "lbf":
                return newtons * 0.224809;
            case "pdl":
                return newtons * 7.233014;
            default:
                return null;
        }
    }

    /**
     * Converts out of the Nm base. For example, 13.558 Nm gives about 10.0 ft-lb, and kg-m and
     * kgf-m share one case.
     */
    public Double fromNewtonMetres(String primaryUnit, Double newtonMetres) {
        switch (primaryUnit) {
            case "Nm":
                return newtonMetres;
            case "Ncm":
                return newtonMetres * 100;
            case "kg-m":
            case "kgf-m":
                return newtonMetres * 0.101972;
            case "ft-lb":
                return newtonMetres * 0.7376;
            case "ft-pdl":
                return newtonMetres * 23.7304;
            case "ft-ozf":
                return newtonMetres * 11.801;
            case "in-lbf":
                return newtonMetres * 8.8507;
            case "in-ozf":
                return newtonMetres * 141.612;
            default:
                return null;
        }
    }

    /**
     * Converts out of the Pa base. For example, 101325 Pa gives about 1.0 atm and 1.01325 bar.
     * torr and mmHg use the same factor here.
     */
    public Double fromPascals(String primaryUnit, Double pascals) {
        switch (primaryUnit) {
            case "Pa":
                return pascals;
            case "kPa":
                return pascals * 0.001;
            case "MPa":
                return pascals * 0.000001;
            case "bar":
                return pascals * 0.00001;
            case "kgf/cm²":
                return pascals * 0.0000101972;
            case "psi":
                return pascals * 0.000145038;
            case "mmH₂O":
                return pascals * 0.101972;
            case "atm":
                return pascals * 0.0000098692;
            case "torr":
                return pascals * 0.00750062;
            case "mmHg":
                return pascals * 0.00750062;
            case "inchH₂O":
                return pascals * 0.00401463;
            case "inchHg":
                return pascals * 0.0002952998;
            case "hPa":
            case "mb":
                return pascals * 0.01;
            case "dyne/cm²":
                return pascals * 10.0;
            default:
                return null;
        }
    }

    /**
     * Converts out of the s base. Units of a minute and longer divide by seconds per unit, and ms
     * multiplies by 1000.
     */
    public Double fromSeconds(String primaryUnit, Double seconds) {
        switch (primaryUnit) {
            case "s": {
                return seconds;
            }
            case "ms":
                return (seconds * 1000);
            case "m":
                return (seconds / 60);
            case "h":
                return (seconds / 3600);
            case "Day":
                return (seconds / 86400);
            case "Week":
                return (seconds / 604800);
            case "Month":
                // Only Month uses chooseRounded in this method. 2628000 s gives exactly 1. 86400 s
                // gives about 0.033, which rounds to 0, so the exact fraction is kept.
                exactValue = (seconds / 2628000);
                roundedValue = (double) Math.round((seconds / 2628000));
                return chooseRounded(exactValue, roundedValue);
            case "Year":
                return (seconds / 31540000);
            case "Decade":
                return (seconds / 315400000);
            case "Century":
                return (seconds / 3154000000L);
            default:
                return null;
        }
    }

    /**
     * Converts out of the m² base. For example, 10000 m² gives 1 ha, about 2.471 ac, and 1076.39
     * ft².
     */
    public Double fromSquareMetres(String primaryUnit, Double squaremetres) {
        switch (primaryUnit) {
            case "m²":
                return squaremetres;
            case "cm²":
                return squaremetres * 10000;
            case "dm²":
                return squaremetres * 100;
            case "km²":
                return squaremetres * 0.000001;
            case "ha":
                return squaremetres * 0.0001;
            case "yd²":
                return squaremetres * 1.19599;
            case "mi²":
                return squaremetres * 0.000000386100;
            case "ft²":
                return squaremetres * 10.7639;
            case "ac":
                return squaremetres * 0.000247105;
            case "in²":
                return squaremetres * 1550.0;
            case "Brass":
                return (squaremetres / 9.29);
            case "a":
                return squaremetres * 0.01;
            case "dismil":
                return squaremetres * 0.024711;
            case "Guntha":
                // Guntha goes through chooseRounded. 10000 m² gives 98.844 exact and 99 rounded,
                // so 99 is returned. Below about 50.6 m² the rounded value is 0, and the exact one
                // is kept.
                exactValue = squaremetres * 0.0098844;
                roundedValue = (double) Math.round(squaremetres * 0.0098843530690916);
                return chooseRounded(exactValue, roundedValue);
            default:
                return null;
        }
    }

    /**
     * Converts out of the W base. For example, 745.699872 W gives about 1.0 HP and 0.7457 kW.
     */
    public Double fromWatts(String primaryUnit, Double watts) {
        switch (primaryUnit) {
            case "W":
                return watts;
            case "kW":
                return watts * 0.001;
            case "mW":
                return watts * 1000;
            case "HP":
                return watts * 0.00134102;
            case "PS":
                return watts * 0.00135962;
            case "kcal/h":
                return watts * 0.860421;
            case "Mcal/h":
                return watts * 0.000860421;
            case "Gcal/h":
                return watts * 0.0000008604;
            case "BTU/h":
                return watts * 3.412142;
            case "MW":
                return watts * 0.000001;
            default:
                return null;
        }
    }

    /**
     * Maps a category id to its title through context.getString, so it works only on instances
     * built with the one-argument constructor. An id with no case returns null.
     */
    public String getCategoryName(int categoryID) {
        switch (categoryID) {
            case R.id.number_base:
                return context.getString(R.string.number_base);
            case R.id.length_distance:
                return context.getString(R.string.length);
            case R.id.angle_distance:
                return context.getString(R.string.angle);
            case R.id.data_transfer:
                return context.getString(R.string.data_transfer);
            case R.id.weight:
                return context.getString(R.string.weight);
            case R.id.number_conversion:
                return context.getString(R.string.number_conversion);
            case R.id.energy:
                return context.getString(R.string.energy);
            case R.id.digital_storage:
                return context.getString(R.string.digital_storage);
            case R.id.fuel:
                return context.getString(R.string.fuel_efficiency);
            case R.id.area:
                return context.getString(R.string.area);
            case R.id.volume:
                return context.getString(R.string.volume);
            case R.id.speed:
                return context.getString(R.string.speed);
            case R.id.temperature:
                return context.getString(R.string.temperature);
            case R.id.cooking:
                return context.getString(R.string.cooking);
            case R.id.time:
                return context.getString(R.string.time);
            case R.id.pressure:
                return context.getString(R.string.pressure);
            case R.id.torque:
                return context.getString(R.string.torque);
            case R.id.acceleration:
                return context.getString(R.string.acceleration);
            case R.id.frequency:
                return context.getString(R.string.frequency);
            case R.id.density:
                return context.getString(R.string.density);
            case R.id.force:
                return context.getString(R.string.force);
            case R.id.power:
                return context.getString(R.string.power);
            default:
                return null;
        }
    }

    /**
     * Returns b divided by a, formatted, or empty text when a is zero or negative, which also
     * keeps it from dividing by zero. A null a throws NullPointerException when unboxed for the
     * comparison. Example: a = 4 and b = 1 pass 0.25 to the formatter.
     */
    public String formatRatio(Double a, Double b) {
        if (a > 0) {
            // String.valueOf gives the double's shortest decimal text, which is rounded half up to
            // 8 places. stripTrailingZeros then removes padding, e.g. 0.25000000 becomes 0.25,
            // before converting back to double.
            Double c = new BigDecimal(String.valueOf(b / a)).setScale(8, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().doubleValue();
            return formatter.formatNumber(c, 8);
        } else
            return "";
    }

    /**
     * Returns the rounded value unless it is exactly zero. Any nonzero rounding wins, so 2.6
     * returns 3.0 and 1.4 returns 1.0. Inputs between -0.5 and 0.5 round to 0 and keep their exact
     * fraction, e.g. 0.4 returns 0.4.
     */
    public Double chooseRounded(Double exactValue, Double roundedValue) {
        if (roundedValue == 0.0)
            return exactValue;
        else
            return roundedValue;
    }
}
