/*
 * AWT panel with absolute positioning by default; update() paints directly, skipping the
 * background clear.
 */
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Panel;

class EmptyPanel extends Panel {
	public EmptyPanel() { super(); setLayout(null); }
	public EmptyPanel(LayoutManager manager) {	 super(manager); }
	public void update(Graphics g) {  paint(g); }
}
