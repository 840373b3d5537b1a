package com.neusoft.tvmate.util;

import com.neusoft.tvmate.database.ChannelTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    @Test
    public void malformedBodiesYieldNothingOrWhatCameBeforeTheFault() {
        assertEquals(0, JsonParser.parseChannels("{\"tvchanneldata\":").size());
        assertEquals(1, JsonParser.parseChannels("{\"tvchanneldata\":{\"channelgroups\":[],\"allchannels\":["
                + "{\"name\":\"A\",\"img\":\"a.png\",\"clientcommand\":\"c\",\"id\":1,\"type\":\"g\",\"showorder\":1,\"onetouch\":\"1\"},"
                + "{\"name\":\"B\"}]}}").size());
        assertEquals(1L, new ChannelTable().count().longValue());
        assertNull(JsonParser.parseQrCode("{\"qrcode\":{\"name\":\"q.png\"}}"));
        assertEquals(0, JsonParser.parseChannelVersion("[1]"));
        assertEquals(0, JsonParser.searchPrograms("not json").size());
    }

    @Test
    public void programVersionIsTheOneListedForTheDate() {
        String body = "{\"latestprogramver\":[{\"date\":\"2026-12-16\",\"version\":4},{\"date\":\"2026-12-17\",\"version\":7}]}";
        assertEquals(7, JsonParser.parseProgramVersion(body, "2026-12-17"));
        assertEquals(0, JsonParser.parseProgramVersion(body, "2026-12-18"));
    }
}
