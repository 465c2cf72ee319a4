/**
 * Platform tests, read once from the os.name property.
 */
class OS
{
	static final String name = System.getProperty("os.name", "").toLowerCase();

	static boolean isWindows()
	{
		return name.startsWith("windows");
	}

	static boolean isMacintosh()
	{
		return name.startsWith("mac");
	}

	/**
	 * Windows 95, 98 and Me are the only ones that are not NT.
	 */
	static boolean isWindowsNT()
	{
		return isWindows() && !(name.contains("95") || name.contains("98") || name.contains("me"));
	}

	/**
	 * In AWT the child added first is painted above the ones after it.
	 */
	static boolean isFirstDrawnOverSecond()
	{
		return true;
	}
}
