package portal.in.argument;

/**
 * Name: ArgumenParser<br>
 * Purpose:Used to parse input arguments from the come line into a java program.<br>
 *
 *
 */
public interface ArgumentParser {



    /**
     * Basically: parses command-line arguments.<br>
     * This method maps keys and corresponding values from command-line
     * arguments, and sets up this parser for further queries, on a particular
     * method.
     * @param args The parameter <code>args</code> is a standard main method
     * arguments block.
     */
    public void load (String[] args);

    /** Retrieves and returns the value of the given key passed via command line.
     * The key persumably has an equals assignment, such as "key=value".
     * @param key The key whose value is wanted.
     * @return null if the specified key either does not exist,
     * or has no equals assignment in the class command line call.
     */
    public String getValue(String key);

    /** Interprets the value of the given key as a boolean.
     * @param key The key whose value is wanted.
     * @return true if the value starts with "t", "y" or "1" (ignoring case),
     * or if the key was given without an equals assignment; false otherwise.
     */
    public boolean getBooleanValue(String key);

    /** Returns true only if the given key was included in the command-line.
     * The key persumably has an equals assignment, such as "key=value".
     * @param key The key that needs to be searched for existence.
     * @return true if the key is in the command-line.
     * @see #getValue
     */
    public boolean contains(String key);

    /** Whether the loading of command arguments was successful. If there were problems, the
     * occurring errors are stored and can be furthermore retrieved by the
     * method <code>geterrors</code>.
     * @return true is there were no errors, false otherwise.
     * @see #getErrors
     */
    public boolean loadedSuccessfully();

    /** Retrieves and returns the errors that occurred during command-line
     * arguments loading.
     * @return an array of fault descriptions, or null if there were no troubles at all.
     * @see #loadedSuccessfully
     */
    public String[] getErrors();

    /** Disposes the stored parse data.
     */
    public void clear();
}
