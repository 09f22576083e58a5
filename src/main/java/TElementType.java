/*
 * Reads a chemical series line through the inherited read and gives its colour by number.
 */
import java.awt.Color;
import java.util.Map;

/**
 * An element's chemical series (Types.dat).
 */
class TElementType extends TColorEntry
{
	public static TElementType decode(String s)
	{
		TElementType t = new TElementType();
		t.read(s);
		return t;
	}

	public static Color getTypeColor(int i, Map map)
	{
		return getColor(i, map);
	}
}
