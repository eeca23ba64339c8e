// Stand-in for the Baidu search SDK: a biking route result (the app asks for walking routes only).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
