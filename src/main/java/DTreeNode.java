import java.awt.Image;
import java.util.Vector;

/**
 * Node of a DTreeView: a text with the images shown when it is collapsed and expanded.
 */
class DTreeNode
{
	String text;
	Image image, expandedImage;
	DTreeView tree;
	DTreeNode parent = null;
	Vector children = new Vector();
	boolean isDirectory = false;
	boolean isExpandable = false;
	boolean expanded = false;
	boolean loaded = false;

	DTreeNode(String text, Image image, Image expandedImage, DTreeView tree)
	{
		this.text = text;
		this.image = image;
		this.expandedImage = expandedImage;
		this.tree = tree;
	}

	DTreeNode(String text, DTreeView tree)
	{
		this(text, null, null, tree);
	}

	/**
	 * True while the node can be expanded and its children were never loaded.
	 */
	boolean isIncomplete()
	{
		return isExpandable && !loaded;
	}

	String getText()
	{
		return text;
	}

	DTreeNode getParent()
	{
		return parent;
	}

	int getDepth()
	{
		return parent == null ? 0 : parent.getDepth() + 1;
	}
}
