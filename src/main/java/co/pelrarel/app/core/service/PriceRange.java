package co.pelrarel.app.core.service;

import java.io.Serializable;

/**
 * Price bounds of the clothing filter, kept with Filters in a Bundle.
 */
public class PriceRange implements Serializable {

	private static final long serialVersionUID = 1L;

	private final float start;
	private final float end;

	public PriceRange(float start, float end) {
		this.start = start;
		this.end = end;
	}

	public float getStart() {
		return start;
	}

	public float getEnd() {
		return end;
	}
}
