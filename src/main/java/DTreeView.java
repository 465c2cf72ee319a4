/*
 * Keeps top-level nodes in roots and each node's children in its own Vector. rows is the flat list
 * of shown nodes, rebuilt depth-first from the expanded flags on every paint. Mouse, keys and
 * select map row numbers back to nodes with topRow and cellHt from the last paint, so a tree
 * change reaches them only after the next paint. expand calls the complete hook each time a
 * collapsed node is opened, and the node stays expanded only if it then has children.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * Tree of DTreeNodes painted as indented rows. A click on the expander, a double click or the
 * Right and Enter keys expand a node, after complete has filled it; Left collapses it.
 */
class DTreeView extends Panel implements AdjustmentListener
{
	/**
	 * Positions for insert: as a child, or as the sibling after the relative node.
	 */
	final static int CHILD = 0, NEXT = 1, LAST = 2;
	/**
	 * Pixels of indent for each level of depth.
	 */
	final static int INDENT = 18;
	Vector roots = new Vector();
	/**
	 * Rebuilt by paint; between paints it can still hold nodes that were removed or miss nodes
	 * that were added.
	 */
	Vector rows = new Vector();
	DTreeNode selected = null;
	/**
	 * cellHt starts at 18 so a click before the first paint still has a nonzero divisor; paint
	 * keeps it at least 18.
	 */
	int topRow = 0, cellHt = 18;
	Scrollbar VBar = new Scrollbar(Scrollbar.VERTICAL);

	DTreeView()
	{
		setLayout(null);
		VBar.setVisible(false);
		VBar.setFocusable(false);
		VBar.addAdjustmentListener(this);
		add(VBar);
		addMouseListener(new Mouse());
		addKeyListener(new Keys());
	}

	void append(DTreeNode n)
	{
		// An appended node always becomes a root, with no parent.
		n.parent = null;
		roots.addElement(n);
		repaint();
	}

	void insert(DTreeNode newNode, DTreeNode relative, int position)
	{
		if (position == CHILD)
		{
			// CHILD appends at the end of the relative node's children.
			newNode.parent = relative;
			relative.children.addElement(newNode);
		}
		else
		{
			newNode.parent = relative.parent;
			// NEXT and LAST both insert right after relative in its sibling list, or among the
			// roots for a top-level node; with siblings A, B, C and relative B, the order becomes
			// A, B, new, C. If relative is not found, indexOf gives -1 and the node goes first.
			Vector list = relative.parent == null ? roots : relative.parent.children;
			list.insertElementAt(newNode, list.indexOf(relative) + 1);
		}
		repaint();
	}

	void clearTree()
	{
		// Only the roots are removed; rows keeps the old nodes until the next paint.
		roots.removeAllElements();
		selected = null;
		topRow = 0;
		repaint();
	}

	DTreeNode getSelectedNode()
	{
		return selected;
	}

	/**
	 * Called before a node is expanded, to fill it.
	 */
	protected void complete(DTreeNode node, int x, int y)
	{
	}

	void expand(DTreeNode node, boolean state, int x, int y)
	{
		if (state && !node.expanded)
			try
			{
				// Runs on every change from collapsed to expanded, not only the first. The finally
				// block marks the node loaded and resets the cursor even when complete throws, and
				// the exception still propagates.
				complete(node, x, y);
			}
			finally
			{
				node.loaded = true;
				setCursor(java.awt.Cursor.getDefaultCursor());
			}
		// A node that still has no children stays collapsed; a collapse always clears the flag.
		node.expanded = state && node.children.size() > 0;
		repaint();
	}

	void select(DTreeNode node)
	{
		selected = node;
		// Looks the node up in rows from the last paint; a node not laid out yet gives -1, so
		// nothing scrolls.
		int i = rows.indexOf(node);
		if (i >= 0 && i < topRow)
			topRow = i;
		else if (i >= topRow + visibleRows())
			topRow = i - visibleRows() + 1;
		repaint();
	}

	void layoutRows(Vector list)
	{
		for (int i = 0; i < list.size(); i++)
		{
			DTreeNode n = (DTreeNode) list.elementAt(i);
			rows.addElement(n);
			// Children of collapsed nodes are skipped along with their whole subtree.
			if (n.expanded)
				layoutRows(n.children);
		}
	}

	int visibleRows()
	{
		// Whole rows only, at least 1.
		return Math.max(1, getSize().height / cellHt);
	}

	public void adjustmentValueChanged(AdjustmentEvent e)
	{
		topRow = VBar.getValue();
		repaint();
	}

	public void update(Graphics g)
	{
		paint(g);
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		FontMetrics fm = g.getFontMetrics();
		// Row height follows the font plus 2 pixels, but never goes below 18, the icon size plus
		// margin.
		cellHt = Math.max(fm.getHeight() + 2, 18);
		rows = new Vector();
		layoutRows(roots);
		int visible = visibleRows();
		// Clamps the top so the last page is full; with 30 rows, 10 visible and top 25, the top
		// becomes 20.
		topRow = Math.max(0, Math.min(topRow, rows.size() - visible));
		boolean vert = rows.size() > visible;
		if (vert)
		{
			VBar.setBounds(d.width - 16, 0, 16, d.height);
			VBar.setValues(topRow, visible, 0, rows.size());
		}
		if (vert != VBar.isVisible())
			VBar.setVisible(vert);
		g.setColor(getBackground());
		g.fillRect(0, 0, d.width, d.height);
		for (int i = topRow, y = 0; i < rows.size() && y < d.height; i++, y += cellHt)
		{
			DTreeNode n = (DTreeNode) rows.elementAt(i);
			// The expander box starts at the depth indent; depth 2 gives x 38.
			int x = n.getDepth() * INDENT + 2;
			g.setColor(SystemColor.controlShadow);
			if (n.isExpandable)
			{
				g.drawRect(x, y + cellHt / 2 - 4, 8, 8);
				g.drawLine(x + 2, y + cellHt / 2, x + 6, y + cellHt / 2);
				// The horizontal stroke is a minus sign, and the vertical stroke for collapsed
				// nodes turns it into a plus.
				if (!n.expanded)
					g.drawLine(x + 4, y + cellHt / 2 - 2, x + 4, y + cellHt / 2 + 2);
			}
			// The 12-pixel expander slot is kept for leaves too, so text lines up at each depth.
			x += 12;
			Image img = n.expanded ? n.expandedImage : n.image;
			if (img != null)
			{
				g.drawImage(img, x, y + 1, 16, 16, this);
				x += 18;
			}
			int w = fm.stringWidth(n.text) + 4;
			// The highlight covers only the text, not the expander or the image.
			if (n == selected)
			{
				g.setColor(SystemColor.textHighlight);
				g.fillRect(x, y, w, cellHt);
				g.setColor(SystemColor.textHighlightText);
			}
			else
				g.setColor(getForeground() != null ? getForeground() : Color.black);
			g.drawString(n.text, x + 2, y + cellHt - fm.getDescent() - 1);
		}
	}

	class Mouse extends MouseAdapter
	{
		public void mousePressed(MouseEvent e)
		{
			requestFocus();
			// The row comes from y and the last paint's cellHt and topRow.
			int i = topRow + e.getY() / cellHt;
			if (i < 0 || i >= rows.size())
				return;
			DTreeNode n = (DTreeNode) rows.elementAt(i);
			int x = n.getDepth() * INDENT + 2;
			select(n);
			// A double click anywhere on the row toggles it; a single click toggles only inside
			// the 12-pixel slot from the box's x, which is 20 to 31 at depth 1.
			if (n.isExpandable && (e.getClickCount() == 2 || (e.getX() >= x && e.getX() < x + 12)))
				expand(n, !n.expanded, e.getX(), e.getY());
		}
	}

	class Keys extends KeyAdapter
	{
		public void keyPressed(KeyEvent e)
		{
			// With no selection, i is -1: Down selects row 0 and Up does nothing.
			int i = rows.indexOf(selected);
			switch (e.getKeyCode())
			{
			case KeyEvent.VK_UP: i--; break;
			case KeyEvent.VK_DOWN: i++; break;
			case KeyEvent.VK_RIGHT:
			case KeyEvent.VK_ENTER:
				// Right and Enter only expand, and Left only collapses; for a leaf, Left just
				// repaints.
				if (selected != null && selected.isExpandable)
					expand(selected, true, 0, 0);
				return;
			case KeyEvent.VK_LEFT:
				if (selected != null)
					expand(selected, false, 0, 0);
				return;
			default: return;
			}
			// Moves past the first or last row are ignored.
			if (i >= 0 && i < rows.size())
				select((DTreeNode) rows.elementAt(i));
		}
	}
}
