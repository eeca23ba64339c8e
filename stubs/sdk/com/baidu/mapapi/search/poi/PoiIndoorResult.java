// Stand-in for the Baidu search SDK: indoor places found (no indoor search happens here, so none).
package com.baidu.mapapi.search.poi;

import java.util.ArrayList;
import java.util.List;

public class PoiIndoorResult {
    private final List<PoiIndoorInfo> mArrayPoiInfo = new ArrayList<>();

    public List<PoiIndoorInfo> getmArrayPoiInfo() {
        return mArrayPoiInfo;
    }
}
