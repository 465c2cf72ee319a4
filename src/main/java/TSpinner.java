import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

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
		addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				current = value;
			}
		});
	}

	public synchronized void setValue(int v)
	{
		super.setValue(v);
		current = v;
	}
}
