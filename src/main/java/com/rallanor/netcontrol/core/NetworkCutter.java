package com.rallanor.netcontrol.core;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Writes the app's iptables rules into a script in the files dir and runs it as root. The app's
 * own chain is hooked into OUTPUT and rebuilt on every run.
 */
public class NetworkCutter {
    private static final String CHAIN = "netcontrol";
    private static final String[] WIFI_INTERFACES = {"wlan+", "tiwlan+", "eth+", "ra+"};
    private static final String[] MOBILE_DATA_INTERFACES =
            {"rmnet+", "pdp+", "ppp+", "uwbr+", "wimax+", "vsnet+", "ccmni+", "usb+"};

    /**
     * Rejects each Wi-Fi uid on the Wi-Fi interfaces and each mobile data uid on the mobile ones; a
     * null list counts as empty. Returns whether the script ran and exited 0.
     */
    public static boolean cut(Context context, List<Integer> wifiUids, List<Integer> mobileDataUids,
                              boolean logErrors) {
        final StringBuilder script = new StringBuilder(flushChain());
        addRejectRules(script, wifiUids, WIFI_INTERFACES);
        addRejectRules(script, mobileDataUids, MOBILE_DATA_INTERFACES);
        return runAsRoot(context, script.toString(), logErrors);
    }

    /**
     * Empties the app's chain, so no app is cut until the rules are applied again.
     */
    public static boolean clearCache(Context context, boolean logErrors) {
        return runAsRoot(context, flushChain(), logErrors);
    }

    private static String flushChain() {
        return "set -e\n"
                + "iptables -N " + CHAIN + " 2>/dev/null || true\n"
                + "iptables -C OUTPUT -j " + CHAIN + " 2>/dev/null || iptables -A OUTPUT -j " + CHAIN + "\n"
                + "iptables -F " + CHAIN + "\n";
    }

    private static void addRejectRules(StringBuilder script, List<Integer> uids, String[] interfaces) {
        if (uids == null) {
            return;
        }
        for (int uid : uids) {
            for (String networkInterface : interfaces) {
                script.append("iptables -A ").append(CHAIN).append(" -o ").append(networkInterface)
                        .append(" -m owner --uid-owner ").append(uid).append(" -j REJECT\n");
            }
        }
    }

    private static boolean runAsRoot(Context context, String script, boolean logErrors) {
        final File file = new File(context.getFilesDir(), CHAIN + ".sh");
        try {
            try (FileWriter writer = new FileWriter(file)) {
                writer.write(script);
            }
            final Process su = new ProcessBuilder("su", "-c", "sh " + file.getAbsolutePath())
                    .redirectErrorStream(true).start();
            final String output = readAll(su.getInputStream());
            final boolean succeeded = su.waitFor() == 0;
            if (!succeeded && logErrors) {
                Log.e(CHAIN, output);
            }
            return succeeded;
        } catch (IOException e) {
            if (logErrors) {
                Log.e(CHAIN, "cannot run the rules", e);
            }
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    private static String readAll(InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString();
    }
}
