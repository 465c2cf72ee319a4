import java.awt.Image;

/**
 * Images of the list and tree entries. The original art is missing: each one is a blank 16x16
 * placeholder.
 */
class DirIcons
{
	static Image IconDir = Icons.blank(), Expanded = Icons.blank(), IconDrive = Icons.blank(),
		IconZip = Icons.blank(), IconPic = Icons.blank(), IconWav = Icons.blank(),
		IconDoc = Icons.blank(), IconExe = Icons.blank(), IconFile = Icons.blank();

	DirIcons()
	{
	}
}
