/**
 * Growable array of strings; null elements are kept and compared as null.
 */
class VectorString
{
	String[] elementData;
	int elementCount = 0;
	int capacityIncrement;

	VectorString()
	{
		this(16, 0);
	}

	VectorString(int initialCapacity)
	{
		this(initialCapacity, 0);
	}

	VectorString(int initialCapacity, int capacityIncrement)
	{
		elementData = new String[Math.max(initialCapacity, 0)];
		this.capacityIncrement = capacityIncrement;
	}

	void addElement(String s)
	{
		if (elementCount == elementData.length)
		{
			int grow = capacityIncrement > 0 ? capacityIncrement : elementData.length;
			String[] a = new String[elementData.length + Math.max(grow, 1)];
			System.arraycopy(elementData, 0, a, 0, elementCount);
			elementData = a;
		}
		elementData[elementCount++] = s;
	}

	/**
	 * Adds s only when no equal element is present; true when it was added.
	 */
	boolean addUnicElement(String s)
	{
		if (indexOf(s) >= 0)
			return false;
		addElement(s);
		return true;
	}

	void setElementAt(String s, int i)
	{
		if (i >= elementCount)
			throw new ArrayIndexOutOfBoundsException(i);
		elementData[i] = s;
	}

	String elementAt(int i)
	{
		if (i >= elementCount)
			throw new ArrayIndexOutOfBoundsException(i);
		return elementData[i];
	}

	int size()
	{
		return elementCount;
	}

	int indexOf(String s)
	{
		for (int i = 0; i < elementCount; i++)
			if (s == null ? elementData[i] == null : s.equals(elementData[i]))
				return i;
		return -1;
	}

	String[] toArray()
	{
		String[] a = new String[elementCount];
		copyInto(a);
		return a;
	}

	void copyInto(String[] a)
	{
		System.arraycopy(elementData, 0, a, 0, elementCount);
	}

	void clear()
	{
		elementData = new String[elementData.length];
		elementCount = 0;
	}

	/**
	 * Moves the drive entries ("c:") to the front, sorted, and returns how many there are.
	 */
	int separeDrives()
	{
		String[] a = toArray();
		int n = SortDir.separeDrives(a, 0, a.length);
		System.arraycopy(a, 0, elementData, 0, a.length);
		return n;
	}

	public String toString()
	{
		String s = "";
		for (int i = 0; i < elementCount; i++)
			s += (i > 0 ? " " : "") + elementData[i];
		return s;
	}
}
