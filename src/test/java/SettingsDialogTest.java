/*
 * Opens SettingsDialog from the main window, sets its radio buttons and picks a font through
 * FontChooser. It then checks the saved keys, the selections restored by a new dialog, and the
 * main window's font after New Quote. A second test cancels both dialogs and compares settings.ini
 * byte for byte with its earlier contents.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Settings > Change Settings: SettingsDialog saves the quote modes, the display option and the
 * font that FontChooser picks; Cancel in either dialog changes nothing.
 */
public class SettingsDialogTest extends GuiTestCase
  {
  // Opens Change Font from the settings dialog and waits for the font dialog
  private FontChooser openFontChooser(SettingsDialog d) throws Exception
    {
    // Posted with later because the modal font dialog blocks the click until it closes.
    later(() -> button(d, "Change Font").doClick());
    return (FontChooser) waitForDialog("Select Font");
    }

  @Test
  public void savedChoicesReachSettingsAndMainWindow() throws Exception
    {
    quotes("default.txt", "D1", "D2");
    settings("quotecount1=2");
    GUIquotes g = onEdt(GUIquotes::new);
    later(() -> menuItem(g, "Change Settings").doClick());
    SettingsDialog d = (SettingsDialog) waitForDialog("Quotes Settings");
    // The radio buttons are set directly on the event thread, without firing clicks.
    onEdt(() -> { d.jrbSingle1.setSelected(true); d.jrbMulti4.setSelected(true); d.jrbDisp3.setSelected(true); return null; });

    FontChooser f = openFontChooser(d);
    onEdt(() ->
      {
      f.jlstName.setSelectedValue("Serif", false);
      // Font.BOLD, which is 1, used as the row index selects "Bold".
      f.jlstStyle.setSelectedIndex(Font.BOLD);
      f.jlstSize.setSelectedValue(20, false);
      return null;
      });
    close(f, "OK");
    // The settings dialog shows the chosen font as name : style : size.
    assertEquals("Serif : Bold : 20", d.jtfQuoteFont.getText());
    close(d, "Save");

    assertEquals("1 2 3", setting("quotemodesingle") + " " + setting("quotemodemulti") + " " + setting("quotedisplay"));
    // The style is stored as its int value, 1 here.
    assertEquals("Serif 1 20", setting("quotefont") + " " + setting("fontstyle") + " " + setting("fontsize"));
    SettingsDialog again = onEdt(() -> new SettingsDialog(g.jfrm));
    assertTrue(again.jrbSingle1.isSelected() && again.jrbMulti4.isSelected() && again.jrbDisp3.isSelected());

    // The saved font reaches the pane on the next New Quote.
    onEdt(() -> { button(g.jfrm, "New Quote").doClick(); return null; });
    assertEquals(new Font("Serif", Font.BOLD, 20), g.pane.getFont());
    }

  @Test
  public void cancelWritesNothing() throws Exception
    {
    settings("quotemodesingle=2");
    // Snapshot of the file, to prove that Cancel writes nothing at all.
    byte[] before = Files.readAllBytes(new File("settings.ini").toPath());
    SettingsDialog d = onEdt(() -> new SettingsDialog(null));
    later(() -> d.setVisible(true));
    waitFor(d::isShowing);

    FontChooser f = openFontChooser(d);
    onEdt(() -> { f.jlstName.setSelectedValue("Serif", false); return null; });
    close(f, "Cancel");
    // The settings hold no font keys, so the field keeps the default font after the font dialog is
    // cancelled.
    assertEquals("Monospaced : Plain : 12", d.jtfQuoteFont.getText());

    onEdt(() -> { d.jrbSingle1.setSelected(true); return null; });
    close(d, "Cancel");
    assertArrayEquals(before, Files.readAllBytes(new File("settings.ini").toPath()));
    }
  }
