/*
 * Checks mouse and key selection in the source pane's list, crossing out, tagging on focus loss,
 * and the drop-down list of DComboBox. setUp writes a.txt to d.txt into one folder and lists that
 * folder in both panes. mouse() builds a press event at a given row and hands it straight to the
 * list's mouse listeners.
 */
import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import org.junit.Before;
import org.junit.Test;

public class ListBoxTest
{
	ae a;
	DirBox list;

	@Before
	public void setUp() throws Exception
	{
		a = Program.get();
		Program.edt(() -> a.tabbedAE.select(0));
		File dir = TestFiles.folder("list");
		for (String name : new String[] {"a", "b", "c", "d"})
			TestFiles.write(dir, name + ".txt", name);
		Program.list(a.source, dir);
		Program.list(a.target, dir);
		list = a.source.dirList;
	}

	void mouse(int row, int modifiers, int button)
	{
		// The y value lands 2 pixels inside the wanted row: border and offset come first, then row
		// × cellHt, so row 3 is three cell heights below the top of row 0.
		int y = list.halfBorderWidth + list.yAdj + row * list.cellHt + 2;
		// Button 3 marks the press as a popup trigger, the way a right click is.
		MouseEvent e = new MouseEvent(list, MouseEvent.MOUSE_PRESSED, 0, modifiers, 30, y, 1, button == 3, button);
		Program.edt(() -> {
			for (MouseListener l : list.getMouseListeners())
				l.mousePressed(e);
		});
	}

	@Test
	public void clickShiftClickAndCtrlClickSelect()
	{
		mouse(1, 0, 1);
		assertArrayEquals(new String[] {"b.txt"}, list.getSelectedItems());
		// A Shift-click extends the selection from b.txt on row 1 to row 3, giving b, c and d; a
		// Ctrl-click on row 2 then toggles c.txt out.
		mouse(3, InputEvent.SHIFT_DOWN_MASK, 1);
		assertArrayEquals(new String[] {"b.txt", "c.txt", "d.txt"}, list.getSelectedItems());
		mouse(2, InputEvent.CTRL_DOWN_MASK, 1);
		assertArrayEquals(new String[] {"b.txt", "d.txt"}, list.getSelectedItems());
		assertEquals(2, list.countSelected);
		assertEquals(2, list.getSelectedSizes().length);
		// A plain click drops the earlier selection and keeps only row 0.
		mouse(0, 0, 1);
		assertArrayEquals(new String[] {"a.txt"}, list.getSelectedItems());
	}

	@Test
	public void keysMoveTheSelectionAndReachThePane()
	{
		mouse(0, 0, 1);
		Program.key(list, KeyEvent.VK_DOWN, 0);
		Program.key(list, KeyEvent.VK_END, 0);
		assertEquals("d.txt", list.getSelectedItem());
		Program.key(list, KeyEvent.VK_HOME, 0);
		assertEquals("a.txt", list.getSelectedItem());
		// Delete crosses out the selected row 0, and Escape clears every cross-out.
		Program.key(list, KeyEvent.VK_DELETE, 0);
		assertTrue(list.isCrossOut(0));
		Program.key(list, KeyEvent.VK_ESCAPE, 0);
		assertFalse(list.isCrossOut());
	}

	@Test
	public void focusOnTheOtherPaneTagsTheSelection()
	{
		mouse(2, 0, 1);
		Program.edt(() -> a.target.setSelected(0));
		assertEquals(-1, a.whatWindow());
		// Losing focus to the target's list turns c.txt from a selection into a tag that still
		// reads as the selected item, and whatWindow changes from -1 to 1; regaining focus turns
		// the tag back into a selection.
		Program.edt(() -> list.focusLost(new FocusEvent(list, FocusEvent.FOCUS_LOST, false, a.target.dirList)));
		assertFalse(list.isSelected());
		assertTrue(list.isTagged());
		assertEquals("c.txt", list.getTaggedItem());
		assertEquals("c.txt", list.getSelectedItem());
		assertEquals(1, a.whatWindow());
		Program.edt(() -> list.focusGained(new FocusEvent(list, FocusEvent.FOCUS_GAINED)));
		assertTrue(list.isSelected());
		assertFalse(list.isTagged());
	}

	@Test
	public void aRightClickSelectsTheRowAndAsksForThePopup()
	{
		String[] command = {null};
		list.addActionListener(e -> command[0] = e.getActionCommand());
		// A right-click with META down on row 1 selects b.txt, fires the action command Popup and
		// records a popup y above 0.
		mouse(1, InputEvent.META_DOWN_MASK, 3);
		assertEquals("Popup", command[0]);
		assertEquals("b.txt", list.getSelectedItem());
		assertTrue(list.popy > 0);
	}

	@Test
	public void aComboListTellsAUserPickButNotAProgramOne()
	{
		DComboBox combo = new DComboBox();
		java.awt.Frame frame = new java.awt.Frame();
		// The combo sits at fixed bounds in a shown frame that has a null layout.
		Program.edt(() -> {
			frame.setLayout(null);
			frame.add(combo);
			combo.setBounds(10, 40, 200, 24);
			combo.addItem("txt");
			combo.addItem("html");
			frame.setBounds(0, 0, 300, 300);
			frame.setVisible(true);
		});
		String[] fired = {null};
		combo.addActionListener(e -> fired[0] = combo.getText());
		// Picking an entry from code fires no action.
		Program.edt(() -> combo.select(1));
		assertNull(fired[0]);
		DListBox drop = combo.list;
		// Once the list is dropped, its minimum height exceeds one row, so more than one entry
		// shows.
		Program.edt(() -> { combo.setListDown(true); combo.validate(); });
		assertTrue(drop.getMinimumSize().height > drop.rowHeight());
		// A press near the top of the dropped list hits the first row, txt, which is picked,
		// reported to the listener, and closes the list.
		MouseEvent e = new MouseEvent(drop, MouseEvent.MOUSE_PRESSED, 0, 0, 10, drop.halfBorderWidth + 2, 1, false, 1);
		Program.edt(() -> {
			for (MouseListener l : drop.getMouseListeners())
				l.mousePressed(e);
		});
		assertEquals("txt", fired[0]);
		assertFalse(combo.isListDown());
		Program.edt(() -> frame.dispose());
	}
}
