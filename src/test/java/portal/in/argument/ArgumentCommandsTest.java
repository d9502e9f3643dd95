/*
 * Runs the main method of two argument-printing commands by reflection with the same arguments,
 * capturing standard output. It checks how each command treats a value with no key and a key with
 * an empty value.
 */
package portal.in.argument;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The two commands ArgumentParserTest: what each prints for the same arguments. */
class ArgumentCommandsTest {
  /**
   * The arguments hold two normal pairs, "=x" with no key and "c=" with an empty value.
   */
  private static final String[] ARGS = {"a=1", "b=2", "=x", "c="};

  /** Runs the command's main with ARGS; returns the lines it prints, trimmed. */
  private static List<String> run(String command) throws Exception {
    Method main = Class.forName(command).getMethod("main", String[].class);
    main.setAccessible(true);
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    PrintStream out = System.out;
    // Standard output is redirected only while main runs and is restored in finally, even if main
    // throws.
    System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
    try {
      // Casting to Object passes the array as the single String[] argument rather than spreading
      // it as varargs. The clone keeps ARGS unchanged between runs.
      main.invoke(null, (Object) ARGS.clone());
    } finally {
      System.setOut(out);
    }
    return buffer.toString(StandardCharsets.UTF_8).lines().map(String::trim).toList();
  }

  @Test
  void printsThePairsAKeyWithEmptyValueAndTheValueWithoutKeyAsError() throws Exception {
    // This command accepts "c=" as a pair and lists the pairs from last to first.
    assertEquals(List.of("---Arguments---", "c=", "b=2", "a=1", "---Errors---", "Value with no Key: \"=x\""),
        run("portal.in.argument.ArgumentParserTest"));
  }

  @Test
  void videoCommandPrintsThePairsAndReportsBothTheKeyWithoutValueAndTheValueWithoutKey() throws Exception {
    // This command rejects "c=" as a key with no value and prints the pairs in input order.
    assertEquals(List.of("---testing arguments using portal.in.video.argument.EquationsArgumentParser---", "a > 1", "b > 2",
        "---found errors---", "Key with no Value: \"c=\"", "Value with no Key: \"=x\"", "---finished---"),
        run("portal.in.video.argument.ArgumentParserTest"));
  }
}
