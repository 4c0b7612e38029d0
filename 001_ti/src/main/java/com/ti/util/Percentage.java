package com.ti.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * A fraction shown as a percentage: new Percentage(0.855).toString() is
 * "85.5%" (at most two decimals, '.' as decimal separator so that the
 * number in front of the '%' parses back with Double.parseDouble).
 */
public class Percentage extends Number
{
    private static final DecimalFormat FORMAT =
        new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.US));

    private final double fraction;

    public Percentage(double fraction)
    {
        this.fraction = fraction;
    }

    public double doubleValue() { return fraction; }
    public float floatValue() { return (float) fraction; }
    public long longValue() { return (long) fraction; }
    public int intValue() { return (int) fraction; }

    public String toString()
    {
        synchronized (FORMAT)
        {
            return FORMAT.format(fraction * 100) + "%";
        }
    }
}
