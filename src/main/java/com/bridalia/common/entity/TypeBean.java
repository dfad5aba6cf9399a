package com.bridalia.common.entity;

import java.io.Serializable;

/**
 * Type of an event or of a time slot. Gson bean; no field of it is read yet.
 */
public class TypeBean implements Serializable {
}
