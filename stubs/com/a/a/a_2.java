// Stand-in for a root library that is not served: d() tells whether an executable su lies on the
// PATH, c() whether "su -c id" exits 0; a() closes nothing, since c() waits for its su to end.
package com.a.a;

import java.io.File;
import java.io.IOException;

public class a_2 {
    public static boolean d() {
        String path = System.getenv("PATH");
        if (path != null) {
            for (String dir : path.split(File.pathSeparator)) {
                if (new File(dir, "su").canExecute()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean c() {
        try {
            return new ProcessBuilder("su", "-c", "id").redirectErrorStream(true).start().waitFor() == 0;
        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    public static void a() throws IOException {
    }
}
