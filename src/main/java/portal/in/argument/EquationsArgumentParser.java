package portal.in.argument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Class: EquationsArgumentParser<br>
 * Parses arguments in the form of key=Value from the command line.<br>
 * Stores these key values and allows for later retrieval.<br>
 *
 *
 */
public class EquationsArgumentParser implements ArgumentParser {

  private ArrayList errors = null;
  private Map map = null;


  /**
   * Instantiates a new <code>EquationsArgumentParser</code> object. The
   * argument parsing will be postponed for later load, to be done
   * through the <code>load</code> method call.
   * @see #load
   */
  public EquationsArgumentParser() {}

  /**
   * Instantiates a new <code>EquationsArgumentParser</code> object, loading the
   * specified parameter's contents.  This form of the constructor is just a combination
   * of the null-form plus <code>load</code> method call.  </p>
   * @param args The parameter <code>args</code> is a standard main method
   * arguments block.
   * @see #load
   */
  public EquationsArgumentParser(final String[] args) {
    load(args);
  }

  /**
   * Basically: parses command-line arguments.<br>
   * This method maps keys and corresponding values from command-line
   * arguments, and sets up this parser for further queries, on a particular
   * method.
   * @param args The parameter <code>args</code> is a standard main method
   * arguments block.
   */
  @Override
  public void load(final String[] args) {
    if (errors != null) {
      errors.clear();
    }
    if (map == null) {
      map = new HashMap(args.length);
    }

    for (int i = args.length - 1; i >= 0; i--) {

      final String s = args[i];
      final int indexOf = s.indexOf('=');

      switch (indexOf) {
        case -1:
          map.put(s, null); // no equals char: use key-only
          break;
        case 0:
          if (errors == null) // no key for value: report error
          {
            errors = new ArrayList(args.length); //of size, at most - the original args length.
          }
          errors.add(new StringBuffer().append("Value with no Key: \"").append(s).append("\"").toString());
          break;
        default:
          if (indexOf == s.length() - 1) {
            map.put(s.substring(0, indexOf), ""); // found equals char: usual case
          } else {
            map.put(s.substring(0, indexOf), s.substring(indexOf + 1));
          }
          break;
      }
    }

  }

  /**
   * Retrieves and returns the value of the given key passed via command line.
   * The key persumably has an equals assignment, such as "key=value".
   * @param key The key whose value is wanted.
   * @return null if the specified key either does not exist,
   * or has no equals assignment in the class command line call.
   */
  @Override
  public String getValue(final String key) {
    return (String) map.get(key);
  }

  /**
   * Interprets the value of the given key as a boolean.
   * @param key The key whose value is wanted.
   * @return true if the value starts with "t", "y" or "1" (ignoring case),
   * or if the key was given without an equals assignment; false otherwise.
   */
  @Override
  public boolean getBooleanValue(String key) {

    final String value = (String) map.get(key);

    if (value == null) // in that case, if there is such a key in the list, then true; otherwise false.
    {
      return map.containsKey(key);
    } else if (value.length() == 0) {
      return false;
    }

    final String first_char = value.substring(0, 1).toLowerCase();
    return (first_char.equals("t") || first_char.equals("y") || first_char.equals("1"));
  }

  /** Returns true only if the given key was included in the command-line.
   * The key persumably has an equals assignment, such as "key=value".
   * @param key The key that needs to be searched for existence.
   * @return true if the key is in the command-line.
   * @see #getValue
   */
  @Override
  public boolean contains(final String key) {
    return map.containsKey(key);
  }

  /** Whether the loading of command arguments was successful. If there were problems, the
   * occurring errors are stored and can be furthermore retrieved by the
   * method <code>geterrors</code>.
   * @return true is there were no errors, false otherwise.
   * @see #getErrors
   */
  @Override
  public boolean loadedSuccessfully() {
    return errors == null || errors.size() == 0;
  }

  /** Retrieves and returns the errors that occurred during command-line
   * arguments loading.
   * @return an array of fault descriptions, or null if there were no troubles at all.
   * @see #loadedSuccessfully
   */
  @Override
  public String[] getErrors() {
    return loadedSuccessfully() ? null : (String[]) errors.toArray(new String[0]);
  }

  /** Disposes the stored parse data.
   */
  @Override
  public void clear() {
    map.clear();
  }

  /**
   * Returns a textual representation of this object's stored argument values.
   * @return A textual representation of this object, in a pretty format.
   */
  @Override
  public String toString() {
    final StringBuffer buffer = new StringBuffer();
    final Object[] keys = map.keySet().toArray(new String[0]);
    buffer.append("---Arguments---\n");
    Object o;

    for (int i = keys.length - 1; i >= 0; i--) {
      o = map.get(keys[i]);
      buffer.append(new StringBuffer().append(keys[i]).append("=").append(o != null ? o : "[null]").append("\n").toString());
    }

    if (!loadedSuccessfully()) {
      buffer.append("---Errors---\n");
      final String[] errs = getErrors();
      for (int i = errs.length - 1; i >= 0; i--) {
        buffer.append(new StringBuffer().append(errs[i]).append("\n").toString());
      }
    }
    return buffer.toString();
  }
}
