package com.dlsc.djt.util;

import java.io.IOException;

/**
 *<p>
 * The DefaultUrlDisplay class displays an HTML page in a browser window. It
 * deals with the quirks of displaying pages on Windows and non-Windows 
 * machines.
 *</p>
 *
 */
class DefaultUrlDisplay implements UrlDisplay
{
    // Used to identify the windows platform.
    private static final String WINDOWS_OS = "Windows";
    
    // the following are used to open a url on Windows hosts
    private static final String RUNDLL_COMMAND="rundll32";
    private static final String FILE_PROTOCOL_HANDLER="url.dll,FileProtocolHandler";

    // the following are used to invoke netscape on a non-Windows hosts
    private static final String NETSCAPE_COMMAND = "netscape";
    private static final String NETSCAPE_REMOTE_ARGS = "-remote openURL";
    
    /**
     * <p>Display a file in the system browser. 
     * If you want to display a file, you must include the protocol.</p>
     *
     * @param urlName The file name to display in the browser.
     */
    public void display(String urlName)
    {
        // cmd is only used in the error messages. The exec calls use argument arrays, so urlName
        // reaches the program as a single argument without shell splitting.
        String cmd = null;
        boolean onWindows = isWindows();
                
        try
        {
            // A null os.name counts as non-Windows and takes the Netscape path.
            if (onWindows)
            {
                cmd = RUNDLL_COMMAND + " " + FILE_PROTOCOL_HANDLER + " " + urlName;

                try
                {
                    Runtime.getRuntime().exec( new String[] { RUNDLL_COMMAND, FILE_PROTOCOL_HANDLER, urlName } );
                }
                catch (SecurityException e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                /*
                    Attempt to use Netscape to activate the URL
                 */
                
                Process process = null;

                cmd = NETSCAPE_COMMAND + " " + NETSCAPE_REMOTE_ARGS + "(" + urlName + ")";

                // With a URL u, cmdArray becomes {"netscape", "-remote", "openURL(u)"}. The URL is
                // appended to the last element.
                String[] remoteArgs = NETSCAPE_REMOTE_ARGS.split(" ");
                String[] cmdArray = new String[remoteArgs.length + 1];

                cmdArray[0] = NETSCAPE_COMMAND;
                System.arraycopy(remoteArgs, 0, cmdArray, 1, remoteArgs.length);
                cmdArray[cmdArray.length - 1] = cmdArray[cmdArray.length - 1] + "(" + urlName + ")";

                try
                {
                    // This asks an already running Netscape to open the URL.
                    process = Runtime.getRuntime().exec( cmdArray );
                }
                catch (SecurityException e)
                {
                    e.printStackTrace();
                    return;
                }

                // waitFor blocks the calling thread until the remote command exits.
                try
                {
                    // wait for exit code -- 0 means it was able to display in browser
                    int exitCode = process.waitFor();

                    // A nonzero exit means the remote request failed, so a new Netscape is started
                    // with the URL. That second process is not waited for.
                    if (exitCode != 0)
                    {
                        // Netscape not running, start Netscape with the URL
                        
                        cmd = NETSCAPE_COMMAND+" "+urlName;

                        try
                        {
                            Runtime.getRuntime().exec( new String[] { NETSCAPE_COMMAND, urlName } );
                        }
                        catch (SecurityException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                catch (InterruptedException ex)
                {
                    System.err.println("Error bringing up browser, cmd='" + cmd + "'");
                    System.err.println("Caught: " + ex);
                }
            }
        }
        catch (IOException e)
        {
            // An IOException from any exec, such as a missing program, lands here, and the method
            // returns normally.
            System.err.println("Could not bring up browser by calling\n" + cmd);
            System.err.println("\tCaught: " + e);
        }
    }

   /**
    *<p> Determine whether we are running on a Windows
    *</p>
    * @return True if running on Windows
    */
    
    public static boolean isWindows()
    {
        String os = System.getProperty("os.name");

        return (os != null && os.startsWith(WINDOWS_OS));
    }    
}
