/*
 * Opens Help from the main window twice. With no help.html, the pane must hold the error text, and
 * closing that window must leave the main window showing. After help.html is copied in from the
 * project folder, the pane must load its text.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Help > Help: MiniBrowser shows help.html from the start folder, or says that it cannot.
 */
public class MiniBrowserTest extends GuiTestCase
  {
  private MiniBrowser openHelp(GUIquotes g) throws Exception
    {
    // The help window is a plain frame, not a modal dialog, so the click can be awaited and the
    // window looked up right after it.
    onEdt(() -> { menuItem(g, "Help").doClick(); return null; });
    for (Window w : Window.getWindows())
      if (w instanceof MiniBrowser && w.isShowing())
        return (MiniBrowser) w;
    throw new AssertionError("no help window");
    }

  @Test
  public void helpShowsPageOrMessage() throws Exception
    {
    quotes("default.txt", "D1");
    settings("quotecount1=1");
    GUIquotes g = onEdt(GUIquotes::new);

    MiniBrowser missing = openHelp(g);
    assertTrue(missing.jepPage.getText().startsWith("Unable to show the page"));
    // A WINDOW_CLOSING event triggers DISPOSE_ON_CLOSE, just as a click on the close box would.
    onEdt(() -> { missing.dispatchEvent(new WindowEvent(missing, WindowEvent.WINDOW_CLOSING)); return null; });
    assertFalse(missing.isDisplayable());
    assertTrue(g.jfrm.isShowing());

    // Uses the basedir system property when it is set, or else the folder two levels above the
    // working directory.
    Files.copy(new File(System.getProperty("basedir", "../.."), "help.html").toPath(), new File("help.html").toPath());
    MiniBrowser help = openHelp(g);
    // The page may load after setPage returns, so the test waits until the document has some text.
    waitFor(() -> help.jepPage.getDocument().getLength() > 0);
    String text = help.jepPage.getDocument().getText(0, help.jepPage.getDocument().getLength());
    assertTrue(text.contains("Each quote ends with a line holding only %"));
    }
  }
