import java.awt.Font;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

/**
 * The path combo of a directory panel. Its popup menu removes the current path from the list,
 * sending "del" to the listeners.
 */
class ComboDir extends DComboBox
{
	PopupMenu popup = null;
	MenuItem miDel;

	ComboDir()
	{
		super();
	}

	/**
	 * Only the arrow's focus mark: a field that is not focus traversable takes no typing in
	 * today's AWT, and the path is typed there.
	 */
	public void setShowFocus(boolean show)
	{
		arrow.setShowFocus(show);
	}

	public void setPopupParent(Font n)
	{
		popup = new PopupMenu();
		miDel = new MenuItem("Remove from list");
		miDel.setFont(n);
		miDel.addActionListener(this);
		popup.add(miDel);
		add(popup);
	}

	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource() == miDel)
			sourceActionEvent("del");
		else
			super.actionPerformed(event);
	}

	public void mousePressed(MouseEvent e)
	{
		if (!showPopup(e))
			super.mousePressed(e);
	}

	public void mouseReleased(MouseEvent e)
	{
		if (!showPopup(e))
			super.mouseReleased(e);
	}

	boolean showPopup(MouseEvent e)
	{
		if (popup == null || !e.isPopupTrigger() || e.getSource() != editBox)
			return false;
		popup.show(editBox, e.getX(), e.getY());
		return true;
	}
}
