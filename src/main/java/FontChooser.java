/*
 * Shows a modal dialog with three lists (installed font families, the four styles and a fixed set
 * of sizes), preselected from the settings font. Every selection change rebuilds the sample
 * label's font through chosenFont from the three current selections. OK copies that font into
 * selectedFont before hiding, and Cancel only hides. The public getters read the live list
 * selections, so they reflect the lists whether or not OK was pressed.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Modal dialog for picking a font family, style and size. After it closes, getSelectedFont is the
 * chosen font, or null when it was cancelled or closed.
 */
public class FontChooser extends JDialog
{
    // In the order of the java.awt.Font style ints 0 to 3
    private static final String[] STYLES = {"Plain", "Bold", "Italic", "BoldItalic"};
    /**
     * Offered point sizes. A settings size that is not in this array leaves the size list with no
     * selection until the loop below selects 8.
     */
    private static final Integer[] SIZES = {8, 9, 10, 11, 12, 14, 16, 18, 20, 22, 24, 28, 32, 36, 48, 72};

    JList<String> jlstName, jlstStyle;
    JList<Integer> jlstSize;
    JLabel jlbSample;
    /**
     * Assigned only by the OK listener.
     */
    Font selectedFont;

    public FontChooser(JFrame aFrame)
    {
        super(aFrame, "Select Font", true);
        String[] names = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        jlstName = new JList<String>(names);
        jlstStyle = new JList<String>(STYLES);
        jlstSize = new JList<Integer>(SIZES);
        jlbSample = new JLabel("The quick brown fox jumps over the lazy dog", JLabel.CENTER);
        jlbSample.setBorder(BorderFactory.createTitledBorder("Sample"));
        jlbSample.setPreferredSize(new Dimension(420, 90));

        // Start from the font in the settings; a list that does not hold its value starts at the top
        SettingsFile setoptions = new SettingsFile(false);
        // Matching uses equals against the family names; the true argument also scrolls the list
        // so the match is visible.
        jlstName.setSelectedValue(setoptions.getQuoteFont(), true);
        // The style int is used directly as the row index; for example, Font.BOLD (1) selects
        // "Bold".
        jlstStyle.setSelectedIndex(setoptions.getFontStyle());
        // Matching compares the settings size with the SIZES entries using equals.
        jlstSize.setSelectedValue(setoptions.getFontSize(), true);

        JPanel listPanel = new JPanel(new GridLayout(1, 3, 6, 0));
        class SampleListener implements ListSelectionListener
        {
            public void valueChanged(ListSelectionEvent e)
            {
                jlbSample.setFont(chosenFont());
            }
        }
        for(JList<?> list : new JList<?>[] {jlstName, jlstStyle, jlstSize})
        {
            // getSelectedSize unboxes the size selection, so each list needs a selection before
            // chosenFont first runs on the sample.
            if(list.getSelectedIndex() < 0)
                list.setSelectedIndex(0);
            // Each list gets its own listener, and every listener redraws the same sample.
            list.addListSelectionListener(new SampleListener());
            listPanel.add(new JScrollPane(list));
        }
        // The selections above were made before the listeners were added, so the sample font has
        // to be set once by hand here.
        jlbSample.setFont(chosenFont());

        JButton jbOK = new JButton("OK");
        JButton jbCancel = new JButton("Cancel");

        class OKListener implements ActionListener
        {
            public void actionPerformed(ActionEvent e)
            {
                // The font is captured at the moment OK is pressed.
                selectedFont = chosenFont();
                setVisible(false);
            }
        }
        jbOK.addActionListener(new OKListener());

        class CancelListener implements ActionListener
        {
            public void actionPerformed(ActionEvent e)
            {
                setVisible(false);
            }
        }
        jbCancel.addActionListener(new CancelListener());

        Box buttonBox = Box.createHorizontalBox();
        buttonBox.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        buttonBox.add(Box.createHorizontalGlue());
        buttonBox.add(jbOK);
        buttonBox.add(Box.createRigidArea(new Dimension(6,0)));
        buttonBox.add(jbCancel);

        JPanel southPanel = new JPanel(new BorderLayout());
        southPanel.add(jlbSample, BorderLayout.CENTER);
        southPanel.add(buttonBox, BorderLayout.SOUTH);
        listPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        getContentPane().add(listPanel, BorderLayout.CENTER);
        getContentPane().add(southPanel, BorderLayout.SOUTH);
        setSize(480, 400);
        setLocationRelativeTo(aFrame);
    }

    private Font chosenFont()
    {
        // The style row index doubles as the Font style value; for example, "BoldItalic" at index
        // 3 equals Font.BOLD | Font.ITALIC.
        return new Font(getSelectedName(), getSelectedAttrs(), getSelectedSize());
    }

    public Font getSelectedFont()
    {
        return selectedFont;
    }

    public String getSelectedName()
    {
        return jlstName.getSelectedValue();
    }

    public int getSelectedAttrs()
    {
        return jlstStyle.getSelectedIndex();
    }

    public int getSelectedSize()
    {
        // Unboxes the selected Integer, so this needs a size row to be selected.
        return jlstSize.getSelectedValue();
    }

}
