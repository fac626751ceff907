/*
 * Parses the short text formats used in configuration for borders, fonts and colors into Swing and
 * AWT objects. A border string is a list of NAME=VALUE pairs separated by semicolons. Its TYPE
 * entry selects one of four builders, and each builder reads its own keys from the parsed pairs.
 * Colors are written "r,g,b" and fonts "family,STYLE,size". Malformed numbers or missing required
 * keys come out as runtime exceptions.
 */
package ch.taltarex.games.common.ui;

import java.awt.Color;
import java.awt.Font;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class UIUtilities {
	
	public static final String PROPERTY_FONT_PLAIN = "PLAIN";
	public static final String PROPERTY_FONT_BOLD = "BOLD";
	public static final String PROPERTY_FONT_ITALIC = "ITALIC";
	public static final String PROPERTY_BORDER_TYPE = "TYPE";
	public static final String PROPERTY_BORDER_SIZE = "SIZE";
	public static final String PROPERTY_BORDER_COLOR = "COLOR";
	public static final String PROPERTY_BORDER_BEVELTYPE = "BEVELTYP";
	public static final String PROPERTY_BORDER_HL_OUTER = "HL_O";
	public static final String PROPERTY_BORDER_HL_INNER = "HL_I";
	public static final String PROPERTY_BORDER_SH_OUTER = "SH_O";
	public static final String PROPERTY_BORDER_SH_INNER = "SH_I";
	public static final String PROPERTY_BORDER_TOP  = "TOP";
	public static final String PROPERTY_BORDER_RIGHT  = "RIGHT";
	public static final String PROPERTY_BORDER_BOTTOM  = "BOTTOM";
	public static final String PROPERTY_BORDER_LEFT  = "LEFT";
	public static final String PROPERTY_BORDER_ETCHEDTYPE = "ETCHEDTYPE";
	public static final String PROPERTY_BORDER_HL = "HL";
	public static final String PROPERTY_BORDER_SH = "SH";
	public static final String BORDER_PROPERTY_SEPARATOR = ";";
	public static final String BORDER_NAMEVALUE_SEPARATOR = "=";
	public static final String BORDER_TYPE_LINE = "LINE";
	public static final String BORDER_TYPE_ETCHED = "ETCHED";
	public static final String BORDER_TYPE_EMPTY = "EMPTY";
	public static final String BORDER_TYPE_BEVEL = "BEVEL";
	/**
	 * Compared with String.equals, which matches these by content even though they are typed
	 * Object.
	 */
	public static final Object BORDER_TYPE_RAISED = "RAISED";
	public static final Object BORDER_TYPE_LOWERED = "LOWERED";

	
	/**
	 * Reads BEVELTYP and four colors: outer and inner highlight, outer and inner shadow. A missing
	 * color stays null. BEVELTYP must be present, since equals is called on it, and any value
	 * other than RAISED or LOWERED leaves the type at 0.
	 */
	private static Border createBevelBorder(Properties properties) {
		String bevelTypeCfg = properties.getProperty(PROPERTY_BORDER_BEVELTYPE);
		String hlOCfg = properties.getProperty(PROPERTY_BORDER_HL_OUTER);
		String hlICfg = properties.getProperty(PROPERTY_BORDER_HL_INNER);
		String shOCfg = properties.getProperty(PROPERTY_BORDER_SH_OUTER);
		String shICfg = properties.getProperty(PROPERTY_BORDER_SH_INNER);
		
		Color hlO = parseColorString(hlOCfg);
		Color hlI = parseColorString(hlICfg);
		Color shO = parseColorString(shOCfg);
		Color shI = parseColorString(shICfg);
		
		int bevelType = 0;
		
		if (bevelTypeCfg.equals(BORDER_TYPE_RAISED)) {
			bevelType = BevelBorder.RAISED;
		} else if (bevelTypeCfg.equals(BORDER_TYPE_LOWERED)) {
			bevelType = BevelBorder.LOWERED;
		}
		
		return BorderFactory.createBevelBorder(bevelType, hlO, hlI, shO, shI);
	}
	
	/**
	 * All four sides are required integers. The config lists TOP, RIGHT, BOTTOM and LEFT, but
	 * BorderFactory expects top, left, bottom and right, so the arguments are reordered.
	 * "TOP=1;RIGHT=2;BOTTOM=3;LEFT=4" yields left 4 and right 2.
	 */
	private static Border createEmptyBorder(Properties properties) {
		Integer top = Integer.parseInt(properties.getProperty(PROPERTY_BORDER_TOP));
		Integer right = Integer.parseInt(properties.getProperty(PROPERTY_BORDER_RIGHT));
		Integer bottom = Integer.parseInt(properties.getProperty(PROPERTY_BORDER_BOTTOM));
		Integer left = Integer.parseInt(properties.getProperty(PROPERTY_BORDER_LEFT));
		return BorderFactory.createEmptyBorder(top.intValue(), left.intValue(), bottom.intValue(), right.intValue());
	}
	
	/**
	 * Follows the same scheme as the bevel border, with ETCHEDTYPE and one highlight and one
	 * shadow color. ETCHEDTYPE is required.
	 */
	private static Border createEtchedBorder(Properties properties) {
		String etchedTypeCfg = properties.getProperty(PROPERTY_BORDER_ETCHEDTYPE);
		String hlCfg = properties.getProperty(PROPERTY_BORDER_HL);
		String shCfg = properties.getProperty(PROPERTY_BORDER_SH);
		
		Color hl = parseColorString(hlCfg);
		Color sh = parseColorString(shCfg);
		
		int etchedType = 0;
		if (etchedTypeCfg.equals(BORDER_TYPE_RAISED)) {
			etchedType = EtchedBorder.RAISED;
		} else if (etchedTypeCfg.equals(BORDER_TYPE_LOWERED)) {
			etchedType = EtchedBorder.LOWERED;
		}
		
		return BorderFactory.createEtchedBorder(etchedType, hl, sh);
	}
	
	/**
	 * "TYPE=LINE;COLOR=0,0,255;SIZE=2" gives a blue line two pixels thick. SIZE is required and
	 * must be an integer.
	 */
	private static Border createLineBorder(Properties properties) {
		Color color = parseColorString(properties.getProperty(PROPERTY_BORDER_COLOR));
		int size = Integer.parseInt(properties.getProperty(PROPERTY_BORDER_SIZE));
		return BorderFactory.createLineBorder(color, size);
	}
	
	/**
	 * Throws a checked Exception naming the type and the whole string when TYPE is missing or
	 * unknown. UIComponentInitializer catches and logs it.
	 */
	public static Border parseBorderString(String border) throws Exception {
		Border result = null;
		Properties properties = parseCfg(border);
		String type = properties.getProperty(PROPERTY_BORDER_TYPE);
		if (BORDER_TYPE_LINE.equals(type)) {
			result = createLineBorder(properties);
		} else if (BORDER_TYPE_BEVEL.equals(type)) {
			result = createBevelBorder(properties);
		} else if (BORDER_TYPE_EMPTY.equals(type)) {
			result = createEmptyBorder(properties);
		} else if (BORDER_TYPE_ETCHED.equals(type)) {
			result = createEtchedBorder(properties);
		} else {
			throw new Exception("Invalid Border Type: " + type + " (" + border + ")");
		}
		return result;
	}

	/**
	 * Example: "TYPE=EMPTY;TOP=5" gives TYPE mapped to EMPTY and TOP mapped to 5. A pair without
	 * "=" or with an empty value makes the second nextToken throw NoSuchElementException. A later
	 * duplicate name overwrites the earlier one. Values cannot contain ";" or "=", but commas are
	 * allowed, so colors fit.
	 */
	private static Properties parseCfg(String cfg) {
		Properties properties = new Properties();
		StringTokenizer cfgProperties = new StringTokenizer(cfg, BORDER_PROPERTY_SEPARATOR);
		while (cfgProperties.hasMoreElements()) {
			String cfgProperty = cfgProperties.nextToken();
			StringTokenizer cfgValues = new StringTokenizer(cfgProperty, BORDER_NAMEVALUE_SEPARATOR);
			String param = cfgValues.nextToken();
			String value = cfgValues.nextToken();
			properties.put(param, value);
		}
		return properties;
	}

	/**
	 * Returns null for null or for anything that does not split into exactly three parts, e.g.
	 * "255,0". "255,128,0" gives orange. Each part must be an integer from 0 to 255, otherwise
	 * parseInt or the Color constructor throws.
	 */
	public static Color parseColorString(String color) {
		if (color == null) {
			return null;
		}
		Color result = null;
		String[] colors = color.split(",");
		if (colors.length == 3) {
			int r = Integer.parseInt(colors[0]);
			int g = Integer.parseInt(colors[1]);
			int b = Integer.parseInt(colors[2]);
			result = new Color(r, g, b);
		}
		return result;
	}

	/**
	 * "Serif,ITALIC,14" gives a 14-point italic Serif font. An unknown style name falls back to
	 * PLAIN. A null string, or one without exactly three comma-separated parts, gives null. Styles
	 * cannot be combined, because the style is a single token.
	 */
	public static Font parseFontString(String font) {
		Font f = null;
		if (font != null) {
			StringTokenizer tokens = new StringTokenizer(font, ",");
			if (tokens.countTokens() == 3) {
				String family = tokens.nextToken();
				String typ = tokens.nextToken();
				int size = Integer.parseInt(tokens.nextToken());
				int fontType;
				if (PROPERTY_FONT_PLAIN.equals(typ)) {
					fontType = Font.PLAIN;
				} else {
					if (PROPERTY_FONT_ITALIC.equals(typ)) {
						fontType = Font.ITALIC;
					} else if (PROPERTY_FONT_BOLD.equals(typ)) {
						fontType = Font.BOLD;
					} else {
						fontType = Font.PLAIN;
					}
				}
				f = new Font(family, fontType, size);
			}
		}
		return f;
	}
	
}
