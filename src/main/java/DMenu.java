/*
 * A menu that applies one shared Dialog font to every instance and keeps its own record of its
 * enabled state.
 */
import java.awt.Font;
import java.awt.Menu;

class DMenu extends Menu {
	// Menu that only forwards changes of its enabled state
	
	boolean state;
	
////////////////////////////////////////////////////
public DMenu(String label) {
	super(label);
	state = true;
	setFont(font);
	return;
}
////////////////////////////////////////////////////
public void setEnabled(boolean value) {
	// Repeated calls with the current state are dropped, so super.setEnabled runs only when the
	// state actually changes.
	if (value != state) {
		state = value;
		super.setEnabled(value);
	}
	return;
}
////////////////////////////////////////////////////
static Font font = new Font("Dialog", Font.PLAIN, 15);
///////////////////////////////////////////////////
}
