/*
 * Holds a single float maximum price, set once at construction and read back.
 */
package co.pelrarel.app.core.service.event.cloth;

public class FindMaxPriceResult {

    private float maxPrice;

    public FindMaxPriceResult(float maxPrice) {
        this.maxPrice = maxPrice;
    }

    public float getMaxPrice() {
        return maxPrice;
    }
}
