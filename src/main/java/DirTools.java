/*
 * Gathers file utilities behind one class: disk occupation totals, a header probe that classifies
 * executables, byte-by-byte comparison of folder trees, and the launching of outside programs.
 * Most helpers are static and share static state. occupation fills fileSize, fileNumber and
 * message. exeTest sets the EXECUTABLE, MSDOS, WIN31, COMMANDLINE and WIN95 flags that the
 * isMSDOS, isCOMMAND and isWIN31 accessors read. treeComp resets the counters and stopFlag, then
 * walks dirComp and compare and reports to cd, which must be assigned before treeComp is called.
 * The instance methods store text in message and messnum and then notify the registered
 * ActionListener chain.
 */
import java.awt.AWTEventMulticaster;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

class DirTools
{
/**
 * Running byte total filled by scanDir and folderSize. occupation zeroes it first and later
 * divides it in place for display.
 */
static long fileSize;
static int fileNumber;

/**
 * Latest status text. Listeners read it after sourceActionEvent fires, and occupation writes its
 * report here.
 */
public static String  message = "";

static final int    SELECT = 0;
static final int    FULL = 1;

/**
 * Walks the tree depth first and adds the length and a count of one for every non-directory entry.
 * Subfolders recurse through Path.merge.
 */
static void scanDir(String path)
{
    File dir    = new File(path);
    String[] s  = dir.list();
    if (s == null)      // a folder that cannot be read adds nothing
        return;

    for (String s1: s)
    {
        File f = new File(path, s1);
        if (f.isDirectory())
            scanDir(Path.merge(path, s1));
        else
        {
            fileSize += f.length();
            fileNumber++;
        }
    }
}

/**
 * Counts a single entry, recursing when it is a folder.
 */
static void folderSize(String path, String node)
{
    File f = new File(path, node);
    if (f.isDirectory())
        scanDir(Path.merge(path, node));
    else
    {
        fileSize += f.length();
        fileNumber++;
    }
}

static String base;
/**
 * Totals every entry of s under path. With SELECT, one entry is reported by its own name and
 * several as "tagged list". An empty array sets "No files" and returns with both counters at zero.
 */
public static void occupation(String path, String s[], int what)
{
    String fileName = null;
    fileNumber  = 0;
    fileSize    = 0;

    if (s.length == 0)
    {
        message = "No files";
        return;
    }

    if (what == SELECT)
    {
        if (s.length == 1)
            fileName = s[0];
        else
            fileName = "tagged list";
    }
    else
        fileName = "";
    for (int i = 0; i < s.length; i++)
        folderSize(path, s[i]);
    base = " bytes";
    // Each step divides by 1024 with integer truncation once the value passes 10240. For example,
    // 5,000,000 bytes becomes 4882 k. bytes, and the second step is skipped because 4882 is not
    // over 10240.
    if (fileSize > 10240)
    {
        fileSize /= 1024;
        base = " k. bytes";
    }
    if (fileSize > 10240)
    {
        fileSize /= 1024;
        base = " mega bytes";
    }
    fileName = Path.merge(path, fileName);
    String suffix = "";
    // Plural only above one file, so zero files reads "0 file".
    if (fileNumber > 1)
        suffix = "s";
    message = (fileName + ", disk occupation is ") + fileSize + base + "   " + fileNumber + " file" + suffix;
}

// Reverses the byte order (little endian <-> big endian)
static int intConvert(int number)
{
    // Masking every byte keeps sign extension out, so 0x12345678 becomes 0x78563412. Because the
    // shifted bytes never overlap, + acts as |.
    int byte0 = number & 0xff;
    int byte1 = (number >> 8) & 0xff;
    int byte2 = (number >> 16) & 0xff;
    int byte3 = (number >> 24) & 0xff;

    return (byte0 << 24) + (byte1 << 16) + (byte2 << 8) + byte3;
}

public static short shortConvert(short number)
{
    // DataInputStream reads big endian, so little-endian fields are swapped here. 0x1234 becomes
    // 0x3412, and 0x0080 becomes 0x8000, which is negative as a short.
    int byte0 = number & 0xff;
    int byte1 = (number >> 8) & 0xff;

    return (short)((byte0 << 8) + byte1);
}

public static boolean   EXECUTABLE = false;
public static boolean   MSDOS = false;
public static boolean   COMMANDLINE = false;
public static boolean   WIN31 = false;
public static boolean   WIN95 = false;

/**
 * Reads the file start and sets the static flags. Every flag is cleared first, so a file that
 * cannot be opened leaves all of them false. The reads run in order from offset 0: the two
 * signature bytes, size at offset 6, magicshort at 8, headerSize at 24, and a final skip that ends
 * at 28. That is why at least 28 bytes must be available.
 */
static void exeTest(String path)        // to signal file with no executable format
{
    short   magicshort;
    short   size;
    short   headerSize;
    int     PEOffset;

    EXECUTABLE = false;
    MSDOS = false;
    WIN31 = false;
    COMMANDLINE = false;
    WIN95 = false;
    try
    {
        DataInputStream din = new DataInputStream(
                                        new FileInputStream(path));
        if (din.available() < 28)
        {
            din.close();
            return;
        }
        try
        {
            byte header0 = din.readByte(); // M
            byte header1 = din.readByte(); // Z
            EXECUTABLE = (header0 == 'M') && (header1 == 'Z');
            din.readInt();
            size  = shortConvert(din.readShort());
            magicshort  = shortConvert(din.readShort());
            // The further header is examined only when size is not positive, magicshort is at
            // least 3 and headerSize is at least 0x40. When size is zero, headerSize must be
            // exactly 0x40.
            MSDOS = (magicshort < 3)  || (size > 0);
            din.readInt();
            din.readInt();
            din.readInt();
            din.readShort();
            headerSize  = shortConvert(din.readShort());
            MSDOS |= headerSize < 0x40;
            MSDOS |= (size == 0) &&
                     (headerSize != 0x40);
            din.readShort();
            if (!MSDOS)
            {
                // Skips offsets 28 to 59, so PEOffset comes from offsets 60 to 63. The stream then
                // sits at 0x40, which is where the skip loop below starts counting.
                for (int i = 0; i < 8; i++)
                    din.readInt();

                PEOffset = intConvert(din.readInt());
                for (int i = 0x40; i < PEOffset; i++)
                    din.readByte();
                header0 = din.readByte();     // N or P
                header1 = din.readByte();     // E

                if ((header0 == 'N') && (header1 == 'E'))
                    WIN31 = true;
                else
                {
                    if ((header0 == 'P') && (header1 == 'E'))
                        WIN95 = true;

                    // After the two signature bytes this moves to signature offset 20, where
                    // magicshort is read again. The 0x0B 0x01 pair follows at offsets 24 and 25.
                    for (int i = 2; i < 20; i++)
                        header0 = din.readByte();

                    magicshort  = shortConvert(din.readShort());
                    din.readShort();
                    header0 = din.readByte();       // 0x0B
                    header1 = din.readByte();       // 0x01
                    if ((header0 != 0x0B) || (header1 != 0x01))
                        System.out.println("Magic number not found " + header0 + " " + header1);

                    if (magicshort > 0x44)
                    {
                        // Skips to 0x44 bytes past the start of the 0x0B 0x01 pair. The length in
                        // magicshort is checked first so that the byte read lies inside it.
                        for (int i = 2; i < 0x44; i++)
                            header0 = din.readByte();

                        byte subsystem = din.readByte();

                        if (subsystem == 3)     // IMAGE_SUBSYSTEM_WINDOWS_CUI
                            COMMANDLINE = true;
                    }
                }
            }
        }
        catch(IOException e)
        {
            // A header cut short ends here, with the flags set so far kept, and the stream is
            // still closed below.
            e.printStackTrace();
        }
        din.close();
    }
    catch (IOException e)
    {
        e.printStackTrace();
    }
}

public static boolean isMSDOS(String path, String node)
{
    return isMSDOS(Path.merge(path, node));
}

/**
 * Always false off Windows, without opening the file. Otherwise it runs exeTest, which also
 * refreshes the flags read by isCOMMAND and isWIN31, so call this first.
 */
public static boolean isMSDOS(String inPath)
{
    if (!OS.isWindows())
        return false;
    exeTest(inPath);
    return (EXECUTABLE & MSDOS);
}

public static boolean isCOMMAND()
{
    return COMMANDLINE;
}

public static boolean isWIN31()
{
    return WIN31;
}

/**
 * A case-insensitive extension test: "RUN.EXE" is true on Windows. Off Windows every name gives
 * false.
 */
public static boolean isExecutable(String inStr)
{
    String  name = inStr.toLowerCase();

    if (OS.isWindows())
    {
        if (name.endsWith(".exe"))
            return true;
        if (name.endsWith(".pif"))
            return true;
        if (name.endsWith(".com"))
            return true;
        return false;
    }
    else
        return false;
}


/***************************** compare **************************************/
static boolean compareBytes(byte[] bytea, byte[] byteb, int length)
{
    for (int i = 0; i < length; i++)
        if (bytea[i] != byteb[i])
            return false;
    return true;
}

/**
 * Returns false straight away once stopFlag is set, and returns false without opening either file
 * when the lengths differ. Blocks of up to 32768 bytes are compared. The target read must return
 * the same count as the source read. The result is true only if the bytes read add up to the
 * source length.
 */
public static boolean compare(String source, String target)       // binary stream comparison
{
    if (stopFlag)
        return false;
    FileInputStream sourceStream;

    File sourceFile = new File(source);
    File targetFile = new File(target);
    long slen = sourceFile.length();
    if (slen != targetFile.length())
        return false;

    long total = 0;
    try
    {
        sourceStream = new FileInputStream(sourceFile);
        FileInputStream targetStream = new FileInputStream(targetFile);
        byte[] link1 = new byte[32764 + 4];
        byte[] link2 = new byte[32764 + 4];
        int    blkSize;

        while ((blkSize = sourceStream.read(link1, 0, link1.length)) > 0)
        {
            if (targetStream.read(link2, 0, link2.length) != blkSize
                || !compareBytes(link1, link2, blkSize))
            {
                sourceStream.close();
                targetStream.close();
                return false;
            }
            total += blkSize;
        }
        sourceStream.close();
        targetStream.close();
    }
    catch(FileNotFoundException e)
    {
        e.printStackTrace();
    }
    catch(IOException e)
    {
        e.printStackTrace();
    }
    return slen == total;
}

/**
 * countnf counts files missing from the target, countok and countbad count compared files, and
 * count counts files of both kinds. dirNoFound counts missing folders, whose contents are not
 * counted at all.
 */
static int countnf;
static int countok, countbad;
static int count;
static int dirNoFound;
/**
 * Dialog that receives each source and target, result lines and running totals. It must be set
 * before treeComp runs.
 */
static DialogCompare cd;
/**
 * Checked on entry to dirComp and compare. treeComp is the only code here that clears it.
 */
static boolean stopFlag;

/**
 * For each name in f, the name is looked up under both folders. A folder present on both sides is
 * compared recursively with its own listing. After every entry the four totals are pushed to cd.
 */
static void dirComp(String sourceName, String targetName, String f[])
{
    if (stopFlag || f == null)      // a source folder that cannot be read is passed over
        return;
    String node;

    for (int i = 0; i < f.length; i++)
    {
        try
        {
            node = f[i];

            File inputFile = new File(sourceName, node);
            File outputFile = new File(targetName, node);
            String source = Path.merge(sourceName, node);
            cd.setSource(source);
            if (!outputFile.exists())
            {
                cd.setTarget("");
                cd.setResult(source + " skipped, no found in target");
                if (inputFile.isDirectory())
                {
                    dirNoFound++;
                }
                else
                {
                    countnf++;
                    count++;
                }
            }
            else
            {
                String target = Path.merge(targetName, node);
                cd.setTarget(target);
                if (inputFile.isDirectory())
                    dirComp(source, target, inputFile.list());
                else
                {
                    count++;
                    if (compare(source, target))
                        countok++;
                    else
                    {
                        cd.setResult(source + " and " + target + " *** differ");
                        countbad++;
                    }
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            e.printStackTrace();
        }
        cd.setTotal(count);
        cd.setGood(countok);
        cd.setSkip(countnf);
        cd.setBad(countbad);
    }
}

/**
 * Zeroes all counters and stopFlag before the walk. It returns the first summary line, so 8
 * matches out of 10 files gives "Files identical: 8 / 10". The last line says "PERFECT COPY or
 * BURNING" only if no file is missing or different and no folder is missing.
 */
static String treeComp(Frame frame, String sourceFrom, String targetTo, String f[])
{
    countnf = 0;
    countok = countbad = count = 0;
    dirNoFound = 0;
    stopFlag = false;

    cd.setSource(sourceFrom);
    cd.setTarget(targetTo);
    DialogCompare.alreadyFlag = false;
    dirComp(sourceFrom, targetTo, f);
    DialogCompare.alreadyFlag = false;
    if (stopFlag)
    {
        String result = "Interrupted by user...";
        cd.setResult(result);
        return result;
    }
    String result = "Files identical: " + countok + " / " + count;
    cd.setResult(result);
    cd.setResult("Files not found: " + countnf);
    cd.setResult("Files different: " + countbad);
    cd.setResult("Directories not found: " + dirNoFound);
    if ((countnf + countbad + dirNoFound) == 0)
        cd.setResult("PERFECT COPY or BURNING");
    else
        cd.setResult("There are errors");
    return result;
}



/***************************** general *******************************/
public static int   messnum = 0;
static final int    MESSAGE = 0;
static final int    TIP = 1;

void Message(String mess)
{
    message  = mess;
    messnum = MESSAGE;
    sourceActionEvent();
}

void dispTip(String mess)
{
    message  = mess;
    messnum = TIP;
    sourceActionEvent();
}

ActionListener  actionListener = null;
static Process      process;

/**
 * Without a registered listener the message is only stored.
 */
protected void sourceActionEvent()
{
    if (actionListener == null)
        return;

    actionListener.actionPerformed(new ActionEvent(this,
        ActionEvent.ACTION_PERFORMED, ""));
}

/**
 * AWTEventMulticaster chains each added listener, so every one of them receives the event.
 */
public void addActionListener(ActionListener l)
{
    actionListener = AWTEventMulticaster.add(actionListener, l);
}

/***************************** launch **************************************/
void Run(String prg, String prm, boolean tip)
{
    // exec with a single string splits on whitespace, so a program path containing spaces is cut
    // apart. The caller blocks in waitFor until the process ends.
    String complete = prg;
    if (prm != null)
        complete = complete + " " + prm;
    if (tip)
        dispTip("Launching " + prg);
    try
    {
        process = Runtime.getRuntime().exec(complete);
        try
        {
            process.waitFor();
        }
        catch (InterruptedException e) {}
    }
    catch (IOException e)
    {
        Message(prg + " not in PATH, update AUTOEXEC.BAT");
    }
}

void Launch(String prg, String cmf)
{
    String  mess = "Enable to run " + prg;
    boolean ok = false;

    try
    {
        // ok becomes true as soon as exec succeeds, even if waitFor is interrupted, so the failure
        // message appears only when the program cannot be started.
        process = Runtime.getRuntime().exec(new String[] {prg});     // the path stays whole
        try
        {
            process.waitFor();
        }
        catch (InterruptedException e) {}
        ok = true;
    }
    catch (IOException e)
    {
        e.printStackTrace();
    }
    if (!ok)
        Message(mess);
}

void runJava(String prog, String source)
{
    String file;
    String ext = Path.getExtension(source).toLowerCase();

    // A jar adds " -jar" to prog; any extension other than jar or class returns with nothing
    // launched.
    if (ext.compareTo("jar") == 0)
        prog = prog + " -jar";
    else
    if (ext.compareTo("class") != 0)
        return;
    file = Path.getNode(source);
    Message("Launching java program: " + file);
    // The file name is wrapped in quotes, so running "java" on "a.jar" starts "java -jar" with
    // "\"a.jar\"" on a separate thread.
    file = "\"" + file + "\"";

    System.out.println("Process " + prog + " " + file);
    LaunchPrgFile(prog, file);
}


/**
 * Carries the arguments for one ProgAction call. prog, path and dispmess must be set before start,
 * and result is written on the new thread.
 */
static class ProgThread extends Thread
{
    String path;
    String prog;
    boolean dispmess;
    boolean result;
    final DirTools owner;

    ProgThread(DirTools tools)
    {
        owner = tools;
        path = null;
        prog = null;
        dispmess = true;
        result = false;
    }

    public void run()
    {
        result = owner.ProgAction(prog, path, dispmess);
    }
}

/**
 * Quotes the path on Windows unless the program file is winhelp.exe: "notepad.exe" with "a b.txt"
 * gives notepad.exe "a b.txt". Elsewhere exec passes quotes on as part of the name, so none are
 * added.
 */
private String buildCommandLine(String prog, String path)
{
    String  node = Path.getFile(prog);
    String  delim = "\"";

    if (node.equalsIgnoreCase("winhelp.exe") || !OS.isWindows())
        delim = "";
    return prog + " " + delim + path + delim;
}

/**
 * Holds the outcome of the most recently finished ProgAction. LaunchPrgFile reads it right after
 * starting its thread, which may not have finished yet.
 */
boolean actionresult = true;
/**
 * Blocks until the launched process exits. The message changes to "Launched" only after exec
 * succeeds, and it is shown only when dispmess is true.
 */
boolean ProgAction(String prog, String path, boolean dispmess)
{
    String  mess = "Enable to run " + prog + " with " + path;
    boolean ok = true;

    try
    {
        // Off Windows the program and the path go as a list, so spaces split neither.
        process = OS.isWindows() ? Runtime.getRuntime().exec(buildCommandLine(prog, path))
            : Runtime.getRuntime().exec(new String[] {prog, path});
        try
        {
            process.waitFor();
        }
        catch (InterruptedException e) {}
        mess = "Launched " + prog + " with " + path;
    }
    catch (IOException e)
    {
        e.printStackTrace();
        ok = false;
    }

    if (dispmess)
        Message(mess);
    actionresult = ok;
    return ok;
}

boolean LaunchPrgFile(String prg, String path)
{
    ProgThread  ps = new ProgThread(this);

    ps.prog = prg;
    ps.path = path;
    ps.dispmess = true;
    ps.start();
    return actionresult;
}

ProgThread   tSound = null;

void sound(String path, String node)
{
    // process is a shared static, so this destroys the last process started by any method here
    // before playing. Playback runs on its own thread with messages switched off.
    dispTip("Playing " + node);
    if (process != null)
        process.destroy();
    tSound = new ProgThread(this);
    tSound.prog = "sndrec32.Exe /play /embedding";
    tSound.path = path;
    tSound.dispmess = false;
    tSound.start();
}

void free()
{
    Runtime runtime = Runtime.getRuntime();
    // Free memory is sampled before and after System.gc, while the total is taken only once,
    // before collection.
    long freebefore = runtime.freeMemory();
    long total = runtime.totalMemory();
    System.gc();
    dispTip("Free memory now increased from " + freebefore + " to " + runtime.freeMemory() + " bytes, out of " + total + " bytes.");
}

/**
 * Full weekday, day, month name, year and a 24-hour clock whose hours run 1 to 24.
 */
public static SimpleDateFormat fileDate = new SimpleDateFormat("EEEE d MMMM yyyy   kk:mm:ss");
public static String info(String inUrl)
{
    File    urlFile;
    urlFile = new File(inUrl);
    // For a file that does not exist, File returns 0 for both values, so the line shows 0 bytes
    // and the epoch date.
    long fileLength = urlFile.length();
    long timd = urlFile.lastModified();
    String byteString = Tool.longToString(fileLength);
    String dateString = fileDate.format(new Date(timd));
    return Path.getFile(inUrl) + ",  " + byteString + " bytes,  " + dateString;
}

void console(String path)
{
    // Slots 1 and 2 serve only the Windows shells. Off Windows the whole array is replaced.
    String []   command = new String[3];
    command[1] = "/C";
    command[2] = "cd";
    if (OS.isWindowsNT())
        command[0] = "cmd.exe";
    else
    if (OS.isWindows())
        command[0] = "command.com";
    else
        command = new String[] {"xterm"};	// off Windows a terminal, started in the folder
    Runtime runtime = Runtime.getRuntime();
    try
    {
        // The working folder is path, and any launch failure is ignored.
        runtime.exec(command, null, new File(path));
    }
    catch (Exception ex) {}
    // On Windows the prompt comes from Run, which blocks the caller until it closes.
    if (OS.isWindows())
        Run("dosprmpt.pif", null, false);
}
}
