/*
 * Wraps a Brand list, keeping the reference passed in rather than a copy, and returns it
 * unchanged.
 */
package co.pelrarel.app.core.service.event.cloth;

import co.pelrarel.app.model.Brand;

import java.util.List;

public class LoadAllBrandsResult {

    private List<Brand> brands;

    public LoadAllBrandsResult(List<Brand> brands) {
        this.brands = brands;
    }

    public List<Brand> getBrands() {
        return brands;
    }
}
