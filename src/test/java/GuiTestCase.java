/*
 * Gives each test a known starting state in the working folder, plus small tools to run code on
 * the Swing event thread, wait for windows and find components by type and text. Before each test,
 * settings.ini and help.html are deleted and quotes/ is emptied; after each test, every window is
 * disposed. onEdt runs code and waits for it, later posts a click that would block on a modal
 * dialog, and waitFor polls until a dialog appears or closes.
 */
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.StringReader;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

/**
 * Shared setup for the tests: a clean start folder (settings.ini, quotes/ and help.html in the
 * working directory that Maven gives the tests) and helpers to drive Swing windows and dialogs.
 */
public abstract class GuiTestCase
  {
  @Before
  public void cleanStartFolder() throws Exception
    {
    new File("settings.ini").delete();
    new File("help.html").delete();
    File quotes = new File("quotes");
    quotes.mkdirs();
    // Emptying quotes/ keeps files from earlier tests from being counted or read.
    for (File f : quotes.listFiles())
      f.delete();
    }

  @After
  public void closeWindows() throws Exception
    {
    // Disposing every window keeps dialogs and frames from one test out of the next.
    onEdt(() -> { for (Window w : Window.getWindows()) w.dispose(); return null; });
    }

  // Writes settings.ini from key=value pairs; the defaults of SettingsFile cover the rest
  static void settings(String... pairs) throws Exception
    {
    Properties p = new Properties();
    // Each pair is parsed as one properties line; for example, "fontsize=20" sets key fontsize to
    // "20".
    p.load(new StringReader(String.join("\n", pairs)));
    try (FileWriter w = new FileWriter("settings.ini")) { p.store(w, null); }
    }

  static String setting(String key) throws Exception
    {
    Properties p = new Properties();
    try (FileReader r = new FileReader("settings.ini")) { p.load(r); }
    // Returns null when the key is absent.
    return p.getProperty(key);
    }

  // Writes quotes/name with each quote ended by a line holding only %
  static void quotes(String name, String... quotes) throws Exception
    {
    try (FileWriter w = new FileWriter(new File("quotes", name)))
      {
      for (String q : quotes)
        w.write(q + "\n%\n");
      }
    }

  static <T> T onEdt(Callable<T> call) throws Exception
    {
    FutureTask<T> task = new FutureTask<T>(call);
    // invokeAndWait runs the task on the event thread; get then returns its result or rethrows its
    // exception wrapped in an ExecutionException.
    SwingUtilities.invokeAndWait(task);
    return task.get();
    }

  static void later(Runnable run)
    {
    // Returns at once, so the test thread can go on to wait for the modal dialog that the posted
    // code opens.
    SwingUtilities.invokeLater(run);
    }

  // Runs a call that may block on a modal dialog in a thread of its own
  static <T> FutureTask<T> async(Callable<T> call)
    {
    FutureTask<T> task = new FutureTask<T>(call);
    // A modal dialog opened from this thread blocks only this thread; task.get waits for the
    // result once the dialog is closed.
    new Thread(task).start();
    return task;
    }

  static void waitFor(BooleanSupplier condition) throws Exception
    {
    // 200 polls 50 ms apart allow about ten seconds before the test fails.
    for (int i = 0; i < 200; i++)
      {
      if (condition.getAsBoolean())
        return;
      Thread.sleep(50);
      }
    fail("timed out");
    }

  static JDialog waitForDialog(String title) throws Exception
    {
    // A one-element array lets the lambda hand back what it found.
    JDialog[] found = new JDialog[1];
    waitFor(() ->
      {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
          found[0] = (JDialog) w;
      return found[0] != null;
      });
    return found[0];
    }

  static String message(JDialog d)
    {
    // Uses the first JOptionPane in the dialog, searched depth first.
    return find(d, JOptionPane.class).getMessage().toString();
    }

  // Presses a button of the dialog and waits until the dialog is gone
  static void close(JDialog d, String button) throws Exception
    {
    later(() -> button(d, button).doClick());
    waitFor(() -> !d.isShowing());
    }

  static <T> T find(Component c, Class<T> type)
    {
    return find(c, type, t -> true);
    }

  static <T> T find(Component c, Class<T> type, Predicate<T> test)
    {
    // A depth-first search that checks c itself before its children and returns the first match,
    // or null if there is none.
    if (type.isInstance(c) && test.test(type.cast(c)))
      return type.cast(c);
    if (c instanceof Container)
      for (Component child : ((Container) c).getComponents())
        {
        T t = find(child, type, test);
        if (t != null)
          return t;
        }
    return null;
    }

  static AbstractButton button(Component c, String text)
    {
    // The text must match exactly; menu items found among c's components count as buttons too.
    return find(c, AbstractButton.class, b -> text.equals(b.getText()));
    }

  static JMenuItem menuItem(GUIquotes g, String text)
    {
    JMenuBar bar = g.jfrm.getJMenuBar();
    for (int m = 0; m < bar.getMenuCount(); m++)
      {
      JMenu menu = bar.getMenu(m);
      for (int i = 0; i < menu.getItemCount(); i++)
        if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText()))
          return menu.getItem(i);
      }
    // Only the items directly in each top-level menu are searched.
    return null;
    }
  }
