/**
 * Returns fixed build and runtime strings, and a fixed false for the Java3D check the loading
 * dialog uses.
 */
public class VerInfo
{

	public VerInfo()
	{
	}

	public static final String getBuild()
	{
		return "19990415001120";
	}

	public static final String getJavaVer()
	{
		return "Java 1.2";
	}

	public static final String getLongBuild()
	{
		return "Last built: 04/15/1999 at 00:11:20.";
	}

	public static final boolean isJava3D()
	{
		return false;
	}
}
