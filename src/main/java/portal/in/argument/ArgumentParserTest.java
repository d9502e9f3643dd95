/*
 * Parses the command-line arguments and prints each key=value pair, followed by any parse errors.
 */
package portal.in.argument;

class ArgumentParserTest {

  public static void main(final String[] args) {
      System.out.print(new EquationsArgumentParser(args));
  }
}
