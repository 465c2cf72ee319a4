/**
 * Spinner whose value is also kept in current, updated before the other listeners are told.
 */
class TSpinner extends Spinner
{
	public int current;

	TSpinner(int value, int min, int max)
	{
		super(value, min, max);
		current = value;
		addActionListener(e -> current = this.value);
	}

	public synchronized void setValue(int v)
	{
		super.setValue(v);
		current = v;
	}
}
