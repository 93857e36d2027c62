package com.talbenex.firegod.bean;

/**
 * Gift display entry; it has both name and giftName, kept as separate fields.
 */
public class Gift {
    public String img;
    public String name;
    public int giftType;
    public String giftName;
    public int num;
    public int id;
    public boolean isSelected;
}
