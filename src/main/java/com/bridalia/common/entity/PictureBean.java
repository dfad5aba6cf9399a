package com.bridalia.common.entity;

import java.io.Serializable;

/**
 * One picture of a PlaceBean. Gson bean; no field of it is read yet.
 */
public class PictureBean implements Serializable {
}
