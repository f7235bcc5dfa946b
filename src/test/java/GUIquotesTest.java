/*
 * Checks the main window against a settings.ini written for each test. The cases are: the quote,
 * font and colours shown at start; window placement, saved on a first start and restored from
 * given bounds; New Quote stepping; bounds saved on close; Copy Quote; the Quote Information and
 * About messages; and Load Defaults behind a Yes/No question. start writes a three-quote a.txt and
 * the given settings, then builds GUIquotes on the event thread.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

import javax.swing.JDialog;

import org.junit.Test;

/**
 * The jobs of the main window: start, New Quote, Exit, Copy Quote, Quote Information, Load
 * Defaults and About.
 */
public class GUIquotesTest extends GuiTestCase
  {
  private GUIquotes start(String... pairs) throws Exception
    {
    quotes("a.txt", "First", "Second", "Third");
    settings(pairs);
    // The constructor already shows a quote, so the tests can read the pane right away.
    return onEdt(GUIquotes::new);
    }

  @Test
  public void startShowsQuoteInSettingsFontAndPlacesWindow() throws Exception
    {
    // Sequential single mode with quoteposition1=2 makes "Second" the first quote shown.
    GUIquotes g = start("quotefile1=a.txt", "quotecount1=3", "quotemodesingle=1", "quoteposition1=2",
                        "quotefont=Serif", "fontstyle=1", "fontsize=20", "backred=10", "backgreen=20", "backblue=30");
    assertEquals("Second\n", g.pane.getText());
    // fontstyle 1 is Font.BOLD.
    assertEquals(new Font("Serif", Font.BOLD, 20), g.pane.getFont());
    assertEquals(new Color(10, 20, 30), g.pane.getBackground());
    assertEquals("GUIquotes", g.jfrm.getTitle());
    assertEquals(4, g.jfrm.getJMenuBar().getMenuCount());
    assertEquals(3, g.jfrm.getIconImages().size());
    // After quote 2 is shown, the saved position moves on to 3.
    assertEquals("3", setting("quoteposition1"));
    // A first start centres the window and saves where it is
    assertTrue(g.jfrm.getX() > 0);
    assertEquals(Integer.toString(g.jfrm.getX()), setting("winleft"));
    assertEquals(Integer.toString(g.jfrm.getY()), setting("wintop"));

    // A second start with explicit bounds must use them exactly.
    GUIquotes placed = start("quotefile1=a.txt", "quotecount1=3", "winleft=40", "wintop=30", "winwidth=400", "winheight=300");
    assertEquals(new Rectangle(40, 30, 400, 300), placed.jfrm.getBounds());
    }

  @Test
  public void newQuoteButtonShowsNextQuote() throws Exception
    {
    // Position 3 is the last of three quotes, so the next quote wraps to "First".
    GUIquotes g = start("quotefile1=a.txt", "quotecount1=3", "quotemodesingle=1", "quoteposition1=3");
    assertEquals("Third\n", g.pane.getText());
    onEdt(() -> { button(g.jfrm, "New Quote").doClick(); return null; });
    assertEquals("First\n", g.pane.getText());
    }

  @Test
  public void saveOnCloseSavesWindowPositionAndSize() throws Exception
    {
    GUIquotes g = start("quotefile1=a.txt", "quotecount1=3");
    // saveOnClose writes the bounds and disposes the frame, as the isDisplayable check confirms.
    onEdt(() -> { g.jfrm.setBounds(70, 80, 400, 300); g.saveOnClose(); return null; });
    assertEquals("70 80 400 300", setting("winleft") + " " + setting("wintop") + " " + setting("winwidth") + " " + setting("winheight"));
    assertFalse(g.jfrm.isDisplayable());
    }

  @Test
  public void copyQuotePutsShownQuoteOnClipboard() throws Exception
    {
    GUIquotes g = start("quotefile1=a.txt", "quotecount1=3", "quotemodesingle=1", "quoteposition1=2");
    onEdt(() -> { menuItem(g, "Copy Quote").doClick(); return null; });
    assertEquals("Second\n", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
    }

  @Test
  public void quoteInformationNamesShownQuote() throws Exception
    {
    GUIquotes g = start("quotefile1=a.txt", "quotecount1=3", "quotemodesingle=1", "quoteposition1=2");
    later(() -> menuItem(g, "Quote Information").doClick());
    JDialog d = waitForDialog("Quote Information");
    String m = message(d);
    // Passing m as the assertion message prints the actual text if the check fails.
    assertTrue(m, m.contains("Quote file: a.txt\nQuote number 2 out of 3 total quotes"));
    close(d, "OK");
    }

  @Test
  public void loadDefaultsAsksFirst() throws Exception
    {
    GUIquotes g = start("quotefile1=a.txt", "quotecount1=3", "quotemodesingle=1");
    later(() -> menuItem(g, "Load Defaults").doClick());
    // Answering No must leave both checked keys as they were written.
    close(waitForDialog("Load Default Settings"), "No");
    assertEquals("a.txt", setting("quotefile1"));
    assertEquals("1", setting("quotemodesingle"));

    later(() -> menuItem(g, "Load Defaults").doClick());
    close(waitForDialog("Load Default Settings"), "Yes");
    // The confirmation reuses the question's title, so this wait finds the second dialog once the
    // first has closed.
    JDialog done = waitForDialog("Load Default Settings");
    assertEquals("Default settings have been loaded.", message(done));
    close(done, "OK");
    assertEquals("default.txt", setting("quotefile1"));
    // The defaults give quotefile1 default.txt and quotemodesingle 2.
    assertEquals("2", setting("quotemodesingle"));
    }

  @Test
  public void aboutNamesProgramAndVersion() throws Exception
    {
    GUIquotes g = start("quotefile1=a.txt", "quotecount1=3");
    later(() -> menuItem(g, "About").doClick());
    JDialog d = waitForDialog("About GUIquotes");
    assertTrue(message(d).startsWith("GUIquotes program\nversion 1.0"));
    close(d, "OK");
    }
  }
