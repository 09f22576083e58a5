/**
 * Reads a number written in Java's float format.
 */
class FloatingNumber
{
	public static Float readJavaFormatString(String s)
	{
		return Float.valueOf(s);
	}
}
