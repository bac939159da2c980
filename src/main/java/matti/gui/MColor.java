/*
 * Wraps a java.awt.Color built from red, green and blue components, and offers a palette of shared
 * named instances as static fields, most of them final. All three constructors end in the int
 * constructor, so every instance is opaque with alpha 255, even when made from a translucent
 * Color. brighter and darker delegate to the wrapped Color and wrap the result in a new MColor.
 * The component getters read it back, and toAwtColor hands it to AWT code. sameAs compares two
 * instances by component values rather than identity, which matters because several palette
 * entries share the same values.
 */
package matti.gui;

import java.awt.Color;

public class MColor
{
    /**
     * The named palette fields are final and built once when the class loads, so every caller
     * shares the same instance; the wrapped color is set only by the constructors.
     */
    public static final MColor white = new MColor(255, 255, 255);

    public static final MColor silver = new MColor(192, 192, 192);

    public static final MColor gray = new MColor(128, 128, 128);

    public static final MColor darkGray = new MColor(64, 64, 64);

    public static final MColor black = new MColor(0, 0, 0);

    public static final MColor red = new MColor(255, 0, 0);

    public static final MColor lightRose = new MColor(255, 175, 175);
    
    public static final MColor goldenOrange = new MColor(255, 200, 0);

    public static final MColor yellow = new MColor(255, 255, 0);

    /**
     * green has the same components as lime below, so sameAs treats the two as equal even though
     * they are separate objects and == between them is false.
     */
    public static final MColor green = new MColor(0, 255, 0);

    /**
     * magenta and fuchsia hold identical components, as do cyan and aqua.
     */
    public static final MColor magenta = new MColor(255, 0, 255);

    public static final MColor cyan = new MColor(0, 255, 255);

    public static final MColor blue = new MColor(0, 0, 255);

    public static final MColor aliceBlue = new MColor(240, 248, 255);

    public static final MColor antiqueWhite = new MColor(250, 235, 215);

    public static final MColor aqua = new MColor(0, 255, 255);

    public static final MColor aquamarine = new MColor(127, 255, 212);

    public static final MColor azure = new MColor(240, 255, 255);

    public static final MColor beige = new MColor(245, 245, 220);

    public static final MColor bisque = new MColor(255, 228, 196);

    public static final MColor blanchedAlmond = new MColor(255, 235, 205);

    public static final MColor blueViolet = new MColor(138, 43, 226);

    public static final MColor brown = new MColor(165, 42, 42);

    public static final MColor burlyWood = new MColor(222, 184, 135);

    public static final MColor cadetBlue = new MColor(95, 158, 160);

    public static final MColor chartreuse = new MColor(127, 255, 0);

    public static final MColor chocolate = new MColor(210, 105, 30);

    public static final MColor coral = new MColor(255, 127, 80);

    public static final MColor cornflowerBlue = new MColor(100, 149, 237);
      
    public static final MColor cornsilk = new MColor(255, 248, 220);

    public static final MColor crimson = new MColor(220, 20, 60);

    public static final MColor darkBlue = new MColor(0, 0, 139);

    public static final MColor darkCyan = new MColor(0, 139, 139);

    public static final MColor darkGoldenrod = new MColor(184, 134, 11);

    /**
     * darkGrey is (169,169,169), which is lighter than gray at 128 and a different value from
     * darkGray at 64; NlvmLink draws its idle logo in darkGrey, so the spelling picks the shade.
     */
    public static final MColor darkGrey = new MColor(169, 169, 169);

    public static final MColor darkGreen = new MColor(0, 100, 0);

    public static final MColor darkKhaki = new MColor(189, 183, 107);

    public static final MColor darkMagenta = new MColor(139, 0, 139);

    public static final MColor darkOliveGreen = new MColor(85, 107, 47);

    public static final MColor darkOrange = new MColor(255, 140, 0);

    public static final MColor darkOrchid = new MColor(153, 50, 204);

    public static final MColor darkRed = new MColor(139, 0, 0);

    public static final MColor darkSalmon = new MColor(233, 150, 122);

    public static final MColor darkSeaGreen = new MColor(143, 188, 143);

    public static final MColor darkSlateBlue = new MColor(72, 61, 139);

    public static final MColor darkSlateGray = new MColor(47, 79, 79);

    public static final MColor darkTurquoise = new MColor(0, 206, 209);

    public static final MColor darkViolet = new MColor(148, 0, 211);

    public static final MColor deepPink = new MColor(255, 20, 147);

    public static final MColor deepSkyBlue = new MColor(0, 191, 255);

    public static final MColor dimGray = new MColor(105, 105, 105);

    public static final MColor dodgerBlue = new MColor(30, 144, 255);

    public static final MColor firebrick = new MColor(178, 34, 34);

    public static final MColor floralWhite = new MColor(255, 250, 240);

    public static final MColor forestGreen = new MColor(34, 139, 34);

    public static final MColor fuchsia = new MColor(255, 0, 255);

    public static final MColor gainsboro = new MColor(220, 220, 220);

    public static final MColor ghostWhite = new MColor(248, 248, 255);

    public static final MColor gold = new MColor(255, 215, 0);

    public static final MColor goldenrod = new MColor(218, 165, 32);

    public static final MColor greenYellow = new MColor(173, 255, 47);

    public static final MColor honeydew = new MColor(240, 255, 240);

    public static final MColor hotPink = new MColor(255, 105, 180);

    public static final MColor indianRed = new MColor(205, 92, 92);

    public static final MColor indigo = new MColor(75, 0, 130);

    public static final MColor ivory = new MColor(255, 255, 240);

    public static final MColor khaki = new MColor(240, 230, 140);

    public static final MColor lavender = new MColor(230, 230, 250);

    public static final MColor lavenderBlush = new MColor(255, 240, 245);

    public static final MColor lawnGreen = new MColor(124, 252, 0);

    public static final MColor lemonChiffon = new MColor(255, 250, 205);

    public static final MColor lightBlue = new MColor(173, 216, 230);

    public static final MColor lightCoral = new MColor(240, 128, 128);

    public static final MColor lightCyan = new MColor(224, 255, 255);

    public static final MColor lightGoldenrodYellow = new MColor(250, 250, 210);

    public static final MColor lightGreen = new MColor(144, 238, 144);

    public static final MColor lightGrey = new MColor(211, 211, 211);

    public static final MColor lightPink = new MColor(255, 182, 193);

    public static final MColor lightSalmon = new MColor(255, 160, 122);

    public static final MColor lightSeaGreen = new MColor(32, 178, 170);

    public static final MColor lightSkyBlue = new MColor(135, 206, 250);

    public static final MColor lightSlateGray = new MColor(119, 136, 153);

    public static final MColor lightSteelBlue = new MColor(176, 196, 222);

    public static final MColor lightYellow = new MColor(255, 255, 224);

    public static final MColor lime = new MColor(0, 255, 0);

    public static final MColor limeGreen = new MColor(50, 205, 50);

    public static final MColor linen = new MColor(250, 240, 230);

    public static final MColor maroon = new MColor(128, 0, 0);

    public static final MColor mediumAquamarine = new MColor(102, 205, 170);

    public static final MColor mediumBlue = new MColor(0, 0, 205);

    public static final MColor mediumOrchid = new MColor(186, 85, 211);

    public static final MColor mediumPurple = new MColor(147, 112, 219);

    public static final MColor mediumSeaGreen = new MColor(60, 179, 113);

    public static final MColor mediumSlateBlue = new MColor(123, 104, 238);

    public static final MColor mediumSpringGreen = new MColor(0, 250, 154);

    public static final MColor mediumTurquoise = new MColor(72, 209, 204);

    public static final MColor mediumVioletRed = new MColor(199, 21, 133);

    public static final MColor midnightBlue = new MColor(25, 25, 112);

    public static final MColor mintCream = new MColor(245, 255, 250);

    public static final MColor mistyRose = new MColor(255, 228, 225);

    public static final MColor moccasin = new MColor(255, 228, 181);

    public static final MColor navajoWhite = new MColor(255, 222, 173);

    public static final MColor navy = new MColor(0, 0, 128);

    public static final MColor oldLace = new MColor(253, 245, 230);

    public static final MColor olive = new MColor(128, 128, 0);

    public static final MColor oliveDrab = new MColor(107, 142, 35);

    public static final MColor orangeRed = new MColor(255, 69, 0);

    public static final MColor orchid = new MColor(218, 112, 214);

    public static final MColor paleGoldenrod = new MColor(238, 232, 170);

    public static final MColor paleGreen = new MColor(152, 251, 152);

    public static final MColor paleTurquoise = new MColor(175, 238, 238);

    public static final MColor paleVioletRed = new MColor(219, 112, 147);

    public static final MColor papayaWhip = new MColor(255, 239, 213);

    public static final MColor peachPuff = new MColor(255, 218, 185);

    public static final MColor peru = new MColor(205, 133, 63);

    public static final MColor plum = new MColor(221, 160, 221);

    public static final MColor powderBlue = new MColor(176, 224, 230);

    public static final MColor purple = new MColor(128, 0, 128);

    public static final MColor rosyBrown = new MColor(188, 143, 143);

    public static final MColor royalBlue = new MColor(65, 105, 225);

    public static final MColor saddleBrown = new MColor(139, 69, 19);

    public static final MColor salmon = new MColor(250, 128, 114);

    public static final MColor sandyBrown = new MColor(244, 164, 96);

    public static final MColor seaGreen = new MColor(46, 139, 87);

    public static final MColor seashell = new MColor(255, 245, 238);

    public static final MColor sienna = new MColor(160, 82, 45);

    /**
     * silverAlt repeats silver's components in a separate instance.
     */
    public static final MColor silverAlt = new MColor(192, 192, 192);

    public static final MColor skyBlue = new MColor(135, 206, 235);

    public static final MColor slateBlue = new MColor(106, 90, 205);

    public static final MColor slateGray = new MColor(112, 128, 144);

    public static final MColor snow = new MColor(255, 250, 250);

    public static final MColor springGreen = new MColor(0, 255, 127);

    public static final MColor steelBlue = new MColor(70, 130, 180);

    public static final MColor tan = new MColor(210, 180, 140);
		
    public static final MColor teal = new MColor(0, 128, 128);

    public static final MColor thistle = new MColor(216, 191, 216);

    public static final MColor tomato = new MColor(255, 99, 71);

    public static final MColor turquoise = new MColor(64, 224, 208);

    public static final MColor violet = new MColor(238, 130, 238);

    public static final MColor wheat = new MColor(245, 222, 179);

    public static final MColor whiteSmoke = new MColor(245, 245, 245);

    public static final MColor yellowGreen = new MColor(154, 205, 50);
    
    /**
     * These seven fields are not final, so any code can assign another MColor to them; readers use
     * whatever value is current when they run.
     */
    public static MColor pastelGreen = new MColor(192, 220, 192);
    /**
     * paleGray is read by both BaseMouseComponent constructors as the default background, so
     * reassigning it changes only components built afterwards.
     */
    public static MColor paleGray = new MColor(224, 224, 224);
    public static MColor customPurple = new MColor (128, 40, 128);
    public static MColor brightRed = new MColor(255, 64, 64);
    public static MColor softBlue = new MColor(110, 155, 255);
    public static MColor lightBlueAlt = new MColor(128, 191, 255);
    public static MColor skyBlueAlt = new MColor(100, 191, 255);

    /**
     * Delegates to Color.brighter, which divides each component by 0.7 and caps it at 255, first
     * lifting components between 0 and 3 up to 3 and turning pure black into (3,3,3); gray at 128
     * becomes 182, and white is unchanged.
     */
    public MColor brighter()
    {
        return new MColor(awtColor.brighter());
    }
        
    /**
     * Delegates to Color.darker, which multiplies each component by 0.7 and truncates; gray at 128
     * becomes 89 and white becomes 178. The two are not inverses: gray brightened to 182 darkens
     * back to 127.
     */
    public MColor darker()
    {
        return new MColor(awtColor.darker());
    }
    /**
     * The component getters read the wrapped Color and return values from 0 to 255.
     */
    public int blue()
    {
        return awtColor.getBlue();
    }
    
    public int green()
    {
        return awtColor.getGreen();
    }
    
    /**
     * Returns the wrapped instance itself, not a copy, for passing to AWT drawing calls;
     * java.awt.Color has no methods that change it.
     */
    public Color toAwtColor()
    {
        return this.awtColor;
    }

    public int red()
    {
        return awtColor.getRed();
    }

    /**
     * Lists only the three components; for example, red prints as MColor[r=255,g=0,b=0].
     */
    public String toString()
    {
        return "MColor[r=" + red() + ",g=" + green() + ",b=" + blue() + "]";
    }

    /**
     * Compares the components one at a time and returns false at the first mismatch; a null
     * argument throws NullPointerException on the first comparison. Example: pastelGreen
     * (192,220,192) against silver (192,192,192) matches on red, then fails on green.
     */
    public boolean sameAs(MColor m)
    {
        if (red() != m.red()) return false;
        
        if (green() != m.green()) return false;
        
        if (blue() != m.blue()) return false;
        
        return true;
    }

    /**
     * Set once by the int constructor, which the other two constructors reach through this(...).
     */
    private Color awtColor; 

    /**
     * java.awt.Color rejects any component outside 0 to 255 with IllegalArgumentException, so
     * MColor(256, 0, 0) fails here; the resulting color is fully opaque.
     */
    public MColor(int red, int green, int blue)
    {
        awtColor = new Color(red, green, blue);
    }

    /**
     * Copies only red, green and blue, so a translucent Color becomes opaque; a null color throws
     * NullPointerException when getRed is called.
     */
    public MColor(Color color)
    {
        this(color.getRed(), color.getGreen(), color.getBlue());
    }

    /**
     * Builds a distinct object with the same components, so sameAs on the copy returns true while
     * == returns false.
     */
    public MColor(MColor m)
    {
        this(m.red(), m.green(), m.blue());
    }
}
