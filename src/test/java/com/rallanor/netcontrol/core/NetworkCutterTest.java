/*
 * Calls NetworkCutter.cut and clearCache directly and checks the script they leave in
 * netcontrol.sh. It checks both the fixed iptables header and how many REJECT rules each uid gets
 * on which interface. cut takes the Wi-Fi uids first and the mobile-data uids second, as the wlan+
 * and rmnet+ counts show.
 */
package com.rallanor.netcontrol.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rallanor.netcontrol.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NetworkCutterTest {
    private static String script() throws Exception {
        File file = new File(Device.app().getFilesDir(), "netcontrol.sh");
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * split treats part as a regex, so callers escape +, and limit -1 keeps trailing empty pieces;
     * "a-b-" split on "-" gives 3 pieces, so the count is 2.
     */
    private static long count(String text, String part) {
        return text.split(part, -1).length - 1;
    }

    @Test
    public void eachUidIsRejectedOnEveryInterfaceOfItsKindOnly() throws Exception {
        assertTrue(NetworkCutter.cut(Device.app(), Arrays.asList(10001, 10002), Arrays.asList(10002), false));

        String script = script();
        // -N fails when the chain already exists, and || true keeps set -e from stopping the
        // script there. -C keeps a second jump from OUTPUT from being added, and -F empties the
        // chain before the rules go in.
        assertTrue(script.startsWith("set -e\niptables -N netcontrol 2>/dev/null || true\n"
                + "iptables -C OUTPUT -j netcontrol 2>/dev/null || iptables -A OUTPUT -j netcontrol\n"
                + "iptables -F netcontrol\n"));
        // 10001 is only in the first list and gets 4 rules, none on rmnet+. 10002 is in both lists
        // and gets 12.
        assertEquals(4, count(script, "--uid-owner 10001 "));
        assertEquals(0, count(script, "-o rmnet\\+ -m owner --uid-owner 10001 "));
        assertEquals(12, count(script, "--uid-owner 10002 "));
        assertEquals(1, count(script, "-o ppp\\+ -m owner --uid-owner 10002 -j REJECT"));
        assertEquals(1, count(script, "-o wlan\\+ -m owner --uid-owner 10002 -j REJECT"));
    }

    @Test
    public void nullListsCountAsEmptyAndClearingOnlyFlushesTheChain() throws Exception {
        assertTrue(NetworkCutter.cut(Device.app(), null, Arrays.asList(10003), false));
        assertEquals(0, count(script(), "wlan"));
        assertEquals(1, count(script(), "-o rmnet\\+ -m owner --uid-owner 10003"));

        // Clearing writes the same header and nothing after the flush.
        assertTrue(NetworkCutter.clearCache(Device.app(), false));
        assertTrue(script().endsWith("iptables -F netcontrol\n"));
        assertEquals(0, count(script(), "REJECT"));
    }
}
