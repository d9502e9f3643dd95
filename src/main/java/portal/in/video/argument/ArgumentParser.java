package portal.in.video.argument;

import java.util.Map;

/**
* A general pattern for classes that read the arguments
* that were passed to the program through the command line.
*/
public interface ArgumentParser
{

    public Map parseArguments(final String[] args);

    public boolean wasOperationSuccessfull();

    public String[] getErrors();
}
