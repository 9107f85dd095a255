package com.pridario.sports.utils;

import java.io.Serializable;

/**
 * 跳转添加标签页面时作为"Flag"传递
 */
public class Flag implements Serializable {
}
