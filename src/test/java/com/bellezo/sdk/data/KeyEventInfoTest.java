/*
 * Checks how KeyEventInfo.EventInfo splits raw event frames of several shapes into key id, lock
 * id, time, event code, data and task id. It also checks that KeyEventInfo.addEvent routes each
 * parsed event through its protected hook into the event list. Frames are built by joining byte
 * pieces with frame, and times are compared as formatted text. Robolectric is needed because the
 * last case round-trips an EventInfo through an Android Parcel.
 */
package com.bellezo.sdk.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyEventInfoTest {
    /**
     * Written in hex, these six bytes read 26 12 17 08 30 05, and every case expects them back as
     * 2026-12-17 08:30:05.
     */
    private static final byte[] TIME = {0x26, 0x12, 0x17, 0x08, 0x30, 0x05};

    /**
     * Returns a new array holding head followed by tail; nesting calls builds a frame from several
     * pieces.
     */
    private static byte[] frame(byte[] head, byte[] tail) {
        byte[] frame = Arrays.copyOf(head, head.length + tail.length);
        System.arraycopy(tail, 0, frame, head.length, tail.length);
        return frame;
    }

    private static String format(KeyEventInfo.EventInfo info) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(info.time);
    }

    @Test
    public void bluetoothFrameHoldsKeyLockTimeAndEvent() {
        // A 12-byte frame: 0x0102 at the start becomes keyId 258, 0x0304 after the 0x7F byte
        // becomes lockId 772, then come the time and event 1.
        KeyEventInfo.EventInfo info = new KeyEventInfo.EventInfo(frame(new byte[]{0x01, 0x02, 0x7F, 0x03, 0x04}, frame(TIME, new byte[]{1})));
        assertEquals(0x0102, info.keyId);
        assertEquals(0x0304, info.lockId);
        assertEquals("2026-12-17 08:30:05", format(info));
        assertEquals(KeyEventType.OPEN_SUCCESSFULLY, KeyEventType.fromInt(info.event));
    }

    @Test
    public void gravityFrameHoldsDataForReadsAndATimeForOtherEvents() {
        // An 11-byte frame ending in 10: keyId comes from the first two bytes, here 9, and the
        // four bytes after them are kept as data.
        KeyEventInfo.EventInfo lockIdRead = new KeyEventInfo.EventInfo(new byte[]{0, 9, 1, 2, 3, 4, 5, 6, 7, 8, 10});
        assertArrayEquals(new byte[]{1, 2, 3, 4}, lockIdRead.data);
        assertEquals(9, lockIdRead.keyId);
        // The same frame ending in 12 keeps eight data bytes instead of four.
        KeyEventInfo.EventInfo versionRead = new KeyEventInfo.EventInfo(new byte[]{0, 9, 1, 2, 3, 4, 5, 6, 7, 8, 12});
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}, versionRead.data);
        // Ending in 6, the frame keeps no data; 0xFF 0x01 is read as lockId 65281 rather than a
        // negative number, and the time follows.
        KeyEventInfo.EventInfo denied = new KeyEventInfo.EventInfo(frame(new byte[]{0, 9, (byte) 0xFF, 0x01}, frame(TIME, new byte[]{6})));
        assertNull(denied.data);
        assertEquals(0xFF01, denied.lockId);
        assertEquals("2026-12-17 08:30:05", format(denied));
    }

    @Test
    public void customFrameHoldsTaskAndTakesTheListsKeyId() {
        final List<KeyEventInfo.EventInfo> added = new ArrayList<>();
        KeyEventInfo events = new KeyEventInfo() {
            @Override
            protected void addEvent(int pos, int count, EventInfo event) {
                added.add(event);
            }
        };
        events.setKeyId(42);
        // A 24-byte task id field: copyOf zero-fills it past the six characters, and the fill
        // below turns that padding into spaces.
        byte[] task = Arrays.copyOf("task-7".getBytes(), 24);
        Arrays.fill(task, 6, 24, (byte) ' ');
        // Task id, two lock-id bytes (0x0010 = 16), time and event code 2 make a 33-byte frame
        // that holds no key id.
        events.addEvent(frame(task, frame(new byte[]{0x00, 0x10}, frame(TIME, new byte[]{2}))));
        KeyEventInfo.EventInfo info = added.get(0);
        // The space padding is trimmed from the task id.
        assertEquals("task-7", info.taskId);
        // With no key id in the frame, the value comes from setKeyId on the list.
        assertEquals(42, info.keyId);
        assertEquals(16, info.lockId);
        assertEquals("2026-12-17 08:30:05", format(info));
        // The list from getEventList holds exactly the events handed to the hook, in the same
        // order.
        assertEquals(events.getEventList(), added);
    }

    @Test
    public void parcelKeepsTimeAndTaskId() {
        // Here the padding stays as zero bytes, yet the task id still comes back as task-7 after
        // the parcel round trip.
        byte[] task = Arrays.copyOf("task-7".getBytes(), 24);
        Parcel parcel = Parcel.obtain();
        new KeyEventInfo.EventInfo(frame(task, frame(new byte[]{0x00, 0x10}, frame(TIME, new byte[]{2})))).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        KeyEventInfo.EventInfo info = KeyEventInfo.EventInfo.CREATOR.createFromParcel(parcel);
        assertEquals("task-7", info.taskId);
        assertEquals("2026-12-17 08:30:05", format(info));
        assertEquals(16, info.lockId);
        assertEquals(2, info.event);
    }
}
