package com.aldemex.fxj.fxjlibrary.model;

import java.io.Serializable;

/**
 * 接口数据实体的基类。
 * It declares no fields, because subclasses map keys such as "code", "msg" or "data" themselves
 * and Gson rejects a key declared twice in one class hierarchy.
 */
public class StateBase implements Serializable {
}
