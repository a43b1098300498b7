// Part of the stand-in for the Baidu Map SDK search (not an SDK class): loads the data that
// DistrictSearch and PoiSearch answer from, since the real SDK asks Baidu's servers.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 替身检索的数据（城市/区县的中心点和轮廓，兴趣点的坐标和类别），第一次用到时读入一次。
 * 按顺序找：系统属性 fxj.baidu.data 给出的文件；工作目录下的 stubs/baidu/baidu-data.json；
 * 类路径资源 /baidu-data.json。
 */
public final class StandInSearchData {

    private static JSONObject sData;

    public static synchronized JSONObject get() {
        if (sData == null) {
            try (InputStream in = open()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                sData = new JSONObject(out.toString("UTF-8"));
            } catch (Exception e) {
                throw new IllegalStateException("百度检索替身数据读取失败", e);
            }
        }
        return sData;
    }

    private static InputStream open() throws Exception {
        String path = System.getProperty("fxj.baidu.data");
        if (path != null && !path.isEmpty()) {
            return new FileInputStream(path);
        }
        File file = new File("stubs/baidu/baidu-data.json");
        if (file.isFile()) {
            return new FileInputStream(file);
        }
        InputStream in = StandInSearchData.class.getResourceAsStream("/baidu-data.json");
        if (in == null) {
            throw new IllegalStateException("找不到 baidu-data.json（fxj.baidu.data、stubs/baidu/、类路径）");
        }
        return in;
    }

    /** 数据里的坐标写作 [纬度, 经度] */
    public static LatLng latLng(JSONArray point) {
        return new LatLng(point.optDouble(0), point.optDouble(1));
    }
}
