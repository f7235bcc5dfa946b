/**
 * Constants shared by the classes that implement this interface.
 */
public interface SharedConstants
  {
  // Line break used in dialog messages
  public static final String NEW_LINE = "\n";
  }
