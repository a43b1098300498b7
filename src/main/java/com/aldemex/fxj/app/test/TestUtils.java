/*
 * Lets a developer switch the API base address at runtime. getInstance lazily creates one shared
 * TestUtils. changeHost opens a bottom sheet listing thirteen base addresses, and tapping one
 * writes that same string into the static HttpConstant.HOST. Nothing else is reset, so only code
 * that reads HOST after the tap sees the new value.
 */
package com.aldemex.fxj.app.test;

import android.content.Context;
import android.text.TextUtils;

import com.aldemex.fxj.constant.HttpConstant;

public class TestUtils {

    /**
     * The volatile field plus the second null check under the lock keep two threads from each
     * building an instance. The lock is the TextUtils class object, so any other code
     * synchronizing on that class shares this monitor.
     */
    private static volatile TestUtils INSTANCE = null;

    private TestUtils() {
    }

    public static TestUtils getInstance() {
        if (INSTANCE == null) {
            synchronized (TextUtils.class) {
                if (INSTANCE == null)
                    INSTANCE = new TestUtils();
            }
        }
        return INSTANCE;
    }


    public void changeHost(Context context) {


        // builder() is chained first and its return is kept. The sheet can be dismissed with back
        // or by tapping outside, which leaves HOST unchanged.
        BottomDialog dialog = new BottomDialog(context).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        // Entries appear in the order they are added. Each label is the exact string its listener
        // assigns, so label and host only drift apart if one of the pair is edited alone.
        dialog.addSheetItem(
                "https://svc.example/api/", BottomDialog.SheetItemColor.Blue,
                new BottomDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The which index is ignored because each entry's listener hardcodes its
                        // own value, so reordering entries needs no index changes.
                        HttpConstant.HOST = "https://svc.example/api/";
                    }
                });
        dialog.addSheetItem(
                "https://svc-dev.example/api/", BottomDialog.SheetItemColor.Blue,
                new BottomDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        HttpConstant.HOST = "https://svc-dev.example/api/";
                    }
                });
        dialog.addSheetItem(
                "https://svc-test2.example/api/", BottomDialog.SheetItemColor.Blue,
                new BottomDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        HttpConstant.HOST = "https://svc-test2.example/api/";
                    }
                });
        dialog.addSheetItem(
                "https://testhub.example/api/", BottomDialog.SheetItemColor.Blue,
                new BottomDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        HttpConstant.HOST = "https://testhub.example/api/";
                    }
                });
        dialog.addSheetItem(
                "https://portal.example/api/", BottomDialog.SheetItemColor.Blue,
                new BottomDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        HttpConstant.HOST = "https://portal.example/api/";
                    }
                });
        dialog.addSheetItem(
                "https://uathub.example/api/", BottomDialog.SheetItemColor.Blue,
                new BottomDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        HttpConstant.HOST = "https://uathub.example/api/";
                    }
                });
        dialog.addSheetItem(
                "https://hub.example/api/", BottomDialog.SheetItemColor.Blue,
                new BottomDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        HttpConstant.HOST = "https://hub.example/api/";
                    }
                });
        // This entry and the next use plain HTTP, a numeric address with an explicit port, and no
        // trailing api segment, unlike the named hosts.
        dialog.addSheetItem(
                "http://172.16.11.42:9090/", BottomDialog.SheetItemColor.Blue,
                new BottomDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        HttpConstant.HOST = "http://172.16.11.42:9090/";
                    }
                });

        dialog.addSheetItem(
                "http://172.16.11.34:9090/", BottomDialog.SheetItemColor.Blue,
                new BottomDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        HttpConstant.HOST = "http://172.16.11.34:9090/";
                    }
                });

        // Unlike its neighbours, this base carries an extra path segment before api/, so the value
        // is not just a host root plus api/.
        dialog.addSheetItem(
                "https://svc-test1.example/test3/api/", BottomDialog.SheetItemColor.Blue,
                new BottomDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        HttpConstant.HOST = "https://svc-test1.example/test3/api/";
                    }
                });
        dialog.addSheetItem(
                "https://svc-test1.example/api/", BottomDialog.SheetItemColor.Blue,
                new BottomDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        HttpConstant.HOST = "https://svc-test1.example/api/";
                    }
                });
        dialog.addSheetItem(
                "https://svc-uat.example/api/", BottomDialog.SheetItemColor.Blue,
                new BottomDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        HttpConstant.HOST = "https://svc-uat.example/api/";
                    }
                });

        // Every value, this last one included, ends with a slash. A new entry added here should
        // keep that form so all choices share one shape.
        dialog.addSheetItem(
                "https://cloud-svc-test2.example/api/", BottomDialog.SheetItemColor.Blue,
                new BottomDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        HttpConstant.HOST = "https://cloud-svc-test2.example/api/";
                    }
                });


        // The sheet is shown only after all entries are added. Each call to changeHost builds a
        // fresh dialog with all thirteen entries again.
        dialog.show();

    }

}
