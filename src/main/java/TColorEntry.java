import java.awt.Color;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * One line of Types.dat, Class.dat or State.dat: number, name and colour as red, green, blue,
 * tab-separated.
 */
class TColorEntry
{
	public int number;
	public String name;
	public Color color;

	protected void read(String s)
	{
		StringTokenizer st = new StringTokenizer(s, "\t", false);
		number = Integer.parseInt(st.nextToken());
		name = st.nextToken();
		color = new Color(Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()),
			Integer.parseInt(st.nextToken()));
	}

	/**
	 * map is keyed by Integer number.
	 */
	protected static Color getColor(int i, Map map)
	{
		return ((TColorEntry)map.get(new Integer(i))).color;
	}
}
