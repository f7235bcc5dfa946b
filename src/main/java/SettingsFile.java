/*
 * Keeps quote-rotation, display, font, colour and window settings in settings.ini, a relative name
 * resolved against the working directory. The constructor builds a table of built-in defaults,
 * optionally layers the saved file over it, and then setVariables parses every key into typed
 * fields and three five-slot lists. Getters and putters work only on those fields, so nothing
 * reaches disk until saveSettings copies every field back into the table and rewrites the file.
 * Callers change values through putters and must call saveSettings for them to persist.
 */
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

public class SettingsFile {

    private File propertiesFile = new File(SETTINGS_FILE);
    private Properties settings;
    /**
     * Each list has exactly five slots, index 0 for key suffix 1 through index 4 for suffix 5;
     * setVariables fills them and the putters only replace entries in place.
     */
    private ArrayList<String> quotefile;
    private ArrayList<Integer> quotecount;
    private ArrayList<Integer> quoteposition;
    private int currentfile;
    private int numberfiles;
    private int quotesingle;
    private int quotemulti;
    private int quotedisplay;
    private String quotefont;
    private int fontsize;
    private int fontstyle;
    private int fontred;
    private int fontgreen;
    private int fontblue;
    private int backred;
    private int backgreen;
    private int backblue;
    private int winleft;
    private int wintop;
    private int winwidth;
    private int winheight;
    public static final String SETTINGS_FILE = "settings.ini";

    /**
     * Passing true skips reading the file and gives factory values; false reads the saved file
     * when it exists.
     */
    public SettingsFile(boolean defaults) {
        Properties defaultProps = new Properties();
        defaultProps.put("quotefile1", "default.txt");
        defaultProps.put("quotefile2", "");
        defaultProps.put("quotefile3", "");
        defaultProps.put("quotefile4", "");
        defaultProps.put("quotefile5", "");
        // Every key that setVariables reads has a default here, so getProperty never returns null
        // for them, even when the file lacks a key.
        defaultProps.put("quotecount1", "150");
        defaultProps.put("quotecount2", "1");
        defaultProps.put("quotecount3", "1");
        defaultProps.put("quotecount4", "1");
        defaultProps.put("quotecount5", "1");
        defaultProps.put("quoteposition1", "1");
        defaultProps.put("quoteposition2", "1");
        defaultProps.put("quoteposition3", "1");
        defaultProps.put("quoteposition4", "1");
        defaultProps.put("quoteposition5", "1");
        defaultProps.put("currentfile", "0");
        defaultProps.put("numberfiles", "0");
        defaultProps.put("quotemodesingle", "2");
        defaultProps.put("quotemodemulti", "5");
        defaultProps.put("quotedisplay", "1");
        defaultProps.put("quotefont", "Monospaced");
        defaultProps.put("fontsize", "12");
        defaultProps.put("fontstyle", Integer.toString(Font.PLAIN));
        defaultProps.put("fontred", "0");
        defaultProps.put("fontgreen", "0");
        defaultProps.put("fontblue", "0");
        defaultProps.put("backred", "255");
        defaultProps.put("backgreen", "255");
        defaultProps.put("backblue", "255");
        defaultProps.put("winleft", "-1");
        defaultProps.put("wintop", "0");
        defaultProps.put("winwidth", "560");
        defaultProps.put("winheight", "360");
        
        // Using the defaults as the fallback table means loaded keys override them one by one, and
        // a partial file keeps the defaults for the rest.
        settings = new Properties(defaultProps);
        
        if(!defaults) {
            if (propertiesFile.exists()) {
                // try-with-resources closes the stream; a read error is printed and the
                // constructor carries on with whatever was loaded plus the defaults.
                try (FileInputStream propFileStream = new FileInputStream(propertiesFile)) {
                    settings.load(propFileStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        quotefile = new ArrayList<String>();
        quotecount = new ArrayList<Integer>();
        quoteposition = new ArrayList<Integer>();
        
        // Must run after the three lists are created, since it appends to them.
        this.setVariables();
    }
    
    /**
     * Appends one entry per slot, so calling it again on the same object would add five more
     * entries to each list while indices 0 to 4 still return the first load. Integer.parseInt
     * throws NumberFormatException on a non-numeric value, which is not caught and escapes the
     * constructor.
     */
    public void setVariables()
    {
        this.quotefile.add(settings.getProperty("quotefile1"));
        this.quotefile.add(settings.getProperty("quotefile2"));
        this.quotefile.add(settings.getProperty("quotefile3"));
        this.quotefile.add(settings.getProperty("quotefile4"));
        this.quotefile.add(settings.getProperty("quotefile5"));
        
        this.quotecount.add( Integer.parseInt( settings.getProperty("quotecount1") ) );
        this.quotecount.add( Integer.parseInt( settings.getProperty("quotecount2") ) );
        this.quotecount.add( Integer.parseInt( settings.getProperty("quotecount3") ) );
        this.quotecount.add( Integer.parseInt( settings.getProperty("quotecount4") ) );
        this.quotecount.add( Integer.parseInt( settings.getProperty("quotecount5") ) );
        
        this.quoteposition.add( Integer.parseInt( settings.getProperty("quoteposition1") ) );
        this.quoteposition.add( Integer.parseInt( settings.getProperty("quoteposition2") ) );
        this.quoteposition.add( Integer.parseInt( settings.getProperty("quoteposition3") ) );
        this.quoteposition.add( Integer.parseInt( settings.getProperty("quoteposition4") ) );
        this.quoteposition.add( Integer.parseInt( settings.getProperty("quoteposition5") ) );
        
        this.currentfile = Integer.parseInt( settings.getProperty("currentfile") );
        this.numberfiles = Integer.parseInt( settings.getProperty("numberfiles") );
        this.quotesingle = Integer.parseInt( settings.getProperty("quotemodesingle") );
        this.quotemulti = Integer.parseInt( settings.getProperty("quotemodemulti") );
        this.quotedisplay = Integer.parseInt( settings.getProperty("quotedisplay") );
        this.quotefont = settings.getProperty("quotefont");
        this.fontsize = Integer.parseInt( settings.getProperty("fontsize") );
        this.fontstyle = Integer.parseInt( settings.getProperty("fontstyle") );
        this.fontred = Integer.parseInt( settings.getProperty("fontred") );
        this.fontgreen = Integer.parseInt( settings.getProperty("fontgreen") );
        this.fontblue = Integer.parseInt( settings.getProperty("fontblue") );
        this.backred = Integer.parseInt( settings.getProperty("backred") );
        this.backgreen = Integer.parseInt( settings.getProperty("backgreen") );
        this.backblue = Integer.parseInt( settings.getProperty("backblue") );
        this.winleft = Integer.parseInt( settings.getProperty("winleft") );
        this.wintop = Integer.parseInt( settings.getProperty("wintop") );
        this.winwidth = Integer.parseInt( settings.getProperty("winwidth") );
        this.winheight = Integer.parseInt( settings.getProperty("winheight") );
    } 
    
    /* Getters */
    public String getQuoteFile(int position){ return this.quotefile.get(position);}
    /* Returns only the non-empty file names */
    public ArrayList<String> getQuoteFileArray()
    {
        // With the defaults only quotefile1 is non-empty, so this returns a one-element list
        // holding default.txt. Slot order is kept but empty slots are dropped, so an index here
        // need not match the slot index used by getQuoteFile.
        ArrayList tempt = new ArrayList<>();
        for(int x=0; x<quotefile.size(); x++)
        {
            // Check if ArrayList contains empty String
            if( ! quotefile.get(x).equals("") )
            {
                tempt.add(quotefile.get(x));
            }
        }
    
        return tempt;
    }
    /**
     * position is a 0-based slot index; values outside 0 to 4 throw IndexOutOfBoundsException.
     */
    public int getQuoteCount(int position){ return this.quotecount.get(position).intValue();}
    public int getQuotePosition(int position){ return this.quoteposition.get(position).intValue();}
    public int getCurrentFile(){ return this.currentfile;}
    public int getNumberFiles(){ return this.numberfiles;}
    public int getQuoteModeSingle(){ return this.quotesingle;}
    public int getQuoteModeMulti(){ return this.quotemulti;}
    public int getQuoteDisp(){ return this.quotedisplay;}
    public String getQuoteFont(){ return this.quotefont;}
    public int getFontSize(){ return this.fontsize;}
    public int getFontStyle(){ return this.fontstyle;}
    public int getFontRed(){ return this.fontred;}
    public int getFontGreen(){ return this.fontgreen;}
    public int getFontBlue(){ return this.fontblue;}
    public int getBackRed(){ return this.backred;}
    public int getBackGreen(){ return this.backgreen;}
    public int getBackBlue(){ return this.backblue;}
    public int getWindowLeft(){ return this.winleft;}
    public int getWindowTop(){ return this.wintop;}
    public int getWindowWidth(){ return this.winwidth;}
    public int getWindowHeight(){ return this.winheight;}
    
    /* Putters */
    public void putQuoteFile(int position, String input){ this.quotefile.set(position, input); }
    /**
     * set only replaces one of the five existing slots, so a position outside 0 to 4 throws rather
     * than adding a slot.
     */
    public void putQuoteCount(int position, int input){ this.quotecount.set(position, input); }
    public void putQuotePosition(int position, int input){ this.quoteposition.set(position, input); }
    public void putCurrentFile(int input){ this.currentfile = input; }
    /**
     * Stored separately from the file list; nothing here checks it against the number of non-empty
     * slots.
     */
    public void putNumberFiles(int input){ this.numberfiles = input; }
    public void putQuoteModeSingle(int input){ this.quotesingle = input; }
    public void putQuoteModeMulti(int input){ this.quotemulti = input; }
    public void putQuoteDisp(int input){ this.quotedisplay = input; }
    public void putQuoteFont(String input){ this.quotefont = input; }
    public void putFontSize(int input){ this.fontsize = input; }
    public void putFontStyle(int input){ this.fontstyle = input; }
    public void putFontRed(int input){ this.fontred = input; }
    public void putFontGreen(int input){ this.fontgreen = input; }
    public void putFontBlue(int input){ this.fontblue = input; }
    public void putBackRed(int input){ this.backred = input; }
    public void putBackGreen(int input){this.backgreen = input; }
    public void putBackBlue(int input){ this.backblue = input; }
    /* Putter for window location and size */
    public void putWindowPostion(int winleft, int wintop, int winwidth, int winheight)
    {
        this.winleft = winleft;
        this.wintop = wintop;
        this.winwidth = winwidth;
        this.winheight = winheight;
    }
    
    /* Save Settings */
    public void saveSettings(){
        
        /* Files (limited to 5) */
        settings.put("quotefile1", quotefile.get(0) );
        // Slots 0 to 4 are written under suffixes 1 to 5, and an empty name is stored as an empty
        // value, so the slot is still empty after a reload.
        settings.put("quotefile2", quotefile.get(1) );
        settings.put("quotefile3", quotefile.get(2) );
        settings.put("quotefile4", quotefile.get(3) );
        settings.put("quotefile5", quotefile.get(4) );
        
        /* Quotecount/position (limited to 5) */
        settings.put("quotecount1", Integer.toString( quotecount.get(0).intValue() ) );
        settings.put("quotecount2", Integer.toString( quotecount.get(1).intValue() ) );
        settings.put("quotecount3", Integer.toString( quotecount.get(2).intValue() ) );
        settings.put("quotecount4", Integer.toString( quotecount.get(3).intValue() ) ); 
        settings.put("quotecount5", Integer.toString( quotecount.get(4).intValue() ) ); 
        settings.put("quoteposition1", Integer.toString( quoteposition.get(0).intValue() ) ); 
        settings.put("quoteposition2", Integer.toString( quoteposition.get(1).intValue() ) ); 
        settings.put("quoteposition3", Integer.toString( quoteposition.get(2).intValue() ) );
        settings.put("quoteposition4", Integer.toString( quoteposition.get(3).intValue() ) );
        settings.put("quoteposition5", Integer.toString( quoteposition.get(4).intValue() ) );
        
        // Every key is put explicitly, so the written file holds all settings even where the
        // loaded file had fallen back to a default; store writes only this table's own entries,
        // not the defaults table.
        settings.put("currentfile", Integer.toString( currentfile ));
        settings.put("numberfiles", Integer.toString( numberfiles ));
        settings.put("quotemodesingle", Integer.toString( quotesingle ));
        settings.put("quotemodemulti", Integer.toString( quotemulti ));
        settings.put("quotedisplay", Integer.toString( quotedisplay ));
        settings.put("quotefont", quotefont );
        settings.put("fontsize", Integer.toString( fontsize ));
        settings.put("fontstyle", Integer.toString( fontstyle ));
        settings.put("fontred", Integer.toString( fontred ));
        settings.put("fontgreen", Integer.toString( fontgreen ));
        settings.put("fontblue", Integer.toString( fontblue ));
        settings.put("backred", Integer.toString( backred ));
        settings.put("backgreen", Integer.toString( backgreen ));
        settings.put("backblue", Integer.toString( backblue ));
        // String concatenation gives the same text as Integer.toString above; for example, -1 is
        // written as "-1".
        settings.put("winleft", "" + winleft);
        settings.put("wintop", "" + wintop);
        settings.put("winwidth", "" + winwidth);
        settings.put("winheight", "" + winheight);
        
        // The whole file is rewritten, and the stream is closed after storing. An IOException is
        // printed and not reported to the caller, so a failed save looks the same as a successful
        // one.
        try (FileOutputStream propFileStream = new FileOutputStream(propertiesFile)) {
            settings.store(propFileStream, "Program Settings");
        } catch (IOException e) {
            e.printStackTrace();
        }
    } // Save preferences
    
}
