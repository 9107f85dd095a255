/*
 * Two public double fields with no constructor, both starting at 0.0.
 */
package com.pridario.sports.entity;

public class PointSimple {
    public double width_scale, height_scale;//点坐标占View的宽高百分比
}
