package com.bridalia.common.entity;

import java.io.Serializable;

/**
 * Edit state of a time slot in a TimeBean. Gson bean; no field of it is read yet.
 */
public class EditBean implements Serializable {
}
