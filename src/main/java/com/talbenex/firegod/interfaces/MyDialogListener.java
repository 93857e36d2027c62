/*
 * Callback pair for a chooser dialog: a birthday string, or province, city and area.
 */
package com.talbenex.firegod.interfaces;

/**
 * 生日、地区选择对话框(MyCChooseDialog)选定后的回调
 */
public interface MyDialogListener {
    void changeStudentBirthday(String birthdayStr);

    void changeStudentArea(String provice, String city, String area);
}
