/*
 * Checks the folder tree of the shared main window: nodes are expanded from the root "/" down to a
 * fresh temporary folder, then the test checks that only subfolders are listed, that only a folder
 * holding a folder is expandable, and that the tree's two buttons send the selected folder to the
 * target and source panes.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class TreeTest
{
	/**
	 * Returns the first direct child with the given text, or null when none matches.
	 */
	static DTreeNode child(DTreeNode node, String name)
	{
		for (Object o : node.children)
			if (((DTreeNode) o).getText().equals(name))
				return (DTreeNode) o;
		return null;
	}

	@Test
	public void theTreeExpandsAFolderAndSendsItToBothSides() throws Exception
	{
		ae a = Program.get();
		File dir = TestFiles.folder("tree");
		new File(dir, "one/deeper").mkdirs();
		new File(dir, "two").mkdirs();
		TestFiles.write(dir, "file.txt", "not a folder");
		// Tab 1 of the target side is chosen first, so the check below can see the send switch it
		// back to tab 0.
		Program.edt(() -> { a.tabbedAE.select(0); a.tabDst.select(1); });
		Program.idle();
		TreeDir tree = a.treemanager.treeDir;
		assertEquals(1, tree.roots.size());
		DTreeNode node = (DTreeNode) tree.roots.elementAt(0);
		assertEquals("/", node.getText());
		// Drops the leading slash and walks one name at a time, expanding each node so its
		// children exist before the next lookup.
		for (String name : dir.getPath().substring(1).split("/"))
		{
			DTreeNode n = node;
			Program.edt(() -> tree.expand(n, true, 0, 0));
			node = child(node, name);
		}
		DTreeNode folder = node;
		Program.edt(() -> tree.expand(folder, true, 0, 0));
		Set<String> names = new HashSet<String>();
		for (Object o : folder.children)
			names.add(((DTreeNode) o).getText());
		assertEquals(Set.of("one", "two"), names);
		assertTrue(child(folder, "one").isExpandable);
		assertFalse(child(folder, "two").isExpandable);

		Program.edt(() -> tree.select(child(folder, "one")));
		assertEquals(new File(dir, "one").getPath(), Path.noSuffixed(a.treemanager.getSelected()));
		Program.edt(() -> a.treemanager.actionPerformed(new java.awt.event.ActionEvent(a.treemanager.buttonDst, 0, "")));
		assertEquals(new File(dir, "one").getPath(), a.target.getDir());
		assertEquals(0, a.tabDst.getTab());
		Program.edt(() -> a.treemanager.actionPerformed(new java.awt.event.ActionEvent(a.treemanager.buttonSrc, 0, "")));
		assertEquals(new File(dir, "one").getPath(), a.source.getDir());
	}
}
