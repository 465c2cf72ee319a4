import java.awt.Checkbox;

/**
 * Check box of the option panels.
 */
class DCheckbox extends Checkbox
{
	DCheckbox(String label)
	{
		super(label);
	}

	DCheckbox(String label, boolean state)
	{
		super(label, state);
	}
}
