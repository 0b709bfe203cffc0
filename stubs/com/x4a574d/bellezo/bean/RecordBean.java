/* Stand-in for the other key SDK (com.x4a574d), which no registry serves: plain data that the SDK reports or takes. */
package com.x4a574d.bellezo.bean;

/** What onReadKeyRecords carries; the records themselves come through onReport. */
public class RecordBean {
}
