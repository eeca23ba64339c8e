// Stand-in for the Baidu search SDK: a driving route result (the app asks for walking routes only).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class DrivingRouteResult extends SearchResult {
}
