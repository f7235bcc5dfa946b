import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * A small window that shows an HTML page, used for the program's help. A link that is clicked
 * opens in the same pane, and closing the window disposes it without ending the program.
 */
public class MiniBrowser extends JFrame implements SharedConstants
{
    JEditorPane jepPage;

    public MiniBrowser(String url)
    {
        super(GUIquotes.PROGRAM_TITLE + " Help");
        jepPage = new JEditorPane();
        jepPage.setEditable(false);

        class LinkListener implements HyperlinkListener
        {
            public void hyperlinkUpdate(HyperlinkEvent e)
            {
                // Only a click follows a link; ENTERED and EXITED come from the mouse passing over
                // it.
                if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
                    showPage(e.getURL().toString());
            }
        }
        jepPage.addHyperlinkListener(new LinkListener());
        showPage(url);

        getContentPane().add(new JScrollPane(jepPage));
        // Closing help disposes only this window; the main window keeps running.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(600, 480);
    }

    // Shows the page at url, or says so in the pane when it cannot be read
    private void showPage(String url)
    {
        try
        {
            // An HTML page may finish loading after this returns, which is why the test waits for
            // the document to fill.
            jepPage.setPage(url);
        }
        catch(IOException e)
        {
            // Plain text makes the message show as written rather than be read as HTML.
            jepPage.setContentType("text/plain");
            jepPage.setText("Unable to show the page " + url + NEW_LINE + e.getMessage());
        }
    }

}
