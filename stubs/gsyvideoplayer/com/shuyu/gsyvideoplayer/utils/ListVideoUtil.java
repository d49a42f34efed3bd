// 替代品（stand-in）：代替 GSYVideoPlayer 的 ListVideoUtil；应用只把它当字段类型，不调用任何成员
package com.shuyu.gsyvideoplayer.utils;

public class ListVideoUtil {
}
