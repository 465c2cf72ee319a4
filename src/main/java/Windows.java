/**
 * Drives found by the AutoSetup search: DiskBase holds "c:" style names, DiskType whether each one
 * is removable.
 */
class Windows
{
	static VectorString DiskBase = new VectorString();
	static VectorBoolean DiskType = new VectorBoolean(16, 0);

	static void clearBase()
	{
		DiskBase.clear();
		DiskType.clear();
	}

	/**
	 * Leaves one entry per drive, in the order found.
	 */
	static void makeMemoryBase()
	{
		VectorString base = new VectorString();
		VectorBoolean type = new VectorBoolean(16, 0);
		for (int i = 0; i < DiskBase.size(); i++)
			if (base.indexOf(DiskBase.elementAt(i).toLowerCase()) < 0)
			{
				base.addElement(DiskBase.elementAt(i).toLowerCase());
				type.addElement(DiskType.elementData[i]);
			}
		DiskBase = base;
		DiskType = type;
	}
}
