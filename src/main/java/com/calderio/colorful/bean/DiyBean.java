/*
 * Stores a custom lighting setup as a LitePal-persisted record: zone flags, colorful and symphony
 * values, speed, brightness and a BlockBean. Every field has a plain getter and setter with no
 * range checks, so any int is accepted and any validation must happen in the callers.
 */
package com.calderio.colorful.bean;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class DiyBean extends LitePalSupport {

    /**
     * The column constraint makes the database reject a null id or a second row with the same id.
     */
    @Column(unique = true, nullable = false)
    private int id;
    private boolean mIsWithin;
    private boolean mIsCarDoor; //是车门
    private boolean mIsTrunk; //是车尾
    private int mColorful;
    private int mSymphony;
    private int mSpeed;
    private int mBrightness;
    /**
     * Holds the BlockBean reference as given, not a copy.
     */
    private BlockBean mBlockBean;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isIsWithin() {
        return mIsWithin;
    }

    public void setIsWithin(boolean mIsWithin) {
        this.mIsWithin = mIsWithin;
    }

    public boolean isIsCarDoor() {
        return mIsCarDoor;
    }

    public void setIsCarDoor(boolean mIsCarDoor) {
        this.mIsCarDoor = mIsCarDoor;
    }

    public boolean isIsTrunk() {
        return mIsTrunk;
    }

    public void setIsTrunk(boolean mIsTrunk) {
        this.mIsTrunk = mIsTrunk;
    }

    public int getColorful() {
        return mColorful;
    }

    public void setColorful(int mColorful) {
        this.mColorful = mColorful;
    }

    public int getSymphony() {
        return mSymphony;
    }

    public void setSymphony(int mSymphony) {
        this.mSymphony = mSymphony;
    }

    public BlockBean getBlockBean() {
        return mBlockBean;
    }

    /**
     * This setter is named setmBlockBean while the getter is getBlockBean, so callers must use
     * this exact name.
     */
    public void setmBlockBean(BlockBean mBlockBean) {
        this.mBlockBean = mBlockBean;
    }

    public int getSpeed() {
        return mSpeed;
    }

    public void setSpeed(int mSpeed) {
        this.mSpeed = mSpeed;
    }

    public int getBrightness() {
        return mBrightness;
    }

    public void setBrightness(int mBrightness) {
        this.mBrightness = mBrightness;
    }
}
