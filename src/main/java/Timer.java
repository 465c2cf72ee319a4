/**
 * Timer firing ActionEvents, with itself as the source, on the AWT event thread: every delay
 * milliseconds when repeating, once otherwise. None arrive after stop.
 */
class Timer extends javax.swing.Timer
{
	Timer(int delay, boolean repeat)
	{
		super(delay, null);
		setRepeats(repeat);
	}
}
