/*
 * Drives FileChooser through real Swing events. One test follows the full path: from the main
 * window's menu, through remove, add and save, to New Quote reading the saved files. The other
 * tests cover a file refused for having no quote, an empty list with Cancel, and a count failure
 * that blocks saving. The helpers add files through the Add button's JFileChooser and open the
 * dialog directly, off the event thread.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

import org.junit.Test;

/**
 * File > Change Quote Files: FileChooser adds, removes, counts and saves the quote files in use.
 */
public class FileChooserTest extends GuiTestCase
  {
  // Adds quotes/name through the dialog's Add button and its file chooser
  private void add(JDialog d, String name) throws Exception
    {
    // The click is posted with later because the Add listener blocks inside the modal file
    // chooser, and onEdt would not return until that chooser closed.
    later(() -> button(d, "Add").doClick());
    JDialog open = waitForDialog("Open");
    JFileChooser fc = find(open, JFileChooser.class);
    assertEquals(new File("quotes").getAbsoluteFile(), fc.getCurrentDirectory());
    // Approving on the event thread closes the chooser, which lets the Add listener go on to check
    // the file and append its name.
    onEdt(() -> { fc.setSelectedFile(new File("quotes", name).getAbsoluteFile()); fc.approveSelection(); return null; });
    waitFor(() -> !open.isShowing());
    }

  private FileChooser open() throws Exception
    {
    // With no settings.ini, the list starts with default.txt, which these tests then remove or try
    // to count.
    FileChooser d = onEdt(() -> new FileChooser(null));
    // setVisible on a modal dialog blocks until the dialog closes, so the call is posted rather
    // than awaited.
    later(() -> d.setVisible(true));
    waitFor(d::isShowing);
    return d;
    }

  @Test
  public void chosenFilesAreCountedSavedAndRead() throws Exception
    {
    quotes("default.txt", "D1");
    quotes("a.txt", "A1", "A2");
    quotes("b.txt", "B1", "B2", "B3");
    // Multi-file mode 2 alternates between files, which is why New Quote below shows A1 and then
    // B1.
    settings("quotecount1=1", "quotemodemulti=2");
    GUIquotes g = onEdt(GUIquotes::new);
    later(() -> menuItem(g, "Change Quote Files").doClick());
    FileChooser d = (FileChooser) waitForDialog("Quote Files");
    assertEquals("default.txt", d.fileModel.get(0));
    onEdt(() -> { d.jlstFiles.setSelectedIndex(0); button(d, "Remove").doClick(); return null; });
    add(d, "a.txt");
    add(d, "b.txt");
    close(d, "Save");

    // The empty third slot joined with its count of 1 gives the trailing "  1" with two spaces.
    assertEquals("a.txt 2 b.txt 3  1", setting("quotefile1") + " " + setting("quotecount1") + " " + setting("quotefile2") + " "
                 + setting("quotecount2") + " " + setting("quotefile3") + " " + setting("quotecount3"));
    // numberfiles 1 is the index of the last of the two saved files.
    assertEquals("1 0", setting("numberfiles") + " " + setting("currentfile"));
    onEdt(() -> { button(g.jfrm, "New Quote").doClick(); return null; });
    assertEquals("A1\n", g.pane.getText());
    onEdt(() -> { button(g.jfrm, "New Quote").doClick(); return null; });
    assertEquals("B1\n", g.pane.getText());
    }

  @Test
  public void fileWithoutQuotesIsRefused() throws Exception
    {
    // The file has no line holding only %, so checkForQuotes refuses it.
    try (FileWriter w = new FileWriter(new File("quotes", "none.txt"))) { w.write("No end line\n"); }
    FileChooser d = open();
    later(() -> button(d, "Add").doClick());
    JDialog open = waitForDialog("Open");
    JFileChooser fc = find(open, JFileChooser.class);
    later(() -> { fc.setSelectedFile(new File("quotes", "none.txt").getAbsoluteFile()); fc.approveSelection(); });
    JDialog error = waitForDialog("GUIquotes error");
    assertEquals("No quotes found in none.txt", message(error));
    close(error, "OK");
    // The one remaining row is the default.txt that the list started with.
    assertEquals(1, d.fileModel.size());
    }

  @Test
  public void emptyListIsNotSavedAndCancelSavesNothing() throws Exception
    {
    FileChooser d = open();
    onEdt(() -> { d.jlstFiles.setSelectedIndex(0); button(d, "Remove").doClick(); return null; });
    later(() -> button(d, "Save").doClick());
    JDialog error = waitForDialog("GUIquotes error");
    assertEquals("At least one quote file is needed.", message(error));
    close(error, "OK");
    assertTrue(d.isShowing());
    close(d, "Cancel");
    // Neither the refused Save nor Cancel creates settings.ini.
    assertFalse(new File("settings.ini").exists());
    }

  @Test
  public void fileCountErrorKeepsDialogOpen() throws Exception
    {
    quotes("a.txt", "A1");
    FileChooser d = open();
    add(d, "a.txt");
    later(() -> button(d, "Save").doClick());
    JDialog error = waitForDialog("GUIquotes error");
    // default.txt was never written in this test, so counting it fails and the dialog stays open
    // without saving.
    assertTrue(message(error).startsWith("Unable to find file default.txt"));
    close(error, "OK");
    assertTrue(d.isShowing());
    assertFalse(new File("settings.ini").exists());
    close(d, "Cancel");
    }
  }
