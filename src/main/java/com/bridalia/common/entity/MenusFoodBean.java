package com.bridalia.common.entity;

import java.io.Serializable;

/**
 * One dish of a MenusBean course. Gson bean; no field of it is read yet.
 */
public class MenusFoodBean implements Serializable {
}
