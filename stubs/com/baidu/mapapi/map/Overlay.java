// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.Overlay: one thing drawn on the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
