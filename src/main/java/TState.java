import java.awt.Color;
import java.util.Map;

/**
 * An element's state at room temperature (State.dat).
 */
class TState extends TColorEntry
{
	public static TState decode(String s)
	{
		TState t = new TState();
		t.read(s);
		return t;
	}

	public static Color getStateColor(int i, Map map)
	{
		return getColor(i, map);
	}
}
