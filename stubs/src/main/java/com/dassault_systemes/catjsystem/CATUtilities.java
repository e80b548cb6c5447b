// Stand-in for the portal's system layer: file lookup along a path.
package com.dassault_systemes.catjsystem;

import java.io.File;
import java.util.StringTokenizer;

/**
 * System utilities.
 */
public class CATUtilities
{
    /** The full name of the first file found under one of the path's folders, or null. */
    public static String searchFile(String iPath, String iFile)
    {
        if (null == iPath || null == iFile)
            return null;
        StringTokenizer folders = new StringTokenizer(iPath, File.pathSeparator);
        while (folders.hasMoreTokens())
        {
            File file = new File(folders.nextToken(), iFile);
            if (file.isFile())
                return file.getPath();
        }
        return null;
    }
}
