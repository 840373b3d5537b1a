/*
 * Checks that creating UDPService finds the TV box: the app stores the box's address, and the box
 * logs exactly one more register packet. Counts are taken before and after, since the box process
 * and its log are shared by every test in the JVM.
 */
package com.neusoft.tvmate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class UDPServiceTest {

    @Test
    public void registerPacketFindsTheTvBoxAndStoresItsAddress() throws Exception {
        StandIns.tvBox();
        int registers = StandIns.count(StandIns.tvBoxLog(), "register from 13800138000/0 version 1");
        assertFalse(VoteApplication.getInstance().isIpReceived());
        assertEquals("", VoteApplication.getInstance().getIp());

        StandIns.tvFound();
        assertEquals("127.0.0.1", VoteApplication.getInstance().getIp());
        assertEquals(registers + 1, StandIns.count(StandIns.tvBoxLog(), "register from 13800138000/0 version 1"));
    }
}
