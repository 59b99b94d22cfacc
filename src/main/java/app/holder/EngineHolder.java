/*
 * Plain holder that keeps one p_2 reference, set once at construction.
 */
package app.holder;

import m3.p_2;

public class EngineHolder {
	public final p_2 engine;

	public EngineHolder(p_2 engine) {
		this.engine = engine;
	}
}
