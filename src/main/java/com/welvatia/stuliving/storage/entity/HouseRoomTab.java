package com.welvatia.stuliving.storage.entity;

/**
 * An item of HouseRoomTabsEntity. Its screen reads no member yet.
 */
public class HouseRoomTab {

}
