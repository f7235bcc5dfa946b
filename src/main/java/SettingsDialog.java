/*
 * Builds a modal three-tab settings dialog whose radio buttons, colour swatch and font preview
 * start from a SettingsFile read in the constructor. That one SettingsFile instance is captured by
 * every button listener. Change Color and Change Font write their picks into it at once. Save
 * copies the three radio-button groups into it and then calls saveSettings to write the file,
 * while Cancel only hides the dialog. Colour or font picks made before a Cancel therefore stay in
 * the in-memory object, and a later Save in the same dialog writes them too.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class SettingsDialog extends JDialog implements SharedConstants
{
    JFrame aFrame, bFrame;
    Color backColor;
    JTextField jtfBackColor, jtfQuoteFont;
    JLabel jlbFontInfo;
    JRadioButton jrbSingle1, jrbSingle2,
                 jrbMulti3, jrbMulti4, jrbMulti5, jrbMulti6, jrbMulti7,
                 jrbDisp1, jrbDisp2, jrbDisp3;
    /**
     * Copied from the stored numberfiles value; it decides which of the two mode groups is
     * enabled.
     */
    int fileCount;
    
    public SettingsDialog(JFrame bFrame)
    {
        // The third argument makes the dialog modal, so a caller's setVisible(true) blocks until
        // Save or Cancel hides it.
        super(bFrame, "Quotes Settings", true);
        this.bFrame = bFrame;
        // Passing false reads the saved file when it exists, with missing keys falling back to
        // built-in defaults; this object is the one every listener below reads and updates.
        SettingsFile setoptions = new SettingsFile(false);
        
        /* Single File Button Group */
        boolean single1=false, single2=false;
        int quotesingle = setoptions.getQuoteModeSingle();
        // Mode 1 is Sequential; any other stored value, including out-of-range ones, selects
        // Random, so the group always starts with one button selected.
        if(quotesingle==1)
            single1 = true;
        else
            single2 = true;
        jrbSingle1 = new JRadioButton("Sequential", single1);
        jrbSingle2 = new JRadioButton("Random", single2);
        
        /* Multiple Files Button Group */
        boolean multi3=false, multi4=false, multi5=false, multi6=false, multi7=false;
        int quotemulti = setoptions.getQuoteModeMulti();
        // Stored values 1 to 4 pick the first four buttons in order; anything else, such as the
        // default 5 or a bad value like 9, selects the last button.
        if(quotemulti==1)
            multi3 = true;
        else if(quotemulti==2)
            multi4 = true;
        else if(quotemulti==3)
            multi5 = true;
        else if(quotemulti==4)
            multi6 = true;
        else
            multi7 = true;
        jrbMulti3 = new JRadioButton("Sequential quote each file in turn", multi3);
        jrbMulti4 = new JRadioButton("Sequential quote with alternating files", multi4);
        jrbMulti5 = new JRadioButton("Random quote with alternating files", multi5);
        jrbMulti6 = new JRadioButton("Random quote from random file", multi6);
        jrbMulti7 = new JRadioButton("Random quote from all files", multi7);
        
        /* Enable only the radio buttons that fit the number of files */
        fileCount = setoptions.getNumberFiles();
        // A count above 0 enables only the multiple-file buttons, and 0 or below enables only the
        // single-file ones. Disabling a button does not clear its selection, so both groups still
        // hold a choice and Save writes both modes.
        if(fileCount > 0)
        {
            jrbSingle1.setEnabled(false);
            jrbSingle2.setEnabled(false);
            jrbMulti3.setEnabled(true);
            jrbMulti4.setEnabled(true);
            jrbMulti5.setEnabled(true);
            jrbMulti6.setEnabled(true);
            jrbMulti7.setEnabled(true);
        }
        else {
            jrbSingle1.setEnabled(true);
            jrbSingle2.setEnabled(true);
            jrbMulti3.setEnabled(false);
            jrbMulti4.setEnabled(false);
            jrbMulti5.setEnabled(false);
            jrbMulti6.setEnabled(false);
            jrbMulti7.setEnabled(false);
        }
        // Two separate groups let one single-file choice and one multiple-file choice be selected
        // at the same time.
        ButtonGroup buttongroup = new ButtonGroup();
        buttongroup.add(jrbSingle1);
        buttongroup.add(jrbSingle2);
        
        ButtonGroup buttongroup1 = new ButtonGroup();
        buttongroup1.add(jrbMulti3);
        buttongroup1.add(jrbMulti4);
        buttongroup1.add(jrbMulti5);
        buttongroup1.add(jrbMulti6);
        buttongroup1.add(jrbMulti7);
        
        /* Quote Display Button Group */
        boolean disp1 = false, disp2 = false, disp3 = false;
        int quotedisp = setoptions.getQuoteDisp();
        // 3 and 2 pick the second and third display options; every other value, including the
        // default 1, shows the quote only.
        if(quotedisp==3)
            disp3 = true;
        else
        if(quotedisp==2)
            disp2 = true;
        else
            disp1 = true;
        jrbDisp1 = new JRadioButton("Quote only", disp1);
        jrbDisp2 = new JRadioButton("Quote and quote file name", disp2);
        jrbDisp3 = new JRadioButton("Quote, quote file name, and quote number", disp3);
        
        ButtonGroup dispButtonGroup = new ButtonGroup();
        dispButtonGroup.add(jrbDisp1);
        dispButtonGroup.add(jrbDisp2);
        dispButtonGroup.add(jrbDisp3);
        
        /* Quote Font Textfield */
        String quotefont = setoptions.getQuoteFont();
        int fontstyle = setoptions.getFontStyle();
        int fontsize = setoptions.getFontSize();
        // The style is the Font bit value (0 plain, 1 bold, 2 italic, 3 both), and this font is
        // applied to the preview field below.
        Font qfont = new Font(quotefont, fontstyle, fontsize);
        
        /* Background color */
        int backred = setoptions.getBackRed();
        int backgreen = setoptions.getBackGreen();
        int backblue = setoptions.getBackBlue();
        Color startColor = new Color(backred, backgreen, backblue);
        // The field holds no text; only its background shows the current background colour, and
        // the colour listener repaints it.
        jtfBackColor=new JTextField("",20);
        jtfBackColor.setEditable(false);
        jtfBackColor.setBorder(BorderFactory.createEtchedBorder());
        jtfBackColor.setBackground(startColor);
        JButton jbColor=new JButton("Change Color");
        
        /* Quote font */
        jlbFontInfo = new JLabel("Font name : Font style : Font size");
        String fStyle = findFontStyle(fontstyle);
        // With the defaults Monospaced, style 0 and size 12 this gives "Monospaced : Plain : 12".
        String fStyleInfo = quotefont+" : "+fStyle+" : "+fontsize;
        jtfQuoteFont=new JTextField(fStyleInfo,20);
        jtfQuoteFont.setEditable(false);
        jtfQuoteFont.setBorder(BorderFactory.createEtchedBorder());
        jtfQuoteFont.setBackground(Color.white);
        jtfQuoteFont.setFont(qfont);
        JButton jbQuoteFont=new JButton("Change Font");
        
        /* Save Button */
        JButton jbOK=new JButton("Save");
        
        /* Cancel Button */
        JButton jbCancel=new JButton("Cancel");
        
        /* Quote Mode Panel Components */
        Box box = Box.createVerticalBox();
        Box box1 = Box.createVerticalBox();

        /* Quote Display Panel Components */
        Box box2 = Box.createVerticalBox();

        /* Appearance Panel Components */
        Box backColorBox = Box.createHorizontalBox();
        Box quoteFontBox = Box.createHorizontalBox();

        /* Save/Cancel Panel */
        Box buttonBox = Box.createHorizontalBox();
        
        // One etched border is reused as the frame of every titled border in the dialog.
        Border border = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
        box.setBorder(BorderFactory.createTitledBorder(border, "Single File"));
        box1.setBorder(BorderFactory.createTitledBorder(border, "Multiple Files"));
        box2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        backColorBox.setBorder(BorderFactory.createTitledBorder(border, "Background Color"));
        quoteFontBox.setBorder(BorderFactory.createTitledBorder(border, "Quote Font"));
        buttonBox.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        box.add(jrbSingle1);
        box.add(jrbSingle2);
        box1.add(jrbMulti3);
        box1.add(jrbMulti4);
        box1.add(jrbMulti5);
        box1.add(jrbMulti6);
        box1.add(jrbMulti7);
        box2.add(jrbDisp1);
        box2.add(jrbDisp2);
        box2.add(jrbDisp3);
        
        JPanel backgroundPanel = new JPanel();
        backgroundPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        backgroundPanel.setBorder(BorderFactory.createTitledBorder(border, "Background Color"));
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.5;
        // A gridwidth of 2 makes the colour field span columns 0 and 1, so the button added at
        // gridx 2 sits to its right on the same row.
        gbc.gridwidth = 2;
        gbc.gridx = 0;
        gbc.gridy = 0;
        backgroundPanel.add(jtfBackColor, gbc);
        
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 2;
        gbc.gridy = 0;
        backgroundPanel.add(jbColor, gbc);
        
        JPanel quoteFontPanel = new JPanel();
        quoteFontPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc1 = new GridBagConstraints();
        quoteFontPanel.setBorder(BorderFactory.createTitledBorder(border, "Quote Font"));
        gbc1.fill = GridBagConstraints.HORIZONTAL;
        gbc1.weightx = 0.5;
        gbc1.gridwidth = 2;
        gbc1.gridx = 0;
        gbc1.gridy = 0;
        // The constraint object is reused, so gridwidth 2 and weightx 0.5 carry over to the next
        // two adds: the label spans row 0, the preview field covers columns 0 and 1 of row 1, and
        // the button sits at column 2 of row 1.
        quoteFontPanel.add(jlbFontInfo, gbc1);
        
        gbc1.fill = GridBagConstraints.HORIZONTAL;
        gbc1.weightx = 0.5;
        gbc1.gridx = 0;
        gbc1.gridy = 1;
        quoteFontPanel.add(jtfQuoteFont, gbc1);
        
        gbc1.fill = GridBagConstraints.HORIZONTAL;
        gbc1.gridx = 2;
        gbc1.gridy = 1;
        quoteFontPanel.add(jbQuoteFont, gbc1);
        
        buttonBox.add(jbOK);
        buttonBox.add(Box.createRigidArea(new Dimension(6,0)));
        buttonBox.add(jbCancel);
        
        class BackgroundListener implements ActionListener
        {
            public void actionPerformed(ActionEvent e)
            {
                // The chooser starts from the colour held in the settings object, so a second
                // change in the same dialog begins from the first pick rather than from the colour
                // on disk.
                Color oldColor = new Color(setoptions.getBackRed(), setoptions.getBackGreen(), setoptions.getBackBlue());
                // showDialog returns null when the user cancels the chooser, which the check below
                // depends on.
                backColor = JColorChooser.showDialog(bFrame, "Select color for background", oldColor);
                
                /* Only change if not canceled */
                if(backColor != null)
                {
                    // The new colour goes into memory only; it reaches the file when Save calls
                    // saveSettings.
                    setoptions.putBackRed(backColor.getRed());
                    setoptions.putBackGreen(backColor.getGreen());
                    setoptions.putBackBlue(backColor.getBlue());
                    jtfBackColor.setBackground(backColor);
                }
            }
        }
        jbColor.addActionListener(new BackgroundListener());
        
        class QuoteFontListener implements ActionListener
        {
            public void actionPerformed(ActionEvent e)
            {
                FontChooser fontD = new FontChooser(bFrame);
                fontD.setVisible(true);
                // All four selected values are read as soon as setVisible returns, before the null
                // check decides whether to apply them.
                Font f = fontD.getSelectedFont();
                String newFontFamily = fontD.getSelectedName();
                int newFontStyle = fontD.getSelectedAttrs();
                int newFontSize = fontD.getSelectedSize();
                
                /* Only change if not canceled */
                if(f != null)
                {
                    setoptions.putQuoteFont(newFontFamily);
                    setoptions.putFontStyle(newFontStyle);
                    setoptions.putFontSize(newFontSize);
                    String fStyle = findFontStyle(newFontStyle);
                    String fStyleInfo = newFontFamily+" : "+fStyle+" : "+newFontSize;
                    jtfQuoteFont.setText(fStyleInfo);
                    jtfQuoteFont.setFont(f);
                    // pack recomputes the layout for the new preview font, then setSize restores
                    // the fixed 420 by 360 size so a large font does not grow the dialog.
                    pack();
                    setSize(420, 360);
                }
            }
        }
        jbQuoteFont.addActionListener(new QuoteFontListener());
        
        class CloseListener implements ActionListener
        {
            public void actionPerformed(ActionEvent e)
            {
                int newSingle;
                int newMulti;
                int newDisp;
                // Selections are turned back into the numbers the constructor decoded: Sequential
                // saves 1, otherwise 2.
                if(jrbSingle1.isSelected())
                    newSingle=1;
                else
                    newSingle=2;
                setoptions.putQuoteModeSingle(newSingle);
                
                // Buttons map to 1 through 5 in display order, mirroring the decoding in the
                // constructor.
                if(jrbMulti3.isSelected())
                    newMulti=1;
                else if(jrbMulti4.isSelected())
                    newMulti=2;
                else if(jrbMulti5.isSelected())
                    newMulti=3;
                else if(jrbMulti6.isSelected())
                    newMulti=4;
                else
                    newMulti=5;
                setoptions.putQuoteModeMulti(newMulti);
                    
                // Display options map back to 3, 2 and 1, again mirroring the constructor.
                if(jrbDisp3.isSelected())
                    newDisp=3;
                else if(jrbDisp2.isSelected())
                    newDisp=2;
                else
                    newDisp=1;
                setoptions.putQuoteDisp(newDisp);
                
                // Writes every value, including earlier colour and font picks and the file list
                // and window values read at construction, to the settings file.
                setoptions.saveSettings();
                // The dialog is hidden rather than disposed, which releases a caller blocked on
                // the modal setVisible.
                setVisible(false);
            }
        }
        jbOK.addActionListener(new CloseListener());
        
        class CancelListener implements ActionListener
        {
            public void actionPerformed(ActionEvent e)
            {
                // Hides without saving, so the radio-button choices are never copied into the
                // settings and nothing is written to disk.
                setVisible(false);
            }
        }
        jbCancel.addActionListener(new CancelListener());
        
        /* Quote Mode Panel */
        JPanel quotesPanel = new JPanel(new BorderLayout());
        quotesPanel.add(box, BorderLayout.NORTH);
        quotesPanel.add(box1, BorderLayout.CENTER);
            
        /* Quote Display Panel */
        JPanel quoteDispPanel = new JPanel(new BorderLayout());
        quoteDispPanel.add(box2, BorderLayout.NORTH);
            
        /* Appearance Panel */
        JPanel appearancePanel = new JPanel();
        // Three rows for two panels leaves the bottom row empty, so each panel takes a third of
        // the tab height rather than half.
        appearancePanel.setLayout(new GridLayout(3,1));
        appearancePanel.add(backgroundPanel);
        appearancePanel.add(quoteFontPanel);
            
        /* Create the tabbed pane */
        JTabbedPane jtp = new JTabbedPane();
        jtp.addTab("Quote Mode", quotesPanel);
        jtp.addTab("Quote Display", quoteDispPanel);
        jtp.addTab("Appearance", appearancePanel);
            
        JPanel dialogPane = new JPanel(new BorderLayout());
        dialogPane.add(jtp, BorderLayout.CENTER);
        dialogPane.add(buttonBox, BorderLayout.SOUTH);
        
        /* Add tabbed pane to dialog */
        getContentPane().add(dialogPane);
        pack();
        // Same fixed size that is restored after a font change.
        setSize(420, 360);
        // Places the dialog 30 pixels right and 20 down from the stored main-window position; with
        // the defaults of -1 and 0 that is (29, 20).
        setLocation(setoptions.getWindowLeft()+30,setoptions.getWindowTop()+20);
    }
    
    /**
     * Maps Font style bits to a label: 3 is bold plus italic, 2 italic and 1 bold, and any other
     * value, including out-of-range ones, reads as Plain.
     */
    public String findFontStyle(int fontStyle)
    {
        String fStyle;
        if(fontStyle==3)
            fStyle="BoldItalic";
        else if(fontStyle==2)
            fStyle="Italic";
        else if(fontStyle==1)
            fStyle="Bold";
        else
            fStyle="Plain";
        return fStyle;
    }

}
