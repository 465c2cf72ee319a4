/**
 * Growable array of long values.
 */
class VectorLong
{
	long[] elementData;
	int elementCount = 0;
	int capacityIncrement;

	VectorLong()
	{
		// Starts with sixteen slots and doubles when full.
		this(16, 0);
	}

	VectorLong(int initialCapacity, int capacityIncrement)
	{
		elementData = new long[Math.max(initialCapacity, 0)];
		this.capacityIncrement = capacityIncrement;
	}

	void addElement(long v)
	{
		if (elementCount == elementData.length)
		{
			// An increment of 8 takes 16 slots to 24, while an increment of 0 doubles them to 32.
			int grow = capacityIncrement > 0 ? capacityIncrement : elementData.length;
			long[] a = new long[elementData.length + Math.max(grow, 1)];
			System.arraycopy(elementData, 0, a, 0, elementCount);
			elementData = a;
		}
		elementData[elementCount++] = v;
	}

	long elementAt(int i)
	{
		if (i >= elementCount)
			throw new ArrayIndexOutOfBoundsException(i);
		return elementData[i];
	}

	void removeElementAt(int i)
	{
		if (i >= elementCount)
			throw new ArrayIndexOutOfBoundsException(i);
		// Shifts the later values one place left, so removing index 1 from 5, 6, 7 leaves 5, 7.
		System.arraycopy(elementData, i + 1, elementData, i, elementCount - i - 1);
		elementCount--;
	}

	void copyInto(long[] a)
	{
		// The target array must hold at least size() values.
		System.arraycopy(elementData, 0, a, 0, elementCount);
	}

	int size()
	{
		return elementCount;
	}
}
