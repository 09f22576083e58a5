import java.awt.Color;
import java.util.Map;

/**
 * An element's block s, p, d or f (Class.dat).
 */
class TClass extends TColorEntry
{
	public static TClass decode(String s)
	{
		TClass t = new TClass();
		t.read(s);
		return t;
	}

	public static Color getClassColor(int i, Map map)
	{
		return getColor(i, map);
	}
}
