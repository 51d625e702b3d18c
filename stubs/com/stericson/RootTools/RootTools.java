package com.stericson.RootTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RootTools library (the shell of a rooted device). This machine has no root, so
 * root is absent unless a test's own call sets {@link #rootAvailable}. It never runs a command:
 * with root it only keeps what it was sent in {@link #sentCommands}, so a test can read them.
 */
public class RootTools {

    public static boolean rootAvailable = false;

    public static final List<String> sentCommands = new ArrayList<String>();

    public static boolean isRootAvailable() {
        return rootAvailable;
    }

    public static boolean isAccessGiven() {
        return rootAvailable;
    }

    public static List<String> sendShell(String command, int timeout) throws IOException {
        if (!rootAvailable) {
            throw new IOException("no root shell");
        }
        sentCommands.add(command);
        // Returns an empty list without running anything, whereas the library runs the command in
        // a root shell and returns its output.
        return new ArrayList<String>();
    }
}
