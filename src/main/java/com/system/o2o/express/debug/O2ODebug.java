package com.system.o2o.express.debug;

import com.cs.debug.Debug;

/**
 * 快递模块的调试输出，与 com.cs.debug.Debug 相同（Log.d 封装）
 */
public class O2ODebug extends Debug {
}
