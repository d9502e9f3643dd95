package portal.in.video.argument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
* Reads the arguments that were passed to the program
* through the command line, as "key=value" pairs or plain keys.
*/
public class EquationsArgumentParser implements ArgumentParser
{
    private ArrayList errors = null;

    public Map parseArguments(final String[] args)
    {
        if (errors != null)
            errors.clear();
        final HashMap map = new HashMap(args.length);
        String arg;
        int index;
        // walks backwards, so an earlier argument overrides a later one with the same key
        for (int i = args.length - 1; i >= 0; i--)
        {
            arg = args[i];
            index = arg.indexOf('=');

            switch (index)
            {
            case -1: // no equal sign
                map.put(arg, null);
                break;

            case 0: // beginning of the argument (no key)
                if (errors == null)
                    errors = new ArrayList(args.length);
                errors.add((new StringBuffer("Value with no Key: \"")).append(arg).append("\"").toString());
                break;

            default: // key and value
                if (index == arg.length() - 1) // end of the argument (no value)
                {
                    if (errors == null)
                        errors = new ArrayList(args.length);
                    errors.add((new StringBuffer("Key with no Value: \"")).append(arg).append("\"").toString());
                    break;
                }
                map.put(arg.substring(0, index), arg.substring(index + 1));
                break;
            }
        }
        return map;
    }

    public boolean wasOperationSuccessfull()
    {
        return (errors == null || errors.size() == 0);
    }

    public String[] getErrors()
    {
        if (errors == null)
            return new String[0];
        return (String[]) errors.toArray(new String[0]);
    }
}
