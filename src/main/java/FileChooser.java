/*
 * Builds a modal dialog that holds an editable list of quote file names, filled at first from the
 * settings' quote file array. Add opens a file chooser in the quotes folder and appends the chosen
 * file's name only when QuoteMethods.checkForQuotes accepts its path. Remove drops the selected
 * row. Save writes all five file slots, taking each listed file's count from
 * QuoteMethods.updateQuoteCount and resetting every position to 1, then saves and hides the dialog
 * only if every count is above zero. The list model is the one piece of state that all the
 * listeners share.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Modal dialog that edits the list of quote files in use. A file is added from the quotes folder
 * only when it holds a quote, and Save counts the quotes of each file and writes settings.ini.
 */
public class FileChooser extends JDialog implements SharedConstants
{
    /**
     * Row order is the slot order that Save writes, so the first row becomes slot 0, which is also
     * the current file after saving.
     */
    DefaultListModel<String> fileModel;
    JList<String> jlstFiles;

    public FileChooser(JFrame aFrame)
    {
        super(aFrame, "Quote Files", true);
        fileModel = new DefaultListModel<String>();
        // The model is filled once, when the dialog is built; later edits stay in the model until
        // Save writes them.
        for(String name : new SettingsFile(false).getQuoteFileArray())
            fileModel.addElement(name);
        jlstFiles = new JList<String>(fileModel);

        JButton jbAdd = new JButton("Add");
        JButton jbRemove = new JButton("Remove");
        JButton jbOK = new JButton("Save");
        JButton jbCancel = new JButton("Cancel");

        class AddListener implements ActionListener
        {
            public void actionPerformed(ActionEvent e)
            {
                // The settings have five file slots
                if(fileModel.size() >= 5)
                {
                    new GUIquotes("GUIquotes error", "No more than five quote files can be used.");
                    return;
                }
                // The chooser starts in "quotes" resolved against the working directory.
                JFileChooser jfc = new JFileChooser(new File("quotes").getAbsoluteFile());
                if(jfc.showOpenDialog(FileChooser.this) == JFileChooser.APPROVE_OPTION)
                {
                    File chosen = jfc.getSelectedFile();
                    // The check uses the full path, but the list keeps only getName(), and Save
                    // later counts by that name. Nothing here stops the same name from being added
                    // twice, where it takes two slots.
                    if(new QuoteMethods().checkForQuotes(chosen.getPath()))
                        fileModel.addElement(chosen.getName());
                    else
                        new GUIquotes("GUIquotes error", "No quotes found in " + chosen.getName());
                }
            }
        }
        jbAdd.addActionListener(new AddListener());

        class RemoveListener implements ActionListener
        {
            public void actionPerformed(ActionEvent e)
            {
                // getSelectedIndex is -1 when nothing is selected, so the guard makes Remove do
                // nothing in that case.
                int index = jlstFiles.getSelectedIndex();
                if(index >= 0)
                    fileModel.remove(index);
            }
        }
        jbRemove.addActionListener(new RemoveListener());

        class CloseListener implements ActionListener
        {
            public void actionPerformed(ActionEvent e)
            {
                // Returning here leaves the dialog open and touches no settings.
                if(fileModel.isEmpty())
                {
                    new GUIquotes("GUIquotes error", "At least one quote file is needed.");
                    return;
                }
                QuoteMethods quotes = new QuoteMethods();
                // The slot values set below reach the settings only through saveSettings at the
                // end, which runs only when every count is valid.
                SettingsFile setfiles = new SettingsFile(false);
                boolean countsOK = true;
                // Unused slots get an empty name with count and position 1, as in the defaults
                for(int i=0; i<5; i++)
                {
                    String name = "";
                    int count = 1;
                    // Rows past the model's size keep name "" and count 1; for example, with two
                    // files, slots 2 to 4 each get "", 1 and 1.
                    if(i < fileModel.size())
                    {
                        name = fileModel.get(i);
                        count = quotes.updateQuoteCount(name);
                        // One count of zero or less makes countsOK false, but the loop still
                        // counts the remaining files and fills all five slots.
                        countsOK = countsOK && count > 0;
                    }
                    setfiles.putQuoteFile(i, name);
                    setfiles.putQuoteCount(i, count);
                    setfiles.putQuotePosition(i, 1);
                }
                // If any count failed, nothing is saved and the dialog stays open, so the user can
                // remove or replace the file.
                if(countsOK)
                {
                    // QuoteMethods reads numberfiles as the index of the last file
                    setfiles.putNumberFiles(fileModel.size() - 1);
                    // Resetting to slot 0 makes the first listed file the source of the next
                    // quote.
                    setfiles.putCurrentFile(0);
                    setfiles.saveSettings();
                    setVisible(false);
                }
            }
        }
        jbOK.addActionListener(new CloseListener());

        class CancelListener implements ActionListener
        {
            public void actionPerformed(ActionEvent e)
            {
                // Hiding without saving drops any edits made in the model.
                setVisible(false);
            }
        }
        jbCancel.addActionListener(new CancelListener());

        Box buttonBox = Box.createHorizontalBox();
        buttonBox.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        buttonBox.add(jbAdd);
        buttonBox.add(Box.createRigidArea(new Dimension(6,0)));
        buttonBox.add(jbRemove);
        // The glue pushes Save and Cancel to the right edge, away from Add and Remove.
        buttonBox.add(Box.createHorizontalGlue());
        buttonBox.add(jbOK);
        buttonBox.add(Box.createRigidArea(new Dimension(6,0)));
        buttonBox.add(jbCancel);

        JScrollPane scroll = new JScrollPane(jlstFiles);
        scroll.setBorder(BorderFactory.createTitledBorder("Quote files in use"));
        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(buttonBox, BorderLayout.SOUTH);
        setSize(420, 300);
        setLocationRelativeTo(aFrame);
    }

}
