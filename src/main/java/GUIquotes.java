import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

/**
 * Main window for showing one quote at a time, with menus for quote files, settings and help. The
 * two-argument and three-argument constructors only pop up dialogs and never build the window.
 */
public class GUIquotes extends JFrame implements SharedConstants
  {
  public  static final String  PROGRAM_TITLE = "GUIquotes";
  public  static final String  PROGRAM_VERSION = "version 1.0";

  JFrame       jfrm;
  JTextPane    pane;
  QuoteMethods aQuote;
  String       quoteText;
  JLabel       jlab;
  JDialog      jdlg;

  // Create an error dialog box, with an OK button, to display a message
  public GUIquotes(String title, String message)
    {
    // jfrm is never assigned in this constructor, so the dialog is shown with a null parent and is
    // centred on the screen.
    JOptionPane.showMessageDialog(jfrm, message, title, JOptionPane.ERROR_MESSAGE);
    }


  // Create an option dialog
  public GUIquotes(String title, String message, int buttons)
    {
    // The user's choice is discarded, so callers cannot tell which button was pressed.
    JOptionPane.showConfirmDialog(jfrm, message, title, buttons);
    }

  
  public GUIquotes()
    {
    JMenuItem changefilesitem, exititem, copyitem, infoitem, settingsitem, defaultsitem;
    JMenuItem helpitem, aboutitem;

    // Settings are read once here for the initial font, colour and window geometry; later actions
    // create their own SettingsFile so they pick up changes saved since.
    SettingsFile aSettings = new SettingsFile(false);
    
    jfrm = new JFrame();
    jfrm.getContentPane();

    // Add menu bar
    JMenuBar jmb = new JMenuBar();

    JMenu filemenu = new JMenu("File");
      changefilesitem = new JMenuItem("Change Quote Files");
      exititem = new JMenuItem("Exit");
      filemenu.add(changefilesitem);
      filemenu.addSeparator();
      filemenu.add(exititem);

    jmb.add(filemenu);

    JMenu actionmenu = new JMenu("Actions");
      copyitem = new JMenuItem("Copy Quote");
      infoitem = new JMenuItem("Quote Information");
      actionmenu.add(copyitem);
      actionmenu.add(infoitem);

    jmb.add(actionmenu);
    
    JMenu settingsmenu = new JMenu("Settings");
      settingsitem = new JMenuItem("Change Settings");
      defaultsitem = new JMenuItem("Load Defaults");
      settingsmenu.add(settingsitem);
      settingsmenu.add(defaultsitem);

    jmb.add(settingsmenu);
    
    JMenu helpmenu = new JMenu("Help");
      helpitem = new JMenuItem("Help");
      aboutitem = new JMenuItem("About");
      helpmenu.add(helpitem);
      helpmenu.add(aboutitem);
      
    jmb.add(helpmenu);


    // Action for Change Quote Files
    changefilesitem.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent ae)
        {
        new FileChooser(jfrm).setVisible(true);
        }
      }
    );


    // Action for Exit
    exititem.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent ae)
        {
        saveOnClose();        
        System.exit(0);
        }
      }
    );


    // Action for Copy Quote
    copyitem.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent ae)
        {
        // Copies the text that getQuote returned for display, so any file name and quote number
        // lines shown with the quote are copied too.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(quoteText), null);
        }
      }
    );


    // Action for Quote Information
    infoitem.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent ae)
        {
        String message;
        SettingsFile aSettings = new SettingsFile(false);
        // aQuote holds the file index, number and count of the last quote shown, so this reports
        // on the displayed quote rather than the next one.
        String quotefile = aSettings.getQuoteFile(aQuote.getFile());
        
        message = "Information for currently displayed quote" + NEW_LINE + NEW_LINE
                 + "Quote file: " + quotefile + NEW_LINE + "Quote number " + aQuote.getNumber() + " out of " + aQuote.getCount() + " total quotes";
        JOptionPane.showMessageDialog(jfrm, message, "Quote Information", JOptionPane.PLAIN_MESSAGE);
        }
      }
    );


    // Action for Change Settings
    settingsitem.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent ae)
        {
        new SettingsDialog(jfrm).setVisible(true);
        }
      }
    );

    
    // Action for Load Defaults
    defaultsitem.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent ae)
        {
        String message;
        int result;

        message = "This will alter any settings that have been changed." + NEW_LINE + "Are you sure you want to continue?";
        result = JOptionPane.showConfirmDialog(jfrm, message, "Load Default Settings", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        if (result == JOptionPane.YES_OPTION)
          {
          // The true argument builds a settings object holding default values, and saveSettings
          // writes them over the existing settings.
          SettingsFile newSettings = new SettingsFile(true);
          newSettings.saveSettings();
          JOptionPane.showMessageDialog(jfrm, "Default settings have been loaded.", "Load Default Settings",  JOptionPane.PLAIN_MESSAGE);
          }
        }
      }
    );


    // Action for Help
    helpitem.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent ae)
        {
        String helppath = "";
        String helpfile = "help.html";

        try
          {
          // Resolves help.html against the working directory, so help is found only when the
          // program is started from the folder that holds it.
          helppath = new File(helpfile).toURI().toURL().toString();
          }
        catch (Exception ioe)   // Shouldn't throw an exception, but just in-case
          {
          helppath = "http://www.quotesapp.example/";
          }

        MiniBrowser helpbrowser = new MiniBrowser(helppath);
        helpbrowser.setLocationRelativeTo(null);
        helpbrowser.setVisible(true);
        }
      }
    );


    // Action for About
    aboutitem.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent ae)
        {
        String message;

        message = "GUIquotes program" + NEW_LINE + PROGRAM_VERSION + NEW_LINE + NEW_LINE + "Copyright 2011-2012 Sample Works" + NEW_LINE + "All rights reserved" + NEW_LINE + NEW_LINE + "Web site http://www.quotesapp.example/software/" + NEW_LINE + NEW_LINE + "This program is freeware";
        JOptionPane.showMessageDialog(jfrm, message, "About GUIquotes", JOptionPane.PLAIN_MESSAGE);
        }
      }
    );


    JPanel outerpanel = new JPanel();
    outerpanel.setLayout(new BoxLayout(outerpanel, BoxLayout.Y_AXIS));    
    // The panel is added to this object's own content pane here and then to jfrm below; a
    // component has only one parent, so the later add moves it to jfrm.
    add(outerpanel);

    JPanel jpn = new JPanel(new BorderLayout());
    jpn.setBorder(BorderFactory.createEmptyBorder(20, 25, 15, 25));

    // Use a JTextPane because JLabels, obviously, won't process the newline character properly
    pane = new JTextPane();

    // Add a scroll pane in case the text is longer than the window
    JScrollPane scroll = new JScrollPane (pane);

    aQuote = new QuoteMethods();
    // Fetching a quote also advances and saves the position for sequential modes, so every start
    // of the program moves on by one quote.
    quoteText = aQuote.getQuote();
    
    pane.setContentType("text/plain");
    String quoteFont = aSettings.getQuoteFont();
    int fontstyle = aSettings.getFontStyle();
    int fontsize = aSettings.getFontSize();
    int red = aSettings.getBackRed();
    int green = aSettings.getBackGreen();
    int blue = aSettings.getBackBlue();
    pane.setFont(new Font(quoteFont, fontstyle, fontsize));
    pane.setText(quoteText);
    pane.setBackground(new Color(red, green, blue));
    pane.setEditable(false);
    
    jpn.add(scroll);
    outerpanel.add(jpn);

    JPanel jpnbuttons = new JPanel(new FlowLayout());

    JButton btnNext = new JButton("New Quote");
    btnNext.setMnemonic(KeyEvent.VK_N);
    JButton btnExit = new JButton("Exit");
    btnExit.setMnemonic(KeyEvent.VK_X);

    // Setup button actions
    btnNext.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent ae)
        {
        // Font and background are reread on every new quote so changes made in the settings dialog
        // show up without a restart.
        SettingsFile aSettings = new SettingsFile(false);
        quoteText = aQuote.getQuote();
        String quoteFont = aSettings.getQuoteFont();
        int fontstyle = aSettings.getFontStyle();
        int fontsize = aSettings.getFontSize();
        int red = aSettings.getBackRed();
        int green = aSettings.getBackGreen();
        int blue = aSettings.getBackBlue();
        pane.setBackground(new Color(red, green, blue));
        pane.setFont(new Font(quoteFont, fontstyle, fontsize));
        pane.setText(quoteText);
        }
      }
    );


    btnExit.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent ae)
        {
        saveOnClose();        
        System.exit(0);
        }
      }
    );


    // Add buttons to panel
    jpnbuttons.add(btnNext);
    jpnbuttons.add(btnExit);

    outerpanel.add(jpnbuttons);

    int left = aSettings.getWindowLeft();
    int top = aSettings.getWindowTop();
    int width = aSettings.getWindowWidth();
    int height = aSettings.getWindowHeight();
    // Stored sizes below 260 by 180 are raised to these minimums so the buttons and some text
    // always fit.
    if (width < 260)  width = 260;
    if (height < 180)  height = 180;

    // Set max size of buttons so they aren't too widely spaced if window becomes too wide.
    jpnbuttons.setMaximumSize(new Dimension(width, 0));

    jfrm.setJMenuBar(jmb);
    jfrm.getContentPane().add(outerpanel);


    // Create list of icons for window
    URL url16 = ClassLoader.getSystemResource("images/Qicon16.png");
    URL url32 = ClassLoader.getSystemResource("images/Qicon32.png");
    URL url48 = ClassLoader.getSystemResource("images/Qicon48.png");

    List<Image> iconlist = new ArrayList<Image>();
    try
      {
      // If any one size is missing the list stays empty, and the fallback below then fails on
      // get(0) with nothing to catch it.
      if (url16 == null || url32 == null || url48 == null)
        {
        // Icons are missing, leave the list empty
        }
      else
        {
        iconlist.add(ImageIO.read(url16));
        iconlist.add(ImageIO.read(url32));
        iconlist.add(ImageIO.read(url48));
        }
      }
    catch (Exception e) { }  // Icons are optional


    // Setup the icon list. Use reflection, since setIconImages may not exist in older Java versions
    Object arglist[] = new Object[1];
    arglist[0] = iconlist;

    try
      {
      // Looked up by reflection so the class still runs on Java versions before 6, where JFrame
      // has only setIconImage.
      Method method = jfrm.getClass().getMethod("setIconImages", java.util.List.class);
      method.invoke(jfrm, arglist);
      }
    catch (Exception ex)
      {
      // setIconImages isn't available, so use this method
      jfrm.setIconImage(iconlist.get(0));
      }


    jfrm.setTitle(PROGRAM_TITLE);
    jfrm.setSize(width, height);

    // If the window location isn't defined, put it in the center, otherwise set its location
    if (left < 0 || top < 0)
      {
      jfrm.setLocationRelativeTo(null);
      // Reread the settings, so the quote position that getQuote saved above is kept
      aSettings = new SettingsFile(false);
      aSettings.putWindowPostion(jfrm.getX(), jfrm.getY(), jfrm.getWidth(), jfrm.getHeight());
      aSettings.saveSettings();
      }
    else
      {
      jfrm.setLocation(left, top);
      }

    // Display the frame
    jfrm.setVisible(true);

    // Setup action for jfrm when it is closing
    jfrm.addWindowListener(new WindowAdapter()
      {
      public void windowClosing(WindowEvent we)
        {
        saveOnClose();        
        System.exit(0);
        }
      }
    );

    }  // end constructor



  // Update the window location for saving in the settings file, then close
  public void saveOnClose()
    {
    SettingsFile aSettings = new SettingsFile(false);
    aSettings.putWindowPostion(jfrm.getX(), jfrm.getY(), jfrm.getWidth(), jfrm.getHeight());
    aSettings.saveSettings();
    jfrm.setVisible(false);
    jfrm.dispose();
    }



  public static void main(String args[])
    {
    // Create the frame on the event dispatching thread
    SwingUtilities.invokeLater(new Runnable()
      {
      public void run()
        {
        new GUIquotes();
        }
      }
    );
    }  // end main

  }
