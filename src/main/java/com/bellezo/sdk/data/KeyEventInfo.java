/*
 * Decodes raw key event frames into EventInfo records and collects them for a concrete subclass.
 * addEvent(byte[]) parses one frame, uses the container's keyId when the frame yields key id 0,
 * appends the record to eventList and then calls the abstract addEvent hook with the current pos
 * and count. EventInfo picks a byte layout purely from the frame length: 12, 11 or 33 bytes. Both
 * classes are Parcelable, and each Parcel constructor reads fields in exactly the order its
 * writeToParcel writes them.
 */
package com.bellezo.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellezo.sdk.utils.DataFormatUtils;
import com.bellezo.sdk.utils.HexUtil;
import com.bellezo.sdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述：返回的信息都是使用个这个对象
 */
public abstract class KeyEventInfo implements Parcelable {
    /**
     * Records in the order addEvent received them; setEventList swaps in the caller's list, which
     * later addEvent calls then append to.
     */
    private List<EventInfo> eventList;
    /**
     * addEvent never changes count or pos; they are set only through setters or a parcel and are
     * passed unchanged to the hook.
     */
    private int             count;
    private int             pos;
    /**
     * Fallback key id for frames whose parsed key id is 0. This covers every 33-byte frame and
     * every frame of another length, since those never set keyId.
     */
    private int             keyId;

    public KeyEventInfo() {
        eventList = new ArrayList<>();
    }

    /**
     * The fallback is applied before the record is stored, so the list and the hook see the same
     * key id. With keyId 5 and a 12-byte frame starting 00 00, for example, the stored record has
     * keyId 5.
     */
    public void addEvent(byte[] data) {
        EventInfo info = new EventInfo(data);
        if (info.keyId == 0) {
            info.keyId = this.keyId;
        }
        eventList.add(info);
        addEvent(pos, count, info);
    }

    protected abstract void addEvent(int pos, int count, EventInfo event);

    public static class EventInfo implements Parcelable {
        public int    keyId;
        public int    lockId;
        public Date   time;
        public int    event;
        public byte[] data;
        public String taskId;

        public EventInfo() {
            keyId = 0;
            lockId = 0;
            time = new Date();
            event = 0;
            data = null;
            taskId = "";
        }

        protected EventInfo(Parcel in) {
            keyId = in.readInt();
            lockId = in.readInt();
            time = (Date) in.readSerializable();
            event = in.readInt();
            data = in.createByteArray();
            taskId = in.readString();
        }

        /**
         * Fields a layout does not set keep their Java defaults (0 or null). So taskId is null for
         * 12- and 11-byte frames, and every field is 0 or null for other lengths, unlike the
         * no-arg constructor's empty string and current date. A null array throws
         * NullPointerException on the length check.
         */
        public EventInfo(byte[] uint8array) {
            //蓝牙通讯
            if (12 == uint8array.length) {
                // 12-byte layout: bytes 0-1 key id, byte 2 skipped, bytes 3-4 lock id, bytes 5-10
                // time, byte 11 event. The time bytes are turned into a hex string before
                // TimeUtils parses them.
                byte[] idBytes = new byte[2];
                System.arraycopy(uint8array, 0, idBytes, 0, 2);
                keyId = DataFormatUtils.byteArrayToInt(idBytes);
                System.arraycopy(uint8array, 3, idBytes, 0, 2);
                lockId = DataFormatUtils.byteArrayToInt(idBytes);
                byte[] timeBytes = new byte[6];
                System.arraycopy(uint8array, 5, timeBytes, 0, 6);
                time = TimeUtils.dateFromNotYMDHMS(HexUtil.encodeHexStr(timeBytes));
                // The byte is sign-extended, so codes 0x80 and above become negative ints.
                event = uint8array[11];
            }
            //重力感应数据 gravity
            if (11 == uint8array.length) {
                byte[] idBytes = new byte[2];
                System.arraycopy(uint8array, 0, idBytes, 0, 2);
                keyId = DataFormatUtils.byteArrayToInt(idBytes);
                event = uint8array[10];
                // Byte 10 decides how bytes 2-9 are read. Codes 10 and 16 keep four raw bytes, and
                // codes 11 and 12 keep eight. Any other code reads a lock id and a time; in the
                // raw-data cases time stays null.
                switch (event) {
                    //锁的id
                    case 10:
                        data = new byte[4];
                        System.arraycopy(uint8array, 2, data, 0, 4);
                        break;
                    //锁的编号
                    case 11:
                        data = new byte[8];
                        System.arraycopy(uint8array, 2, data, 0, 8);
                        break;
                    //读取锁的版本
                    case 12:
                        data = new byte[8];
                        System.arraycopy(uint8array, 2, data, 0, 8);
                        break;
                    //方向数据
                    case 16:
                        data = new byte[4];
                        System.arraycopy(uint8array, 2, data, 0, 4);
                        break;

                    default:
                        byte[] lockIdBytes = new byte[2];
                        System.arraycopy(uint8array, 2, lockIdBytes, 0, 2);
                        lockId = DataFormatUtils.byteArrayToInt(lockIdBytes);
                        byte[] timeBytes = new byte[6];
                        System.arraycopy(uint8array, 4, timeBytes, 0, 6);
                        time = TimeUtils.dateFromNotYMDHMS(HexUtil.encodeHexStr(timeBytes));
                        break;
                }
            }
            //用户自定义
            if (33 == uint8array.length) {
                // 33-byte layout: bytes 0-23 task id text, bytes 24-25 lock id, bytes 26-31 time,
                // byte 32 event. No key id is read from this layout.
                byte[] idBytes = new byte[2];
                System.arraycopy(uint8array, 0, idBytes, 0, 2);
                // Decoded with the platform default charset. trim drops leading and trailing
                // characters up to space, so NUL padding after a short id is removed.
                taskId = new String(uint8array,0,24).trim();
                System.arraycopy(uint8array, 24, idBytes, 0, 2);
                lockId = DataFormatUtils.byteArrayToInt(idBytes);
                byte[] timeBytes = new byte[6];
                System.arraycopy(uint8array, 26, timeBytes, 0, 6);
                time = TimeUtils.dateFromNotYMDHMS(HexUtil.encodeHexStr(timeBytes));
                event = uint8array[32];
            }
        }

        public static final Creator<EventInfo> CREATOR = new Creator<EventInfo>() {
            @Override
            public EventInfo createFromParcel(Parcel in) {
                return new EventInfo(in);
            }

            @Override
            public EventInfo[] newArray(int size) {
                return new EventInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(keyId);
            dest.writeInt(lockId);
            dest.writeSerializable(time);
            dest.writeInt(event);
            dest.writeByteArray(data);
            dest.writeString(taskId);
        }
    }

    /**
     * Returns the live list, so changes the caller makes show up in this object.
     */
    public List<EventInfo> getEventList() {
        return eventList;
    }

    public void setEventList(List<EventInfo> eventList) {
        this.eventList = eventList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    protected KeyEventInfo(Parcel in) {
        eventList = in.createTypedArrayList(EventInfo.CREATOR);
        count = in.readInt();
        pos = in.readInt();
        keyId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(eventList);
        dest.writeInt(count);
        dest.writeInt(pos);
        dest.writeInt(keyId);
    }
}
