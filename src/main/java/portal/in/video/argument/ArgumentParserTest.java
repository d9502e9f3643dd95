/*
 * Parses the program's own command-line arguments with an EquationsArgumentParser and prints each
 * key and its value, followed by any errors the parser collected.
 */
package portal.in.video.argument;

import java.util.Map;

class ArgumentParserTest
{
    public static void main(final String[] args)
    {
        test(new EquationsArgumentParser(), args);
    }

    private static boolean test(final ArgumentParser argumentParser, final String[] args)
    {
        final Map map = argumentParser.parseArguments(args);
        System.out.println("   ---testing arguments using " + argumentParser.getClass().getName() + "---");

        // Keys print in the order the returned map gives them, not the order they appeared on the
        // command line.
        final String[] keys = (String[]) map.keySet().toArray(new String[0]);
        for (int i = 0; i < keys.length; i++)
        {
            // A plain key with no equal sign prints as "   verbose > null".
            System.out.println("   " + keys[i] + " > " + map.get(keys[i]));
        }

        if (!argumentParser.wasOperationSuccessfull())
        {
            System.out.println("   ---found errors---");
            final String[] errors = argumentParser.getErrors();
            for (int i = 0; i < errors.length; i++)
                System.out.println("   " + errors[i]);
        }

        System.out.println("   ---finished---");
        // This reports whether parsing succeeded, but main ignores the result.
        return argumentParser.wasOperationSuccessfull();
    }
}
