package com.bridalia.common.entity;

import java.io.Serializable;

/**
 * One comment in a CommentBean page. Gson bean; no field of it is read yet.
 */
public class CommentItemsBean implements Serializable {
}
