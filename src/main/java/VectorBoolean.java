/**
 * Growable array of boolean values; elementData is read directly and is never shorter than size().
 */
class VectorBoolean
{
	/**
	 * Slots from elementCount upward hold stale values after a removal or a clear.
	 */
	boolean[] elementData;
	int elementCount = 0;
	int capacityIncrement;

	VectorBoolean(int initialCapacity, int capacityIncrement)
	{
		elementData = new boolean[Math.max(initialCapacity, 0)];
		this.capacityIncrement = capacityIncrement;
	}

	void addElement(boolean v)
	{
		if (elementCount == elementData.length)
		{
			// A positive capacityIncrement is added to the length; otherwise the length doubles.
			// Math.max lifts a zero-length array to 1, so capacity 0 grows to 1, then 2, then 4.
			int grow = capacityIncrement > 0 ? capacityIncrement : elementData.length;
			boolean[] a = new boolean[elementData.length + Math.max(grow, 1)];
			System.arraycopy(elementData, 0, a, 0, elementCount);
			elementData = a;
		}
		elementData[elementCount++] = v;
	}

	void removeElementAt(int i)
	{
		if (i >= elementCount)
			throw new ArrayIndexOutOfBoundsException(i);
		System.arraycopy(elementData, i + 1, elementData, i, elementCount - i - 1);
		elementCount--;
	}

	int size()
	{
		return elementCount;
	}

	void clear()
	{
		// The array is kept; only the count drops to zero.
		elementCount = 0;
	}
}
