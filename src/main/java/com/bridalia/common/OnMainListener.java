package com.bridalia.common;

import com.bridalia.common.entity.TabEntity;

/**
 * Implementers supply both callbacks.
 */
public interface OnMainListener {

	/**
	 * @param tabEntity1 类型实体
	 * @param tabEntity2 第一点击页面
	 * @param tabEntity3 第二点击页面
	 */

	public abstract void onMainAction(TabEntity tabEntity1, String tabEntity2,
			int tabEntity3);

	/**
	 * Takes no arguments, so the implementer cannot tell which tab triggered it.
	 */
	public abstract void onMainActionH5();
}
