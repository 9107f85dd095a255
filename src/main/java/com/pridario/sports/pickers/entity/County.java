/*
 * A county entry, the lowest level, carrying only the name.
 */
package com.pridario.sports.pickers.entity;

public class County extends Area {
}
