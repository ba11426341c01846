/*
 * Wraps a list of Cloth items, storing the caller's reference as given, so later changes to that
 * list show through the getter.
 */
package co.pelrarel.app.core.service.event.cloth;

import co.pelrarel.app.model.Cloth;

import java.util.List;

public class ClothesResult {

    private final List<Cloth> clothes;

    public ClothesResult(List<Cloth> clothes) {
        this.clothes = clothes;
    }

    public List<Cloth> getClothes() {
        return clothes;
    }
}
