/*
 * Builds QuoteMethods directly from a settings.ini written for each test. It checks getQuote's
 * order in each single-file and multi-file mode, the file name and number suffixes, and the error
 * dialogs for a missing or short file. next checks every quote against getFile, getNumber and
 * getCount, so each order check also checks the reported position. Error cases run getQuote on a
 * thread of its own, since it blocks on a modal dialog.
 */
import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;

import org.junit.Test;

/**
 * The rules of QuoteMethods.getQuote behind New Quote: which file and quote come next in each
 * mode, the display options, and the error paths.
 */
public class QuoteMethodsTest extends GuiTestCase
  {
  // a.txt holds A1 and A2, b.txt holds B1 to B3
  private QuoteMethods twoFiles(int mode) throws Exception
    {
    quotes("a.txt", "A1", "A2");
    quotes("b.txt", "B1", "B2", "B3");
    // numberfiles=1 is the index of the last of the two files.
    settings("quotefile1=a.txt", "quotecount1=2", "quotefile2=b.txt", "quotecount2=3", "numberfiles=1",
             "quotemodemulti=" + mode);
    return new QuoteMethods();
    }

  // Shows the next quotes, each checked against the file and number that getQuote reports
  private String next(QuoteMethods q, int times)
    {
    String shown = "";
    for (int i = 0; i < times; i++)
      {
      String quote = q.getQuote().trim();
      // File index 0 is a.txt; for example, file 1 with number 2 must give "B2".
      assertEquals((q.getFile() == 0 ? "A" : "B") + q.getNumber(), quote);
      // a.txt holds 2 quotes and b.txt holds 3.
      assertEquals(q.getFile() == 0 ? 2 : 3, q.getCount());
      shown += quote + " ";
      }
    return shown.trim();
    }

  @Test
  public void singleFileSequentialWrapsAndRandomKeepsPosition() throws Exception
    {
    quotes("a.txt", "A1", "A2");
    settings("quotefile1=a.txt", "quotecount1=2", "quotemodesingle=1", "quoteposition1=2");
    QuoteMethods q = new QuoteMethods();
    // Starting at position 2 of 2, the order wraps: A2, then A1, then A2.
    assertEquals("A2 A1 A2", next(q, 3));

    // After ten quotes in random mode 2, the saved position must still be 2.
    settings("quotefile1=a.txt", "quotecount1=2", "quotemodesingle=2", "quoteposition1=2");
    next(q, 10);
    assertEquals("2", setting("quoteposition1"));
    }

  @Test
  public void sequentialModesWalkTheFiles() throws Exception
    {
    // Mode 1 reads each file to its end before moving to the next, then wraps back to a.txt.
    assertEquals("A1 A2 B1 B2 B3 A1", next(twoFiles(1), 6));
    // Mode 2 alternates between files, and each file keeps its own position: a.txt wraps after A2
    // while b.txt carries on to B3.
    assertEquals("A1 B1 A2 B2 A1 B3 A2 B1", next(twoFiles(2), 8));
    }

  @Test
  public void randomModesPickFromTheRightFiles() throws Exception
    {
    QuoteMethods q = twoFiles(3);
    for (int i = 0; i < 6; i++)
      assertEquals(i % 2 == 0 ? "A" : "B", next(q, 1).substring(0, 1));

    Set<String> files = new HashSet<String>();
    q = twoFiles(4);
    for (int i = 0; i < 60; i++)
      files.add(next(q, 1).substring(0, 1));
    // In 60 tries, mode 4 must pick from both files at least once.
    assertEquals(2, files.size());

    Set<String> all = new HashSet<String>();
    q = twoFiles(5);
    for (int i = 0; i < 300; i++)
      all.add(next(q, 1));
    // In 300 tries, mode 5 must show all five quotes across the two files.
    assertEquals(5, all.size());
    }

  @Test
  public void displayOptionsAddFileNameAndNumber() throws Exception
    {
    quotes("a.txt", "A1", "A2");
    settings("quotefile1=a.txt", "quotecount1=2", "quotemodesingle=1", "quotedisplay=2");
    // Display option 2 adds a blank line and "File:  a.txt", with two spaces after the colon.
    assertEquals("A1\n\nFile:  a.txt", new QuoteMethods().getQuote());
    settings("quotefile1=a.txt", "quotecount1=2", "quotemodesingle=1", "quoteposition1=2", "quotedisplay=3");
    assertEquals("A2\n\nFile:  a.txt  Quote Number:  2", new QuoteMethods().getQuote());
    }

  private String errorOfGetQuote() throws Exception
    {
    // getQuote blocks on the modal error dialog, so it runs on its own thread; after OK it must
    // return "".
    FutureTask<String> task = async(() -> new QuoteMethods().getQuote());
    JDialog d = waitForDialog("GUIquotes error");
    String m = message(d);
    close(d, "OK");
    assertEquals("", task.get());
    return m;
    }

  @Test
  public void readErrorsShowDialogAndKeepPosition() throws Exception
    {
    settings("quotefile1=gone.txt", "quotecount1=3", "quotemodesingle=1", "quoteposition1=2");
    assertEquals("Unable to find file gone.txt\nThe files must be updated before the program can continue.", errorOfGetQuote());
    // A failed read must leave the saved position unchanged.
    assertEquals("2", setting("quoteposition1"));

    quotes("short.txt", "S1", "S2");
    settings("quotefile1=short.txt", "quotecount1=5", "quotemodesingle=1", "quoteposition1=4");
    // quotecount1 claims 5 quotes, but the file holds 2, so reading quote 4 runs off the end; only
    // the first line of the message is compared.
    assertEquals("Reached end of file short.txt  before finding quote number 4", errorOfGetQuote().split("\n")[0]);
    assertEquals("4", setting("quoteposition1"));
    }
  }
