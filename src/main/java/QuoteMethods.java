import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Random;

/**
 * Picks which quote to show from the settings and reads it from a quote file in the quotes folder.
 * In a quote file each quote ends with a line holding only %.
 */
public class QuoteMethods implements SharedConstants
  {
  private int randomInt;
  private String quote;

  private int fileNumber;
  private int quoteCount;
  private int quoteNumber;

  public QuoteMethods()
    {
    quote = "";
    randomInt = 1;
    }

    
  /**
   * Returns the count from countQuotes. For 0, -1 or -2 it also shows an error dialog, but still
   * returns the value so the caller decides what to do.
   */
  public int updateQuoteCount(String quotefile)
    {
    String message;
    
    int thiscount = countQuotes(quotefile);
    if (thiscount == 0)
      {
      message = "No quotes found in " + quotefile + NEW_LINE + "This file must be removed before the program can continue.";
      new GUIquotes("GUIquotes error", message);
      }
    if (thiscount == -1)
      {
      message = "Unable to find file " + quotefile + NEW_LINE + "The files must be updated before the program can continue.";
      new GUIquotes("GUIquotes error", message);
      }
    if (thiscount == -2)
      new GUIquotes("GUIquotes error", "Unknown IO error");

    return thiscount;
    }
    

  public String getQuote()
    {
    int quoteDisp;
    String quotefile;
    String display;
    
    SettingsFile aSettings = new SettingsFile(false);

    // Get list of files and check if more than one file selected
    int numfiles = aSettings.getNumberFiles();
    // File indices run from 0 to getNumberFiles(), so that value is the number of files beyond the
    // first. Below 1 means only one file is in use.
    if (numfiles < 1 )   // No other files are selected
      {
      int quotemode = aSettings.getQuoteModeSingle();
      int nextquote;

      switch (quotemode)
        {
        case 1:    // Show a quote, then next quote
          fileNumber = aSettings.getCurrentFile();
          quoteCount = aSettings.getQuoteCount(fileNumber);
          quoteNumber = aSettings.getQuotePosition(fileNumber);
          nextquote = quoteNumber + 1;
          // Example: with 10 quotes and position 10, the next quote is 1, so the sequence wraps.
          if (nextquote > quoteCount)   nextquote = 1;   // Reset to the first quote
          aSettings.putQuotePosition(fileNumber, nextquote);
          break;
        case 2:    // Show a random quote
          fileNumber = aSettings.getCurrentFile();
          quoteCount = aSettings.getQuoteCount(fileNumber);
          quoteNumber = getRandom(quoteCount);
          break;
        default:    // default -- the random option, same as case 2
          fileNumber = aSettings.getCurrentFile();
          quoteCount = aSettings.getQuoteCount(fileNumber);
          quoteNumber = getRandom(quoteCount);
        }
      }
    else   // multiple files are selected
      {
      int quotemode = aSettings.getQuoteModeMulti();
      int currentfile;
      int nextquote;
      switch (quotemode)
        {
        case 1:   // Show next quote in current file
          fileNumber = aSettings.getCurrentFile();
          quoteCount = aSettings.getQuoteCount(fileNumber);
          quoteNumber = aSettings.getQuotePosition(fileNumber);
          nextquote = quoteNumber + 1;           // Get the next quote to be shown
          // After the last quote of a file the position is reset and the next file is chosen. The
          // shown quote number is still the old position, not the new one.
          if (nextquote > quoteCount)    // show next file
            {
            aSettings.putQuotePosition(fileNumber, 1);   // Reset quote counter for this file to first quote
            currentfile = fileNumber + 1;
            // Wraps from the last index back to file 0.
            if (currentfile > aSettings.getNumberFiles())
              currentfile = 0;
            aSettings.putCurrentFile(currentfile);
            }
          else
            {
            aSettings.putQuotePosition(fileNumber, nextquote);     // Update quote for this file.
            }
          break;
        case 2:    // Show next quote in next file
          fileNumber = aSettings.getCurrentFile();
          quoteCount = aSettings.getQuoteCount(fileNumber);
          quoteNumber = aSettings.getQuotePosition(fileNumber);
          nextquote = quoteNumber + 1;
          if (nextquote > quoteCount)   nextquote = 1;   // Reset to the first quote
          aSettings.putQuotePosition(fileNumber, nextquote);
          currentfile = fileNumber + 1;
          if (currentfile > numfiles)     currentfile = 0;
          aSettings.putCurrentFile(currentfile);
          break;
        case 3:    // Show random quote in next file
          fileNumber = aSettings.getCurrentFile();
          quoteCount = aSettings.getQuoteCount(fileNumber);
          quoteNumber = getRandom(quoteCount);
          currentfile = fileNumber + 1;
          if (currentfile > numfiles)     currentfile = 0;
          aSettings.putCurrentFile(currentfile);
          break;
        case 4:    // Show random quote in random file
          // getRandom(numfiles + 1) gives 1 to numfiles + 1, so subtracting 1 gives any index from
          // 0 to numfiles.
          fileNumber = getRandom(numfiles + 1) - 1;
          quoteCount = aSettings.getQuoteCount(fileNumber);
          quoteNumber = getRandom(quoteCount);
          break;
        case 5:    // Show random quote based on random overall quote count
          // Find quote count for all the files
          int allquotes = 0;
          // Loops while i is at most numfiles so the count for file 0 is included as well.
          for (int i = 0; i < numfiles + 1; i++)
            {
            allquotes += aSettings.getQuoteCount(i);
            }

          // Get a random quote based on the total number of quotes
          int rnum = getRandom(allquotes);

          // Now figure what file the quote is in
          int totalquotes = 0;
          fileNumber = 0;
          totalquotes = aSettings.getQuoteCount(fileNumber);
          // Walks the running total until it reaches rnum. Example: counts 5 and 8 with rnum 7
          // gives file 1, and 7 - (13 - 8) = 2, the second quote in that file.
          while (rnum > totalquotes)
            {
            fileNumber += 1;
            totalquotes += aSettings.getQuoteCount(fileNumber);
            }

          // Figure out where the quote falls in the file
          quoteCount = aSettings.getQuoteCount(fileNumber);
          quoteNumber = rnum - (totalquotes - quoteCount);
          break;
        default:   // show random quote in current file
          fileNumber = aSettings.getCurrentFile();
          quoteCount = aSettings.getQuoteCount(fileNumber);
          quoteNumber = getRandom(quoteCount);
          break;
        }      
      }

    quotefile = aSettings.getQuoteFile(fileNumber);

    display = "";

    // Get the formatted quote. This will return -1, -2 or -3 as a string on error
    quote = getQuote(quotefile, quoteNumber);
    if (quote.equals(Integer.toString(-1)))
      {
      String message = "Unable to find file " + quotefile + NEW_LINE + "The files must be updated before the program can continue.";
      new GUIquotes("GUIquotes error", message);
      }
    else if (quote.equals(Integer.toString(-2)))
      {
      new GUIquotes("GUIquotes error", "Unknown IO error");
      }
    else if (quote.equals(Integer.toString(-3)))   // If a quote isn't properly terminated end of file will be reached before quotenumber % is found
      {
      String message = "Reached end of file " + quotefile + "  before finding quote number " + quoteNumber + NEW_LINE + "If this is a valid quotes file re-add the file to update the quote count." + NEW_LINE + "This must be fixed before the program can continue.";
      new GUIquotes("GUIquotes error", message);
      }
    else
      {
      // Settings, including any changed position or file, are saved only when a quote was read
      // without error, so a failed read does not move the sequence on.
      aSettings.saveSettings();
      display = quote;
      quoteDisp = aSettings.getQuoteDisp();
      if (quoteDisp == 3)  // "Display file name and quote number"
        {
        display = display + "\nFile:  " + quotefile + "  Quote Number:  " + Integer.toString(quoteNumber);
        }
      else if (quoteDisp == 2)  // "Display file name"
        {
        display = display + "\nFile:  " + quotefile;
        }
      }
    return display;
    }
  

  // Method to count number of quotes in a file.
  // Returns -1 if file not found, -2 on other IO errors
  public int countQuotes(String quotefile)
    {
    int cnt;
    cnt = 0;
    // Wrap a fileReader in a bufferedReader, closed on every return
    try (BufferedReader br = new BufferedReader(new FileReader("quotes" + File.separator + quotefile)))
      {
      // Read each line from the file
      String quotestr = br.readLine();
      while (quotestr != null)
        {
        // Only a line that is exactly % counts, so a stray space or a quote missing its final %
        // changes the count.
        if (quotestr.equals("%"))   cnt += 1;
        quotestr = br.readLine();
        }
      return cnt;
      }
    catch (FileNotFoundException e)
      {
      return -1;
      }
    catch (IOException e)
      {
      e.printStackTrace();
      return -2;
      }
    }
    

  // Method to read from a file a specific quote in that file.
  // Returns -1 if file not found, -2 on other IO errors, and -3 if end of file before finding quote
  public String getQuote(String quotefile, int aquote)
    {
    String nextline;

    int cnt;
    quote = "";
    // Wrap a fileReader in a bufferedReader, closed on every return
    try (BufferedReader br = new BufferedReader(new FileReader("quotes" + File.separator + quotefile)))
      {
      // Read each line from the file
      nextline = "";
      cnt = 0;      // This counts the quotes, and sets the position in the file
      while (cnt < aquote - 1)
        {
        nextline = br.readLine();
        if (nextline == null)
          return Integer.toString(-3);
        if (nextline.equals("%"))   cnt += 1;
        }
      // For quote 1 the first loop never runs, so nextline starts as "" and adds an empty first
      // line, which is removed below.
      while (nextline != null)
        {
        if (!nextline.equals("%"))
          {
          quote = quote + nextline + "\n";
          }
        nextline = br.readLine();
        if (nextline == null)
          return Integer.toString(-3);
        if (nextline.equals("%"))
          {
          break;
          }
        }
      if (aquote == 1) quote = quote.substring(1, quote.length());  // The first quote starts with an added blank line. Remove it
      return quote;
      }
    catch (FileNotFoundException e)
      {
      return Integer.toString(-1);
      }
    catch (IOException e)
      {
      e.printStackTrace();
      return Integer.toString(-2);
      }
    }


    // Method to check if a file has at least one quote
    // Returns true if quote found, or false if not,
    // file not found, or on other IO errors
    public boolean checkForQuotes(String quotefile)
      {
      String message;

      // Wrap a fileReader in a bufferedReader, closed on every return
      try (BufferedReader br = new BufferedReader(new FileReader(quotefile)))
        {
        // Read each line from the file
        String nextline = br.readLine();
        while (nextline != null)
          {
          if (nextline.equals("%"))   return true;
          nextline = br.readLine();
          }
        }
      catch (FileNotFoundException e)
        {
        message = "No quotes found in " + quotefile + NEW_LINE + "This file must be removed before the program can continue.";
        new GUIquotes("GUIquotes error", message);
        }
      catch (IOException e)
        {
        e.printStackTrace();
        new GUIquotes("GUIquotes error", "Unknown IO error");
        }
      return false;
      }


  // Returns a random number from 1 to n
  public int getRandom(int n)
    {
    Random randnum = new Random();
    randomInt = randnum.nextInt(n) + 1;
    return randomInt;
    }


  public int getFile()
    {
    return fileNumber;
    }
    

  public int getCount()
    {
    return quoteCount;
    }


  public int getNumber()
    {
    return quoteNumber;
    }

  }
