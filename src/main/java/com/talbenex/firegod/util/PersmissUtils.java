/*
 * Checks the runtime permissions of a group chosen by a flag and, if any are missing, asks for
 * only the missing ones in one request; below API 23 it returns true without checking.
 */
package com.talbenex.firegod.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *6.0动态权限处理
 */

public class PersmissUtils {

    /**
     * 检查权限0CAMERA，1通讯录权限,2文件读写权限
     */
    public static boolean hasPermission(AppCompatActivity activity, int flag) {
        // Flag 0 covers camera and external storage writing, 1 covers writing and reading
        // contacts, and 2 covers writing and reading external storage; any other flag checks
        // nothing and returns true.
        if (Build.VERSION.SDK_INT >= 23){
            List<String> lists = new ArrayList<>();
            if (flag == 0){
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    lists.add(Manifest.permission.CAMERA);
                }
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    lists.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
            if (flag ==1){
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED) {
                    lists.add(Manifest.permission.WRITE_CONTACTS);
                }
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED) {
                    lists.add(Manifest.permission.READ_CONTACTS);
                }
            }
            if (flag==2){
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    lists.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    lists.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }
            if (lists.size() != 0 ){
                // The request uses code 100; false only means a request was sent, and the user's
                // answer arrives later in the activity's onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, lists.toArray(new String[0]),100);
                return false;
            } else {
                // true means every permission of the chosen group was already granted.
                return true;
            }
        } else {
            return true;
        }
    }
}
