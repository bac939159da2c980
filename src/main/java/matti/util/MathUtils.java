/*
 * Static helpers for parsing comma-separated values, drawing random numbers, clamping, reordering
 * a ComponentList, rounding, formatting decimals and logging. The three parsers split through
 * splitCommas and splitOn. They turn any failure into a null result after handing the exception to
 * logException. logException and debugPrint print only while verbose is true.
 */
package matti.util;

import java.awt.Toolkit;
import java.math.BigDecimal;
import java.util.Random;

import matti.geom.Segment;
import matti.gui.WrappedImage;

public class MathUtils {
	
	private MathUtils() {}
	
    private static Random random = new Random();
    
    /**
     * Empty pieces are skipped by splitOn, so "1.5,,2" gives {1.5, 2.0}; one unparsable piece or a
     * null input makes the whole result null.
     */
    public static double[] parseDoubles (String input) {
        try {
            ComponentList decimals = splitCommas(input);
            double[] results = new double[decimals.size()];

            for (int i=0; i < results.length; i++)
                results[i] = Double.valueOf((String) decimals.elementAt(i)).doubleValue();

            return results;

        } catch (Exception e) { logException(e); return null; }
    }    

    /**
     * Unlike Double.valueOf, Integer.valueOf rejects surrounding spaces, so "1, 2" yields null
     * rather than {1, 2}.
     */
    public static int[] parseInts (String input) {
        try {
            ComponentList ints = splitCommas(input);
            int[] results = new int[ints.size()];

            for (int i=0; i < results.length; i++)
                results[i] = Integer.valueOf((String) ints.elementAt(i)).intValue();

            return results;

        } catch (Exception e) { logException(e); return null; }
    }

    /**
     * Pieces keep any spaces around the commas, so "a, b" gives "a" and " b".
     */
    public static String[] parseStrings (String input) {
        try {
            ComponentList sv = splitCommas(input);
            String[] result = new String[sv.size()];

            for(int i=0;i<result.length;i++)
                result[i] = (String)sv.elementAt(i);

            return result;
        } catch (Exception e) { logException(e); return null; }
    }

    static boolean verbose = true;

    public static Segment randomPoint (double minX, double maxX,
                                     double minY, double maxY) {
    	
        return new Segment(randomDouble(minX, maxX),
        		randomDouble(minY, maxY));
    }

    public static double randomDouble (double min, double max) {
        return min + ( (max - min) * random.nextDouble() );
    }

    /**
     * The floor of (max - min + 1) times a value in [0, 1) lies in 0..max-min, so both bounds can
     * be drawn; for 1 and 6 the results run from 1 to 6.
     */
    public static int randomInt(int min, int max) {
        return clampInt(min + (int) Math.floor((1 + (max - min)) * random.nextDouble()), min, max);
    }

    /**
     * Uses no random draw: the result is max halved and rounded half up, so 5 gives 3.
     */
    public static int halfRandom(int max) {
        return roundToInt(0.5 * max);
    }

    public static double clampDouble(double input, double min, double max) {
        if (input < min) return min;
        else if (input > max) return max;
        else return input;
    }

    public static int clampInt(int input, int min, int max) {
        if (input < min) return min;
        else if (input > max) return max;
        else return input;
    }

	
	/**
	 * Accepts '.' and '-' besides digits, so a string made only of such characters may still fail
	 * to parse.
	 */
	public static boolean isNumericChar(char c) {
		switch(c) {
			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
			case '.': 
			case '-': return true;
			default: return false;
		}
	}
	
	
	/**
	 * Double.valueOf also accepts forms such as "NaN", "Infinity" and surrounding spaces, so these
	 * count as numbers.
	 */
	public static boolean isNumber(String s) {
		try {
			Double.valueOf(s);
		} catch (NumberFormatException nfe) { return false; }
		return true;
	}

    /**
     * Returns false and leaves the list as it is when the list is null or lacks o.
     */
    public static boolean moveToEnd(ComponentList data, Object o) {
        if (data != null && data.contains(o)) {
            data.remove(o);
            data.add(o);
            return true;

        } return false;
    }

    public static boolean moveToFront(ComponentList data, Object o) {
        if (data != null && data.contains(o)) {
            data.remove(o);
            data.insertElementAt(o, 0);
            return true;

        } return false;
    }

    /**
     * Each delimiter closes a piece that starts after the previous one; the pos > x test drops
     * empty pieces, and the check after the loop adds the text after the last delimiter, so
     * "a,,b," gives "a" and "b".
     */
    public static ComponentList splitOn(char delim, String input) {
        int x = 0, pos = 0;
        ComponentList result = new ComponentList();

        for (; pos < input.length(); pos++)
            if (input.charAt(pos) == delim) {
                if (pos > x) result.add(input.substring(x, pos));
                x = pos + 1;
            }

        if (x < input.length())
            result.add(input.substring(x, input.length()));

        return result;
    }

    public static ComponentList splitCommas(String input) {
        return splitOn(',', input);
    }

    /**
     * Multiplies base by itself |exponent| times and inverts the product for negative exponents,
     * so power(2, -3) is 1/8 = 0.125 and an exponent of 0 gives 1.0.
     */
    public static double power(double base, int exponent) {
        boolean negative = (exponent < 0);
        double result = 1.0;
        int absolute = Math.abs(exponent);

        for (int x=0; x < absolute; x++)    
            result *= base;

        return (negative) ? 1/result : result;
    }       

    public static void prepareImage2(WrappedImage image, int width, int height) {

        // Passing no observer starts loading and scaling without any progress callbacks.
        Toolkit.getDefaultToolkit().prepareImage(image.getImage(), width, height, null);
    }

    public static String removeChar(String input, char toRemove) {
        char[] chars = input.toCharArray();
        char[] result = new char[chars.length];
        int x = 0;

        for (int i=0; i < chars.length; i++)
            if (chars[i] != toRemove)
                result[x++] = chars[i];

        // Returns null rather than an empty string when nothing is left, as for "aa" with 'a' or
        // for empty input.
        return (x == 0) ? null : String.valueOf(result, 0, x);
    }
    
    public static void logException(Exception x) {
        if (verbose) {
            x.printStackTrace();

            System.err.print(x);
        }
    }
    
    public static void debugPrint(String s) {
        if (verbose) System.err.print(s);
    }
    
    /**
     * Clamping first matters because Math.round returns a long whose cast to int would wrap; 3e9
     * becomes Integer.MAX_VALUE.
     */
    public static int roundToInt(double x) {
        if (x > Integer.MAX_VALUE) x = Integer.MAX_VALUE;
        else if (x < Integer.MIN_VALUE) x = Integer.MIN_VALUE;        
        
        return (int) Math.round(x);
    }    
    
    /**
     * Cuts the decimal text of value instead of rounding: 3.14159 with 2 gives 3.14, and -2.789
     * with 1 gives -2.7.
     */
    public static double truncate(double value, int decimal) {
		String str = "" + value;
		int decpt = str.indexOf('.');
		if (decpt==-1) return value;
		
		str = str.substring(0, Math.min(decpt+decimal+(decimal==0?0:1), str.length()));
		
		try {
			return new Double(str).doubleValue();
		} catch (NumberFormatException nfe) { return value; }
	}
    
    public static String formatTwoDecimals(double value) {
        return formatDecimals(value, 2, true);
    }
    
    public static String format(double value, int decimalPlaces) {
        return formatDecimals(value, decimalPlaces, true);
    }

    public static String formatDecimals(double d, int places, boolean fillWithZeros) {

        // Math.round rounds half up, so 2.5 gives "3" and -2.5 gives "-2".
        if (places <= 0)  
            return Long.toString(Math.round(d));
        
        // Scales up, rounds and scales back. For 2.345 with 2 places: round(234.5) is 235, then
        // 235 * 0.01, which may print with extra digits; the cut below removes them. The digits
        // are those of Double.toString, written out without an exponent, so 1.0E7 reads
        // "10000000.0".
        BigDecimal plain = BigDecimal.valueOf(Math.round(d * Math.pow(10, places)) * Math.pow(.1, places));
        // Forcing a scale of at least 1 makes the text always contain a decimal point, which the
        // steps below search for.
        String str = plain.setScale(Math.max(plain.scale(), 1)).toPlainString();

        int x = str.indexOf('.');

        // truncate endlessly long strings
        if (x != -1 && x + 2 < str.length()) {
                char[] res = new char[Math.min(str.length(), x + places + 1)];
                str.getChars(0, Math.min(str.length(), x + places + 1), res, 0);
                str = new String(res);
        }

        // remove trailing zeros
        int length = str.length() - 1;
        int lastpos = length;

        // Walks back over trailing zeros; if only zeros follow the point, the point goes too, so
        // "2.50" becomes "2.5" and "3.0" becomes "3".
        if (x < length) {
                for (; length > x; length--)
                        if (str.charAt(length) != '0') break;


                if (length < lastpos) {
                        lastpos = length;
                        if (length == x) lastpos--;
                        char[] trimmed = new char[lastpos + 1];
                        str.getChars(0, lastpos + 1, trimmed, 0);
                        str = new String(trimmed);
                }
        }
        
        // pad with zeros up to the requested number of places
        if (fillWithZeros) {
        	
	        x = str.indexOf('.');
	        
	        if (x != -1) {
	                // Adds as many zeros as places exceeds the digits after the point: "2.5" with
	                // 2 places has one digit, so one zero gives "2.50".
	                int appendZeros = (places - (str.length() - x)) + 1;
	                for (int i = 0; i < appendZeros; i++)
	                        str += '0';
	        } else {
	                // With no point left, as for "3", the point and places zeros are added back,
	                // giving "3.00"; without fillWithZeros the result stays "3".
	                str += '.';
	                for (int i = 0; i < places; i++)
	                        str += '0';
	        }

        }
        
        return str;
    }
}
